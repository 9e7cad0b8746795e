package me.fenrevik.nameow

import java.util.UUID
import java.util.function.Supplier
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent

/**
 * A null newName tells the receiver to clear the override.
 */
class UpdateDisplayNamePacket(private val uid: UUID, private val newName: Component?) {
    companion object {
        fun decode(buf: FriendlyByteBuf): UpdateDisplayNamePacket {
            return UpdateDisplayNamePacket(buf)
        }
    }

    /**
     * Fields are read in the order encode writes them: the UUID, then the nullable component.
     */
    constructor(buf: FriendlyByteBuf): this(buf.m_130259_(), buf.m_236868_ { it.m_130238_() })

    fun encode(buf: FriendlyByteBuf) {
        buf.m_130077_(uid)
        buf.m_236821_(newName) { b, d -> b.m_130083_(d) }
    }

    fun handle(context: Supplier<NetworkEvent.Context>) {
        // Any other direction is marked handled and ignored.
        if (context.get().direction != NetworkDirection.PLAY_TO_CLIENT) {
            context.get().packetHandled = true
            return
        }

        context.get().enqueueWork {
            val level = Minecraft.m_91087_().f_91073_!!
            val player = level.m_46003_(uid)

            // The client-side player is not a ServerPlayer, so this only updates the local map and
            // refreshes the display name. A player not in view yet gets its name when it comes in.
            if (player != null) NameOverwriter.updateName(player, newName) else NameOverwriter.nameMap.compute(uid) { _, _ -> newName }
        }

        context.get().packetHandled = true
    }
}
