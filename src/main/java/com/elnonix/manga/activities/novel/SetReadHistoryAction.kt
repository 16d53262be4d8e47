/*
 * Sets the novel detail read button text from the activity's reading history. A named chapter
 * shows that name, an unnamed one shows its index, and no history shows the read-now text.
 */
package com.elnonix.manga.activities.novel

import app.manga.common.NovelHistory
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityNovelDetailBinding
import f.a.f0

class SetReadHistoryAction(
    private val activity: NovelDetailActivity,
    private val scope: f0
) : () -> Unit {

    override fun invoke() {
        // The let block ends in an assignment, so it returns Unit, and the elvis fallback runs
        // only when history is null; casting to any other binding type throws ClassCastException.
        activity.history?.let { history: NovelHistory ->
            val chapter = history.chapterName
            (activity.binding as ActivityNovelDetailBinding).tvDetailRead.text = if (chapter != null) {
                activity.getString(
                    R.string.continue_reading_home,
                    chapter
                )
            } else {
                activity.getString(
                    R.string.continue_reading_chapter,
                    history.chapterIndex
                )
            }
        } ?: (activity.binding as ActivityNovelDetailBinding).tvDetailRead.setText(R.string.read_now)
    }
}
