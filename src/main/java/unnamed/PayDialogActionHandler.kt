/*
 * Handles the pay popup's events and clicks as one Function1, with kind picking the branch: 0 for
 * balance updates, 1 for back, 2 for choosing the ad tab, 3 for choosing the gems tab, and any
 * other kind for the pay button. The branches share popup state (isAdReady, adPending, state and
 * the tab selection), so a value one branch writes changes what the others do. The reader activity
 * is reached through activityRef, and activity work is skipped when get() returns null.
 */
package unnamed

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.pay.CreatorPayPopup

// kind selects which event or view of the pay popup this handler serves.
class PayDialogActionHandler(@JvmField val dialog: CreatorPayPopup, @JvmField val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val event = it as BalanceEvent
                // A balance event that arrives while the popup is hidden is dropped, so isAdReady
                // keeps its last value.
                if (!dialog.isShowing) {
                    return
                }
                // True when the balance covers the chapter price. A missing chapter counts as
                // price 0. Example: balance 5 and price 8 give false, and the gems branch of the
                // pay button then opens recharge.
                dialog.isAdReady = event.balance >= (dialog.chapter?.price ?: 0f)
                // The button is refreshed here only while the gems tab is selected. Otherwise the
                // new flag is applied when branch 3 runs.
                if (dialog.binding.tvGems.isSelected) {
                    if (!dialog.isAdReady) {
                        dialog.updatePayButton(3)
                    } else {
                        dialog.updatePayButton(0)
                    }
                }
            }
            1 -> {
                (dialog.activityRef.get() as ComicsReaderActivity?)?.let {
                    // The event is logged with the activity's previous module values before back()
                    // leaves.
                    SideWalkLog.logEvent(EventLog(1, "2.8.81", it.preMdl, it.preMdlID))
                    it.back()
                }
            }
            2 -> {
                dialog.binding.run {
                    (dialog.activityRef.get() as ComicsReaderActivity?)?.let {
                        SideWalkLog.logEvent(EventLog(1, "2.8.80", it.preMdl, it.preMdlID))
                    }
                    tvAd.isSelected = true
                    tvGems.isSelected = false
                    // This restores the popup's stored state instead of a fixed value, so after an
                    // ad is requested (state 1) the ad tab still shows that.
                    dialog.updatePayButton(dialog.state)
                }
            }
            3 -> {
                dialog.binding.run {
                    (dialog.activityRef.get() as ComicsReaderActivity?)?.let {
                        // The event is logged only when the presenter and its book detail exist,
                        // but the tab switch below runs either way. isCompleted is the negation of
                        // book.state.
                        it.presenter?.bookDetail?.let { book ->
                            SideWalkLog.logEvent(EventLog(
                                1, "2.8.79", it.preMdl, it.preMdlID,
                                et = ComicUtils.buildAnalyticsParams(it.mangaId, book.mangaName,
                                    isCompleted = !book.state, isCpa = book.isWaitFree)
                            ))
                        }
                    }
                    tvAd.isSelected = false
                    tvGems.isSelected = true
                    // This applies the same affordability rule as the balance branch.
                    if (!dialog.isAdReady) {
                        dialog.updatePayButton(3)
                    } else {
                        dialog.updatePayButton(0)
                    }
                }
            }
            else -> {
                dialog.binding.run {
                    // The selected tab decides whether a press unlocks by ad or pays with gems.
                    if (tvAd.isSelected) {
                        // While adPending is set, further presses on the ad tab do nothing.
                        if (!dialog.adPending) {
                            (dialog.activityRef.get() as ComicsReaderActivity?)?.let {
                                // A loaded ad is shown and logged with p108=true, then invoke
                                // returns and leaves adPending and state unchanged. Otherwise
                                // loading starts under the same label, and the code below logs
                                // p108=false.
                                if (it.hasLoadedAd()) {
                                    it.showAd("漫画章节广告解锁")
                                    (dialog.activityRef.get() as ComicsReaderActivity?)?.let { act ->
                                        act.presenter?.bookDetail?.let { book ->
                                            SideWalkLog.logEvent(EventLog(
                                                1, "2.8.78", act.preMdl, act.preMdlID,
                                                et = ComicUtils.buildAnalyticsParams(
                                                    book.mangaId, book.mangaName, isCompleted = !book.state,
                                                    isCpa = book.isWaitFree
                                                ) + "|||p114=${dialog.pendingState}|||p60=ad|||p62=0|||p108=true"
                                            ))
                                        }
                                    }
                                    return
                                } else {
                                    it.loadAd("漫画章节广告解锁")
                                }
                            }
                            (dialog.activityRef.get() as ComicsReaderActivity?)?.let {
                                it.presenter?.bookDetail?.let { book ->
                                    SideWalkLog.logEvent(EventLog(
                                        1, "2.8.78", it.preMdl, it.preMdlID,
                                        et = ComicUtils.buildAnalyticsParams(book.mangaId, book.mangaName,
                                            isCompleted = !book.state, isCpa = book.isWaitFree) +
                                            "|||p114=${dialog.pendingState}|||p60=ad|||p62=0|||p108=false"
                                    ))
                                }
                            }
                            // Setting adPending blocks repeat presses, and state 1 is the value
                            // the ad tab restores when chosen again.
                            dialog.adPending = true
                            dialog.state = 1
                            dialog.updatePayButton(1)
                        }
                    } else {
                        // On the gems tab without enough balance, the event is built first so its
                        // mdl and et can go to the recharge screen, and it is logged after that
                        // screen starts. p62 carries the chapter price, which is 0 when there is
                        // no chapter.
                        if (!dialog.isAdReady) {
                            (dialog.activityRef.get() as ComicsReaderActivity?)?.let {
                                it.presenter?.bookDetail?.let { book ->
                                    val mdl = EventLog(
                                        1, "2.8.78", it.preMdl, it.preMdlID,
                                        et = ComicUtils.buildAnalyticsParams(book.mangaId, book.mangaName,
                                            isCompleted = !book.state, isCpa = book.isWaitFree) +
                                            "|||p114=${dialog.pendingState}|||p60=Gems|||p62=${NumberFormatter.formatTwoDecimals(dialog.chapter?.price ?: 0f)}|||p108=false"
                                    )
                                    RechargeLauncher.start(2, it, book.mangaId, dialog.chapter?.chapterId, mdl.mdl, mdl.et)
                                    SideWalkLog.logEvent(mdl)
                                }
                            }
                        } else {
                            // With enough balance, the popup pays directly.
                            dialog.pay(2)
                        }
                    }
                }
            }
        }
    }
}
