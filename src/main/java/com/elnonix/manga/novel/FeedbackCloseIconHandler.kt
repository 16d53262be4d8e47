/*
 * Builds the close icon's click handler: empty or whitespace-only text resets the feedback form at
 * once, and anything else asks before discarding.
 */
package com.elnonix.manga.novel

import android.widget.ImageView

import com.elnonix.manga.databinding.LayoutNovelReadFeedbackBinding as FeedbackDialogBinding

internal fun NovelReaderActivity.feedbackCloseIconHandler(
    binding: FeedbackDialogBinding
): (ImageView) -> Unit {
    return {
        val content = binding.etTranslations.text
        if (content.isNullOrBlank()) {
            resetFeedbackForm()
        } else {
            showDiscardFeedbackDialog()
        }
    }
}
