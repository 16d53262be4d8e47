package com.elnonix.manga.payment.premium

import android.view.View
import unnamed.ColorIds
import unnamed.ErrorViewBinding
import unnamed.ToastUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper

internal fun PremiumAdvanceMoreActivity.showLoadFailure(code: Int, message: String, showNet: Boolean) {
    binding.refreshLayout.stopRefreshing()
    skeleton?.hide()

    val size = adapter.dataList.size
    // The error view appears only when nothing is listed. With items already shown, the list stays
    // and only the toast reports the failure.
    if (size == PremiumAdvanceMoreActivity.DEFAULT_START) {
        emptyView?.let {
            ErrorViewHelper.showError(this, it, code, message, showNet, true)
        } ?: binding.viewStub.inflate().let {
            emptyView = ErrorViewBinding.bind(it)
            emptyView?.rootView?.setBackgroundResource(ColorIds.white_dark_1212)
            ErrorViewHelper.showError(this, emptyView, code, message, showNet, false)
        }
    } else {
        emptyView?.rootView?.visibility = View.GONE
    }

    ToastUtils.show(message)
}
