// Stand-in for Forge's simple channel, looped back to this process's client.
package net.minecraftforge.network.simple

import io.netty.buffer.Unpooled
import java.util.function.Supplier
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

class SimpleChannel {
    private val senders = mutableMapOf<Class<*>, (Any) -> Unit>()

    fun <M : Any> registerMessage(
        index: Int, type: Class<M>, encode: (M, FriendlyByteBuf) -> Unit, decode: (FriendlyByteBuf) -> M,
        handle: (M, Supplier<NetworkEvent.Context>) -> Unit
    ) {
        senders[type] = { message ->
            val buf = FriendlyByteBuf(Unpooled.buffer())
            encode(type.cast(message), buf)
            val context = NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT)
            handle(decode(buf)) { context }
        }
    }

    /**
     * Ignores the target: each message is encoded, decoded and handled once here, whatever the
     * distributor.
     */
    fun send(target: PacketDistributor, message: Any) = senders.getValue(message.javaClass)(message)
}
