/*
 * Stand-in for the reader's bottom banner ads (the AppLovin MAX banner with the app's ad unit, which
 * the tree does not hold). Like the rewarded stand-in (RewardedAdNetwork) a load never fills: it
 * reports "no fill" (code 204). Only a test's own call ([fillNextLoads]) makes loads fill; a filled
 * banner is a plain blank view. [AdView] stands for the MAX banner view (MaxAdView) under the calls
 * that the lucky wheel makes and reports to its MAX listener.
 */
package stubs.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import java.lang.reflect.Proxy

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

    /** A banner view with the MAX banner's calls: loadAd asks [load]; a stand-in never auto-refreshes. */
    class AdView(context: Context, private val adUnitId: String) : FrameLayout(context) {
        private var listener: MaxAdViewAdListener? = null

        fun setListener(listener: MaxAdViewAdListener?) {
            this.listener = listener
        }

        fun loadAd() {
            load(context, object : Listener {
                override fun onAdLoaded(view: View, networkName: String) {
                    removeAllViews()
                    addView(view)
                    val ad = answer<MaxAd>("getAdUnitId" to adUnitId, "getNetworkName" to networkName)
                    listener?.onAdLoaded(ad)
                    listener?.onAdDisplayed(ad)
                }

                override fun onAdLoadFailed(code: Int, message: String) {
                    listener?.onAdLoadFailed(adUnitId, answer<MaxError>("getCode" to code, "getMessage" to message))
                }
            })
        }

        fun startAutoRefresh() {}

        fun stopAutoRefresh() {}

        fun destroy() {
            listener = null
            removeAllViews()
        }
    }

    /** A MAX answer object giving the named values; any other getter answers empty. */
    private inline fun <reified T> answer(vararg values: Pair<String, Any>): T {
        val map = mapOf(*values)
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            map[method.name] ?: when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Double::class.javaPrimitiveType -> 0.0
                Boolean::class.javaPrimitiveType -> false
                String::class.java -> if (method.name == "toString") "$map" else null
                else -> null
            }
        } as T
    }
}
