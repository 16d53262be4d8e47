/*
 * Runs a 1x1-pixel activity that drives a MoPub-backed rewarded ad through OfferWall and reports
 * the outcome as a RewardStatusEvent on EventBus. The companion starters build an intent carrying
 * shouldPlay, fromClass, flurryType and bindReward extras. initCustom on first launch and
 * onNewIntent on reuse read these the same way and then either show the ad, report that it is
 * ready, or report that it is not and start a load. currentStatus holds the code that doFinish
 * posts before finishing. One lazily created listener turns the success and cancel callbacks into
 * statuses 4 and 3, and destroy detaches it from OfferWall.
 */
package com.elnonix.manga.activities

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ActivityNavigator
import shared.manga.core.base.ads.OfferWall
import org.greenrobot.eventbus.EventBus
import shared.manga.core.base.event.RewardStatusEvent
import app.lib.core.base.util.AdLog

class RewardAdTempActivity : BaseActivity<ViewBinding>({ ViewBinding { View(it.context) } }) {
    // Caller tag passed back in each RewardStatusEvent; empty when the extra is absent.
    private var fromClass = ""
    // Code posted by doFinish: 0 after back, 2 when an ad is ready but not played, 3 on cancel, 4
    // on success, 5 when no ad is ready; it starts at 1.
    private var currentStatus = 1
    // Cached listener, so the same instance is handed to OfferWall and compared against it in
    // destroy.
    private var adListener: OfferWall.RewardAdListener? = null

    fun layoutId() = 0
    override fun supportToolBar() = false

    override fun initCustom() {
        // MoPub is told about each lifecycle step of this activity, starting here and mirrored in
        // the overrides below.
        MoPub.onCreate(this)
        //固定大小1像素
        val lp = window.attributes
        lp.width = 1
        lp.height = 1
        window.attributes = lp

        // Registers this activity with the rewarded-video manager, and onNewIntent repeats it when
        // an existing instance is reused.
        MoPubRewardedVideoManager.updateActivity(this)
        // A bindReward launch only registers the activity and closes without posting any status
        // event.
        if (intent?.getBooleanExtra("bindReward", false) == true) {
            AdLog.log(
                "AdConstant",
                "bindReward"
            )
            finish()
            return
        }
        fromClass = intent?.getStringExtra("fromClass") ?: ""
        val shouldPlay = intent?.getBooleanExtra("shouldPlay", false) == true
        val type = intent?.getStringExtra("flurryType") ?: ""
        AdLog.log(
            "AdConstant",
            "RewardAdTempActivity start: shouldPlay:${shouldPlay}, fromClass:$fromClass, flurryType:$type"
        )
        // There are four outcomes. Play with an ad ready shows it and waits for the listener,
        // while play with none ready posts 5 and starts a load. No play with an ad ready posts 2,
        // and no play with none ready posts 5 and starts a load. E.g. startWithoutPlay with
        // nothing ready ends in status 5 plus a load.
        if (shouldPlay) {
            if (OfferWall.isRewardReady()) {
                OfferWall.showReward(this, fromClass, getAdListener(), true, type)
            } else {
                currentStatus = 5
                doFinish()
                OfferWall.loadReward(this, fromClass, getAdListener(), type)
            }
        } else {
            if (OfferWall.isRewardReady()) {
                currentStatus = 2
                doFinish()
            } else {
                currentStatus = 5
                doFinish()
                OfferWall.loadReward(this, fromClass, getAdListener(), type)
            }
        }
    }

    // Listener callbacks go through this, so the status change and finish run on the UI thread.
    private fun postOnUiThread(block: () -> Unit) = runOnUiThread(block)

    // The event is posted before finish(), carrying the current currentStatus and fromClass.
    private fun doFinish() {
        EventBus.getDefault().post(RewardStatusEvent(currentStatus, fromClass))
        finish()
    }

