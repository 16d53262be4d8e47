package app.manga.core.ui.callback

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.model.pay.ModelPremiumFreeComics
import com.elnonix.manga.payment.premium.loadChapterHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ReaderLauncher

/**
 * The answer of the claim dialog (`PremiumFreeComicsReceiveDialog`) for the book just claimed on
 * the Premium free-comics page: "read" opens the reader on the book at the chapter of its saved
 * history (chapter index 1, id "0" without one), source type 9, under the page's own event source; "close" only closes.
 */
class ReceiveCallback(
    private val activity: BaseActivity<*>,
    private val item: ModelPremiumFreeComics
) : (String?) -> Unit {

    override fun invoke(action: String?) {
        if (action != "read") return
        activity.launch {
            val history = withContext(Dispatchers.IO) { loadChapterHistory(item.id) }
            ReaderLauncher.start(activity, item.id, history?.chapterIndex ?: 1, history?.chapterId ?: "0", 9, activity.preMdl, activity.preMdlID)
        }
    }
}
