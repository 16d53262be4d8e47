package unnamed

import android.os.Handler
import android.os.Looper
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The daily-free clock: how long until the daily free chapters come back (the next midnight by
 * the server's clock). While listeners are registered it ticks once a second and gives each the
 * time left.
 */
object AdRewardManager {

    private val listeners = CopyOnWriteArraySet<FrameCallback>()
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            val left = remainingTime()
            listeners.forEach { it.onFrame(left) }
            if (listeners.isNotEmpty()) {
                handler.postDelayed(this, 1000L)
            }
        }
    }

    /** Time left until the next daily reset, in ms. */
    @JvmStatic
    fun remainingTime(): Long {
        val now = System.currentTimeMillis() + ServerPrefs.serverDiffTime
        val next = Calendar.getInstance().apply {
            timeInMillis = now
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return next.timeInMillis - now
    }

    /** The time left as hours:minutes:seconds, for example 05:07:09. */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val seconds = (millis.coerceAtLeast(0L) + 999L) / 1000L
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** Starts the ticks for [listener]; the first one comes at once. */
    @JvmStatic
    fun addListener(listener: FrameCallback) {
        val first = listeners.isEmpty()
        if (listeners.add(listener)) {
            listener.onStart()
        }
        if (first) {
            handler.post(tick)
        }
    }

    /** Stops the ticks for [listener]; the clock stops with the last one. */
    @JvmStatic
    fun removeListener(listener: FrameCallback) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            handler.removeCallbacks(tick)
        }
    }
}
