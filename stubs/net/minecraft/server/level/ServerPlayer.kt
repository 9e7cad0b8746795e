// Stand-in for Minecraft's server player, and the console that does Forge's part.
@file:JvmName("Console")

package net.minecraft.server.level

import java.util.UUID
import net.minecraft.client.ClientLevel
import net.minecraft.client.Minecraft
import net.minecraft.commands.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.GameProfile
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.server.ServerStoppingEvent

class ServerPlayer(profile: GameProfile) : Player(profile) {
    var tabListDisplayName: Component? = null

    /**
     * Only stores the event's name, whereas Forge's method also sends the updated tab entry to
     * every client.
     */
    fun refreshTabListName() {
        tabListDisplayName = MinecraftForge.EVENT_BUS.post(PlayerEvent.TabListNameFormat(this)).displayName
    }
}

fun main(args: Array<String>) {
    System.setProperty("log4j2.level", "INFO")
    Class.forName(args[0])
    val dispatcher = CommandDispatcher()
    MinecraftForge.EVENT_BUS.post(RegisterCommandsEvent(dispatcher))
    val level = ClientLevel().also { Minecraft.m_91087_().f_91073_ = it }
    val players = args.drop(1).map { name ->
        val profile = GameProfile(UUID.nameUUIDFromBytes(name.toByteArray()), name)
        level.players += Player(profile)
        ServerPlayer(profile).also { MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(it)) }
    }
    generateSequence(::readLine).forEach { line ->
        runCatching { dispatcher.execute(line, CommandSourceStack(players)) }.onFailure { println(it.message) }
        players.forEach {
            val name = it.m_36316_().name
            val client = level.m_46003_(it.m_36316_().id)!!.displayName.text
            println("$name: chat ${it.displayName.text}, tab ${it.tabListDisplayName?.text ?: name}, client $client")
        }
    }
    MinecraftForge.EVENT_BUS.post(ServerStoppingEvent())
}
