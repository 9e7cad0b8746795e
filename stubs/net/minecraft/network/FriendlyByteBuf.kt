// Stand-in for Minecraft's packet buffer, over a Netty buffer.
package net.minecraft.network

import com.google.gson.JsonParser
import io.netty.buffer.ByteBuf
import java.util.UUID
import net.minecraft.network.chat.Component

class FriendlyByteBuf(private val buf: ByteBuf) {
    fun m_130077_(id: UUID) = buf.writeLong(id.mostSignificantBits).writeLong(id.leastSignificantBits)

    fun m_130259_() = UUID(buf.readLong(), buf.readLong())

    fun <T : Any> m_236821_(value: T?, write: (FriendlyByteBuf, T) -> Unit) {
        buf.writeBoolean(value != null)
        value?.let { write(this, it) }
    }

    fun <T> m_236868_(read: (FriendlyByteBuf) -> T) = if (buf.readBoolean()) read(this) else null

    /**
     * Writes an int length, not the VarInt-prefixed, length-capped string Minecraft uses.
     */
    fun m_130083_(component: Component) = Component.Serializer.m_130703_(component).toByteArray().let {
        buf.writeInt(it.size).writeBytes(it)
    }

    fun m_130238_() = Component(JsonParser.parseString(buf.readCharSequence(buf.readInt(), Charsets.UTF_8).toString()))
}
