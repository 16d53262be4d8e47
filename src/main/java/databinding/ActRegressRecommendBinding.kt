/*
 * Exposes the recommendation list and the error ViewStub of R.layout.act_regress_recommend.
 * inflate builds the tree and bind resolves both children once through find. The ConstraintLayout
 * cast means bind accepts only a view whose root has that type.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.act_regress_recommend: The returning user's gift page: the recommended books and the error stub. */
class ActRegressRecommendBinding private constructor(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val vsError: ViewStub
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActRegressRecommendBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActRegressRecommendBinding {
            // The inflater never attaches here. Attaching is a separate addView that is skipped
            // for a null parent, so inflate(inflater) yields a detached root.
            val root = inflater.inflate(R.layout.act_regress_recommend, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActRegressRecommendBinding = ActRegressRecommendBinding(
            view as ConstraintLayout,
            find(view, R.id.recycler_view),
            find(view, R.id.vs_error)
        )

        /**
         * The root is never matched. When no descendant carries the id, a NullPointerException
         * reports that id's resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
