/*
 * Inflates the item_new_user_rec5_book row and exposes its cover, name, score, tags and
 * description views. The constructor is public and there is no bind, so lookups happen only inside
 * inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** R.layout.item_new_user_rec5_book: one book of the new-user page's two-column list. */
class ItemNewUserRec5BookBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivCover: EventSimpleDraweeView,
    @JvmField val tvName: TextView,
    @JvmField val tvScore: TextView,
    @JvmField val tvTags: TextView,
    @JvmField val tvDes: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNewUserRec5BookBinding {
            val view: View = inflater.inflate(R.layout.item_new_user_rec5_book, parent, false)
            // Attaching happens only after inflation, keeping view the row root.
            if (attachToParent) parent?.addView(view)
            // Each findViewById infers its type from the constructor slot, so iv_cover must be an
            // EventSimpleDraweeView while tv_des can be any View; a missing id fails at its !!.
            return ItemNewUserRec5BookBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.iv_cover)!!,
                view.findViewById(R.id.tv_name)!!,
                view.findViewById(R.id.tv_score)!!,
                view.findViewById(R.id.tv_tags)!!,
                view.findViewById(R.id.tv_des)!!,
            )
        }
    }
}
