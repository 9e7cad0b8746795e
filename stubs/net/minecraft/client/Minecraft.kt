// Stand-in for Minecraft's client and the level it shows.
package net.minecraft.client

import java.util.UUID
import net.minecraft.world.entity.player.Player

class ClientLevel {
    val players = mutableListOf<Player>()

    fun m_46003_(id: UUID) = players.find { it.m_36316_().id == id }
}

object Minecraft {
    var f_91073_: ClientLevel? = null

    fun m_91087_() = this
}
