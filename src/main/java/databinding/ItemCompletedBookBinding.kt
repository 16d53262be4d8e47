/*
 * Gives typed access to the cover, title and subtitle of an item_completed_book row. Both inflate
 * overloads end in bind, which casts the root to LinearLayout and looks up each child through
 * find.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** Binds R.layout.item_completed_book: A book of the returning-user page's list. */
class ItemCompletedBookBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val ivCover: EventSimpleDraweeView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvSubTitle: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With a null parent the root's XML layout params are not applied, and nothing is
         * attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemCompletedBookBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCompletedBookBinding {
            val root = inflater.inflate(R.layout.item_completed_book, parent, false)
            // A null parent with attachToParent true is skipped by the safe call rather than
            // failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemCompletedBookBinding = ItemCompletedBookBinding(
            view as LinearLayout,
            find(view, R.id.iv_cover),
            find(view, R.id.tv_title),
            find(view, R.id.tv_sub_title),
        )

        /**
         * Throws NullPointerException naming the resource when an id has no match below view.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
