package com.elnonix.manga.util

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus (greenrobot's default bus). Screens register in their create step and
 * unregister in their destroy step; a second register of the same subscriber, or an unregister of
 * one that is not registered, does nothing.
 */
object EventBusHelper {

    @JvmStatic
    val instance: EventBus
        get() = EventBus.getDefault()

    @JvmStatic
    fun register(subscriber: Any) {
        val bus = instance
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = instance
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    @JvmStatic
    fun isRegistered(subscriber: Any): Boolean = instance.isRegistered(subscriber)

    @JvmStatic
    fun post(event: Any) = instance.post(event)

    @JvmStatic
    fun postEvent(event: Any) = post(event)

    @JvmStatic
    fun removeStickyEvent(event: Any): Boolean = instance.removeStickyEvent(event)
}
