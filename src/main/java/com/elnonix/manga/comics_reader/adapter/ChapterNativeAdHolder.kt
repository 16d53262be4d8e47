/*
 * Shows a MoPub native ad inside a reader list row, and keeps the row at zero height whenever no
 * ad is shown. The holder starts collapsed. attach either builds, prepares and renders an ad view
 * and adds it to the container, or empties the container, and then refreshes the remove-ad button.
 * Ad views are stored in the AdapterHelper's AdViewCache, keyed by ad, so a later attach for the
 * same ad releases the old cached view first. detach empties and collapses the row again.
 */
package com.elnonix.manga.comics_reader.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.nativead.AdViewCache
import app.ads.nativead.AdapterHelper
import ja.ClickListenerWrapper
import app.common.util.Logger
import com.elnonix.manga.libbase.util.RegionHelper
import com.mopub.common.logging.MoPubLog
import com.mopub.nativeads.NativeAd
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemComicsReaderAdContainerBinding
import com.beldelio.eventlog.SideWalkLog

class ChapterNativeAdHolder(
    private val binding: ItemComicsReaderAdContainerBinding,
    private val adapterHelper: AdapterHelper,
    private val listener: ComicsReaderAdapter.ReaderAdListener?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Every row starts collapsed, so an empty ad slot takes no space until attach expands it.
     */
    init {
        binding.root.apply {
            (this.layoutParams as RecyclerView.LayoutParams).height = 0
            // Assigning the params back makes the view request a new layout; changing the height
            // field alone would not.
            this.layoutParams = this.layoutParams
        }
    }

    /**
     * Update the remove ads button
     */
    private fun updateRemoveButton() {
        // If the layout has no such TextView, nothing here runs.
        binding.root.findViewById<TextView>(R.id.tv_remove_ad)?.apply {
            if (RegionHelper.isRemoveAdDisabled()) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
            }
            // With a null listener the click does nothing.
            this.setOnClickListener(ClickListenerWrapper<TextView> {
                listener?.onRemoveAdClick(true)
            })
        }
    }

    /**
     * Only a non-null, non-destroyed ad with show true gets WRAP_CONTENT height; attach(true) with
     * the default null ad leaves the row at zero height.
     */
    fun attach(show: Boolean, nativeAd: NativeAd? = null) {
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        if (show) {
            if (nativeAd?.isDestroyed() == false) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                val moPubAdRenderer = nativeAd.moPubAdRenderer
                val context = adapterHelper.contextRef.get()
                val adView: View
                // When the weak context has been cleared, a blank view built from the application
                // context is added instead of the ad.
                if (context == null) {
                    MoPubLog.log(
                        MoPubLog.SdkLogEvent.CUSTOM,
                        "Weak reference to Context in AdapterHelper became null. Returning empty view."
                    )
                    adView = View(adapterHelper.applicationContext)
                } else {
                    // The cache is created lazily and stored on the helper, so it outlives this
                    // holder.
                    if (adapterHelper.viewCache == null) {
                        adapterHelper.viewCache = AdViewCache()
                    }
                    val cache = adapterHelper.viewCache
                    var view: View? = null
                    if (cache != null) {
                        cache.clearAd(nativeAd)
                        if (nativeAd.isDestroyed()) {
                            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "NativeAd null or invalid. Returning empty view")
                            view = View(context)
                            view.tag = AdViewCache.ViewType.EMPTY
                            view.visibility = View.GONE
                        } else {
                            // The ad's renderer is used when present; otherwise the ad creates its
                            // own view.
                            val created = moPubAdRenderer?.createAdView(context, binding.flAdContainer)
                                ?: nativeAd.createAdView(context, binding.flAdContainer)
                            created.tag = AdViewCache.ViewType.AD
                            // Release the view previously bound to this ad before caching the new one
                            cache.adViews[nativeAd]?.let { cache.clearAdView(nativeAd, it) }
                            cache.adViews[nativeAd] = created
                            // The ad is prepared on the same view that was just cached, before it
                            // is rendered.
                            nativeAd.prepare(created)
                            Logger.e("AdConstant", "prepareNativeAdView")
                            moPubAdRenderer?.renderAdView(created, nativeAd.baseNativeAd)
                                ?: nativeAd.renderAdView(created)
                            view = created
                        }
                    }
                    // If no view was produced, a blank application-context view is added.
                    adView = view ?: View(adapterHelper.applicationContext)
                }
                binding.flAdContainer.addView(adView)
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        "2.68.8",
                        ext2 = "p174=0"
                    )
                )
            } else {
                // A destroyed or missing ad collapses the row and leaves the container's views as
                // they are.
                lp.height = 0
            }
        } else {
            binding.flAdContainer.removeAllViews()
            lp.height = 0
        }
        // Reassigning here triggers a new layout for every branch above.
        binding.root.layoutParams = lp
        updateRemoveButton()
    }

    /**
     * Does the same as attach(false), but without refreshing the remove-ad button.
     */
    fun detach() {
        binding.flAdContainer.removeAllViews()
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        lp.height = 0
        binding.root.layoutParams = lp
    }
}
