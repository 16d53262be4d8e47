/*
 * On click, works out the current wait-free time, logs a "2.8.86" event flagging whether it has
 * run out, and opens DetailWait4FreeDialog.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.detail.DetailWait4FreeDialog
import com.jalralin.libstyle.CustomTextView
import com.beldelio.eventlog.SideWalkLog

class Wait4FreeClickListener(private val popup: ComicsReaderSeaPayPopup) : (CustomTextView) -> Unit {

    override fun invoke(it: CustomTextView) {
        // The view model's waitFreeTime value is tried first, then chapterDetail's waitFreeTime,
        // then 0L. For example, with no activity and no chapterDetail the result is 0L.
        val waitFreeTime = popup.activityRef.get()?.let { activity ->
            ViewModelProvider(
                activity,
                ViewModelProvider.NewInstanceFactory()
            ).get(ComicsPayViewModel::class.java).waitFreeTime.value ?: popup.chapterDetail?.waitFreeTime
        } ?: popup.chapterDetail?.waitFreeTime ?: 0L
        // p642 is 1 when the time is 0L or less, otherwise 0; preMdl and preMdlID fall back to
        // empty strings when the activity is gone.
        SideWalkLog.logEvent(
            EventLog(
                1,
                "2.8.86",
                popup.activityRef.get()?.preMdl ?: "",
                popup.activityRef.get()?.preMdlID ?: "",
                extra = "p642=${
                    if (waitFreeTime <= 0L) {
                        1
                    } else {
                        0
                    }
                }"
            )
        )
        // The dialog is built from the clicked view's context; errors from isShowing or show() are
        // caught, so the click still completes.
        DetailWait4FreeDialog(it.context).apply {
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }
}
