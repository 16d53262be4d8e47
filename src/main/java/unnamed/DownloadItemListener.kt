package unnamed

import android.content.Intent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.mine.download.DownloadAdapter
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.model.download.BookDetail

/**
 * What a downloads list asks of its screen ([fragment]); [kind] tells the screens apart. 11: the
 * shelf's downloads ([DownloadFragment]): a book opens its downloaded chapters, the empty list's
 * action goes to Discover, and a changed selection reaches the main screen's edit bar.
 */
class DownloadItemListener(private val fragment: DownloadFragment, private val kind: Int) :
    DownloadAdapter.DownloadListener {

    override fun onItemClick(data: BookDetail) {
        val context = fragment.context ?: return
        val log = EventLog(1, "2.3.10", p = "p14=${data.mangaId}|||p16=${data.name ?: ""}|||p50=Download")
        // The book's own record travels with it, as "Add chapters" passes it on to the chapter picker.
        val intent = Intent().setClassName(context, DOWNLOAD_DETAIL_ACTIVITY).putExtra("manga_id", data.mangaId)
            .putExtra("manga_name", data.name ?: "").putExtra("manga_cover", data.cover ?: "")
            .putExtra("manga_pic", data.pic ?: "").putExtra("author", data.author ?: "")
            .putStringArrayListExtra("category", ArrayList(data.categoryList.orEmpty()))
        UiUtils.startContextWithExtras(context, intent, false, log.mdl, log.et)
        SideWalkLog.logEvent(log)
    }

    override fun onSearchClick() {
        (fragment.parentFragment as? MyFragment)?.confirmExitEdit(false)
        (fragment.activity as? MainView)?.selectTab(0, 0)
    }

    override fun onSelectionChanged(selected: Map<String, BookDetail>) {
        if (!fragment.adapter.isManage()) return
        (fragment.activity as? MainView)?.updateDeleteState(selected.size, fragment.adapter.bookDetails.size, false)
    }

    private companion object {
        const val DOWNLOAD_DETAIL_ACTIVITY = "com.elnonix.manga.download.DownloadDetailActivity"
    }
}
