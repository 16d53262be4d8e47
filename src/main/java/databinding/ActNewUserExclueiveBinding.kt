/*
 * Wraps the new-user exclusive layout in typed fields: inflate builds the root and passes it to
 * bind, which requires a CoordinatorLayout root and finds the ten children once each, in
 * constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Binds R.layout.act_new_user_exclueive: the new-user exclusive page: countdown header, book grid and receive button. */
class ActNewUserExclueiveBinding private constructor(
    private val rootView: CoordinatorLayout,
    val appBar: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val clCountdownLoading: View,
    val clCountdownPlaceholder: View,
    val clCountdown: View,
    val ivCountdown: ImageView,
    val tvMinute: TextView,
    val tvSecond: TextView,
    val rvContainer: RecyclerView,
    val tvAction: TextView
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Uses no parent, so the root is neither attached nor given layout params from one.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActNewUserExclueiveBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActNewUserExclueiveBinding {
            val root = inflater.inflate(R.layout.act_new_user_exclueive, parent, false)
            // Adding the root after inflating instead of passing true keeps inflate returning the
            // root, which bind needs; with a null parent nothing is added.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The three countdown containers are typed View, so any widget under those ids binds; the
         * other children must match their field's class or the call throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActNewUserExclueiveBinding = ActNewUserExclueiveBinding(
            view as CoordinatorLayout,
            find(view, R.id.app_bar),
            find(view, R.id.collapsing_toolbar),
            find(view, R.id.cl_countdown_loading),
            find(view, R.id.cl_countdown_placeholder),
            find(view, R.id.cl_countdown),
            find(view, R.id.iv_countdown),
            find(view, R.id.tv_minute),
            find(view, R.id.tv_second),
            find(view, R.id.rv_container),
            find(view, R.id.tv_action)
        )

        /**
         * A null lookup becomes NullPointerException naming the missing id, so the first absent
         * child in bind's order stops the whole binding.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
