/*
 * Wraps the item_tip_test row, exposing its content text and close image; inflate creates the row
 * and passes it to bind, which looks up both children through find.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_tip_test: the failed reading-reward tip of the test category page (its text opens the task center, the cross closes it). */
class ItemTipTestBinding private constructor(
    private val rootView: ConstraintLayout,
    val tvContent: TextView,
    val ivClose: ImageView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTipTestBinding {
            // Inflating detached returns the row root, while parent still shapes its layout
            // params.
            val root = inflater.inflate(R.layout.item_tip_test, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * tv_content is looked up before iv_close, so if both are missing the error names
         * tv_content.
         */
        @JvmStatic
        fun bind(view: View): ItemTipTestBinding = ItemTipTestBinding(
            view as ConstraintLayout,
            find(view, R.id.tv_content),
            find(view, R.id.iv_close)
        )

        /**
         * Searches below view only and throws NullPointerException with the resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
