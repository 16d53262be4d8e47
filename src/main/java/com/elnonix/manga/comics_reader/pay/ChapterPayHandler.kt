/*
 * Handles two kinds of callback in one function object, chosen by type: with 0 it starts a guide
 * coroutine for ComicsReaderPayPopup2 and keeps its Job in a shared Ref; otherwise it reacts to a
 * chapter pay ResultInfo for CreatorPayPopup. The pay branch ignores results that arrive after the
 * popup has closed or that belong to another chapter. For a matching result it re-enables the pay
 * button, hides progress, then branches on result.code to toast, dismiss, show a price-changed
 * dialog that posts the chapter back to ComicsPayViewModel.payResult, or offer an ad retry that
 * calls popup.pay(5). Gem payments are logged as one analytics event on success and as another
 * when isDefaultCode() is false.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.AppContext
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ReaderUtils
import unnamed.DialogBuilder
import com.elnonix.manga.libbase.util.FormatUtils
import unnamed.PluralRes
import unnamed.ResultInfo
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils

/**
 * Shared callback: [type] 0 handles the icon click of [ComicsReaderPayPopup2],
 * any other value handles a chapter pay result for [CreatorPayPopup].
 */
class ChapterPayHandler(@JvmField val type: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Unit {

    /**
     * first, second and value are cast by type with plain as casts, so passing the wrong pair of
     * objects for a type throws ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val jobRef = first as Ref.ObjectRef<Job?>
                val popup = second as ComicsReaderPayPopup2
                // The job is kept in jobRef while the guide shows and set back to null when it
                // ends. If the activity is gone, jobRef ends up null and no guide shows.
                jobRef.element = popup.activityRef.get()?.launch {
                    popup.showGuideDelay(jobRef)
                    jobRef.element = null
                }
            }
            else -> {
                val popup = first as CreatorPayPopup
                val context = second as ComicsReaderActivity
                val result = value as ResultInfo
                val activityRef = popup.activityRef
                // A response that comes back after the popup closed does nothing, so a late result
                // never touches a dismissed view.
                if (!popup.isShowing) {
                    return
                }
                val data = result.payload as ComicsPayViewModel.ModelChapterPayResult?
                if (data == null || data.chapterId != popup.chapterDetail?.chapterId) {
                    return
                }
                popup.binding.vPay.isEnabled = true
                activityRef.get()?.hideProgress()
                val payResult = data
                val chapter = payResult.chapter
                if (payResult == null) {
                    return
                }
                val pay = payResult.result
                // The balances stay "0" unless priceType is 2. For gems, pre is the chapter price,
                // or 0f if chapter is null, and after is pay.price, both run through
                // FormatUtils.format.
                var preBalanceAmount = "0"
                var afterBalanceAmount = "0"
                // pay type 2 = gems, 5 = ad
                val payType = when (pay.priceType) {
                    2 -> {
                        preBalanceAmount = FormatUtils.format(chapter?.price ?: 0f)
                        afterBalanceAmount = FormatUtils.format(pay.price)
                        "Gems"
                    }
                    5 -> "ad"
                    else -> "others"
                }
                val mangaName = activityRef.get()?.presenter?.bookDetail?.mangaName ?: ""
                // notNewBuy is true only when state is exactly false. A missing activity,
                // presenter or bookDetail gives null, so notNewBuy is false and newBuy is true.
                val notNewBuy = activityRef.get()?.presenter?.bookDetail?.state == false
                val newBuy = !notNewBuy
                // Both flags fall back to false whenever any link in the chain is null.
                val collection = activityRef.get()?.presenter?.bookDetail?.isWaitFree == true
                val author = activityRef.get()?.presenter?.bookDetail?.isCreator() == true
                val preMdl = activityRef.get()?.preMdl ?: ""
                val preMdlID = activityRef.get()?.preMdlID ?: ""

                // Each code branch runs after the button and progress reset above, and the failure
                // event at the end runs whichever branch matched.
                when (result.code) {
                    1000 -> {
                        if (pay.priceType == 2) {
                            // The plural is picked from pay.price truncated to Int, so a price of
                            // 2.9 selects the quantity form for 2, while the number shown comes
                            // from formatCount.
                            val text = AppContext.context().getString(
                                StringResourceIds.reader_unlock_toast,
                                AppContext.context().resources.getQuantityString(
                                    PluralRes.gems_count,
                                    pay.price.toInt(),
                                    FormatUtils.formatCount(pay.price, false)
                                )
                            )
                            ToastUtils.show(text)
                            // This success event carries p108=true. The failure event below uses
                            // the same parameters with p108=false and an extra p567=0.
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.8.78",
                                    preMdl,
                                    preMdlID,
                                    p = ReaderUtils.buildMangaParams(popup.bookId, mangaName, null, null, 0L, null, notNewBuy, collection) +
                                        "|||p114=${popup.chapterIndex}|||p60=$payType|||p62=$preBalanceAmount|||p108=true"
                                )
                            )
                        }
                        // The unlock events are logged on IO. The popup is dismissed right away without
                        // waiting for it.
                        activityRef.get()?.launch(Dispatchers.IO) {
                            // The balances go in as fresh ObjectRef holders, so anything
                            // logCreatorPayEvents writes into them never reaches the local
                            // variables.
                            logCreatorPayEvents(
                                chapter,
                                popup,
                                payType,
                                Ref.ObjectRef<String>().apply { element = preBalanceAmount },
                                Ref.ObjectRef<String>().apply { element = afterBalanceAmount },
                                preMdl,
                                preMdlID,
                                pay,
                                mangaName,
                                newBuy,
                                collection,
                                author
                            )
                        }
                        UiUtils.dismissPopup(popup)
                    }
                    1203 -> {
                        val dialog = DialogBuilder.createDialog(
                            context,
                            null,
                            context.getString(StringResourceIds.price_changed),
                            context.getString(StringResourceIds.ok),
                            null,
                            null,
                            true
                        )
                        // Closing the price-changed dialog in any way closes the popup and hands the
                        // chapter on to be reloaded.
                        dialog.setOnDismissListener {
                            UiUtils.dismissPopup(popup)
                            activityRef.get()?.showProgress()
                            // The view model is fetched from the activity's store, so the chapter
                            // goes to the same ComicsPayViewModel instance that other code scoped
                            // to this activity reads.
                            ViewModelProvider(context, ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java].payResult.value = chapter
                        }
                        UiUtils.showDialog(dialog)
                    }
                    // With 1221 only a toast shows, and the popup stays open for another try.
                    1221 -> ToastUtils.show(result.message)
                    // With 1200 the popup is closed and progress shown before the server message
                    // is toasted.
                    1200 -> {
                        activityRef.get()?.showProgress()
                        UiUtils.dismissPopup(popup)
                        ToastUtils.show(result.message)
                    }
                    1201 -> {
                        // For gems the local "not enough gems" string replaces the server message,
                        // and other pay types show the message as sent.
                        if (pay.priceType == 2) {
                            ToastUtils.showRes(StringResourceIds.price_no_enough_gems)
                        } else {
                            ToastUtils.show(result.message)
                        }
                    }
                    else -> {
                        // An ad payment that fails with any unlisted code gets a retry dialog
                        // whose confirm calls pay(5) again and whose cancel does nothing. Other
                        // pay types just toast the message.
                        if (pay.priceType == 5) {
                            UiUtils.showDialog(
                                DialogBuilder.createDialog(
                                    context,
                                    "",
                                    context.getString(StringResourceIds.unlock_chapter_by_ad_error),
                                    context.getString(StringResourceIds.retry),
                                    context.getString(StringResourceIds.dlg_cancel),
                                    object : CustomDialog.DialogListener {
                                        override fun onConfirm() = popup.pay(5)
                                        override fun cancel() {}
                                    },
                                    false
                                )
                            )
                        } else {
                            ToastUtils.show(result.message)
                        }
                    }
                }

                // This check runs after the code branch for every code, so any non-default result
                // of a gem payment also logs a failed-unlock event.
                if (!result.isDefaultCode() && pay.priceType == 2) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.8.78",
                            preMdl,
                            preMdlID,
                            p = ReaderUtils.buildMangaParams(popup.bookId, mangaName, null, null, 0L, null, notNewBuy, collection) +
                                "|||p114=${popup.chapterIndex}|||p60=$payType|||p62=$preBalanceAmount|||p108=false|||p567=0"
                        )
                    )
                }
            }
        }
    }
}
