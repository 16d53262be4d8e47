package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus (greenrobot's default bus): screens register for download, subscribe and
 * restart events and post them. Registering twice, or unregistering what is not registered, does
 * nothing.
 */
object DownloadEventBus {

    /** The bus itself. */
    @JvmStatic
    val instance: EventBus
        get() = EventBus.getDefault()

    @JvmStatic
    fun post(event: Any) = instance.post(event)

    @JvmStatic
    fun register(subscriber: Any) {
        if (!instance.isRegistered(subscriber)) {
            instance.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (instance.isRegistered(subscriber)) {
            instance.unregister(subscriber)
        }
    }

    @JvmStatic
    fun removeStickyEvent(event: Any): Boolean = instance.removeStickyEvent(event)
}
