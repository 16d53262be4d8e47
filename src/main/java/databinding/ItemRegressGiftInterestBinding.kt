/*
 * Wraps the item_regress_gift_interest row, exposing cover, name, tag, score icon and score. The
 * one-argument inflate forwards to the three-argument one, which inflates, optionally attaches and
 * calls bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_regress_gift_interest: One book of the gift page's bottom list. */
class ItemRegressGiftInterestBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivCover: EventSimpleDraweeView,
    val tvName: TextView,
    val tvTag: TextView,
    val vScoreIcon: View,
    val tvScore: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemRegressGiftInterestBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRegressGiftInterestBinding {
            val root = inflater.inflate(R.layout.item_regress_gift_interest, parent, false)
            // Adding here rather than inside inflater.inflate keeps the returned view the row
            // root.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * v_score_icon is typed as plain View, so any widget class matches it, while the other
         * four must match their declared types; lookups stop at the first missing id.
         */
        @JvmStatic
        fun bind(view: View): ItemRegressGiftInterestBinding = ItemRegressGiftInterestBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_cover),
            find(view, R.id.tv_name),
            find(view, R.id.tv_tag),
            find(view, R.id.v_score_icon),
            find(view, R.id.tv_score)
        )

        /**
         * The failure message names the missing resource instead of its numeric id.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
