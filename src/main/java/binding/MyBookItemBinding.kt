/*
 * Wraps one book of the user's list: cover, name and progress text, resolved together right after
 * inflation. Because the constructor is private, inflate is the only way in, and it hands back the
 * binding whether or not the root was attached.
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

/** Binds R.layout.item_premium_channel_my_book: one book of my Premium list */
class MyBookItemBinding private constructor(
    private val rootView: LinearLayout,
    val ivCover: EventSimpleDraweeView,
    val tvName: TextView,
    val tvProgress: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyBookItemBinding {
            val root = inflater.inflate(R.layout.item_premium_channel_my_book, parent, false)
            if (attachToParent) parent?.addView(root)
            // The root cast needs a LinearLayout at the top of the layout. Since it is the first
            // argument, another root class throws a ClassCastException before any child is looked
            // up.
            return MyBookItemBinding(
                root as LinearLayout,
                find(root, R.id.iv_cover),
                find(root, R.id.tv_name),
                find(root, R.id.tv_progress)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
