/*
 * Binds the invite book picker's layout by inflating it and resolving five child views into typed
 * fields in one constructor call. Only an inflate with no parent is offered, and there is no
 * separate bind for an already inflated tree.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.dialog_invite_select_book: the invite's book picker (grid, its empty note, confirm, close). */
class DialogInviteSelectBookBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val ivClose: ImageView,
    @JvmField val rvContainer: RecyclerView,
    @JvmField val tvSelectComicsEmpty: CustomTextView,
    @JvmField val vSelectComicsEmpty: View,
    @JvmField val tvSelectConfirm: CustomTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogInviteSelectBookBinding {
            // With a null parent, the root's XML layout params are not applied; whoever shows the
            // view must supply them.
            val root = inflater.inflate(R.layout.dialog_invite_select_book, null, false)
            // Arguments are evaluated in order, so the first missing id among iv_close,
            // rv_container, tv_select_comics_empty, v_select_comics_empty and tv_select_confirm is
            // the one reported.
            return DialogInviteSelectBookBinding(
                root as ConstraintLayout,
                find(root, R.id.iv_close),
                find(root, R.id.rv_container),
                find(root, R.id.tv_select_comics_empty),
                find(root, R.id.v_select_comics_empty),
                find(root, R.id.tv_select_confirm)
            )
        }

        /**
         * T is inferred from the constructor parameter each call fills.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
