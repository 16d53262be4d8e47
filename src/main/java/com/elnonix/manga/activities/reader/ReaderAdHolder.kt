/*
 * Shows a MoPub native ad as a row in the seamless reader and manages the ad's lifetime. bindView
 * stores the ad item, updates the shared AdCache, clears the container and calls showAd. showAd
 * builds the ad view through the renderer or the ad itself, records it in the cache keyed by the
 * ad, sets the event listener and updates the remove-ad button. A click on the ad logs an event
 * and empties the container. releaseAd also empties the container, and on releases after the first
 * it also detaches the cached view and destroys the ad.
 */
package com.elnonix.manga.activities.reader

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mopub.common.logging.MoPubLog
import com.mopub.nativeads.NativeAd
import com.elnonix.manga.R

import app.manga.core.ad.mopub.AdCache
import app.manga.core.ad.mopub.AdapterHelper
import ja.ClickListenerWrapper
import app.lib.core.base.util.AdLog
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.manga.core.data.model.ReaderItem
import e.g.a.b
import android.util.Log
import e.g.b.z3

/**
 * adapterHelper is shared state: its weak context, application context and lazily created AdCache
 * are read and written here.
 */
class ReaderAdHolder(
    view: View,
    val listener: SeamlessReaderAdapter.SeamlessReaderListener?,
    val adapterHelper: AdapterHelper
) : RecyclerView.ViewHolder(view) {
    val adContainer: FrameLayout = view.findViewById(R.id.fl_ad_container)
    /**
     * The last item passed to bindView; releaseAd uses it to count releases and to find the ad to
     * destroy.
     */
    var loadedAd: SeamlessReaderAdapter.AdItem? = null

    val adEventListener: NativeAd.MoPubNativeEventListener =
        object : NativeAd.MoPubNativeEventListener {
            override fun onClick(view: View) {
                AdLog.log("AdConstant", "native ad onAdClicked")
                val event = "点_广告入口E_章节流"
                if (event.isNotBlank() && b.a()) {
                    try {
                        z3.c().b(event, null, false, 0)
                    } catch (e: Throwable) {
                        z1.a("b", "Failed to log event: $event", e)
                    }
                }
                // A click removes the ad view from the row, leaving the container empty until the
                // next bind.
                hideAd()
            }

            override fun onImpression(view: View) {
                AdLog.log("AdConstant", "native ad onImpression")
                val event = "出现_广告入口E_章节流"
                if (event.isNotBlank() && b.a()) {
                    try {
                        z3.c().b(event, null, false, 0)
                    } catch (e: Throwable) {
                        z1.a("b", "Failed to log event: $event", e)
                    }
                }
            }
        }

    private fun showAd(ad: NativeAd?, item: ReaderItem) {
        // For a missing or destroyed ad nothing is added, item.isAdShown is left unchanged and the
        // remove button is not updated.
        if (ad == null || ad.isDestroyed) {
            return
        }
        val moPubAdRenderer = ad.moPubAdRenderer
        val context = adapterHelper.contextRef.get()
        val view: View
        // Without a live context from the weak reference, an empty placeholder view built from the
        // application context is added instead of an ad.
        if (context == null) {
            MoPubLog.log(
                MoPubLog.SdkLogEvent.CUSTOM,
                "Weak reference to Context in AdapterHelper became null. Returning empty view."
            )
            view = View(adapterHelper.applicationContext)
        } else {
            if (adapterHelper.adCache == null) {
                adapterHelper.adCache = AdCache()
            }
            val adCache = adapterHelper.adCache
            if (adCache != null) {
                adCache.updateCacheAd(ad)
                // The destroyed state is checked again after updateCacheAd; if it is set, a GONE
                // view tagged EMPTY is added in place of the ad.
                if (ad.isDestroyed) {
                    MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "NativeAd null or invalid. Returning empty view")
                    view = View(context)
                    view.tag = AdCache.ViewType.EMPTY
                    view.visibility = View.GONE
                } else {
                    // The ad's renderer is used when there is one; otherwise the ad's own
                    // createAdView builds the view.
                    view = moPubAdRenderer?.createAdView(context, adContainer)
                        ?: ad.createAdView(context, adContainer)
                    view.tag = AdCache.ViewType.AD
                    // Detach the view previously bound to this ad before binding the new one
                    adCache.adViews[ad]?.let { adCache.clearAdView(ad, it) }
                    adCache.adViews[ad] = view
                    ad.prepare(view)
                    AdLog.d("AdConstant", "prepareNativeAdView")
                    if (moPubAdRenderer != null) {
                        moPubAdRenderer.renderAdView(view, ad.baseNativeAd)
                    } else {
                        ad.renderAdView(view)
                    }
                }
            } else {
                view = View(adapterHelper.applicationContext)
            }
        }
        // The listener is set on every path that reaches here, including the placeholder views.
        ad.setMoPubNativeEventListener(adEventListener)
        adContainer.addView(view)
        item.isAdShown = true
        updateRemoveButton()
    }

    private fun updateRemoveButton() {
        // The remove button is looked up inside the added view and may be absent, hence the
        // null-safe calls.
        val tvRemove = adContainer.findViewById<TextView>(R.id.tv_remove_ad)
        if (!ChannelUtils.isRemoveAdEnabled()) {
            tvRemove?.visibility = View.GONE
        } else {
            tvRemove?.visibility = View.VISIBLE
        }
        tvRemove?.setOnClickListener(ClickListenerWrapper { _: TextView ->
            listener?.onRemoveAdClick(true)
        })
    }

    fun bindView(loadedAd: SeamlessReaderAdapter.AdItem?, item: ReaderItem) {
        this.loadedAd = loadedAd
        adapterHelper.adCache?.updateCacheAd(loadedAd?.nativeAd)
        adContainer.removeAllViews()
        showAd(loadedAd?.nativeAd, item)
    }

    fun hideAd() {
        adContainer.removeAllViews()
    }

    /**
     * For an item whose releaseCount is 0, the first call only updates the cache and makes the
     * count 1. The next call removes the cached view, destroys the ad and makes the count 2.
     */
    fun releaseAd() {
        loadedAd?.let { adItem ->
            // The first release only updates the cache; later ones destroy the ad
            if (adItem.releaseCount <= 0) {
                adapterHelper.adCache?.updateCacheAd(adItem.nativeAd)
            } else {
                val nativeAd = adItem.nativeAd
                val adCache = adapterHelper.adCache
                if (adCache != null && nativeAd != null) {
                    adCache.adViews.remove(nativeAd)?.let { adCache.clearAdView(nativeAd, it) }
                    // Skips ads that are already destroyed, so destroy runs at most once per ad
                    // here.
                    if (!nativeAd.isDestroyed) {
                        nativeAd.destroy()
                        AdLog.d("AdConstant", "destroyNativeAdView")
                    }
                }
            }
            adItem.releaseCount++
        }
        adContainer.removeAllViews()
    }
}
