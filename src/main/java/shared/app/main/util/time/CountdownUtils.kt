package shared.app.main.util.time

object CountdownUtils {
    /** A time left split into whole days, hours, minutes and seconds. */
    data class Countdown(val days: Int, val hours: Int, val minutes: Int, val seconds: Int)
}
