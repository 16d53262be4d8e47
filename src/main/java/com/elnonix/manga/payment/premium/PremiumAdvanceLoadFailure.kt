/*
 * Handles a failed first-page load by stopping the refresh and skeleton and toasting the message.
 * The error view appears only when the adapter holds no items; otherwise the error view is hidden
 * and the loaded list stays.
 */
package com.elnonix.manga.payment.premium

import android.view.View
import unnamed.ColorIds
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.ToastUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper

internal fun PremiumAdvanceMoreActivity.showLoadFailure(code: Int, message: String, showNet: Boolean) {
    binding.srlContainer.finishRefresh()
    skeleton?.hide()

    val size = adapter.getDataCount()
    // An empty list shows the error view: the stub inflates once on first use, then the stored
    // binding is reused.
    if (size == PremiumAdvanceMoreActivity.DEFAULT_START) {
        emptyView?.let {
            ErrorViewHelper.showError(this, it, code, message, showNet, true)
        } ?: binding.vsError.inflate().let {
            emptyView = ErrorViewBinding.bind(it)
            emptyView?.root?.setBackgroundResource(ColorIds.white_dark_1212)
            ErrorViewHelper.showError(this, emptyView, code, message, showNet, false)
        }
    } else {
        emptyView?.root?.visibility = View.GONE
    }

    ToastUtils.show(message)
}
