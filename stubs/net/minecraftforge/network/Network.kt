// Stand-in for Forge's networking; the server and its one client share this process.
package net.minecraftforge.network

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.simple.SimpleChannel

enum class NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }

enum class PacketDistributor {
    ALL, PLAYER;

    fun noArg() = this

    fun <T> with(target: () -> T) = this
}

class NetworkEvent {
    class Context(val direction: NetworkDirection) {
        var packetHandled = false

        /**
         * Runs the work at once, whereas Forge queues it for the main thread.
         */
        fun enqueueWork(work: () -> Unit) = work()
    }
}

object NetworkRegistry {
    fun newSimpleChannel(name: ResourceLocation, version: () -> String, client: (String) -> Boolean, server: (String) -> Boolean) =
        version().let {
            check(client(it) && server(it)) { "Refused network version $it" }
            SimpleChannel()
        }
}
