/*
 * Shows a fixed-width success dialog for a mall purchase or claim, with its content set through
 * public fields before show is called. onCreate inflates the layout into a binding and wires the
 * close button. show then reads every field and fills, sizes or hides the matching views, so field
 * changes take effect on the next show. Each optional text hides its view when null or empty, and
 * the claimed flag picks both the status text and the cover size.
 */
package com.dalvano.api.mall

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elnonix.manga.libbase.util.DensityUtil
import com.dalvano.api.mall.databinding.DialogMallSuccessBinding
import com.elnonix.manga.libbase.util.ImageLoader

class MallSuccessDialog(context: Context, theme: Int) : Dialog(context, theme) {

    var message: String? = null//标题
    /**
     * Drawable resource shown in the icon view only when coverUrl is null or empty.
     */
    var iconRes = NONE//相关图标
    var coverUrl: String? = null//封面
    var extraText: String? = null//额外文本
    var labelText: String? = null//提示标签
    var scopeText: String? = null//标签文本
    var claimed = false//弹窗类型 true = "领取成功" , false = "购买成功"
    /**
     * Shown in the tvValidTime view, which is hidden when this is null or empty.
     */
    var goodsTitle: String? = null
    var okText: String? = null//确认
    /** Runs when the confirm button is tapped, before the dialog closes. */
    var callback: (() -> Unit)? = null

    /**
     * When false the close button is gone, so confirm is the only button in the dialog that closes
     * it, since outside taps are also disabled.
     */
    var showCover = false//是否显示关闭按钮
    /**
     * Null until onCreate runs, and show relies on it being set by then.
     */
    private var binding: DialogMallSuccessBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_mall_success, null, false)
        binding = DialogMallSuccessBinding.bind(inflate)
        // The content is 320 dp wide and as tall as its content.
        val width = DensityUtil.dp2px(context, 320f)
        setContentView(binding!!.root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        binding?.run {
            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun show() {
        // super.show() must come first because on the first call it triggers onCreate, which
        // creates the binding; otherwise the binding?.run block below would be skipped and nothing
        // filled.
        super.show()
        binding?.run {
            val tvConfirm = tvOk
            val tvConsumeTime = tvValidTime
            val tvHint = tvLabel
            val tvTips = tvDirection
            val tvGoodsTitle = this.tvGoodsTitle
            val ivGoods = ivIcon
            val ivGoods2 = ivCover


            binding!!.tvScope.setText(if (claimed) R.string.claimed else R.string.purchased)

            ivClose.visibility = if (showCover) View.VISIBLE else View.GONE

            val newUrl = coverUrl

            // A non-empty cover URL shows the cover and hides the icon; otherwise the icon view
            // shows iconRes.
            if (!newUrl.isNullOrEmpty()) {
                ivGoods2.visibility = View.VISIBLE
                ivGoods.visibility = View.GONE
                var width: Int
                val aspectRatio: Float
                val params = ivGoods2.layoutParams
                // Claimed covers are 90 dp wide with ratio 0.75 and purchased ones 160 dp wide
                // with ratio 1.33. The same width and ratio are passed to the image loader so the
                // request matches the view.
                if (claimed) {
                    width = DensityUtil.dp2px(ivGoods2.context, 90f)
                    aspectRatio = 0.75f
                } else {
                    width = DensityUtil.dp2px(ivGoods2.context, 160f)
                    aspectRatio = 1.33f
                }
                params.width = width
                ivGoods2.layoutParams = params
                ivGoods2.setAspectRatio(aspectRatio)
                ImageLoader.load(ivGoods2, newUrl, width, aspectRatio, true)
            } else {
                ivGoods2.visibility = View.GONE
                ivGoods.visibility = View.VISIBLE
                ivGoods.setImageResource(iconRes)
            }
            tvTitle.text = message
            // extraText controls two views, which are shown or hidden together, but only
            // tvGoodsTitle receives the text.
            if (extraText.isNullOrEmpty()) {
                tvGoodsTitle.visibility = View.GONE
                tvScopeName.visibility = View.GONE
            } else {
                tvGoodsTitle.visibility = View.VISIBLE
                tvScopeName.visibility = View.VISIBLE
                tvGoodsTitle.setText(extraText)
            }

            if (labelText.isNullOrEmpty()) {
                tvHint.visibility = View.GONE
            } else {
                tvHint.visibility = View.VISIBLE
                tvHint.setText(labelText)
            }
            if (scopeText.isNullOrEmpty()) {
                tvTips.visibility = View.GONE
            } else {
                tvTips.visibility = View.VISIBLE
                tvTips.setText(scopeText)
            }

            if (goodsTitle.isNullOrEmpty()) {
                tvConsumeTime.visibility = View.GONE
            } else {
                tvConsumeTime.visibility = View.VISIBLE
                tvConsumeTime.setText(goodsTitle)
            }
            tvConfirm.setText(okText)
            // The listener is set again on each show, replacing the earlier one, and callback runs
            // before dismiss.
            tvConfirm.setOnClickListener {
                callback?.invoke()
                dismiss()
            }
        }
    }

    companion object {
        const val NONE = 0
    }

}
