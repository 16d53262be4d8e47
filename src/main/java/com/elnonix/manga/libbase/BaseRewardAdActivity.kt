package com.elnonix.manga.libbase

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import java.lang.ref.WeakReference
import stubs.ads.RewardedAdNetwork

/**
 * Base of the screens that play rewarded videos (readers, tasks, check-in, lottery, web pages).
 * The app holds one rewarded ad at a time; the screen that last asked for it ([loadRewardAd],
 * [showRewardAd]) hears how it goes: [onAdLoadSuccess] / [onAdLoadFailed], then [onUserRewarded]
 * when the video was watched, [onAdHidden] when it closes and [onAdDisplayFailed] when it could not
 * play. Each step is logged (2.68.2 loaded, 2.68.1 shown, 2.68.4 rewarded) with the scene (p148)
 * and the network (p174).
 *
 * The rewarded-video network is a stand-in (stubs.ads.RewardedAdNetwork): the app's ad units are
 * not in the tree, so no ad fills.
 */
abstract class BaseRewardAdActivity<T : ViewBinding>(block: (LayoutInflater) -> T) : BaseActivity<T>(block) {

    /** True while a show waits for a load (showRewardAd with playAfterLoading). */
    var playAfterLoading = false

    /** A screen that returns true preloads an ad when it is created. */
    open fun supportsRewardAd(): Boolean = false

    open fun onAdLoadSuccess() {}

    open fun onAdLoadFailed(code: Int, message: String) {}

    /** The video was watched to the end: grant the reward. */
    open fun onUserRewarded() {}

    open fun onAdHidden() {}

    open fun onAdDisplayFailed(code: Int, message: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportsRewardAd()) {
            loadRewardAd()
        }
    }

    fun isRewardAdReady(): Boolean = RewardedAdNetwork.isReady()

    /** Loads an ad for scene unless one is ready or loading; this screen hears the outcome. */
    fun loadRewardAd(scene: String = "") {
        target = WeakReference(this)
        if (scene.isNotEmpty()) {
            currentScene = scene
        }
        if (RewardedAdNetwork.isReady() || RewardedAdNetwork.isLoading()) {
            return
        }
        RewardedAdNetwork.load(Dispatch)
    }

    /**
     * Plays the ready ad for scene and returns true. Without one it starts a load and returns
     * false; with playAfterLoading the ad then plays as soon as it has loaded (the progress shows
     * meanwhile).
     */
    fun showRewardAd(scene: String, playAfterLoading: Boolean = false): Boolean {
        target = WeakReference(this)
        currentScene = scene
        if (RewardedAdNetwork.isReady()) {
            this.playAfterLoading = false
            RewardedAdNetwork.show(this, scene, Dispatch)
            return true
        }
        this.playAfterLoading = playAfterLoading
        if (playAfterLoading) {
            showProgress()
        }
        loadRewardAd(scene)
        return false
    }

    override fun onDestroy() {
        if (target?.get() === this) {
            target = null
        }
        super.onDestroy()
    }

    /** Hands the network's reports to the screen that asked, and logs them. */
    private object Dispatch : RewardedAdNetwork.Listener {
        private fun current(): BaseRewardAdActivity<*>? = target?.get()?.takeUnless { it.isFinishing }

        override fun onAdLoaded(networkName: String) {
            SideWalkLog.logEvent(EventLog(2, "2.68.2", p = "p148=$currentScene|||p174=$networkName"))
            val activity = current() ?: return
            activity.onAdLoadSuccess()
            if (activity.playAfterLoading) {
                activity.playAfterLoading = false
                activity.hideProgress()
                RewardedAdNetwork.show(activity, currentScene, this)
            }
        }

        override fun onAdLoadFailed(code: Int, message: String) {
            val activity = current() ?: return
            // The screen hears the failure while playAfterLoading still says whether a show waited
            // on this load (the task screens then say that no video is to be had).
            activity.onAdLoadFailed(code, message)
            if (activity.playAfterLoading) {
                activity.playAfterLoading = false
                activity.hideProgress()
            }
        }

        override fun onAdDisplayed(networkName: String) {
            SideWalkLog.logEvent(EventLog(2, "2.68.1", p = "p148=$currentScene|||p174=$networkName"))
        }

        override fun onUserRewarded(networkName: String) {
            SideWalkLog.logEvent(EventLog(2, "2.68.4", p = "p148=$currentScene|||p174=$networkName"))
            current()?.onUserRewarded()
        }

        override fun onAdHidden() {
            current()?.onAdHidden()
        }

        override fun onAdDisplayFailed(code: Int, message: String) {
            current()?.onAdDisplayFailed(code, message)
        }
    }

    private companion object {
        /** The screen that last asked for the ad. */
        var target: WeakReference<BaseRewardAdActivity<*>>? = null

        /** The scene the ad was last asked for (p148 of the ad logs). */
        var currentScene = ""
    }
}
