/*
 * Keeps the feedback character counter in step with the text box: after every edit, the current
 * length is formatted into the counter string resource.
 */
package com.elnonix.manga.activities.novel

import android.text.Editable
import android.text.TextWatcher
import com.elnonix.manga.R
import com.elnonix.manga.databinding.LayoutNovelReadFeedbackBinding

class FeedbackTextWatcher(
    private val binding: LayoutNovelReadFeedbackBinding,
    private val activity: NovelReaderActivity
) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        // A null Editable passes a null length as the format argument.
        binding.tvCount.text =
            activity.getString(R.string.profile_setting_feedback_counts, p0?.length)
    }

    /**
     * Only afterTextChanged is used; this callback and onTextChanged do nothing.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
