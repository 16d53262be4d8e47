package com.elnonix.manga.novel

import com.elnonix.manga.databinding.ItemNovelReaderBinding
import reader.ChapterItem

/**
 * Runs after a chapter page is bound: scrolls the page's text to [offset] plus the chapter's saved
 * read position, then clears that position so that it is restored once.
 */
class ChapterBindRunnable(
    private val offset: Int,
    private val binding: ItemNovelReaderBinding,
    private val item: ChapterItem?
) : Runnable {
    override fun run() {
        val position = offset + (item?.readPosition ?: 0)
        binding.svContent.scrollTo(0, position)
        item?.readPosition = 0
    }
}
