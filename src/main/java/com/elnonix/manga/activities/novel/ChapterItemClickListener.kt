/*
 * Handles a tap on a chapter in the chapter list: it hides the list, then jumps within the adapter
 * if that chapter is already loaded, otherwise it asks the activity to reload starting from that
 * chapter.
 */
package com.elnonix.manga.activities.novel

import android.view.View
import app.common.core.base.OnItemClickListener
import app.common.core.model.novel.ChapterItem
import com.elnonix.manga.databinding.LayoutNovelReaderChaptersBinding

class ChapterItemClickListener(
    private val binding: LayoutNovelReaderChaptersBinding,
    private val activity: NovelReaderActivity
) : OnItemClickListener {
    override fun onItemClick(data: Any, mdl: String, p: String) {
        data as ChapterItem
        binding.root.visibility = View.GONE
        if (activity.adapter?.containsChapter(data.chapterId) == true) {
            activity.adapter?.let {
                // The page offset is the chapter id minus the first item's offset; for example,
                // chapter 12 with a first offset of 10 gives page 2.
                val offset = data.chapterId - it.items[0].offset
                val readerAdapter = activity.adapter ?: return
                readerAdapter.pageOffset = offset
                readerAdapter.updateCurrentPage()
                return
            }
        }
        // Reached when the adapter is null or does not contain the chapter.
        activity.reloadData(data.chapterId)
    }
}
