package placeholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R

/**
 * A placeholder laid over a page while it loads ([show]) or after its load failed ([showError]):
 * the layout [Builder.placeholderLayoutId] is added on top of [Builder.root] and removed by [hide].
 */
class PlaceholderHelper2(private val builder: Builder) {

    class Builder(val root: ViewGroup) {
        var placeholderLayoutId: Int = R.layout.placeholder_layout_trans
    }

    private var view: View? = null

    fun show() {
        val shown = view ?: LayoutInflater.from(builder.root.context)
            .inflate(builder.placeholderLayoutId, builder.root, false).also {
                builder.root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                view = it
            }
        shown.findViewById<View>(R.id.pb_loading)?.visibility = View.VISIBLE
        shown.findViewById<TextView>(R.id.tv_placeholder)?.visibility = View.GONE
        shown.visibility = View.VISIBLE
    }

    /** The placeholder with [msg] in place of the loading mark. */
    fun showError(msg: String?) {
        show()
        view?.findViewById<View>(R.id.pb_loading)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_placeholder)?.apply {
            text = msg
            visibility = View.VISIBLE
        }
    }

    fun hide() {
        view?.let { builder.root.removeView(it) }
        view = null
    }
}
