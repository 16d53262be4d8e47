package reader

import com.elnonix.manga.model.novel.ModelChapterDetail

/**
 * One chapter page of the novel reader. state (also read as type) is the load state of the page:
 * 0 not loaded, 1 loading, 2 loaded (detail is set), 3 failed. Pages are the same page when their
 * chapter index is the same, so a loaded item replaces its placeholder in the pager.
 */
class ChapterItem(
    var state: Int = 0,
    val index: Int,
    val chapterId: Long,
    var detail: ModelChapterDetail? = null
) {
    var type: Int
        get() = state
        set(value) {
            state = value
        }

    /** The failed load's code and message (state 3), shown on the page's error view. */
    var errorCode: Int = 0
    var errorMsg: String? = null
    var errorFlag: Boolean = false

    /** Whether the error view of this page has been shown before. */
    var isExposed: Boolean = false

    /** The neighbours' chapter ids (from the detail), 0 when there is none. */
    val preChapterId: Long get() = detail?.preCpId ?: 0L
    val nextChapterId: Long get() = detail?.nextCpId ?: 0L

    /** The scroll offset to restore on the page once it is bound. */
    var readPosition: Int = 0

    override fun equals(other: Any?): Boolean = other is ChapterItem && other.index == index

    override fun hashCode(): Int = index

    override fun toString(): String = "ChapterItem(index=$index, chapterId=$chapterId, state=$state)"
}
