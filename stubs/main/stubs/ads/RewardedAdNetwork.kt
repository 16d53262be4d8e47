/*
 * Stand-in for the app's rewarded-video network: the AppLovin MAX mediation with the app's ad units
 * and SDK key, which the tree does not hold (its ad manager, AdConstant/OfferWallManager, is not in
 * the tree), so no ad can be had here. A load never fills: it reports "no fill" (code 204). Only a
 * test's own call ([fillNextLoads]) makes loads fill; a filled ad then plays at once when shown,
 * rewards the user and closes.
 */
package stubs.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

object RewardedAdNetwork {

    /** What the network reports about the one rewarded ad it holds. */
    interface Listener {
        fun onAdLoaded(networkName: String)
        fun onAdLoadFailed(code: Int, message: String)
        fun onAdDisplayed(networkName: String)
        fun onUserRewarded(networkName: String)
        fun onAdHidden()
        fun onAdDisplayFailed(code: Int, message: String)
    }

    const val NO_FILL = 204
    const val NOT_READY = -24
    const val NETWORK_NAME = "stand-in"

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var fill = false

    @Volatile
    private var ready = false

    @Volatile
    private var loading = false

    /** Test use only: whether later loads fill. */
    @JvmStatic
    fun fillNextLoads(fill: Boolean) {
        this.fill = fill
    }

    @JvmStatic
    fun isReady(): Boolean = ready

    @JvmStatic
    fun isLoading(): Boolean = loading

    /** Asks for an ad; the answer comes on the main thread. */
    @JvmStatic
    fun load(listener: Listener) {
        if (ready) {
            main.post { listener.onAdLoaded(NETWORK_NAME) }
            return
        }
        loading = true
        main.post {
            loading = false
            if (fill) {
                ready = true
                listener.onAdLoaded(NETWORK_NAME)
            } else {
                listener.onAdLoadFailed(NO_FILL, "No fill")
            }
        }
    }

    /** Plays the loaded ad on activity; without one the display fails. */
    @JvmStatic
    fun show(activity: Activity, placement: String, listener: Listener) {
        if (!ready) {
            main.post { listener.onAdDisplayFailed(NOT_READY, "Ad not ready") }
            return
        }
        ready = false
        main.post {
            listener.onAdDisplayed(NETWORK_NAME)
            listener.onUserRewarded(NETWORK_NAME)
            listener.onAdHidden()
        }
    }
}
