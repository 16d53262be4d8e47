/*
 * A RecyclerView row holding a banner ad: the row stays collapsed at zero height until the ad
 * loads, then wraps the ad with vertical margins. updateBannerAd creates and loads the ad view on
 * the first show and re-attaches the kept one on later shows. On hide it stops refresh, destroys
 * the view and collapses the row. BannerAdListener resizes the row from load results and logs
 * display and click events. attach, detach and recycle tie ad refresh and lifetime to the row's
 * window state and recycling.
 */
package com.elnonix.manga.explore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import config.ApiConstants
import com.elnonix.manga.databinding.ItemBannerAdBinding
import com.elnonix.manga.libbase.util.LogUtil
import ja.ClickListenerWrapper

class BannerAdHolder(private val binding: ItemBannerAdBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first shown bind in an Activity context, and reset to null whenever the ad is
     * hidden.
     */
    private var adView: MaxAdView? = null
    /**
     * Returns the ad view only when this call created it; re-attaching an existing ad and hiding
     * both return null.
     */
    fun updateBannerAd(show: Boolean): MaxAdView? {
        val param  = binding.root.layoutParams as RecyclerView.LayoutParams
        if (show) {
            if (adView == null) {
                // The row is collapsed before loading so no empty gap shows; onAdLoaded gives it a
                // height once the ad arrives.
                param.height  = 0
                param.topMargin = 0
                param.bottomMargin = 0
                binding.root.layoutParams = param
                // MaxAdView needs an Activity; with any other context no ad is made and null is
                // returned.
                if (binding.root.context is Activity) {
                    // The ad unit id is picked from one of two string resources by
                    // ApiConstants.useHomepageBannerId().
                    adView = MaxAdView(
                        binding.root.context.getString(
                            if (ApiConstants.useHomepageBannerId()) R.string.applovin_banner_id_homepage
                            else R.string.applovin_banner_id_mopub
                        ),
                        MaxAdFormat.BANNER,
                        binding.root.context as Activity
                    ).apply {
                        // The height is 50dp converted to pixels and rounded: at density 2.0, 50 *
                        // 2 + 0.5 = 100.5 becomes 100.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (50 * binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
                        )
                    }
                    binding.flBanner.addView(adView)
                    // show is always true on this path, so the listener's onAdLoaded expands the
                    // row rather than tearing it down.
                    adView?.setListener(BannerAdListener(show, this))
                    if (adView != null) {
                        adView?.loadAd()
                    }
                    LogUtil.d("AdConstant", "start load banner")
                    SideWalkLog.logEvent(EventLog(2, "2.68.5"))
                }
                return adView
            } else {
                // The kept ad view is detached first, because adding a view that still has a
                // parent throws.
                binding.flBanner.removeAllViews()
                adView?.let {
                    binding.flBanner.addView(it)
                    param.height = 0
                    binding.root.layoutParams = param
                    SideWalkLog.logEvent(EventLog(2, "2.68.5"))
                }
            }
        } else {
            // Hiding tears the ad down fully: refresh stops, the view leaves the container and is
            // destroyed, and the row collapses with no margins.
            adView?.stopAutoRefresh()
            LogUtil.d("AdConstant", "stopAutoRefresh")
            binding.flBanner.removeAllViews()
            adView?.destroy()
            adView = null
            param.height = 0
            param.topMargin = 0
            param.bottomMargin = 0
            binding.root.layoutParams = param
        }
        return null
    }

    /**
     * Reacts to ad events for one holder; show is fixed when the listener is made, so it does not
     * follow later binds.
     */
    class BannerAdListener(
        private val show: Boolean,
        private val holder: BannerAdHolder
    ) : MaxAdViewAdListener {
        override fun onAdExpanded(ad: MaxAd) {
            LogUtil.d("AdConstant", "onBannerAdExpanded: $ad")
        }

        override fun onAdCollapsed(ad: MaxAd) {
            LogUtil.d("AdConstant", "onBannerAdCollapsed: $ad")
        }

        override fun onAdLoaded(ad: MaxAd) {
            LogUtil.d("AdConstant", "onBannerAdLoaded: $ad")
            // An ad made for a hidden state is torn down at once instead of being shown.
            if (!show) {
                holder.updateBannerAd(false)
                return
            }
            val param = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            // The margins are 16dp in pixels: at density 3.0, 3 * 16 + 0.5 = 48.5 becomes 48.
            param.topMargin =
                (holder.itemView.context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()
            param.bottomMargin =
                (holder.itemView.context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.binding.root.layoutParams = param
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            LogUtil.d("AdConstant", "onBannerAdLoadFailed ${error.code}: ${error.message}")
            // A failed load leaves the row collapsed with zero height and margins, so nothing
            // shows.
            val param = holder.binding.root.layoutParams as RecyclerView.LayoutParams
            param.topMargin = 0
            param.bottomMargin = 0
            param.height = 0
            holder.binding.root.layoutParams = param
        }

        override fun onAdDisplayed(ad: MaxAd) {
            LogUtil.d("AdConstant", "onBannerAdDisplayed: $ad")
            SideWalkLog.logEvent(EventLog(3, "2.1.25"))
            // The network name goes into the event's p parameter, with "0" when it is null.
            SideWalkLog.logEvent(EventLog(2, "2.68.6", p = "p174=${ad.networkName ?: "0"}"))
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            LogUtil.d("AdConstant", "onBannerAdDisplayFailed $ad: ${error.code}, ${error.message}")
        }

        override fun onAdHidden(ad: MaxAd) {
            LogUtil.d("AdConstant", "onBannerAdHidden: $ad")
        }

        override fun onAdClicked(ad: MaxAd) {
            LogUtil.d("AdConstant", "onBannerAdClicked: $ad")
            SideWalkLog.logEvent(EventLog(1, "2.1.25"))
        }

    }

    /**
     * Shows (or, with show false, removes) the banner ad of this row; the ad view is returned
     * when this call made it, so the adapter can destroy it later.
     */
    fun bind(show: Boolean): MaxAdView? = updateBannerAd(show)

    /** The row left the window: the ad stops refreshing while it is not seen. */
    fun detach() {
        adView?.stopAutoRefresh()
    }

    /** The row is back on screen: the ad refreshes again. */
    fun attach() {
        adView?.startAutoRefresh()
    }

    /**
     * The holder is recycled: its ad is destroyed and dropped from the adapter's list of ad views.
     */
    fun recycle(adViews: MutableList<MaxAdView>) {
        // The ad is taken out of the adapter's list first, because updateBannerAd(false) then sets
        // adView to null.
        adView?.let { adViews.remove(it) }
        updateBannerAd(false)
    }

    fun setOnCloseAdClickListener(listener: OnCloseAdClickListener) {
        // A tap only calls the listener, through ClickListenerWrapper with the close view; the
        // holder does not hide the ad itself.
        binding.tvCloseAd.setOnClickListener(
            ClickListenerWrapper({ _: View ->
                listener.onCloseAdClick()
            }, binding.tvCloseAd)
        )
    }

    interface OnCloseAdClickListener {
        fun onCloseAdClick()
    }
}
