/*
 * Routes one callback object to three unrelated reader actions, chosen by id: 0 handles a pay
 * result for the daily-free popup, 1 handles a tap that claims a premium free receive, and any
 * other id handles a tap on the wait-acceleration card button. Each branch casts ownerRef and obj
 * without a check, so they must match the id's branch or a ClassCastException is thrown.
 */
package com.elnonix.manga.comics_reader.pay

import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ActivityHelper
import unnamed.AppSettings
import unnamed.AppUtils2
import unnamed.ComicUtils
import kotlinx.coroutines.Dispatchers
import unnamed.PremiumFreeReceivePopup
import unnamed.ResultInfo
import unnamed.ToastUtils

class PayActionLambda(private val ownerRef: Any, private val id: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (id) {
            0 -> { // 每日免费弹窗
                val self = ownerRef as ComicsReaderDailyFreePopup
                val result = obj as ResultInfo<PkgPayResult?>
                // A result that arrives after the popup has closed is dropped, so it neither hides
                // progress nor publishes a chapter.
                if (!self.isShowing) {
                    return
                }

                val resultMsg = result.payload ?: return
                val model = resultMsg.chapter
                val ret = resultMsg.result
                // Results for a chapter other than the one the popup now shows are ignored, which
                // keeps stale replies from closing the popup.
                if (resultMsg.chapterId != self.chapterDetail?.chapterId) {
                    return
                }
                with(self.activity) {
                    // Progress is hidden on the activity and through both pack buyers before the
                    // code is examined, so every code that passes the checks above clears the
                    // loading state.
                    hideProgress()
                    self.packBuyer?.dismissLoading()
                    self.extraPackBuyer?.dismissLoading()

                    // 6：绿票
                    val isGreenTicket = ret.priceType == 6
                    when (result.code) {
                        1000 -> {
                            // 付费成功
                            if (isGreenTicket) {
                                // A successful green-ticket payment removes this book from the
                                // stored daily-free records, writes them back as a string, and
                                // clears rewardShown so the reward popup may appear again after a
                                // later failure.
                                val records = ComicsReaderDailyFreePopup.getDailyFreeRecords().apply {
                                    remove(self.bookId)
                                }
                                AppSettings.dailyFreeRecords = records.toString()
                                self.rewardShown = false
                            }
                            val payType = when (ret.priceType) {
                                1 -> "Coin"
                                2 -> "Gems"
                                6 -> "Green ticket"
                                7 -> "Red ticket"
                                else -> "others"
                            }
                            val price = AppUtils2.formatTwoDecimals(ret.payAmount ?: 0f)
                            // For green tickets the logged count is the daily-free pack item's
                            // count when that item exists; otherwise the result's own count is
                            // kept.
                            var payCount = resultMsg.count
                            if (ret.priceType == 6) {
                                self.chapterDetail?.dailyFreeInfo?.goods?.packItem?.let {
                                    payCount = it.count
                                }
                            }
                            self.logPkgUnlockSuccess(
                                resultMsg,
                                payType,
                                price,
                                payCount
                            )
                            ActivityHelper.dismissSafely(self)
                            ViewModelProvider(this, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                                .payResult.i(model)
                        }

                        // These codes close the popup and pass the chapter on just as a success
                        // does, but they skip the success logging and the record update, and
                        // onPayFinished below receives false.
                        1200, 1203 -> {
                            ActivityHelper.dismissSafely(self)
                            ViewModelProvider(this, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                                .payResult.i(model)
                        }

                        else -> {
                            ToastUtils.show(result.message)
                            // On a failed green-ticket payment the unlock reward popup is launched
                            // only once; rewardShown blocks further launches until a green-ticket
                            // success clears it.
                            if (isGreenTicket && !self.rewardShown) {
                                self.rewardShown = true
                                launch {
                                    self.popupUnlockReward()
                                }
                            }
                        }
                    }

                    // This runs for every code that gets past the checks above, and only 1000
                    // counts as a success.
                    self.onPayFinished(result.code == 1000)
                }
            }

            1 -> {
                val self = ownerRef as PremiumFreeReceivePopup
                obj as CustomTextView
                val activity = self.activityRef.get()
                if (activity !is BaseActivity) {
                    return
                }
                // Premium types 1 and 2 each send their own event id, and any other type uses the
                // default id.
                val eventId = when (self.premiumType) {
                    1 -> "2.99.24"
                    2 -> "2.113.4"
                    else -> "2.8.110"
                }
                activity.showProgress()
                activity.launch(Dispatchers.IO) {
                    premiumFreeReceiveRequest(activity, self, eventId, activity)
                }
            }

            else -> { // 加速卡
                val self = ownerRef as WaitAccelerateCardUseDialog
                val view = obj as CustomTextView
                // The button is disabled first so repeated taps can't start a second use, and this
                // branch never enables it again.
                view.isEnabled = false
                val cardViews = self.cardViews
                val activityRef = self.activityRef

                // A full progress bar completes the dialog without using a card. For example, 100
                // of max 100 completes, while 60 of 100 logs the event and calls useCard().
                if ((cardViews.progressBar as ProgressBar).progress >= (cardViews.progressBar as ProgressBar).max) {
                    self.complete()
                } else {
                    (activityRef.get() as? ComicsReaderActivity)?.run {
                        // The event is logged only for a ComicsReaderActivity, but useCard() below
                        // runs whatever the activity is.
                        SideWalkLog.logEvent(
                            EventLog(
                                1,
                                "2.8.68",
                                preMdl,
                                preMdlID,
                                extendMap = "${
                                    ComicUtils.buildLogInfo(
                                        self.bookId,
                                        self.chapterId
                                    )
                                }|||p114=0"
                            )
                        )
                    }
                    activityRef.get()?.showProgress()
                    self.useCard()
                }
            }
        }
    }
}
