/*
 * Shows a reward-success dialog whose icon and glow background depend on rewardType, with the
 * background turning continuously while the dialog is up. The caller sets title, rewardType,
 * description and bonusText before show(). onCreate inflates a 320dp-wide layout in which both
 * buttons dismiss. show() starts the rotation and fills the views, and dismiss stops the rotation.
 */
package com.elnonix.manga.libbase.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import com.elnonix.manga.libbase.R
import unnamed.DensityUtils
import unnamed.ReceiveGoodsBinding
import unnamed.bindClick

/**
 * Reward Success dialog
 *
 */
class ReceiveGoodsDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private var binding: ReceiveGoodsBinding? = null

    var title: String? = null
    /**
     * Values 3, 1 and 2 choose resource pairs named for gems, red coupons and fragments; any other
     * value, including this default, uses the coins pair.
     */
    var rewardType: Int = DEFAULT_TYPE
    var description: String? = null
    var bonusText: String? = null

    override fun dismiss() {
        // Clears the endless rotation before the window goes away.
        binding?.bgImage?.clearAnimation()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        binding = ReceiveGoodsBinding.inflate(LayoutInflater.from(context), null, false)
        val width = DensityUtils.dp2px(context, 320f)
        setContentView(binding!!.root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        binding?.apply {
            closeButton.bindClick {
                dismiss()
            }
            okButton.bindClick {
                dismiss()
            }
        }
    }

    override fun show() {
        // super.show() runs onCreate on the first call, so the binding is ready for the lines
        // below.
        super.show()
        // Pivots on the view's center and makes one linear turn every 5000 ms, so 72 degrees per
        // second, repeating forever.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 5000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            interpolator = LinearInterpolator()
        }
        // Clearing first makes every show() restart the rotation from 0 degrees.
        binding?.bgImage?.clearAnimation()
        binding?.bgImage?.startAnimation(rotateAnimation)
        when (rewardType) {
            3 -> {
                binding?.iconImage?.setImageResource(R.drawable.ic_gems_success)
                binding?.bgImage?.setImageResource(R.drawable.bg_light_gem)
            }
            1 -> {
                binding?.iconImage?.setImageResource(R.drawable.ic_redcoupon_success)
                binding?.bgImage?.setImageResource(R.drawable.bg_light_redcoupon)
            }
            2 -> {
                binding?.iconImage?.setImageResource(R.drawable.ic_fragments_success)
                // The fragments reward reuses the red coupon background.
                binding?.bgImage?.setImageResource(R.drawable.bg_light_redcoupon)
            }
            else -> {
                binding?.iconImage?.setImageResource(R.drawable.ic_coins_success)
                binding?.bgImage?.setImageResource(R.drawable.bg_light_coins)
            }
        }
        binding?.titleText?.text = title
        binding?.labelText?.text = description
        // A null bonusText leaves the button without text, since TextView treats null as empty.
        binding?.okButton?.text = bonusText
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
