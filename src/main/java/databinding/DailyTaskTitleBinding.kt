/*
 * Exposes the title text of R.layout.daily_task_title. inflate builds the row and bind resolves
 * tv_title with ViewCompat.requireViewById.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** Binds R.layout.daily_task_title: a section title of the daily-task list. */
class DailyTaskTitleBinding private constructor(private val rootView: View, val tvTitle: TextView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DailyTaskTitleBinding {
            // The parent provides layout params only. Attaching is the separate, optional addView.
            val root = inflater.inflate(R.layout.daily_task_title, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById checks the root and its descendants and throws IllegalArgumentException
         * when tv_title is absent.
         */
        @JvmStatic
        fun bind(view: View): DailyTaskTitleBinding = DailyTaskTitleBinding(view, ViewCompat.requireViewById(view, R.id.tv_title))
    }
}
