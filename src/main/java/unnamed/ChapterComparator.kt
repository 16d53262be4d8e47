package unnamed

import com.elnonix.manga.model.download.ChapterInfo
import java.io.File

/**
 * An order; [kind] picks what it sorts. 13: downloaded chapters by chapter index, first to last.
 * 16: downloaded book folders, the most recently changed first.
 */
class ChapterComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        13 -> compareValues((a as ChapterInfo).chapterIndex, (b as ChapterInfo).chapterIndex)
        else -> compareValues((b as File).lastModified(), (a as File).lastModified())
    }
}
