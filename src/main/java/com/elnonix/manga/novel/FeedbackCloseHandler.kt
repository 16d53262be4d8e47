/*
 * Builds the click handler for the feedback form's close row: blank input resets the form at once,
 * and anything else asks before discarding.
 */
package com.elnonix.manga.novel

import android.widget.RelativeLayout

import com.elnonix.manga.databinding.LayoutNovelReadFeedbackBinding as FeedbackDialogBinding

internal fun NovelReaderActivity.feedbackCloseHandler(
    binding: FeedbackDialogBinding
): (RelativeLayout) -> Unit {
    return {
        val content = binding.etTranslations.text
        if (content.isNullOrBlank()) {
            resetFeedbackForm()
        } else {
            showDiscardFeedbackDialog()
        }
    }
}
