package unnamed

import android.os.CountDownTimer

/** A countdown of [millisInFuture] that ticks once a second. */
abstract class CountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L)
