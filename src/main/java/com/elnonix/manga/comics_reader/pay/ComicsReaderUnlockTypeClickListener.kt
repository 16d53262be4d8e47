package com.elnonix.manga.comics_reader.pay

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Click handler for one unlock-type item; forwards its index to the adapter callback, if one is
 * set.
 */
class ComicsReaderUnlockTypeClickListener(
    private val item: Int,
    private val adapter: ComicsReaderUnlockTypeAdapter
) : Function1<ConstraintLayout, Unit> {
    override fun invoke(it: ConstraintLayout) {
        // Items 3 and 5 do nothing while the adapter is locked
        if ((item == 3 || item == 5) && adapter.isLocked) return
        adapter.callback?.onClick(item)
    }
}
