/*
 * Shows a 296 dp wide reward dialog that cannot be cancelled; its image and texts depend on type.
 * Types 3 and 5 each use their own image and plural. Type 901 logs an event and switches to a
 * free-comic layout with a title, message and close control. Any other type uses a generic rewards
 * plural, with special wording when count is 1. count picks both the plural form and the amount
 * shown, and a positive extraCount adds a day count. The OK button either hands the click to
 * onClickListener (type 901) or closes the dialog.
 */
package com.elnonix.manga.explore.premium.test

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.beldelio.eventlog.SideWalkLog

class PremiumChannelSuccessDialog(
    private val type: Int,
    private val count: Int,
    private val extraCount: Int,
    private val logPrefix: String,
    private val onClickListener: View.OnClickListener?,
    context: FragmentActivity,
    private val fromPremiumChannel: Boolean
) : Dialog(context) {
    /**
     * Inflated with no parent inside the constructor. It must stay above the view fields, because
     * requireChild reads it while initializers run in declaration order.
     */
    private val contentView: ConstraintLayout =
        layoutInflater.inflate(R.layout.dialog_premium_channel_success, null, false) as ConstraintLayout

    private val ivReward: ImageView = requireChild(R.id.iv_reward)
    /**
     * Bound to iv_close and used as the close control; only the 901 branch makes it visible.
     */
    private val tvRecel: CustomTextView = requireChild(R.id.iv_close)
    private val tvNum: CustomTextView = requireChild(R.id.tv_num)
    private val tvMsg: CustomTextView = requireChild(R.id.tv_msg)
    private val tvOk: CustomTextView = requireChild(R.id.tv_ok)
    private val tvTitle: CustomTextView = requireChild(R.id.tv_title)

    // every view of the layout must be present, else inflating the dialog fails
    private fun <T : View> requireChild(id: Int): T =
        contentView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val width = DensityUtil.dpToPx(context, 296f)
        setContentView(
            contentView,
            ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        // Example for type 3 with count 10 and extraCount 7: tvNum gets
        // premium_channel_reward_until, filled with the gems plural for 10 and the num_day plural
        // for 7. With extraCount 0 it gets you_received with only the gems text.
        when(type) {
            3 -> {
                ivReward.setImageResource(R.drawable.premium_channel_reward_gems)
                // count both selects the plural form and fills its placeholder.
                val quantityStr = tvNum.context.resources.getQuantityString(R.plurals.gems, count, count)
                if (extraCount > 0) {
                    val extraQuantityStr = context.resources.getQuantityString(R.plurals.num_day, extraCount, extraCount)
                    tvNum.text = context.getString(R.string.premium_channel_reward_until, quantityStr, extraQuantityStr)
                } else {
                    tvNum.text = context.getString(R.string.you_received, quantityStr)
                }
            }
            5 -> {
                ivReward.setImageResource(R.drawable.premium_channel_reward_fragments)
                val quantityStr = tvNum.context.resources.getQuantityString(R.plurals.ticket_fragment_count, count, count)
                if (extraCount > 0) {
                    val extraQuantityStr = context.resources.getQuantityString(R.plurals.num_day, extraCount, extraCount)
                    tvNum.text = context.getString(R.string.premium_channel_reward_until, quantityStr, extraQuantityStr)
                } else {
                    tvNum.text = context.getString(R.string.you_received, quantityStr)
                }
            }
            901 -> {
                // Appends the tag to logPrefix, so "abc" becomes "abc|||p108=0". Which of the two
                // event ids is logged depends on fromPremiumChannel.
                val log = StringBuilder(logPrefix).append("|||p108=0").toString()
                SideWalkLog.logEvent(EventLog(4, if (fromPremiumChannel) "2.99.24" else "2.113.4", p = log))
                ivReward.setImageResource(R.drawable.premium_channel_reward_free_comic)
                tvTitle.text = context.getString(R.string.premium_channel_free_comic_title)
                tvOk.text = tvOk.context.getString(R.string.claim)
                tvMsg.apply {
                    isVisible = true
                    // count here fills the message text; it does not pick a plural form.
                    text = this@PremiumChannelSuccessDialog.context.getString(R.string.premium_channel_free_comic_count, count)
                }
                // Unlike the other branches, the day line is always set, even when extraCount is
                // 0, in which case it uses the plural form for 0.
                val s = context.resources.getQuantityString(R.plurals.num_day, extraCount, extraCount)
                tvNum.text = context.getString(R.string.premium_channel_free_comic_days, s)
                tvNum.apply {
                    // The size is in sp, and left gravity overrides whatever alignment the layout
                    // gives tvNum.
                    textSize = 16F
                    gravity = Gravity.LEFT
                }
                // Only this branch makes tvMsg and the close view visible; other types keep the
                // layout's visibility.
                tvRecel.isVisible = true
            }
            else -> {
                ivReward.setImageResource(R.drawable.premium_channel_reward_fragments)
                val quantityStr = tvNum.context.resources.getQuantityString(R.plurals.premium_channel_rewards, count, count)
                if (extraCount > 0) {
                    val extraQuantityStr = context.resources.getQuantityString(R.plurals.num_day, extraCount, extraCount)
                    // When count is 1 the one-specific strings are used and no amount is shown.
                    // For example, count 1 with extraCount 3 gives
                    // premium_channel_reward_one_until with the 3-day text.
                    tvNum.text = if (count == 1) {
                        context.getString(R.string.premium_channel_reward_one_until, extraQuantityStr)
                    } else {
                        context.getString(R.string.premium_channel_reward_until, quantityStr, extraQuantityStr)
                    }
                } else {
                    tvNum.text = if (count == 1) {
                        context.getString(R.string.premium_channel_reward_one)
                    } else {
                        context.getString(R.string.you_received, quantityStr)
                    }
                }
            }
        }

        // For type 901 the dialog stays open and the listener decides what happens; with a null
        // listener the click does nothing. Every other type simply closes the dialog.
        DialogUtils.setClickListener(tvOk) {
            if (type == 901) {
                onClickListener?.onClick(tvOk)
            } else {
                DialogUtils.dismissDialog(this)
            }
        }

        DialogUtils.setClickListener(tvRecel) {
            DialogUtils.dismissDialog(this)
        }

        // The empty ColorDrawable makes the window background transparent behind the layout.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
