/*
 * Connects a dialog's confirm and cancel callbacks to one pay popup.
 */
package com.elnonix.manga.comics_reader.pay.test

import dialog.OnDialogActionListener

/**
 * 弹窗回调：确认时以类型 5 触发弹窗操作，取消时不处理。
 */
class ConfirmListener(
    private val popup: TComicsReaderPayPopup,
) : OnDialogActionListener {
    override fun onConfirm() {
        popup.handleAction(5)
    }

    /**
     * Left empty, so dismissing leaves the popup untouched.
     */
    override fun cancel() {}
}
