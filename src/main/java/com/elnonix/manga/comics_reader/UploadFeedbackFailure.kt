/*
 * Hides the report dialog's progress and toasts the failure message received.
 */
package com.elnonix.manga.comics_reader

import unnamed.ToastUtils

fun ComicsReaderReportFragment.showUploadFailure(msg: String?) {
    hideProgress()
    ToastUtils.show(msg)
}
