// Stand-in for Minecraft's component and entity command arguments.
package net.minecraft.commands.arguments

import com.google.gson.JsonParser
import net.minecraft.commands.CommandContext
import net.minecraft.network.chat.Component

object ComponentArgument {
    fun m_87114_(): (String) -> Any = { Component(JsonParser.parseString(it)) }

    fun m_87117_(context: CommandContext, name: String) = context.args[name] as Component
}

object EntityArgument {
    fun m_91470_(): (String) -> Any = { it }

    fun m_91477_(context: CommandContext, name: String) = context.args[name].let { target ->
        context.source.players.filter { target == "@a" || it.m_36316_().name == target }.ifEmpty { error("No player was found") }
    }
}
