package skeleton

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

/**
 * Starts the loading placeholder of a screen or list: `Skeleton.bind(view)` gives a [Builder]
 * (a [SkeletonConfig]) that is either filled in and handed to a [SkeletonScreen], or chained
 * (`.adapter(a).load(layout).count(n).show()`).
 */
object Skeleton {

    @JvmStatic
    fun bind(view: View): Builder = Builder(view)

    class Builder(view: View) : SkeletonConfig(view) {

        /** The list's real adapter, put back when the placeholder hides. */
        fun adapter(adapter: RecyclerView.Adapter<*>?): Builder = apply { this.adapter = adapter }

        /** The placeholder layout (for a list, one placeholder row). */
        fun load(@LayoutRes layout: Int): Builder = apply { layoutRes = layout }

        fun layoutId(@LayoutRes layout: Int): Builder = apply { layoutRes = layout }

        /** Placeholder rows in a list. */
        fun count(rows: Int): Builder = apply { count = rows }

        /** Shows the placeholder now; the returned screen hides it again. */
        fun show(): SkeletonScreen = SkeletonScreen(this).also { it.show() }
    }
}
