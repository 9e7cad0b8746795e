// Stand-in for Forge's server stopping event.
package net.minecraftforge.event.server

import net.minecraftforge.eventbus.api.Event

class ServerStoppingEvent : Event()
