/*
 * Stand-in for the reader's bottom banner ads (the AppLovin MAX banner with the app's ad unit, which
 * the tree does not hold). Like the rewarded stand-in (RewardedAdNetwork) a load never fills: it
 * reports "no fill" (code 204). Only a test's own call ([fillNextLoads]) makes loads fill; a filled
 * banner is a plain blank view. It answers with the SDK's own types (MaxAd, MaxError), as the reader's
 * BottomBannerAdListener reads them: of the ad only its network name is known. [AdView] stands for the
 * MAX banner view (MaxAdView) under the calls that the lucky wheel makes and reports to its MAX listener.
 */
package stubs.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import java.lang.reflect.Proxy

object BannerAdNetwork {

    interface Listener {
        fun onAdLoaded(view: View, ad: MaxAd)
        fun onAdLoadFailed(adUnitId: String, error: MaxError)
    }

    /** The stand-in's ad unit (the app's own is not in the tree). */
    const val AD_UNIT_ID = "stand-in-banner"

    /** The filled banner as the SDK's MaxAd: only getNetworkName answers (no other member is read). */
    private val ad = Proxy.newProxyInstance(MaxAd::class.java.classLoader, arrayOf(MaxAd::class.java)) { _, method, _ ->
        if (method.name == "getNetworkName") RewardedAdNetwork.NETWORK_NAME else null
    } as MaxAd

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
                listener.onAdLoaded(banner, ad)
            } else {
                listener.onAdLoadFailed(AD_UNIT_ID, MaxErrorImpl(RewardedAdNetwork.NO_FILL, "No fill"))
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
                override fun onAdLoaded(view: View, ad: MaxAd) {
                    removeAllViews()
                    addView(view)
                    listener?.onAdLoaded(ad)
                    listener?.onAdDisplayed(ad)
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    listener?.onAdLoadFailed(this@AdView.adUnitId, error)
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
}
