// Stand-in for Minecraft's commands: the command tree, its dispatcher and source.
package net.minecraft.commands

import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

class CommandSourceStack(val players: List<ServerPlayer>) {
    fun m_243053_(message: Component) = println(message.text)
}

class CommandContext(val source: CommandSourceStack, val args: Map<String, Any>)

class CommandNode(val name: String, val type: ((String) -> Any)?) {
    val children = mutableListOf<CommandNode>()
    var command: ((CommandContext) -> Int)? = null

    fun then(child: CommandNode) = apply { children += child }

    fun executes(command: (CommandContext) -> Int) = apply { this.command = command }
}

object Commands {
    fun m_82127_(word: String) = CommandNode(word, null)

    fun m_82129_(name: String, type: (String) -> Any) = CommandNode(name, type)
}

class CommandDispatcher {
    private val root = CommandNode("", null)

    fun register(node: CommandNode) = root.then(node)

    fun execute(line: String, source: CommandSourceStack): Int {
        val args = mutableMapOf<String, Any>()
        var node = root
        var rest = line.trim()
        while (rest.isNotEmpty()) {
            val word = rest.substringBefore(' ')
            node = node.children.find { it.type != null || it.name == word } ?: error("Unknown command: $line")
            // A typed node with no children takes the rest of the line, spaces included, whereas
            // Brigadier lets the argument type decide how much it reads.
            val text = if (node.type != null && node.children.isEmpty()) rest else word
            node.type?.let { args[node.name] = it(text) }
            rest = rest.removePrefix(text).trim()
        }
        return (node.command ?: error("Incomplete command: $line"))(CommandContext(source, args))
    }
}
