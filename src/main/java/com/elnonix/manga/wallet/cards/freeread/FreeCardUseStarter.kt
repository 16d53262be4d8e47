package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.DialogBuilder
import unnamed.UiUtils

/**
 * The use flow of a free-read card: "Ready to use" with the card's reading time; starting it logs
 * the use and spends the card ([FreeCardUseEventListener]), declining leaves it unused.
 */
object FreeCardUseStarter {

    fun start(fragment: FreeCardFragment, card: ModelFreeCard) {
        val ctx = fragment.context ?: return
        val activity = fragment.activity as? BaseActivity<*>
        val use = FreeCardUseEventListener(activity?.preMdl ?: "", activity?.preMdlID ?: "", fragment, card)
        UiUtils.showDialog(
            DialogBuilder.createConfirmDialog(
                ctx, ctx.getString(R.string.ready_to_use), FreeCardAdapter.readingTimeLabel(ctx.resources, card),
                ctx.getString(R.string.start_reading), ctx.getString(R.string.dlg_cancel),
                object : CustomDialog.DialogListener {
                    override fun onConfirm() = use.confirm()

                    override fun cancel() = use.cancel()
                }
            )
        )
    }
}
