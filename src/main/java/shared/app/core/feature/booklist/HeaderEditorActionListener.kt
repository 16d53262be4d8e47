package shared.app.core.feature.booklist

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.util.KeyboardUtils

/** The book-list title field's "done" key: hides the keyboard and leaves the field. */
class HeaderEditorActionListener(private val holder: RecyclerView.ViewHolder) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        KeyboardUtils.hideKeyboard(v)
        v?.clearFocus()
        return true
    }
}
