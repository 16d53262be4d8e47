package app.comic.reader.base.event.data

import org.greenrobot.eventbus.EventBus

/**
 * Notices from the start data and the task list (init data, config, lucky draw, gifts received for
 * the user) go to the screens that show their badges over the app's event bus.
 */
object DataUtil {
    @JvmStatic
    fun modifyNotice(notice: Any) {
        EventBus.getDefault().post(notice)
    }
}
