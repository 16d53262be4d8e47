/*
 * Click handler that asks ComicsPayViewModel to unlock the chapter given by chapterPay for the
 * popup's manga, then closes the warning dialog and logs a "2.8.46" event.
 */
package com.elnonix.manga.comics_reader.pay

import android.app.Dialog
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.jalralin.libstyle.CustomTextView
import com.beldelio.eventlog.SideWalkLog

class UnlockChapterOnClick(
    private val activity: ComicsReaderActivity,
    private val popup: ComicsReaderSeaPayPopup,
    private val chapterPay: ComicsPayViewModel.ChapterPayInfo,
    private val dlgWarn: Dialog
) : (CustomTextView) -> Unit {
    override fun invoke(it: CustomTextView) {
        val id = popup.mangaId
        val chapterId = chapterPay.chapterId()
        // With the activity as owner, the provider returns the view model already kept for that
        // activity if one exists, so this is the same instance Wait4FreeClickListener reads.
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(ComicsPayViewModel::class.java).unlock(id, chapterId)
        // Dismissal comes after the unlock request; an exception here is ignored and the event
        // below is still logged.
        try {
            if (dlgWarn.isShowing) {
                dlgWarn.dismiss()
            }
        } catch (e: Exception) {
        }
        SideWalkLog.logEvent(EventLog(1, "2.8.46", activity.preMdl, activity.preMdlID))
    }
}
