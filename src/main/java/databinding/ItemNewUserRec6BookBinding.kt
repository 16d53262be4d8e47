/*
 * Inflates or wraps the item_new_user_rec6_book card, a FrameLayout with a cover, a name and two
 * swipe images. inflate attaches through also and then passes the view to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R

/** R.layout.item_new_user_rec6_book: one card of the v4 onboarding deck. */
class ItemNewUserRec6BookBinding(
    private val rootView: FrameLayout,
    @JvmField val ivCover: SimpleDraweeView,
    @JvmField val tvName: TextView,
    @JvmField val ivSwipeLeft: ImageView,
    @JvmField val ivSwipeRight: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Returns the card, not parent, even when attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNewUserRec6BookBinding =
            bind(inflater.inflate(R.layout.item_new_user_rec6_book, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * bind accepts a root from any source but needs it to be a FrameLayout; each of the four
         * ids must be found, or !! throws NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): ItemNewUserRec6BookBinding = ItemNewUserRec6BookBinding(
            view as FrameLayout,
            view.findViewById(R.id.iv_cover)!!,
            view.findViewById(R.id.tv_name)!!,
            view.findViewById(R.id.iv_swipe_left)!!,
            view.findViewById(R.id.iv_swipe_right)!!,
        )
    }
}
