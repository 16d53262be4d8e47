/*
 * Inflates the item_new_user_rec5_recommend row and exposes cover, rank image, name, score and
 * tags; inflate does the inflation, the optional attach and the five lookups in one place.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView

/** R.layout.item_new_user_rec5_recommend: one recommended book of the new-user page. */
class ItemNewUserRec5RecommendBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivCover: EventSimpleDraweeView,
    @JvmField val ivRank: ImageView,
    @JvmField val tvName: TextView,
    @JvmField val tvScore: TextView,
    @JvmField val tvTags: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNewUserRec5RecommendBinding {
            // Detached inflation lets the inflater read layout params against parent while still
            // returning the row itself.
            val view: View = inflater.inflate(R.layout.item_new_user_rec5_recommend, parent, false)
            if (attachToParent) parent?.addView(view)
            // Positional arguments must stay in constructor order: swapping tv_name and tv_score
            // compiles, since both slots are TextView, but fills each field with the other view.
            return ItemNewUserRec5RecommendBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.iv_cover)!!,
                view.findViewById(R.id.iv_rank)!!,
                view.findViewById(R.id.tv_name)!!,
                view.findViewById(R.id.tv_score)!!,
                view.findViewById(R.id.tv_tags)!!,
            )
        }
    }
}
