/*
 * Inflates the item_new_user_rec5_header row and keeps its content and title text views; the
 * lookups live inside inflate, as there is no bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** R.layout.item_new_user_rec5_header: the title and text above the new-user recommendations. */
class ItemNewUserRec5HeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvContent: TextView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNewUserRec5HeaderBinding {
            val view: View = inflater.inflate(R.layout.item_new_user_rec5_header, parent, false)
            // A null parent with attaching requested adds nothing.
            if (attachToParent) parent?.addView(view)
            // Arguments follow the constructor order, content before title, and either id missing
            // throws NullPointerException through !!.
            return ItemNewUserRec5HeaderBinding(view as ConstraintLayout, view.findViewById(R.id.tv_content)!!, view.findViewById(R.id.tv_title)!!)
        }
    }
}
