// Stand-in for Forge's command registration event.
package net.minecraftforge.event

import net.minecraft.commands.CommandDispatcher
import net.minecraftforge.eventbus.api.Event

class RegisterCommandsEvent(val dispatcher: CommandDispatcher) : Event()
