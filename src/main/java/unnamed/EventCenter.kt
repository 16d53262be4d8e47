package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/** The handlers of the screens in the foreground: a screen registers on resume and leaves on pause. */
object EventCenter {
    val handlers = CopyOnWriteArraySet<Any>()

    @JvmStatic
    fun register(handler: Any) {
        handlers.add(handler)
    }

    @JvmStatic
    fun unregister(handler: Any) {
        handlers.remove(handler)
    }
}
