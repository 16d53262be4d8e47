/*
 * Holds the views of R.layout.act_meal_subsidy: the collapsing app bar and its title image, the
 * get and toast texts, the push switch, the list and the error stub. The ConstraintLayout root is
 * what getRoot returns. Both inflate overloads end in bind. bind resolves each id through the
 * private find helper and hands the results to the private constructor, so once an instance exists
 * every field is non-null.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Binds R.layout.act_meal_subsidy: the meal subsidy screen. */
class ActMealSubsidyBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val ivTitle: ImageView,
    @JvmField val tvGet: TextView,
    @JvmField val tvToast: TextView,
    @JvmField val swbPush: SwitchCompat,
    @JvmField val rvContainer: RecyclerView,
    @JvmField val vsError: ViewStub,
    @JvmField val toolbarBackground: View,
    @JvmField val collapsingToolbar: CollapsingToolbarLayout
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates with no parent and does not attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActMealSubsidyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActMealSubsidyBinding {
            // Inflating with false but with the parent still passed gives the root LayoutParams
            // built from its layout_ attributes. The next line then adds it to the parent once.
            val root = inflater.inflate(R.layout.act_meal_subsidy, parent, false)
            // If parent is null, `?.` skips the add even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast of view runs first, so a root that is not a ConstraintLayout throws
         * ClassCastException before any lookup. The lookups then run in argument order, so the
         * first missing id in this list is the one reported.
         */
        @JvmStatic
        fun bind(view: View): ActMealSubsidyBinding = ActMealSubsidyBinding(
            view as ConstraintLayout,
            find(view, R.id.app_bar),
            find(view, R.id.iv_title),
            find(view, R.id.tv_get),
            find(view, R.id.tv_toast),
            find(view, R.id.swb_push),
            find(view, R.id.rv_container),
            find(view, R.id.vs_error),
            find(view, R.id.toolbar_background),
            find(view, R.id.collapsing_toolbar)
        )

        /**
         * T is inferred from the constructor parameter at each call. A view of the wrong class at
         * an id therefore shows up as a ClassCastException in bind.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
