/*
 * One binding type serves two layouts, told apart by kind. The secondary constructor fills the six
 * kind-1 fields from views the caller has already found, while inflate fills the six kind-2 fields
 * itself. Only one set is ever assigned on a given instance, so reading a lateinit field from the
 * other set throws UninitializedPropertyAccessException; callers must know which path built the
 * binding, or check kind first.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/**
 * The views of the reward-received popups. [kind] 1: `dialog_daily_task` as
 * `view/ReceiveCoinsDialog` binds it (close, coin, rotating glow, count, expiry, label); kind 2:
 * `dialog_receive_goods_success` through [inflate] (`libbase/view/ReceiveGoodsDialog`: glow, close,
 * icon, label, ok button, title).
 */
class ReceiveGoodsBinding private constructor(private val rootView: View, val kind: Int) : ViewBinding {

    /**
     * Kind-1 views, assigned only through the secondary constructor.
     */
    lateinit var ivClose: ImageView
    lateinit var ivCoin: ImageView
    lateinit var ivCoinBg: ImageView
    lateinit var tvCoins: TextView
    lateinit var tvExpireTime: TextView
    lateinit var tvLabel: TextView

    /**
     * Kind-2 views, assigned only by inflate.
     */
    lateinit var bgImage: ImageView
    lateinit var closeButton: ImageView
    lateinit var iconImage: ImageView
    lateinit var labelText: TextView
    lateinit var okButton: TextView
    lateinit var titleText: TextView

    /**
     * kind is stored exactly as passed, but this path always fills the kind-1 fields, whatever
     * value it carries.
     */
    constructor(
        root: View, ivClose: ImageView, ivCoin: ImageView, ivCoinBg: ImageView, tvCoins: TextView,
        tvExpireTime: TextView, tvLabel: TextView, kind: Int
    ) : this(root, kind) {
        this.ivClose = ivClose
        this.ivCoin = ivCoin
        this.ivCoinBg = ivCoinBg
        this.tvCoins = tvCoins
        this.tvExpireTime = tvExpireTime
        this.tvLabel = tvLabel
    }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReceiveGoodsBinding {
            val view = inflater.inflate(R.layout.dialog_receive_goods_success, parent, false)
            if (attachToParent) parent?.addView(view)
            // apply assigns all six kind-2 fields before the binding is returned, so callers never
            // receive it half-filled.
            return ReceiveGoodsBinding(view, 2).apply {
                bgImage = view.requireViewById(R.id.iv_bg)
                closeButton = view.requireViewById(R.id.iv_close)
                iconImage = view.requireViewById(R.id.iv_icon)
                labelText = view.requireViewById(R.id.tv_label)
                okButton = view.requireViewById(R.id.tv_ok)
                titleText = view.requireViewById(R.id.tv_title)
            }
        }
    }
}
