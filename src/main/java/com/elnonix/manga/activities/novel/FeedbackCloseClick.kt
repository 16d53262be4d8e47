/*
 * Close-icon handler for the feedback panel: it closes the panel when the translation box is
 * empty, and otherwise shows the activity's confirmation dialog.
 */
package com.elnonix.manga.activities.novel

import android.widget.ImageView
import com.elnonix.manga.databinding.LayoutNovelReadFeedbackBinding
import kotlin.jvm.internal.Lambda

class FeedbackCloseClick(
    private val binding: LayoutNovelReadFeedbackBinding,
    private val activity: NovelReaderActivity
) : Lambda<Unit>(1),
    Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        // Whitespace-only text counts as empty here, so it closes without asking.
        if (binding.etTranslations.text.isNullOrBlank()) {
            activity.closeFeedback()
        } else {
            activity.showBackFeedbackDialog()
        }
    }

}
