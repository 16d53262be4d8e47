/*
 * Handles a tap on a detail row. When the adapter's mode is above zero, it reports the item, mdl
 * and page to the click listener; otherwise it toggles the row's select checkbox.
 */
package com.elnonix.manga.profile.free_code

import android.view.View
import com.elnonix.manga.databinding.ItemFreeCodeDetailBinding
import model.FreeCodeItem

class ItemClickAction(
    private val adapter: FreeCodeDetailAdapter,
    private val item: FreeCodeItem,
    private val mdl: String,
    private val page: String,
    private val binding: ItemFreeCodeDetailBinding,
) : (View) -> Unit {

    override fun invoke(it: View) {
        if (adapter.mode > 0) {
            adapter.clickListener?.onItemClick(item, mdl, page)
        } else {
            binding.cbSelect.isChecked = !binding.cbSelect.isChecked
        }
    }

}
