/*
 * Binds item_exclusive's root and its four child views, so callers reach them as typed properties.
 * Callers either inflate the layout through the companion or bind a view they already have. Both
 * routes end in bind, which looks up each id under the root and builds the binding through the
 * private constructor.
 */
package se

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** Binds R.layout.item_exclusive: one new-user book: cover, name, genres and score. */
class ItemExclusiveBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivCover: EventSimpleDraweeView,
    val tvTitle: TextView,
    val tvDesc: TextView,
    val tvEpisodes: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemExclusiveBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemExclusiveBinding {
            // The layout is always inflated unattached, with parent only supplying layout
            // parameters, and it is added here when asked. With a null parent the attach flag does
            // nothing.
            val root = inflater.inflate(R.layout.item_exclusive, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemExclusiveBinding = ItemExclusiveBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_cover),
            find(view, R.id.tv_title),
            find(view, R.id.tv_desc),
            find(view, R.id.tv_episodes)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
