/*
 * Exposes the views of R.layout.daily_task_item: the task name and description, the reward button,
 * the complete mark and the progress line. inflate builds one row and bind resolves seven views
 * through ViewCompat.requireViewById.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

/** Binds R.layout.daily_task_item: one task row with its reward button and progress. */
class DailyTaskItemBinding private constructor(
    private val rootView: View,
    val tvName: EventTextView,
    val tvDescription: TextView,
    val clReward: View,
    val tvReward: TextView,
    val ivComplete: ImageView,
    val tvProgress: TextView,
    val vProgressLine: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DailyTaskItemBinding {
            // Inflating with parent but unattached lets a RecyclerView row get the parent's layout
            // params while the list stays responsible for adding it. The addView runs only on
            // request.
            val root = inflater.inflate(R.layout.daily_task_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing id throws IllegalArgumentException from requireViewById. The root is part of
         * the search, and the seven lookups run in argument order.
         */
        @JvmStatic
        fun bind(view: View): DailyTaskItemBinding = DailyTaskItemBinding(
            view,
            ViewCompat.requireViewById(view, R.id.tv_name),
            ViewCompat.requireViewById(view, R.id.tv_description),
            ViewCompat.requireViewById(view, R.id.cl_reward),
            ViewCompat.requireViewById(view, R.id.tv_reward),
            ViewCompat.requireViewById(view, R.id.iv_complete),
            ViewCompat.requireViewById(view, R.id.tv_progress),
            ViewCompat.requireViewById(view, R.id.v_progress_line)
        )
    }
}
