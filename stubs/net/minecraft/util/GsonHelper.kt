// Stand-in for Minecraft's Gson helper.
package net.minecraft.util

import com.google.gson.JsonParser

object GsonHelper {
    fun m_13864_(text: String) = JsonParser.parseString(text)
}
