package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.mine.history.HistoryFragment

/**
 * Column spans of a three-column grid; [kind] picks the list. 2: the shelf's downloads, 4: its
 * reading history. An empty list's placeholder row takes the whole width, a book one column.
 */
class SpanSizeProvider(private val fragment: Any, private val kind: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val empty = when (kind) {
            2 -> (fragment as DownloadFragment).adapter.bookDetails.isEmpty()
            else -> (fragment as HistoryFragment).adapter.items.isEmpty()
        }
        return if (empty) 3 else 1
    }
}
