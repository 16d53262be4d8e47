package com.elnonix.manga.comics_reader

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.DialogUtils
import unnamed.ReaderView
import unnamed.ViewUtils

/**
 * Hides the view's progress, launches the under-carriage handling for the
 * current book and shows the under-carriage dialog.
 */
internal fun ComicsReaderBasePresenter.showUnderCarriage() {
    (this.getView() as ReaderView?)?.hideProgress()
    val bookName = this.bookDetail?.name ?: ""
    // Launched before the view check, so this runs even when no view is attached.
    BaseApp.inst().launchInScope(
        Dispatchers.Main,
        this.showUnderCarriageDialog(bookName),
    )
    // Without a view, the dialog is skipped, but the launched work above still runs.
    val v = this.getView() as ReaderView? ?: return
    val ctx = v.getActivity()
    DialogUtils.createAlertDialog(
        ctx, "",
        ctx.getString(R.string.under_carriage_content),
        ctx.getString(R.string.ok), "", null, true,
    ).apply {
        // Every dismissal, including back press, reaches the presenter.
        setOnDismissListener { this@showUnderCarriage.onDialogDismissed() }
        ViewUtils.showSafely(this)
    }
}
