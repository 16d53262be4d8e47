package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.elnonix.manga.comics_reader.ComicsReaderReportFragment
import com.elnonix.manga.databinding.FragmentReadFeedbackBinding

/**
 * Keeps the chapter report's character count under its text box up to date while the note is
 * typed.
 */
class ReportInputWatcher(
    private val binding: FragmentReadFeedbackBinding,
    private val fragment: ComicsReaderReportFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        if (!fragment.isAdded) return
        binding.tvCount.text = fragment.getString(StringResourceIds.reader_feedback_count, s?.length ?: 0)
    }
}
