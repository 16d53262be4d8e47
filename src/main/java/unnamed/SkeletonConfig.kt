package unnamed

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * What a skeleton shows while the real content loads: a placeholder layout over [view] and, for a
 * list, how many placeholder rows and which adapter comes back afterwards. Screens set these
 * under several names; each alias reads and writes the same value.
 */
open class SkeletonConfig(val view: View) {

    @LayoutRes
    var layoutRes: Int = 0

    var layoutId: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var layoutResId: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var layout: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var layoutReference: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var itemLayout: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var itemLayoutRes: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var itemLayoutId: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var itemResId: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var skeletonLayout: Int
        get() = layoutRes
        set(value) { layoutRes = value }
    var skeletonLayoutId: Int
        get() = layoutRes
        set(value) { layoutRes = value }

    /** Placeholder rows in a list. */
    var count: Int = DEFAULT_COUNT

    var itemCount: Int
        get() = count
        set(value) { count = value }
    var shimmerCount: Int
        get() = count
        set(value) { count = value }
    var repeatNumber: Int
        get() = count
        set(value) { count = value }

    /** The list's real adapter, put back on hide. */
    var adapter: RecyclerView.Adapter<*>? = null
        @JvmName("changeAdapter")
        set

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    companion object {
        const val DEFAULT_COUNT = 10
    }
}
