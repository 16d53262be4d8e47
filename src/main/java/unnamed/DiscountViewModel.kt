package unnamed

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The discount and coupon that a push or link asked to show. Kept in the app-wide store until the
 * discount screen reads them; -1 means none. Also runs the countdown of the recharge discount
 * offer, which the recharge screens show while it lasts.
 */
class DiscountViewModel : ViewModel() {
    var pendingDiscountId = -1
        private set

    var pendingCouponId = -1
        private set

    /** Milliseconds left of the recharge discount offer; 0 once it has ended. */
    val countdown = MutableLiveData<Long>()

    var countdownTimer: CountDownTimer? = null

    fun setDiscountId(id: Int) {
        pendingDiscountId = id
    }

    fun setCouponId(id: Int) {
        pendingCouponId = id
    }

    /** Stops the countdown (the stores leave, or their discount is over). */
    fun refresh() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /** Sets the time left of the recharge discount offer; 0 ends it (after a Premium purchase). */
    fun setDiscountTime(millis: Long) = startCountdown(millis)

    /**
     * Counts [millis] down in seconds into [countdown]; a running countdown is replaced. Nothing
     * left (0 or less) publishes 0 at once.
     */
    fun startCountdown(millis: Long) {
        countdownTimer?.cancel()
        countdownTimer = null
        if (millis <= 0L) {
            countdown.value = 0L
            return
        }
        countdown.value = millis
        countdownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countdown.value = millisUntilFinished
            }

            override fun onFinish() {
                countdownTimer = null
                countdown.value = 0L
            }
        }.start()
    }
}
