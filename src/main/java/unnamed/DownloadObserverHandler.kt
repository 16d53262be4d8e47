package unnamed

import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.model.download.BookDetail

/**
 * Observes the downloads for their screen ([fragment]); [kind] picks the value. 0: the downloaded
 * books (the list shows them and the pull-to-refresh ends), 1: a book's progress (its row
 * updates), 2: the books left after a delete (the list shows them and edit mode ends).
 */
class DownloadObserverHandler(private val fragment: DownloadFragment, private val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val adapter = fragment.adapter
        when (kind) {
            0 -> {
                fragment.binding?.srlDownload?.finishRefresh()
                adapter.setDatas(value as? LinkedHashMap<String, BookDetail> ?: LinkedHashMap())
            }
            1 -> {
                val event = value as? ProgressEvent ?: return Unit
                val mangaId = event.mangaId ?: return Unit
                val book = adapter.bookDetails[mangaId] ?: return Unit
                adapter.updateState(mangaId, event.status, event.count, book.number)
            }
            2 -> {
                adapter.resetData(value as? LinkedHashMap<String, BookDetail> ?: LinkedHashMap())
                ToastUtils.show(StringResourceIds.delete_success)
                (fragment.parentFragment as? MyFragment)?.confirmExitEdit(false)
            }
        }
        return Unit
    }
}
