package shared.manga.core.base.ads

import android.app.Activity
import app.lib.core.base.util.AdLog
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import stubs.ads.RewardedAdNetwork

/**
 * The app's one rewarded video for screens that play it through the rewarded-video host
 * (RewardAdTempActivity): load it, play it, and tell the asking screen's [RewardAdListener] how it
 * went. The video itself comes from the rewarded-ad network (stubs.ads.RewardedAdNetwork, a
 * stand-in: nothing fills unless a test says so).
 */
object OfferWall {

    /** What the host hears about the video it asked for. */
    interface RewardAdListener {
        fun onAdLoaded()
        fun onAdShown()
        fun onAdClicked()
        /** The video was watched to the end. */
        fun onSuccess()
        fun onAdCompleted()
        fun onAdDismissed()
        /** The video closed before its end, or could not play. */
        fun onAdCanceled()
    }

    /** The listener of the screen that asked last; the host clears it when it goes. */
    @JvmStatic
    var rewardAdListener: RewardAdListener? = null

    /** Rewarded videos are switched off; nothing sets this in the tree, so ads stay on. */
    @JvmStatic
    var isAdDisabled = false

    @JvmStatic
    val isAdEnabled: Boolean
        get() = !isAdDisabled

    @JvmStatic
    fun isRewardReady(): Boolean = RewardedAdNetwork.isReady()

    /** Asks the network for a video; [listener] hears onAdLoaded once one is ready. */
    @JvmStatic
    fun loadReward(activity: Activity, fromClass: String, listener: RewardAdListener, type: String) {
        rewardAdListener = listener
        if (RewardedAdNetwork.isLoading()) return
        RewardedAdNetwork.load(Relay(type))
        AdLog.log("AdConstant", "loadReward fromClass:$fromClass, type:$type, activity:${activity.localClassName}")
    }

    /** Plays the ready video on [activity]; with [logShow] its showing is logged (2.68.1) for scene [type]. */
    @JvmStatic
    fun showReward(activity: Activity, fromClass: String, listener: RewardAdListener, logShow: Boolean, type: String) {
        rewardAdListener = listener
        AdLog.log("AdConstant", "showReward fromClass:$fromClass, type:$type")
        RewardedAdNetwork.show(activity, type, Relay(type, logShow))
    }

    /** Hands the network's reports to the current [rewardAdListener]. */
    private class Relay(private val type: String, private val logShow: Boolean = false) : RewardedAdNetwork.Listener {
        private var rewarded = false

        override fun onAdLoaded(networkName: String) {
            rewardAdListener?.onAdLoaded()
        }

        override fun onAdLoadFailed(code: Int, message: String) {
            AdLog.log("AdConstant", "loadReward failed: $code $message")
        }

        override fun onAdDisplayed(networkName: String) {
            if (logShow) {
                SideWalkLog.logEvent(EventLog(2, "2.68.1", p = "p148=$type|||p174=$networkName"))
            }
            rewardAdListener?.onAdShown()
        }

        override fun onUserRewarded(networkName: String) {
            rewarded = true
            rewardAdListener?.onAdCompleted()
        }

        override fun onAdHidden() {
            val listener = rewardAdListener
            listener?.onAdDismissed()
            if (rewarded) listener?.onSuccess() else listener?.onAdCanceled()
        }

        override fun onAdDisplayFailed(code: Int, message: String) {
            rewardAdListener?.onAdCanceled()
        }
    }
}
