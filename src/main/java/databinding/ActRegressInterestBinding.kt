/*
 * Exposes the genre list and the next button of R.layout.act_regress_interest. Each inflate
 * overload funnels into bind, which casts the root to ConstraintLayout and resolves both children
 * through find. A missing child throws before the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.act_regress_interest: The returning user's genre picker: the genres and the apply button. */
class ActRegressInterestBinding private constructor(
    private val rootView: ConstraintLayout,
    val rvInterest: RecyclerView,
    val tvNext: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActRegressInterestBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActRegressInterestBinding {
            // The root is inflated unattached so it still gets the parent's layout params. It is
            // added to parent only when attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.act_regress_interest, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActRegressInterestBinding = ActRegressInterestBinding(
            view as ConstraintLayout,
            find(view, R.id.rv_interest),
            find(view, R.id.tv_next)
        )

        /**
         * Looks in the descendants of view, not at view itself. A null result becomes a
         * NullPointerException that names the missing id's resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
