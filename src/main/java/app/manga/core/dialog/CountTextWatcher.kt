package app.manga.core.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.elnonix.manga.R

/** Shows how many characters the watched field holds in [countView], as the dialog's counter. */
class CountTextWatcher(private val countView: TextView, private val context: Context) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        countView.text = context.getString(R.string.manga_description_num, s?.length ?: 0)
    }
}
