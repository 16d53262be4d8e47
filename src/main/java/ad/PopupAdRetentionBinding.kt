/*
 * Holds typed references to the popup's five child views. inflate creates the view tree and hands
 * it to bind, which finds each child by id. If any child is absent, bind throws, so a finished
 * binding never holds a missing view. Callers take getRoot as the popup's content.
 */
package ad

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.popup_ad_retention: the reader's ad-unlock popup (cover, ads left, watch button, close). */
class PopupAdRetentionBinding private constructor(
    private val rootView: View,
    val ivClose: ImageView,
    val ivCover: SimpleDraweeView,
    val tvCount: TextView,
    val clAction: ConstraintLayout,
    val tvAction: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * There is no parent, so the root's layout_* attributes are not applied until the caller
         * adds the view to a parent or window.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PopupAdRetentionBinding =
            bind(inflater.inflate(R.layout.popup_ad_retention, null, false))

        /**
         * The views are looked up in argument order, and the first missing id throws before the
         * constructor runs.
         */
        @JvmStatic
        fun bind(view: View): PopupAdRetentionBinding = PopupAdRetentionBinding(
            view,
            ViewBindings.findChildViewById(view, R.id.iv_close) ?: throw missing(view, R.id.iv_close),
            ViewBindings.findChildViewById(view, R.id.iv_cover) ?: throw missing(view, R.id.iv_cover),
            ViewBindings.findChildViewById(view, R.id.tv_count) ?: throw missing(view, R.id.tv_count),
            ViewBindings.findChildViewById(view, R.id.cl_action) ?: throw missing(view, R.id.cl_action),
            ViewBindings.findChildViewById(view, R.id.tv_action) ?: throw missing(view, R.id.tv_action)
        )

        /**
         * The message carries the id's full resource name, not just its number.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
