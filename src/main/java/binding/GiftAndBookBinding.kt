/*
 * Wraps the module holding the gift bags and the user's list: a background image, the gift-bag
 * container and its RecyclerView, and the my-list container with its 'more' text and RecyclerView.
 * inflate resolves all six children by id right after inflating, and only then returns.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.item_premium_channel_gift_and_book: the Premium channel gift bags and my-book list */
class GiftAndBookBinding private constructor(
    private val rootView: LinearLayout,
    val ivGiftBg: ImageView,
    val clGiftBag: ConstraintLayout,
    val rvGiftBag: RecyclerView,
    val clMyList: ConstraintLayout,
    val tvMyListMore: EventTextView,
    val rvMyList: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GiftAndBookBinding {
            val root = inflater.inflate(R.layout.item_premium_channel_gift_and_book, parent, false)
            if (attachToParent) parent?.addView(root)
            // Arguments go in constructor order. Since find takes its type from the parameter it
            // fills, a view of another class under one of these ids fails here with a
            // ClassCastException.
            return GiftAndBookBinding(
                root as LinearLayout,
                find(root, R.id.iv_gift_bg),
                find(root, R.id.cl_gift_bag),
                find(root, R.id.rv_gift_bag),
                find(root, R.id.cl_my_list),
                find(root, R.id.tv_my_list_more),
                find(root, R.id.rv_my_list)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
