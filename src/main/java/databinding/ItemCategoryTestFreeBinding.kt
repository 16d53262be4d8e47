/*
 * Binds the free-row item: the countdown is split across separate hour, minute and second texts,
 * next to the nested list rv_free. inflate builds and optionally attaches the tree; bind casts the
 * root to LinearLayout and finds each child in order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.item_category_test_free: the limited-time free row of the test category page (time left and its books). */
class ItemCategoryTestFreeBinding private constructor(
    private val rootView: LinearLayout,
    val tvHour: TextView,
    val tvMin: TextView,
    val tvSec: TextView,
    val rvFree: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCategoryTestFreeBinding {
            val root = inflater.inflate(R.layout.item_category_test_free, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemCategoryTestFreeBinding = ItemCategoryTestFreeBinding(
            view as LinearLayout,
            find(view, R.id.tv_hour),
            find(view, R.id.tv_min),
            find(view, R.id.tv_sec),
            find(view, R.id.rv_free)
        )

        /**
         * findChildViewById looks below the root only; a missing id throws NullPointerException
         * with its resource name, and a view of another class throws ClassCastException at the
         * constructor call.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
