/*
 * Handles a click on a code detail row: a selectedCount above zero sends the item to the click
 * handler, otherwise the row's checkbox is toggled.
 */
package com.elnonix.manga.increase.free_code

import android.view.View
import kotlin.jvm.internal.Lambda
import unnamed.FreeCodeDetailAdapter
import se.CodeDetailBinding

internal class FreeCodeDetailCheckAction(
    private val adapter: FreeCodeDetailAdapter,
    private val item: ModelCodeDetail,
    private val mdl: String,
    private val p: String,
    private val thisApply: CodeDetailBinding
) : Lambda<Unit>(1),
    Function1<View, Unit> {

    override fun invoke(it: View) {
        if (adapter.selectedCount > 0) {
            adapter.clickHandler?.onItemClick(item, mdl, p)
        } else {
            // With selectedCount zero or negative, the click handler is skipped and only the bound
            // checkbox state flips.
            thisApply.checkBox.isChecked = !thisApply.checkBox.isChecked
        }
    }
}
