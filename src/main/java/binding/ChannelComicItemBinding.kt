/*
 * Wraps one book cell used inside the channel's book lists: cover, name, category label and a
 * claim text. Construction goes only through inflate, which adds the cell to parent only on
 * request and resolves all four children by id.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_premium_channel_comic: one book of a Premium channel module (free, activity, category) */
class ChannelComicItemBinding private constructor(
    private val rootView: LinearLayout,
    val ivCover: EventSimpleDraweeView,
    val tvName: TextView,
    val tvCategory: TextView,
    val tvClaim: EventTextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChannelComicItemBinding {
            // Passing parent with attach set to false only gives the root parent's layout params;
            // the view is added to parent solely by the next line.
            val root = inflater.inflate(R.layout.item_premium_channel_comic, parent, false)
            if (attachToParent) parent?.addView(root)
            return ChannelComicItemBinding(
                root as LinearLayout,
                find(root, R.id.iv_cover),
                find(root, R.id.tv_name),
                find(root, R.id.tv_category),
                find(root, R.id.tv_claim)
            )
        }

        /**
         * A missing child aborts the whole inflate with a NullPointerException that carries the
         * id's resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
