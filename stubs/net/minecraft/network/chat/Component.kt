// Stand-in for Minecraft's text component: it keeps its JSON.
package net.minecraft.network.chat

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

class Component(val json: JsonElement) {
    /**
     * Reads only "text" and nested "extra"; other component kinds, such as translations, give no
     * text here.
     */
    val text: String
        get() = if (!json.isJsonObject) json.asString else json.asJsonObject.let {
            (it["text"]?.asString ?: "") + (it["extra"]?.asJsonArray?.joinToString("") { part -> Component(part).text } ?: "")
        }

    companion object {
        fun m_237113_(text: String) = Component(JsonPrimitive(text))
    }

    object Serializer {
        fun m_130691_(json: JsonElement) = if (json.isJsonNull) null else Component(json)

        fun m_130703_(component: Component) = component.json.toString()
    }
}
