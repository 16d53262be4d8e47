/*
 * Shows a fixed-width reader popup that offers either a rewarded video ad or a top-up. The
 * activity is held weakly, so each action first checks that it still exists. Tapping watch-ad
 * shows a loaded ad, or starts a load and remembers the request. updateAdState, fed each load
 * result, then shows the ad once it arrives or toasts no_ad on failure.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import java.lang.ref.WeakReference
import ab.DisplayUtils
import com.elnonix.manga.R

class ReaderAdPopup(activity: ComicsReaderActivity) : PopupWindow() {
    private val activityRef = WeakReference(activity)
    private val binding: PopupReaderAdBinding
    private val adReason = "\u770b\u89c6\u9891\u514d\u6f2b\u753b\u6a2a\u5e45\u5e7f\u544a"
    /**
     * Marks a watch-ad tap made before an ad was ready; it is cleared only when a successful load
     * result arrives.
     */
    private var adShown = false

    init {
        LayoutInflater.from(activity).inflate(R.layout.popup_reader_ad, null, false).let {
            binding = PopupReaderAdBinding.bind(it)
            contentView = it
        }
        width = DisplayUtils.dpToPx(activity, 258.0f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isTouchable = true
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(activity.getDrawable(R.color.transparent))

        UiUtils.setClickCallback(binding.vWatchAd) {
            // tryShowAd returns false when no ad was loaded or the activity is gone, so the flag
            // records a pending request.
            if (!tryShowAd()) {
                adShown = true
            }
        }

        UiUtils.setClickCallback(binding.tvTopUp) {
            dismiss()
            activityRef.get()?.navigateTopUp(true, ReferrerProperties.SALE_TYPE_REWARDAD, true)
        }

        activityRef.get()?.let {
            // During construction load is true, so when no ad is loaded yet the last branch
            // requests one with adReason.
            updateAdState(it.hasLoadedAd(), true)
        }
    }

    fun tryShowAd(): Boolean {
        activityRef.get()?.let {
            if (it.hasLoadedAd()) {
                it.showAd(it.loadAdReason)
                return true
            } else {
                it.loadAd(it.loadAdReason)
            }
        }
        return false
    }

    fun updateAdState(result: Boolean, load: Boolean) {
        if (adShown && !result && !load) {
            ToastUtils.show(R.string.no_ad)
        }
        // A successful result clears adShown after any pending show, so later results do not
        // replay the ad.
        if (result && !load) {
            binding.tvWatchAd.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_ad_black, 0, 0, 0)
            binding.tvWatchAd.setText(R.string.reader_watch_video_ad)
            if (adShown) {
                tryShowAd()
            }
            adShown = false
        }
        if (!result && load) {
            activityRef.get()?.loadAd(adReason)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
