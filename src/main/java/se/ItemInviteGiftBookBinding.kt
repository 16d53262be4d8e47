/*
 * Binds item_invite_gift_book, one gift-book row: the ConstraintLayout root with its cover, name
 * and detail views. The inflate overloads build the view and pass it to bind. bind finds each
 * child by id and fails at once if any is absent.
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
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.item_invite_gift_book: one gift book: cover, name and line. */
class ItemInviteGiftBookBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivCover: SimpleDraweeView,
    val tvName: TextView,
    val tvDetail: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemInviteGiftBookBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInviteGiftBookBinding {
            // Because the view is inflated unattached and added afterwards, the binding's root is
            // the row itself, not the parent.
            val root = inflater.inflate(R.layout.item_invite_gift_book, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The find calls must stay in the constructor's parameter order, since each result is
         * typed by the parameter it fills.
         */
        @JvmStatic
        fun bind(view: View): ItemInviteGiftBookBinding = ItemInviteGiftBookBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_cover),
            find(view, R.id.tv_name),
            find(view, R.id.tv_detail)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
