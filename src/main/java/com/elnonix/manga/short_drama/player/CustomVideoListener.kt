/*
 * Handles page changes and layer creation for the short-video pager of ShortDramaPlayerActivity,
 * reading and writing the activity's playback state directly. When the page changes, it stores the
 * new index and resets autoReloadCount. It then finds the episode in the view model's detail,
 * updates the toolbar title, and either gates a paid episode or re-enables swiping. Last, it posts
 * extra info to the video source. onCreateVodLayer registers the loading and error layers with one
 * messenger, which both info layers receive.
 */
package com.elnonix.manga.short_drama.player

import android.content.res.Configuration
import androidx.fragment.app.DialogFragment
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener
import com.elnonix.manga.short_drama.player.layer.TUIErrorLayer
import com.elnonix.manga.short_drama.player.layer.TUILoadingLayer
import com.elnonix.manga.short_drama.player.layer.TUIVideoInfoLandLayer
import com.elnonix.manga.short_drama.player.layer.TUIVideoInfoLayer
import com.elnonix.manga.short_drama.player.layer.message.VodLayerMessenger
import unnamed.AppSettings

open class CustomVideoListener(private val activity: ShortDramaPlayerActivity) : TUIShortVideoListener() {

    override fun onPageChanged(pageIndex: Int, videoSource: TUIPlaySource?) {
        // Only a real move to a new page with a source is handled, so repeated calls for the same
        // index don't reset the reload counter or dismiss dialogs again.
        if (activity.currentPlayIndex != pageIndex && videoSource != null) {
            activity.currentPlayIndex = pageIndex
            activity.autoReloadCount = 0
            val detail = activity.vm.animeDetail.value
            // getOrNull leaves currentCp null when the index is past the episode list or the
            // detail has not loaded, and then the payment branch is skipped.
            activity.currentCp = detail?.cps?.getOrNull(pageIndex)
            if (detail != null) {
                val title = activity.binding.toolbar.toolbar.title
                if (title != activity.currentCp?.name) {
                    activity.binding.toolbar.toolbar.title = activity.currentCp?.name
                }
            }
            val cp = activity.currentCp
            if (cp != null) {
                // Paid episodes are either bought automatically with diamonds or lock the pager behind the pay pop.
                if (cp.shouldPay()) {
                    if (detail != null && detail.isAutoPay == 1) {
                        // Auto-pay runs only when AppSettings.getOriginalsFloatSetting() is at
                        // least diamondPrice. For example, 30 against a price of 30 pays, while 29
                        // opens the pay pop instead.
                        if (AppSettings.getOriginalsFloatSetting() >= detail.diamondPrice) {
                            activity.vm.payShortDrama(cp.id, 2, detail.diamondPrice, 1, true)
                        } else {
                            // Swiping is disabled and playback paused so the locked episode can't
                            // be watched or swiped past while the pay pop is showing.
                            activity.binding.shortVideo.setUserInputEnabled(false)
                            activity.binding.shortVideo.pause()
                            activity.showPayPop(activity.vm.calculatePackageInfo(cp.id))
                        }
                    } else {
                        activity.binding.shortVideo.setUserInputEnabled(false)
                        activity.binding.shortVideo.pause()
                        activity.showPayPop(activity.vm.calculatePackageInfo(cp.id))
                    }
                } else {
                    // Swiping stays off in landscape and on in portrait, and a pay dialog left
                    // over from an earlier paid page is closed.
                    val isLandscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    activity.binding.shortVideo.setUserInputEnabled(!isLandscape)
                    val payDialog = activity.supportFragmentManager.findFragmentByTag("ShortDramaPayDlg")
                    if (payDialog != null) {
                        (payDialog as DialogFragment).dismissAllowingStateLoss()
                    }
                }
            }
            // A menu dialog opened on the previous page is dismissed. dismissAllowingStateLoss
            // also works after the activity has saved its state.
            val menu = activity.supportFragmentManager.findFragmentByTag("ShortVideoMenu")
            if (menu != null) {
                (menu as DialogFragment).dismissAllowingStateLoss()
            }
            // Posting delays the ext-info until the view has processed the page change. The index
            // check drops the update if the user has already swiped to another page.
            activity.binding.shortVideo.post {
                if (activity.currentPlayIndex == pageIndex) {
                    // A copy is sent, so later changes to the activity's configuration object
                    // don't change what the layers received.
                    videoSource.setExtInfoAndNotify(Configuration(activity.resources.configuration))
                    if (detail != null) {
                        videoSource.setExtInfoAndNotify(
                            ShortDramaPlayerViewModel.ModelShortInfo("favorite", valueInt = detail.isFavorite)
                        )
                    }
                    videoSource.setExtInfoAndNotify(
                        ShortDramaPlayerViewModel.ModelShortInfo("speed", activity.currentRate.toString())
                    )
                    // pendingPlayTime is used once: it is sent to this page and reset to 0 so it
                    // is not applied to a later page.
                    if (activity.pendingPlayTime > 0.0F) {
                        videoSource.setExtInfoAndNotify(
                            ShortDramaPlayerViewModel.ModelShortInfo("play_time", valueFloat = activity.pendingPlayTime)
                        )
                        activity.pendingPlayTime = 0.0F
                    }
                }
            }
        }
    }

    override fun onCreateLiveLayer(liveLayerManager: TUILiveLayerManager?, layerType: Int) {
    }

    /**
     * The loading and error layers are registered with the shared messenger, which lets the
     * portrait and landscape info layers send events to them.
     */
    override fun onCreateVodLayer(layerManager: TUIVodLayerManager?, layerType: Int) {
        val messenger = VodLayerMessenger()
        val loadingLayer = TUILoadingLayer()
        messenger.addEvent(loadingLayer)
        val errorLayer = TUIErrorLayer(activity, activity.preMdl, activity.preMdlID)
        messenger.addEvent(errorLayer)
        layerManager?.addLayer(errorLayer)
        layerManager?.addLayer(TUIVideoInfoLayer(messenger, activity, activity.preMdl, activity.preMdlID))
        layerManager?.addLayer(TUIVideoInfoLandLayer(messenger, activity, activity.preMdl, activity.preMdlID))
        layerManager?.addLayer(loadingLayer)
    }

    override fun onCreateCustomLayer(customLayerManager: TUICustomLayerManager?, layerType: Int) {
    }
}
