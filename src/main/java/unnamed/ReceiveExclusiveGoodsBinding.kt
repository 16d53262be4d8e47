/*
 * Holds the five views of the exclusive-goods success popup, each looked up once from the inflated
 * layout so callers reach them as fields. The companion's inflate builds the view tree, attaches
 * it only if asked, then resolves each id with requireViewById, which throws when an id is absent,
 * so a layout that loses one fails at inflate time.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView

/** The views of `dialog_receive_exclusive_goods_success` (`libbase/view/ReceiveExclusiveGoodsDialog`). */
class ReceiveExclusiveGoodsBinding private constructor(
    private val rootView: View,
    val closeButton: ImageView,
    val coverImage: SimpleDraweeView,
    val labelText: TextView,
    val okButton: TextView,
    val titleText: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReceiveExclusiveGoodsBinding {
            // Inflated unattached so the parent's layout params still apply; attaching is decided
            // on the next line.
            val view = inflater.inflate(R.layout.dialog_receive_exclusive_goods_success, parent, false)
            // With a null parent, nothing is attached even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            return ReceiveExclusiveGoodsBinding(
                view, view.requireViewById(R.id.iv_close), view.requireViewById(R.id.iv_cover),
                view.requireViewById(R.id.tv_label), view.requireViewById(R.id.tv_ok),
                view.requireViewById(R.id.tv_title)
            )
        }
    }
}
