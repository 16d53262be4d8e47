/*
 * Inflates the item_new_user_rec5_footer row, which exposes no child views, only its
 * ConstraintLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** R.layout.item_new_user_rec5_footer: the row between the recommendations and the other books. */
class ItemNewUserRec5FooterBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * also attaches the new view before the cast runs, so a root that is not a
         * ConstraintLayout is added to parent and then throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNewUserRec5FooterBinding =
            ItemNewUserRec5FooterBinding(inflater.inflate(R.layout.item_new_user_rec5_footer, parent, false).also { if (attachToParent) parent?.addView(it) } as ConstraintLayout)
    }
}
