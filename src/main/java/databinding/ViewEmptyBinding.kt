/*
 * Wraps the empty-list notice: a FrameLayout root and its layout_empty child. Both inflate
 * overloads end in bind, which casts the root and looks up the child through find, so an absent or
 * retyped child fails at bind time.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.view_empty: an empty-list notice. */
class ViewEmptyBinding private constructor(
    private val rootView: FrameLayout,
    val layoutEmpty: View
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewEmptyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewEmptyBinding {
            // Attach is false so bind receives the FrameLayout itself, not the parent. A null
            // parent leaves the view detached.
            val root = inflater.inflate(R.layout.view_empty, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ViewEmptyBinding = ViewEmptyBinding(
            view as FrameLayout,
            find(view, R.id.layout_empty)
        )

        /**
         * T is inferred as View for the single child. A null lookup throws with the id's resource
         * name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
