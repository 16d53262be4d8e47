package unnamed

import com.elnonix.manga.model.detail.ModelChapter

/**
 * The few chapters the detail screen previews: [chapters] starting at the chapter last read
 * ([chapterId]), with [index] 0 when that chapter was found and -1 when the window starts at the
 * first chapter; [state] is the book's free-reading state when the window was made.
 */
class ChapterWindow(
    @JvmField val chapterId: String,
    @JvmField val chapters: MutableList<ModelChapter>,
    @JvmField val index: Int,
    @JvmField val state: DetailState?
)
