/*
 * Inflates item_free_code_record and holds its root, the detail text and the time text. There is
 * no bind for an existing view, so inflate is the only way to get a binding.
 */
package se

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView
import com.jalralin.libstyle.CustomTextView

/** The views of one free-code record row (layout item_free_code_record). */
class RecordBinding private constructor(
    private val rootView: View,
    val codeView: EventTextView,
    val timeView: CustomTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecordBinding {
            val root = inflater.inflate(R.layout.item_free_code_record, parent, false)
            if (attachToParent) parent?.addView(root)
            // findViewById searches the inflated root, and the !! turns a missing view into a
            // NullPointerException instead of a null property.
            return RecordBinding(root, root.findViewById<EventTextView>(R.id.btn_detail)!!, root.findViewById<CustomTextView>(R.id.tv_time)!!)
        }
    }
}
