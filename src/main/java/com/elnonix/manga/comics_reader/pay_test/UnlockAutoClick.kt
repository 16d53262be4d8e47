/*
 * Text click handler that asks the pay ViewModel to auto-unlock this chapter of the popup's manga.
 * It then dismisses the warning dialog and logs an event built from the activity's previous mdl
 * and et.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.app.Dialog
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.EventLogManager
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.DialogUtils

internal class UnlockAutoClick(
    private val activity: ComicsReaderActivity,
    private val popup: TestComicsReaderPayPopup,
    private val chapterPay: ComicsPayViewModel.ModelChapterPay,
    private val dlgWarn: Dialog
) : Function1<CustomTextView, Unit> {
    override fun invoke(p1: CustomTextView) {
        // ViewModelProvider gives back the ComicsPayViewModel already in this activity's store, or
        // creates one with the no-argument factory.
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class)
            .autoUnlock(chapterPay.chapterId, popup.mangaId)
        // Dismissal comes after the request is issued, so a failing request still closes the
        // dialog.
        DialogUtils.dismiss(dlgWarn)
        val el = EventLog(1, "2.8.46", activity.preMdl, activity.preEt)
        EventLogManager.log(el)
    }
}
