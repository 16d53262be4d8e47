/*
 * On success, hides progress, clears and closes the dialog, then toasts confirmation.
 */
package com.elnonix.manga.comics_reader

import unnamed.StringResourceIds
import unnamed.ToastUtils

fun ComicsReaderReportFragment.showUploadSuccess() {
    hideProgress()
    clearAndDismiss()
    ToastUtils.showRes(StringResourceIds.reader_feedback_submit_success)
}
