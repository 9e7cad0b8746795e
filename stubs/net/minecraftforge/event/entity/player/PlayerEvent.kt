// Stand-in for Forge's player events.
package net.minecraftforge.event.entity.player

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player
import net.minecraftforge.eventbus.api.Event

/**
 * Extends Event directly here, whereas Forge's PlayerEvent extends LivingEvent.
 */
open class PlayerEvent(val entity: Player) : Event() {
    class NameFormat(player: Player, var displayname: Component) : PlayerEvent(player)

    class TabListNameFormat(player: Player) : PlayerEvent(player) {
        var displayName: Component? = null
    }

    class PlayerLoggedInEvent(player: Player) : PlayerEvent(player)
}
