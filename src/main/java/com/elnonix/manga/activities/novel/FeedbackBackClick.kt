/*
 * Back-button handler for the feedback panel: it closes the panel at once when the translation box
 * is empty, and otherwise asks the activity to show its confirmation dialog.
 */
package com.elnonix.manga.activities.novel

import android.widget.RelativeLayout
import com.elnonix.manga.databinding.LayoutNovelReadFeedbackBinding
import kotlin.jvm.internal.Lambda

class FeedbackBackClick(
    private val binding: LayoutNovelReadFeedbackBinding,
    private val activity: NovelReaderActivity
) : Lambda<Unit>(1),
    Function1<RelativeLayout, Unit> {
    override fun invoke(p1: RelativeLayout) {
        // isNullOrBlank counts whitespace-only input as empty, so "  " closes without a dialog.
        if (binding.etTranslations.text.isNullOrBlank()) {
            activity.closeFeedback()
        } else {
            activity.showBackFeedbackDialog()
        }
    }

}
