/*
 * Holds the invite page's banner row: a large image, a ViewFlipper and the zoom image. inflate
 * creates R.layout.item_invite_premium_big and forwards the new root to bind. bind casts the root
 * to ConstraintLayout and resolves the three children through find, which throws on the first
 * absent id before any object exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.item_invite_premium_big: the banner row of the invite-for-Premium page. */
class PremiumBigBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivPremiumBig: SimpleDraweeView,
    val vf: ViewFlipper,
    val ivPremiumZoom: EventSimpleDraweeView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PremiumBigBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PremiumBigBinding {
            // Inflating with attach false keeps the layout's own root for bind. The next line
            // attaches it by hand, and skips that step when parent is null.
            val root = inflater.inflate(R.layout.item_invite_premium_big, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): PremiumBigBinding = PremiumBigBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_premium_big),
            find(view, R.id.vf),
            find(view, R.id.iv_premium_zoom)
        )

        /**
         * Searches below view for id. A null result throws with the id's resource name, so callers
         * never receive a null child.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
