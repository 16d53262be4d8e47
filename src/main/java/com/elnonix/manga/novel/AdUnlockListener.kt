/*
 * Handles taps on the ad-unlock button of the novel pay popup, branching on whether the button is
 * selected. When it is selected, the listener logs an event and refreshes the daily ad-unlock
 * allowance in AppConstants. It then either shows a toast that the limit is reached or shows a
 * confirmation dialog. When it is not selected, it hides the tip and either shows a reward ad that
 * is ready or starts loading one, then marks needAdReport, relabels the button and logs an event.
 * The popup's activityRef is read again at each step, so if the activity is gone that step is
 * skipped.
 */
package com.elnonix.manga.novel

import android.text.format.DateUtils
import android.view.View
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.ToastHelper
import com.beldelio.eventlog.SideWalkLog

class AdUnlockListener(
    private val popup: NovelReaderPayPopup
) : Function1<CustomTextView, Unit> {
    override fun invoke(button: CustomTextView) {
        with(popup) {
            if (button.isSelected) {
                activityRef.get()?.let {
                    val eventLog =
                        EventLog(
                            event = 1,
                            mdl = "2.86.12",
                            mdl_pre = it.preMdl,
                            et_pre = it.preMdlID,
                            p = "${
                                EventParamHelper.novelParams(
                                    novelId.toString(),
                                    it.novelName
                                )
                            }|||p108=false"
                        )
                    SideWalkLog.logEvent(eventLog)
                }
                // limited free ad unlock count today
                if (!DateUtils.isToday(AppConstants.lastNovelAdUnlockTime)) {
                    // reset the count on a new day
                    AppConstants.editor.putInt("novel_chapter_ad_unlock_count", 5)
                    AppConstants.novelAdUnlockCount = 5
                    val now = System.currentTimeMillis()
                    AppConstants.editor.putLong("last_novel_chapter_ad_unlock_time", now)
                    AppConstants.lastNovelAdUnlockTime = now
                }
                // This check comes after the reset, so a count of 0 left over from an earlier day
                // still leads to the dialog, while a count of 0 reached today shows the toast and
                // stops.
                if (AppConstants.novelAdUnlockCount <= 0) {
                    ToastHelper.show(R.string.novel_ad_limit)
                    return
                }

                // show confirmation dialog
                activityRef.get()?.let {
                    val dialog = CustomDialog.createDialog(
                        it,
                        it.getString(R.string.novel_free_up_cancel),
                        it.getString(R.string.save_setting_cancel),
                        it.getString(R.string.confirm),
                        null,
                        null,
                        cancelable = true
                    )
                    ClickUtil.show(dialog)
                }
            } else {
                binding.ivAdUnlockTip.visibility = View.GONE
                // Once needAdReport is set, further taps in this branch only hide the tip.
                if (needAdReport) return
                // ad unlock
                activityRef.get()?.let {
                    if (it.isRewardAdReady()) {
                        it.showRewardAd("小说广告解锁", true)
                        // This return exits invoke itself, so when an ad is shown, needAdReport
                        // and the button label stay unchanged.
                        return
                    }
                    it.loadRewardAd("小说广告解锁")
                }
                // Reached when an ad load was started or the activity was gone.
                needAdReport = true
                binding.tvAdUnlock.setText(R.string.ad_unlock_reward_ad_title)
                // ad unlock
                activityRef.get()?.let {
                    val eventLog =
                        EventLog(
                            event = 1,
                            mdl = "2.86.12",
                            mdl_pre = it.preMdl,
                            et_pre = it.preMdlID,
                            p = "${
                                EventParamHelper.novelParams(
                                    novelId.toString(),
                                    it.novelName
                                )
                            }|||p108=false"
                        )
                    SideWalkLog.logEvent(eventLog)
                }
            }
        }
    }
}
