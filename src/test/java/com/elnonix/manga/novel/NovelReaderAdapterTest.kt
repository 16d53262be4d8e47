package com.elnonix.manga.novel

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.elnonix.manga.model.novel.ModelChapterDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reader.ChapterItem

/**
 * The novel reader's pages (NovelReaderAdapter on ItemNovelReaderBinding): pages stay in chapter
 * order, a chapter loaded again replaces its page, and a loaded page shows its title and text.
 */
@RunWith(RobolectricTestRunner::class)
class NovelReaderAdapterTest {

    private fun detail(index: Int, name: String, text: String?) =
        ModelChapterDetail(id = 700L + index, index = index, name = name, shortContent = null, content = null, cpNameInfo = null)
            .apply { contentTxt = text }

    @Test
    fun pagesStayInChapterOrderAndALoadedChapterReplacesItsPage() {
        val adapter = NovelReaderAdapter()
        adapter.addOrUpdateItem(ChapterItem(1, 5, 705L))
        adapter.addOrUpdateItem(ChapterItem(0, 6, 706L))
        adapter.addOrUpdateItem(ChapterItem(0, 4, 704L))
        assertEquals(listOf(4, 5, 6), adapter.items.map { it.index })
        assertTrue(adapter.isInLoadedRange(6))
        assertFalse(adapter.isInLoadedRange(7))

        // Chapter 5 loaded: the page is the same page (same index), its text goes to the cache.
        val loaded = ChapterItem(2, 5, 705L, detail(5, "Dawn", "It was morning."))
        adapter.addOrUpdateItem(loaded)
        assertEquals(3, adapter.itemCount)
        assertEquals("Dawn", adapter.chapterCache[5].name)

        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light))
        adapter.items[1] = loaded
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as NovelReaderAdapter.ChapterViewHolder
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Dawn", holder.binding.tvChapterTitle.text.toString())
        assertEquals("It was morning.", holder.binding.tvChapterContent.text.toString())
        assertEquals(View.VISIBLE, holder.binding.ivChapterBottom.visibility)
        assertEquals(View.GONE, holder.binding.pgLoading.visibility)
    }
}
