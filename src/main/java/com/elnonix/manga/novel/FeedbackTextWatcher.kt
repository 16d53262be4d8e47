/*
 * Keeps the feedback character counter in step with the input by rewriting it after each edit.
 */
package com.elnonix.manga.novel

import android.text.Editable
import android.text.TextWatcher

import databinding.FeedbackDialogBinding

class FeedbackTextWatcher(
    private val binding: FeedbackDialogBinding,
    private val activity: NovelReaderActivity
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The length counts every character, spaces included. A null Editable passes null as the
        // format argument.
        binding.tvFeedbackCount.text = activity.getString(2131953070, s?.length)
    }
}
