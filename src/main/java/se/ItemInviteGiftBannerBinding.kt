/*
 * Binds item_invite_gift_banner: the ConstraintLayout root, the close image and the cover image.
 * inflate creates the view and hands it to bind. bind resolves each id through find and passes the
 * views, in constructor order, to the private constructor.
 */
package se

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.item_invite_gift_banner: the gift page's banner with its close button. */
class ItemInviteGiftBannerBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivClose: ImageView,
    val ivCover: SimpleDraweeView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemInviteGiftBannerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInviteGiftBannerBinding {
            // Parent lends layout parameters only; attaching is done by hand on the next line.
            val root = inflater.inflate(R.layout.item_invite_gift_banner, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemInviteGiftBannerBinding = ItemInviteGiftBannerBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_close),
            find(view, R.id.iv_cover)
        )

        /**
         * A missing child throws NullPointerException naming the id's resource, so bind never
         * returns a partly filled binding.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
