/*
 * Wraps a single filter chip whose LinearLayout root holds one EventTextView, built only through
 * inflate.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_premium_channel_filter_chip: one category chip of the Premium channel filter */
class FilterChipBinding private constructor(
    private val rootView: LinearLayout,
    val tvChip: EventTextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FilterChipBinding {
            val root = inflater.inflate(R.layout.item_premium_channel_filter_chip, parent, false)
            // parent may be null; the chip is then returned unattached even when attachToParent is
            // true.
            if (attachToParent) parent?.addView(root)
            return FilterChipBinding(
                root as LinearLayout,
                find(root, R.id.tv_chip)
            )
        }

        /**
         * Throws a NullPointerException with the resource name if tv_chip is missing, so a chip is
         * never bound without its text.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
