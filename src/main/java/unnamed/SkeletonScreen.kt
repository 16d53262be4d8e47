package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.view.skeleton.SkeletonAdapter

/**
 * Shows a placeholder while content loads. Over a RecyclerView it swaps in [SkeletonAdapter] rows
 * (count copies of the layout) and puts the real adapter back on hide; over any other view it puts
 * the inflated layout in the view's place in its parent and puts the view back on hide.
 *
 * Built from a view, it is also its own builder: set the layout, then show it or pass it on.
 */
open class SkeletonScreen : SkeletonConfig {

    constructor(view: View) : super(view)

    constructor(config: SkeletonConfig) : super(config.view) {
        layoutRes = config.layoutRes
        count = config.count
        adapter = config.adapter
    }

    private var shown = false
    private var replacedAdapter: RecyclerView.Adapter<*>? = null
    private var placeholder: View? = null

    fun isLoading(): Boolean = shown

    fun show() {
        if (shown) return
        val target = view
        if (target is RecyclerView) {
            replacedAdapter = adapter ?: target.adapter
            target.adapter = SkeletonAdapter(count, layoutRes)
        } else {
            val parent = target.parent as? ViewGroup ?: return
            val skeleton = LayoutInflater.from(target.context).inflate(layoutRes, parent, false)
            val index = parent.indexOfChild(target)
            parent.removeViewAt(index)
            parent.addView(skeleton, index, target.layoutParams)
            placeholder = skeleton
        }
        shown = true
    }

    fun hide() {
        if (!shown) return
        val target = view
        if (target is RecyclerView) {
            target.adapter = replacedAdapter
            replacedAdapter = null
        } else {
            val skeleton = placeholder
            val parent = skeleton?.parent as? ViewGroup
            if (skeleton != null && parent != null) {
                val index = parent.indexOfChild(skeleton)
                parent.removeViewAt(index)
                parent.addView(target, index, skeleton.layoutParams)
            }
            placeholder = null
        }
        shown = false
    }
}
