/*
 * holder for an ad row whose close view calls onAdClose on the listener, if there is one
 */
package com.elnonix.manga.comics_reader.adapter

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.libbase.ViewClickHelper

import databinding.ChapterAdBinding

class ChapterAdHolder(
    val binding: ChapterAdBinding,
    val listener: ComicsReaderAdapter.AdCloseListener?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        ViewClickHelper.setOnClick(binding.closeView) {
            listener?.onAdClose()
        }
        // the root is set to zero height when the holder is built, so the row takes no space as
        // created
        val lp = binding.root.layoutParams as RecyclerView.LayoutParams
        lp.height = 0
        binding.root.layoutParams = lp
    }
}
