// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus.api

annotation class SubscribeEvent

open class Event

class EventBus {
    private val listeners = mutableListOf<(Event) -> Unit>()

    fun register(target: Any) = target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) }.forEach {
        listeners += { event -> if (it.parameterTypes[0].isInstance(event)) it.invoke(target, event) }
    }

    /**
     * Returns the event, whereas Forge's post returns a cancellation boolean.
     */
    fun <E : Event> post(event: E) = event.also { listeners.forEach { it(event) } }
}
