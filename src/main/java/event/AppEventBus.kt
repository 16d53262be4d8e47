package event

import org.greenrobot.eventbus.EventBus

/** Posts app events on greenrobot's default bus, the one the screens register with. */
object AppEventBus {

    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)
}