    override fun onBackPressed() {
        MoPub.onBackPressed(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        MoPub.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        MoPub.onPause(this)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        MoPub.onRestart(this)
    }

    override fun onResume() {
        super.onResume()
        MoPub.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        MoPub.onStart(this)
    }

    override fun onStop() {
        MoPub.onStop(this)
        super.onStop()
    }

    // Applies the same decision logic as initCustom to a new intent; fromClass is overwritten, so
    // later events carry the new caller.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        MoPubRewardedVideoManager.updateActivity(this)
        if (intent.getBooleanExtra("bindReward", false) == true) {
            AdLog.log(
                "AdConstant",
                "bindReward"
            )
            finish()
            return
        }
        fromClass = intent.getStringExtra("fromClass") ?: ""
        val shouldPlay = intent.getBooleanExtra("shouldPlay", false) == true
        val type = intent.getStringExtra("flurryType") ?: ""
        AdLog.log(
            "AdConstant",
            "RewardAdTempActivity start: shouldPlay:${shouldPlay}, fromClass:$fromClass, flurryType:$type"
        )
        if (shouldPlay) {
            if (OfferWall.isRewardReady()) {
                OfferWall.showReward(this, fromClass, getAdListener(), true, type)
            } else {
                currentStatus = 5
                doFinish()
                OfferWall.loadReward(this, fromClass, getAdListener(), type)
            }
        } else {
            if (OfferWall.isRewardReady()) {
                currentStatus = 2
                doFinish()
            } else {
                currentStatus = 5
                doFinish()
                OfferWall.loadReward(this, fromClass, getAdListener(), type)
            }
        }
    }

    // Back is reported as status 0 instead of using the default back handling.
    override fun back() {
        currentStatus = 0
        doFinish()
    }

    override fun initData() {
    }

    override fun destroy() {
        // Clears OfferWall's listener only while it is still this one, leaving a listener set by
        // another instance in place.
        if (OfferWall.rewardAdListener == getAdListener()) {
            OfferWall.rewardAdListener = null
        }
        adListener = null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A back key-down is consumed here, so back() runs and the event does not reach the
        // default dispatch.
        if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    // Builds the listener on first use and returns the same one afterwards. Only onSuccess and
    // onAdCanceled act, finishing with 4 or 3, and the other callbacks do nothing.
    private fun getAdListener(): OfferWall.RewardAdListener {
        if (adListener == null || adListener == null) {
            adListener = object : OfferWall.RewardAdListener {
                override fun onAdLoaded() {

                }

                override fun onAdShown() {

                }

                override fun onAdClicked() {
                }

                override fun onSuccess() {
                    postOnUiThread({
                        currentStatus = 4
                        doFinish()
                    })
                }

                override fun onAdCompleted() {
                }

                override fun onAdDismissed() {
                }

                override fun onAdCanceled() {
                    postOnUiThread({
                        currentStatus = 3
                        doFinish()
                    })
                }
            }
        }
        return adListener!!
    }

    companion object {
        fun startWithoutPlay(context: Context, fromClass: String, flurryType: String) {
            // With ads disabled, status 5 is posted directly and no activity opens.
            if (OfferWall.isAdDisabled) {
                EventBus.getDefault().post(RewardStatusEvent(5, fromClass))
                return
            }
            // The activity opens only when no reward is ready and ads are enabled; if one is
            // already ready, nothing is launched or posted.
            if (!OfferWall.isRewardReady() && OfferWall.isAdEnabled) {
                ActivityNavigator.navigate(
                    context,
                    Intent(
                        context,
                        RewardAdTempActivity::class.java
                    ).apply {
                        putExtra("shouldPlay", false)
                        putExtra("fromClass", fromClass)
                        putExtra("flurryType", flurryType)
                        putExtra("bindReward", false)
                    },
                    false
                )
            }
        }

        /**
         * Always launches with shouldPlay true, checking neither isAdDisabled nor readiness and
         * leaving those to the activity.
         */
        fun startAndPlay(context: Context, fromClass: String, flurryType: String) {
            ActivityNavigator.navigate(
                context,
                Intent(
                    context,
                    RewardAdTempActivity::class.java
                ).apply {
                    putExtra("shouldPlay", true)
                    putExtra("fromClass", fromClass)
                    putExtra("flurryType", flurryType)
                    putExtra("bindReward", false)
                },
                false
            )
        }

        /**
         * Sets only bindReward, so the activity registers itself with the rewarded manager and
         * closes.
         */
        fun startForBinding(context: Context) {
            ActivityNavigator.navigate(context, Intent(
                context,
                RewardAdTempActivity::class.java
            ).apply {
                putExtra("bindReward", true)
            }, false)
        }
    }
}
