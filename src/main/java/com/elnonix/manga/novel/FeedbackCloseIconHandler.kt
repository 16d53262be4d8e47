package com.elnonix.manga.novel

import android.widget.ImageView

import databinding.FeedbackDialogBinding

internal fun NovelReaderActivity.feedbackCloseIconHandler(
    binding: FeedbackDialogBinding
): (ImageView) -> Unit {
    return {
        val content = binding.etFeedback.text
        // Same rule as the close-bar handler: blank text resets, anything else asks before
        // discarding.
        if (content.isNullOrBlank()) {
            resetFeedbackForm()
        } else {
            showDiscardFeedbackDialog()
        }
    }
}
