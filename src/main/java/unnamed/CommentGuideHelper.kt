package unnamed

import com.elnonix.manga.R

/**
 * The reader's nudge to comment at a chapter's end: shown once per install (a toast pointing at the
 * comments below), then never again unless forced. Returns whether it showed.
 */
object CommentGuideHelper {

    @JvmStatic
    fun showGuide(force: Boolean): Boolean {
        if (!force && AppPreferences.isCommentGuideShown) {
            return false
        }
        AppPreferences.isCommentGuideShown = true
        ToastUtils.showRes(R.string.reader_comment_guide)
        return true
    }
}
