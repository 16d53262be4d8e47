/*
 * Stand-in for the reader's bottom banner ads (the AppLovin MAX banner with the app's ad unit, which
 * the tree does not hold). Like the rewarded stand-in (RewardedAdNetwork) a load never fills: it
 * reports "no fill" (code 204). Only a test's own call ([fillNextLoads]) makes loads fill; a filled
 * banner is a plain blank view.
 */
package stubs.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

object BannerAdNetwork {

    interface Listener {
        fun onAdLoaded(view: View, networkName: String)
        fun onAdLoadFailed(code: Int, message: String)
    }

    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var fill = false

    /** Test use only: whether later loads fill. */
    @JvmStatic
    fun fillNextLoads(fill: Boolean) {
        this.fill = fill
    }

    /** Asks for a banner; the answer comes on the main thread. */
    @JvmStatic
    fun load(context: Context, listener: Listener) {
        main.post {
            if (fill) {
                val banner = View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                }
                listener.onAdLoaded(banner, RewardedAdNetwork.NETWORK_NAME)
            } else {
                listener.onAdLoadFailed(RewardedAdNetwork.NO_FILL, "No fill")
            }
        }
    }
}
