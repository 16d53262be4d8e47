package unnamed

import android.content.Context
import android.content.Intent
import com.elnonix.manga.main.WebViewActivity

/** Opens pages of the app by link: the web screen with a page's address and title. */
object DailyFreeNavigator {
    /** The app's web screen (main section), started by name. */
    @JvmField val WEB_SCREEN: String = WebViewActivity::class.java.name

    /**
     * Opens [url] in the web screen under [title]; [mdl] and [mdlId] name the opening screen's event.
     * [flags] are the launch's event flags, which the web screen does not read.
     */
    @JvmStatic
    fun open(flags: Int, context: Context, url: String, title: String?, mdl: String?, mdlId: String?) {
        val intent = Intent().setClassName(context, WEB_SCREEN)
            .putExtra("url", url)
            .putExtra("title", title ?: "")
        ActivityNavigator.startActivity(context, intent, true, mdl ?: "", mdlId ?: "")
    }

    /** The daily-free genre page at [category] ("" for its first tab). */
    @JvmStatic
    fun openCategory(context: Context, category: String?, mdl: String?, mdlId: String?) {
        val intent = Intent(context, com.elnonix.manga.dailyfree.DailyFreeCategoryActivity::class.java)
            .putExtra("extra_category", category ?: "")
        ActivityNavigator.startActivity(context, intent, true, mdl ?: "", mdlId ?: "")
    }
}
