/*
 * Handles one popup event per instance, with the event chosen by caseId at construction, for a
 * chapter pay popup held in owner. Result cases 0, 2, 3 and 4 receive a ResultInfo whose payload
 * is a typed pay result. Each one drops the result unless the popup is still showing and the
 * payload's chapter id equals owner.chapterDetail's; otherwise it hides the activity's progress
 * and branches on info.code. Click cases receive the tapped view and change owner state directly:
 * ad loading, expand toggling, pack purchases and unlocking further chapters. All shared state,
 * such as chapterDetail, bookDetail, loading, expanded and pendingTrack, lives on owner.
 */
package unnamed

import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.comics_reader.pay.ComicsReaderDailyFreePopup
import com.elnonix.manga.comics_reader.pay.ModelUnlockChapterResult
import kotlin.math.ceil

/**
 * Used as a (Any?) -> Unit listener, so the type the argument must have depends on caseId; an
 * argument of another type fails at that branch's cast.
 */
class ChapterPayCallback(
    val owner: ComicsReaderDailyFreePopup,
    val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any caseId outside 0 to 8 falls to the last branch, which unlocks other chapters.
        when (caseId) {
            0 -> {
                // 常规单章付费
                val info = p1 as ResultInfo
                // Results that arrive after the popup closed, or for a chapter other than the one
                // now shown, are ignored without hiding progress.
                if (owner.isShowing) {
                    val payResult =
                        info.payload as ComicsPayViewModel.ModelChapterPayResult?
                    if (payResult != null) {
                        val chapterId = payResult.chapterId
                        if (chapterId == owner.chapterDetail?.chapterId) {
                            val activity = owner.activity
                            activity.hideProgress()
                            // Codes 1000, 1200 and 1203 all dismiss the popup and pass
                            // payResult.chapter to the activity-scoped ComicsPayViewModel. Every
                            // other code only shows info.message and leaves the popup open.
                            when (info.code) {
                                1000 -> {
                                    UiUtils.dismissPopup(owner)
                                    // The activity is the store owner, so this ViewModel instance
                                    // is shared with everything else scoped to that activity.
                                    ViewModelProvider(
                                        activity,
                                        androidx.lifecycle.h()
                                    ).get(ComicsPayViewModel::class.java)
                                        .payResult.i(payResult.chapter)
                                }
                                1200,
                                1203 -> {
                                    UiUtils.dismissPopup(owner)
                                    ViewModelProvider(
                                        activity,
                                        androidx.lifecycle.h()
                                    ).get(ComicsPayViewModel::class.java)
                                        .payResult.i(payResult.chapter)
                                }
                                else -> {
                                    ToastUtils.show(info.message)
                                }
                            }
                            // Runs for every code once the chapter matches. Only code 1000 is
                            // reported as true, so 1200 and 1203 are tracked as false even though
                            // they dismiss the popup.
                            owner.trackPendingClickResult(info.code == 1000)
                        }
                    }
                }
            }
            1 -> {
                // 每日免费看广告
                val button = p1 as CustomTextView
                val activity = owner.activity
                // Nothing happens without chapter details, free info, or at least one remaining
                // free view.
                val detail = owner.chapterDetail ?: return
                val freeInfo = detail.freeInfo ?: return
                if (freeInfo.remainingCount <= 0) return
                when {
                    // The loading flag blocks a second ad request: while it is set, further taps
                    // only show a loading toast.
                    owner.loading -> {
                        ToastUtils.showRes(R.string.loadingDot)
                    }
                    // An ad that has already loaded is shown at once. Otherwise the flag, the
                    // button and tracking are all updated before loadAd starts the request.
                    activity.hasLoadedAd() -> {
                        activity.showAd("dailyfree广告解锁")
                    }
                    else -> {
                        owner.loading = true
                        owner.updateAdButton(freeInfo)
                        owner.trackAdWatch(false)
                        activity.loadAd("dailyfree广告解锁")
                    }
                }
            }
            2 -> {
                // 限免章节付费
                val info = p1 as ResultInfo
                if (owner.isShowing) {
                    val payResult =
                        info.payload as ComicsPayViewModel.ModelChapterWait4FreePayResult?
                    if (payResult != null) {
                        if (payResult.chapterId == owner.chapterDetail?.chapterId) {
                            val activity = owner.activity
                            activity.hideProgress()
                            when (info.code) {
                                1000 -> {
                                    // Treats waitTime as milliseconds, converts it to hours and
                                    // rounds up for the toast: 5,400,000 gives 1.5, shown as 2
                                    // hours. Below one hour, minutes are used instead: 90,000
                                    // gives 1.5 minutes, shown as 2, and 0 gives 0 minutes. The
                                    // rounded count both selects the plural form and fills it.
                                    val hLong = (payResult.chapter.waitTime * 1.0) / (60 * 60 * 1000)
                                    val timeUnit = if (hLong >= 1) {
                                        ceil(hLong).toInt()
                                            .run {
                                                activity.resources.getQuantityString(
                                                    R.plurals.num_hour,
                                                    this,
                                                    this
                                                )
                                            }
                                    } else {
                                        ceil(payResult.chapter.waitTime.toDouble() / (60 * 1000)).toInt()
                                            .run {
                                                activity.resources.getQuantityString(
                                                    R.plurals.num_min,
                                                    this,
                                                    this
                                                )
                                            }
                                    }
                                    ToastUtils.showLong(
                                        activity.getString(
                                            R.string.toast_wait_free_unlock2,
                                            timeUnit
                                        )
                                    )
                                    UiUtils.dismissPopup(owner)
                                }
                                // Code 1200 closes the popup and shows the message, unlike the
                                // else branch, which shows the message but keeps the popup open.
                                1200 -> {
                                    UiUtils.dismissPopup(owner)
                                    ToastUtils.show(info.message)
                                }
                                // Codes 1101 and 1223 both dismiss the popup and then call
                                // reportScrollPosition.
                                1101 -> {
                                    UiUtils.dismissPopup(owner)
                                    activity.reportScrollPosition()
                                }
                                // Stores the wait time on the chapter details before starting the
                                // shared countdown, so both hold the same value.
                                1223 -> {
                                    ViewModelProvider(
                                        activity,
                                        androidx.lifecycle.h()
                                    ).get(ComicsPayViewModel::class.java)
                                        .run {
                                            // The result's waitTime, the server's fresh wait.
                                            val countDown = payResult.result.waitTime
                                            owner.chapterDetail?.freeExpireTime = countDown
                                            startCountDown(countDown)
                                        }
                                    UiUtils.dismissPopup(owner)
                                    activity.reportScrollPosition()
                                }
                                else -> {
                                    ToastUtils.show(info.message)
                                }
                            }
                            // Only code 1000 is tracked as a success; 1101, 1200 and 1223 count as
                            // failures although they close the popup.
                            owner.trackPendingClickResult(info.code == 1000)
                        }
                    }
                }
            }
            3 -> {
                // 使用限免加速卡结果
                val info = p1 as ResultInfo
                if (owner.isShowing) {
                    val payResult =
                        info.payload as ComicsPayViewModel.ModelUseSpeedCardResult?
                    if (payResult != null) {
                        // The chapter may be null here; a null chapter matches only when owner has
                        // no chapter details either.
                        if (payResult.chapter?.chapterId == owner.chapterDetail?.chapterId) {
                            val activity = owner.activity
                            activity.hideProgress()
                            when (info.code) {
                                1000 -> {
                                    // Uses up one card from both counts, treating a missing count
                                    // as 1, and drops the card once either count reaches 0. With
                                    // bookCount 3 and count 1, the counts become 2 and 0 and
                                    // speedUpCard is cleared. With both null, they become 0 and
                                    // the card is also cleared.
                                    owner.bookDetail?.speedUpCard?.run {
                                        bookCount = (bookCount ?: 1) - 1
                                        count = (count ?: 1) - 1
                                        if ((bookCount ?: 0) <= 0 || (count ?: 0) <= 0) {
                                            owner.bookDetail?.speedUpCard = null
                                        }
                                    }
                                    // If wait time remains, the popup closes while progress stays
                                    // shown. If none remains, the countdown is reset to 0 and an
                                    // unlock request with option 9 follows, with its tracking info
                                    // stored in pendingTrack first.
                                    if (payResult.waitFreeTime > 0) {
                                        activity.showProgress()
                                        UiUtils.dismissPopup(owner)
                                    } else {
                                        ViewModelProvider(
                                            activity,
                                            androidx.lifecycle.h()
                                        ).get(ComicsPayViewModel::class.java)
                                            .startCountDown(0)
                                        owner.pendingTrack = owner.buildOptionInfo(9)
                                        owner.requestPayUnlock(9)
                                    }
                                }
                                // These codes clear the speed card from bookDetail, close the
                                // popup and report the scroll position. Case 3 makes no
                                // trackPendingClickResult call for any code, unlike cases 0 and 2.
                                1224,
                                1225,
                                1226 -> {
                                    owner.bookDetail?.speedUpCard = null
                                    UiUtils.dismissPopup(owner)
                                    activity.reportScrollPosition()
                                }
                                else -> {
                                    ToastUtils.show(info.message)
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                // 章节解锁结果
                val info = p1 as ResultInfo
                if (owner.isShowing) {
                    val payResult =
                        info.payload as ModelUnlockChapterResult?
                    if (payResult != null) {
                        if (payResult.chapterId == owner.chapterDetail?.chapterId) {
                            owner.activity.hideProgress()
                            // A successful unlock chains straight into a pay-unlock request with
                            // option 7, storing its tracking info in pendingTrack first. Other
                            // codes only show the message.
                            if (info.code == 1000) {
                                owner.pendingTrack = owner.buildOptionInfo(7)
                                owner.requestPayUnlock(7)
                            } else {
                                ToastUtils.show(info.message)
                            }
                        }
                    }
                }
            }
            5 -> {
                // 展开/收起
                val layout = p1 as LinearLayout
                // Sets autoExpanded before flipping expanded, then redraws through
                // updateExpandState.
                owner.autoExpanded = true
                owner.expanded = !owner.expanded
                owner.updateExpandState()
            }
            6 -> {
                // 主按钮点击
                val button = p1 as CustomTextView
                // payScene 1 or 2 logs the event and requests the daily free unlock; 3 or 4 buys
                // the primary pack if one exists; any other value does nothing.
                when (owner.payScene) {
                    1, 2 -> {
                        owner.logPopupEvent("2.8.167", owner.getTrackBase())
                        owner.requestDailyFreeUnlock(1)
                    }
                    3, 4 -> {
                        // Click tracking runs even when no dialog is found for the pack, and in
                        // that case nothing is bought.
                        owner.primaryPack?.let { pack ->
                            owner.trackPackClick(pack)
                            owner.findPackDialog(pack)?.buy()
                        }
                    }
                }
            }
            7 -> {
                // 次级礼包购买
                val button = p1 as CustomTextView
                // Same flow as for the primary pack; a null pack skips both tracking and purchase.
                owner.secondaryPack?.let { pack ->
                    owner.trackPackClick(pack)
                    owner.findPackDialog(pack)?.buy()
                }
            }
            8 -> {
                // 额外礼包购买
                val button = p1 as CustomTextView
                owner.extraPack?.let { pack ->
                    owner.trackPackClick(pack)
                    owner.findPackDialog(pack)?.buy()
                }
            }
            else -> {
                // 解锁其他章节
                val button = p1 as CustomTextView
                // A missing chapter detail or free info counts as 0, so nothing happens. Otherwise
                // the event is logged, the popup is closed and freeCount is passed to
                // reloadChapter.
                val freeCount = owner.chapterDetail?.freeInfo?.unlockCount ?: 0
                if (freeCount > 0) {
                    owner.logPopupEvent(
                        "2.8.166",
                        owner.getTrackBase() + "|||p879=${owner.getTrackScene()}"
                    )
                    UiUtils.dismissPopup(owner)
                    owner.activity.reloadChapter(
                        freeCount,
                        "0",
                        false
                    )
                }
            }
        }
    }
}
