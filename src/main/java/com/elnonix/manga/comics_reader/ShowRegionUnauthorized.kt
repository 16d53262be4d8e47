package com.elnonix.manga.comics_reader

import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.CustomDialog
import kotlinx.coroutines.Dispatchers
import unnamed.UiUtils

/**
 * The book may not be read in the user's region (book detail allowRead false): the book leaves
 * the shelf, and a notice that cannot be dismissed by back or outside taps closes the reader.
 */
internal fun ComicsReaderBasePresenter.showRegionUnauthorized() {
    val view = activityRef ?: return
    view.hideProgress()
    view.launch(Dispatchers.IO) { removeFromShelf() }
    val dialog = CustomDialog.createAlertDialog(
        view,
        view.getString(R.string.reader_region_unauthorized_title),
        view.getString(R.string.reader_region_unauthorized_content),
        view.getString(R.string.reader_notice_ok),
        null,
        ReaderNoticeListener(view),
        false
    )
    dialog.setCanceledOnTouchOutside(false)
    UiUtils.showDialog(dialog)
}

/** The notices' only button closes the reader. */
class ReaderNoticeListener(private val activity: ComicsReaderActivity) : CustomDialog.DialogListener {
    override fun onConfirm() {
        activity.finish()
    }

    override fun cancel() {
        activity.finish()
    }
}
