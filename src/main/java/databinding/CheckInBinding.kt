/*
 * Exposes the app bar and the two lists of R.layout.check_in. inflate builds the tree without a
 * parent, and bind casts the root to CoordinatorLayout and resolves the three children through the
 * need extension.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.google.android.material.appbar.AppBarLayout

/** Binds R.layout.check_in (the daily check-in page, check_in.CheckInAct). */
class CheckInBinding private constructor(
    private val rootView: CoordinatorLayout,
    val appBar: AppBarLayout,
    val rvCheckIn: RecyclerView,
    val rvBooks: RecyclerView
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * The null parent means the root keeps no layout params from a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CheckInBinding =
            bind(inflater.inflate(R.layout.check_in, null, false))

        @JvmStatic
        fun bind(view: View): CheckInBinding = CheckInBinding(
            view as CoordinatorLayout, view.need(R.id.app_bar), view.need(R.id.rv_check_in), view.need(R.id.rv_books)
        )

        /**
         * The result type comes from the constructor parameter it fills. A descendant with the id
         * is required, and a miss throws NullPointerException naming that id.
         */
        private fun <T : View> View.need(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
