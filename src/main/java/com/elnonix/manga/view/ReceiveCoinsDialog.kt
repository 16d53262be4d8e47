/*
 * Shows a reward-received popup with a spinning light behind a reward icon, an optional amount
 * line, an optional expiry line and a message, and closes it after 1.5 seconds. onCreate only
 * inflates and binds the views. show reads message, coinCount, rewardType, expireTime and
 * sourcePage each time and fills the views, so fields changed between showings take effect on the
 * next one. A positive amount also logs an event through SideWalkLog. show posts the shared
 * autoDismiss runnable, and dismiss cancels it along with the rotation.
 */
package com.elnonix.manga.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import unnamed.FormatUtil
import unnamed.DensityUtils
import unnamed.ErrorUtils
import unnamed.NumberFormatUtils
import unnamed.ReceiveGoodsBinding
import unnamed.ViewLookup
import unnamed.ViewUtils

class ReceiveCoinsDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    /**
     * Null until onCreate binds every view, and each access goes through binding?.let, so dismiss
     * before the first show touches no views.
     */
    var binding: ReceiveGoodsBinding? = null
    var message: String? = null
    /**
     * A positive value is shown and logged, while zero or less hides the amount line and skips the
     * log event.
     */
    var coinCount: Float = 0f
    /**
     * Chooses icon, colors and logged name: 3, 4 and 5 each have their own look, and any other
     * value looks the same as 4.
     */
    var rewardType: Int = 0
    /**
     * A positive value is passed to FormatUtil.formatDate for the expiry line, and zero or less
     * hides that line.
     */
    var expireTime: Long = 0
    var sourcePage: String? = null
    /**
     * One shared instance, so removeCallbacks can match and cancel exactly the runnable that show
     * posted.
     */
    private val autoDismiss = Runnable { dismiss() }

    override fun dismiss() {
        binding?.let {
            // Stops the endless rotation that show starts, so it does not keep running after the
            // dialog closes.
            it.ivCoinBg.clearAnimation()
            // The pending auto-dismiss sits in this showing's window queue, so it is dropped here.
            (it.tvLabel as CustomTextView).removeCallbacks(autoDismiss)
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_daily_task, null, false)
        // id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.iv_close
        // Each lookup must succeed before the next one runs, and the first missing view leaves
        // missingId at its id and falls through to the ErrorUtils call at the end.
        val ivClose = ViewLookup.findChildViewById(missingId, view) as ImageView?
        if (ivClose != null) {
            missingId = R.id.iv_coin
            val ivCoin = ViewLookup.findChildViewById(missingId, view) as ImageView?
            if (ivCoin != null) {
                missingId = R.id.iv_coin_bg
                val ivCoinBg = ViewLookup.findChildViewById(missingId, view) as ImageView?
                if (ivCoinBg != null) {
                    missingId = R.id.ll_content
                    // ll_content is only checked for presence and is not kept in the binding.
                    if ((ViewLookup.findChildViewById(missingId, view) as LinearLayout?) != null) {
                        missingId = R.id.tv_coins
                        val tvCoins = ViewLookup.findChildViewById(missingId, view) as CustomTextView?
                        if (tvCoins != null) {
                            missingId = R.id.tv_expire_time
                            val tvExpireTime = ViewLookup.findChildViewById(missingId, view) as CustomTextView?
                            if (tvExpireTime != null) {
                                missingId = R.id.tv_label
                                val tvLabel = ViewLookup.findChildViewById(missingId, view) as CustomTextView?
                                if (tvLabel != null) {
                                    binding = ReceiveGoodsBinding(
                                        view as RelativeLayout, ivClose, ivCoin, ivCoinBg,
                                        tvCoins, tvExpireTime, tvLabel, 1
                                    )
                                    // The content is a fixed 296dp wide whatever the screen width,
                                    // and its height follows the layout.
                                    val width = DensityUtils.dp2px(context, 296F)
                                    (binding?.root as RelativeLayout?)?.let {
                                        setContentView(
                                            it,
                                            LinearLayout.LayoutParams(
                                                width,
                                                LinearLayout.LayoutParams.WRAP_CONTENT
                                            )
                                        )
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name for the message.
        ErrorUtils.throwException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun show() {
        // super.show runs onCreate on the first showing, so binding is set before the steps below
        // use it.
        super.show()
        binding?.let {
            // Registered again on every show, and the click closes through the overridden dismiss.
            ViewUtils.setOnClick({
                dismiss()
            }, it.ivClose)
        }
        // Pivots at the view's center (0.5 of its own width and height) and makes one full turn
        // every 5000 ms.
        val rotateAnimation: Animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 5000
        // Each turn starts again at 0 degrees at a constant speed.
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.interpolator = LinearInterpolator()
        // Clearing first drops any rotation left from an earlier showing before the new one
        // starts.
        binding?.let { it.ivCoinBg.clearAnimation() }
        binding?.let { it.ivCoinBg.startAnimation(rotateAnimation) }
        binding?.let { (it.tvLabel as CustomTextView).text = message }
        when (rewardType) {
            3 -> {
                binding?.let { it.tvCoins.setTextColor(context.getColor(R.color.blue_2a9d)) }
                binding?.let { it.ivCoin.setImageResource(R.drawable.ic_gems_success) }
                binding?.let { it.ivCoinBg.setImageResource(R.drawable.bg_light_gem) }
            }
            4 -> {
                binding?.let { it.tvCoins.setTextColor(context.getColor(R.color.pink_fb44)) }
                binding?.let { it.ivCoin.setImageResource(R.drawable.ic_redcoupon_task_success) }
                binding?.let { it.ivCoinBg.setImageResource(R.drawable.bg_light_redcoupon_task) }
            }
            5 -> {
                binding?.let { it.tvCoins.setTextColor(context.getColor(R.color.pink_fb44)) }
                binding?.let { it.ivCoin.setImageResource(R.drawable.ic_fragments_success) }
                binding?.let { it.ivCoinBg.setImageResource(R.drawable.bg_light_redcoupon) }
            }
            else -> {
                binding?.let { it.tvCoins.setTextColor(context.getColor(R.color.pink_fb44)) }
                binding?.let { it.ivCoin.setImageResource(R.drawable.ic_redcoupon_task_success) }
                binding?.let { it.ivCoinBg.setImageResource(R.drawable.bg_light_redcoupon_task) }
            }
        }
        if (coinCount > 0) {
            // The flag is false only for type 3. The plural form uses the truncated integer, so
            // 1.5 picks the quantity for 1.
            val count = NumberFormatUtils.formatDecimal(coinCount, rewardType != 3)
            val countText = if (rewardType == 3)
                AppContext.get().resources
                    .getQuantityString(R.plurals.gems_count, coinCount.toInt(), count)
            else
                AppContext.get().resources
                    .getQuantityString(R.plurals.ticket_count, coinCount.toInt(), count)
            val text = AppContext.get().getString(R.string.record_num, countText)
            val spannableString = SpannableString(text)
            // Enlarges count to 28dip starting at index 2, so record_num must put the count there;
            // for example, count "12" spans indices 2 to 4.
            spannableString.setSpan(
                AbsoluteSizeSpan(28, true),
                2,
                2 + count.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.let { it.tvCoins.text = spannableString }
            binding?.let { it.tvCoins.visibility = View.VISIBLE }
            // Type 1 gets its own name here though its look comes from the default branch above,
            // and unknown types log an empty name.
            val rewardName = when (rewardType) {
                1 -> {
                    "coins"
                }
                3 -> {
                    "gems"
                }
                4 -> {
                    "Red-tickets"
                }
                5 -> {
                    "Fragments"
                }
                else -> {
                    ""
                }
            }
            // Logged as p352 together with the source page, the whole-number amount and the reward
            // name.
            val mid = BaseApp.getInstance().variation
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.68.22",
                    p = "p92=$sourcePage|||p431=${coinCount.toInt()}|||p437=$rewardName|||p352=$mid"
                )
            )
        } else {
            binding?.let { it.tvCoins.visibility = View.GONE }
        }
        // Visibility is set on every show because the same views are reused when the dialog
        // appears again.
        if (expireTime > 0) {
            binding?.let {
                (it.tvExpireTime as CustomTextView).text = AppContext.get().getString(
                    R.string.ticket_detail_time,
                    FormatUtil.formatDate(expireTime)
                )
            }
            binding?.let { (it.tvExpireTime as CustomTextView).visibility = View.VISIBLE }
        } else {
            binding?.let { (it.tvExpireTime as CustomTextView).visibility = View.GONE }
        }

        // Removing before posting keeps a repeated show from queueing two dismissals, so the
        // dialog closes 1500 ms after the latest show.
        binding?.let {
            (it.tvLabel as CustomTextView).removeCallbacks(autoDismiss)
            (it.tvLabel as CustomTextView).postDelayed(autoDismiss, 1500)
        }
    }
}
