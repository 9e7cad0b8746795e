// Stand-in for Minecraft's player and its game profile.
package net.minecraft.world.entity.player

import java.util.UUID
import net.minecraft.network.chat.Component
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent

class GameProfile(val id: UUID, val name: String)

open class Player(private val profile: GameProfile) {
    /**
     * A plain field, without the team formatting that Minecraft's getDisplayName adds.
     */
    var displayName = Component.m_237113_(profile.name)

    fun m_36316_() = profile

    fun refreshDisplayName() {
        displayName = MinecraftForge.EVENT_BUS.post(PlayerEvent.NameFormat(this, Component.m_237113_(profile.name))).displayname
    }
}
