/*
 * Binds item_invite_gift_list: the ConstraintLayout root, the recycler view of books and the
 * continue text. inflate builds the view unattached and hands it to bind. bind resolves both ids
 * through find, which throws if either is missing.
 */
package se

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_invite_gift_list: the gift page's book grid and its continue button. */
class ItemInviteGiftListBinding private constructor(
    private val rootView: ConstraintLayout,
    val rvItems: RecyclerView,
    val tvContinue: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With no parent, the layout parameters declared on the layout's root are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemInviteGiftListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInviteGiftListBinding {
            val root = inflater.inflate(R.layout.item_invite_gift_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * view must be the root of this layout. Passing any other ConstraintLayout throws from
         * find on the first absent id.
         */
        @JvmStatic
        fun bind(view: View): ItemInviteGiftListBinding = ItemInviteGiftListBinding(
            view as ConstraintLayout,
            find(view, R.id.rv_items),
            find(view, R.id.tv_continue)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
