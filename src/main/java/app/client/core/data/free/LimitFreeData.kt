package app.client.core.data.free

/**
 * The limited-free page as its screen shows it: the period's times and the rows (group titles and
 * books). The period is the user's own: it starts on the server at the first visit, so a start
 * equal to the server's time means the books were received by this very request.
 */
class LimitFreeData(val startTime: Long, val serverTime: Long, val endTime: Long, val list: List<LimitFreeItem>?) {
    val isFirstReceive: Boolean
        get() = startTime > 0 && startTime == serverTime

    /** The period this page was loaded for (MsgViewModel's limitFreeTime counts the same). */
    val count: Long
        get() = startTime
}
