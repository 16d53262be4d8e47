/*
 * Holds the views of R.layout.act_new_user_rec6 as fields, so callers do not repeat lookups. Both
 * inflate overloads end in bind, which casts the root and looks up the seven child views once. The
 * constructor is public, so a binding can also be built from views found some other way.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** R.layout.act_new_user_rec6: the v4 onboarding card deck (increase/newuser6/NewUserRec6Act). */
class ActNewUserRec6Binding(
    private val rootView: ConstraintLayout,
    @JvmField val layoutContent: ConstraintLayout,
    @JvmField val rvBooks: RecyclerView,
    @JvmField val tvNext: TextView,
    @JvmField val tvHint: TextView,
    @JvmField val tvSwipeLeft: TextView,
    @JvmField val tvSwipeRight: TextView,
    @JvmField val groupComplete: Group,
    @JvmField val vsError: ViewStub,
) : ViewBinding {
    /**
     * This is the same ConstraintLayout that bind also stores as layoutContent.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActNewUserRec6Binding = inflate(inflater, null, false)

        /**
         * Passing parent lets the inflater apply the parent's layout params to the root, while
         * false keeps it from attaching. Attaching happens in also, and it silently does nothing
         * when parent is null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActNewUserRec6Binding =
            bind(inflater.inflate(R.layout.act_new_user_rec6, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * findViewById also checks the root itself. Each !! turns a missing id into a
         * NullPointerException before the binding exists, and the cast throws ClassCastException
         * if the layout root is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View): ActNewUserRec6Binding = ActNewUserRec6Binding(
            view as ConstraintLayout,
            view,
            view.findViewById(R.id.rv_books)!!,
            view.findViewById(R.id.tv_next)!!,
            view.findViewById(R.id.tv_hint)!!,
            view.findViewById(R.id.tv_swipe_left)!!,
            view.findViewById(R.id.tv_swipe_right)!!,
            view.findViewById(R.id.group_complete)!!,
            view.findViewById(R.id.vs_error)!!,
        )
    }
}
