package unnamed

import android.app.Activity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.model.ModelMangaBase

/**
 * A tapped book of a list shown in a dialog screen: opens its detail page (visit source
 * [sourcePageType]) and closes the screen, so it is not left behind the detail.
 */
class MangaItemCallback(private val activity: Activity, private val sourcePageType: Int) {

    fun onItemClick(item: ModelMangaBase) {
        DetailActivity.start(activity, item.mangaId, item.cover, sourcePageType)
        activity.finish()
    }
}
