/*
 * Shows a full-screen, non-cancelable check-in result over a black window. It builds a
 * seven-column grid of daily rewards, today's "+count", a gift tag, a hint chosen by progress, and
 * an optional streak hint with yellow-highlighted numbers. Everything comes from constructor
 * values and is built once in onCreate. The dialog closes either from a 3200 ms timer or from the
 * confirm button, and both paths check isShowing first. The content fades and scales in during
 * that time window.
 */
package com.elnonix.manga.wallet.read_goods

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogCheckInBinding
import model.CheckInReward as GoodsItem
import ja.ClickListenerWrapper
import com.elnonix.manga.wallet.read_goods.ReadGoodsCheckInReceiveAdapter as CheckInAdapter
import unnamed.AppContext

/**
 * currentDay is 1-based and indexes both lists as currentDay - 1, so it must be between 1 and the
 * size of each list or indexing throws.
 */
class ReadGoodsCheckInReceiveDialog(
    context: Context,
    private val goodsList: List<GoodsItem>,
    private val dayStatusList: List<GoodsItem>,
    private val currentDay: Int,
    private val showBonusHint: Boolean,
    private val isContinuous: Boolean,
    private val continuousDays: Int,
    private val continuousGoods: Int
) : Dialog(context, R.style.ThemeWindowDialog) {

    /**
     * Always true; it is passed straight to the adapter to mark the current day in the grid.
     */
    private val highlightToday = true

    private var binding: DialogCheckInBinding? = null
    private var adapter: CheckInAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both outside touches and back are disabled, so only the timer or the confirm button can
        // close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogCheckInBinding.inflate(LayoutInflater.from(context))
        binding?.apply {
            setContentView(root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Dimming is turned off because the window's own black background already covers the
            // screen.
            window?.setDimAmount(0f)
            window?.setBackgroundDrawableResource(R.color.black_000000)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // The 3200 ms auto-close is posted on lavAnimation. The isShowing check skips a dialog
            // that is already closed, and any exception from dismiss is swallowed.
            lavAnimation.postDelayed({
                try {
                    if (this@ReadGoodsCheckInReceiveDialog.isShowing) {
                        this@ReadGoodsCheckInReceiveDialog.dismiss()
                    }
                } catch (e: Exception) {

                }

            }, 3200L)

            // Seven columns, matching the seven-day cycle that the 7 values below assume.
            rvContainer.layoutManager = GridLayoutManager(context, 7)

            // The branches are checked in order, so completion wins. For example, currentDay 7
            // with isContinuous shows the completed text, while currentDay 3 with isContinuous
            // shows the type1 text with 3.
            tvHint.text = when {
                currentDay >= 7 -> AppContext.getAppContext()
                    .getString(R.string.read_goods_check_in_hint_reward_completed)
                isContinuous -> AppContext.getAppContext().getString(
                    R.string.read_goods_check_in_hint_reward_type1,
                    currentDay
                )
                else -> AppContext.getAppContext()
                    .getString(R.string.read_goods_check_in_hint_reward_not_completed)
            }
            // The bonus line appears only when continuousDays is exactly 7; any other value hides
            // it.
            if (continuousDays == 7) {
                tvBonusHint.text = context.getString(
                    R.string.read_goods_check_in_hint_reward_bonus,
                    continuousGoods
                )
                tvBonusHint.visibility = View.VISIBLE
            } else {
                tvBonusHint.visibility = View.GONE
            }
            // For example, currentDay 3 reads goodsList[2] and shows "+" followed by its count.
            tvGoods.text = "+${goodsList[currentDay - 1].count}"

            ivTag.visibility =
                if (dayStatusList[currentDay - 1].hasGift)
                    View.VISIBLE
                else
                    View.GONE
            if (isContinuous) {
                tvContinuousHint.visibility = View.VISIBLE
                val strText =
                    if (continuousDays == 7 - 1)
                        AppContext.getAppContext().getString(
                            R.string.read_goods_check_in_hint_continuous_reward_pre,
                            7 - continuousDays,
                            continuousGoods
                        )
                    else
                        AppContext.getAppContext().getString(
                            R.string.read_goods_check_in_hint_continuous_reward,
                            7 - continuousDays,
                            continuousGoods
                        )
                // The spans are placed by finding the first occurrence of each number's digits in
                // the formatted text. With continuousDays 4 and continuousGoods 20, it looks for
                // "3" and for "20", and colors one character and two characters respectively.
                val pre = strText.indexOf((7 - continuousDays).toString())
                val continuous = strText.indexOf(continuousGoods.toString())
                val spannable = SpannableStringBuilder(strText)
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_ffe254)),
                    pre,
                    pre + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_ffe254)),
                    continuous,
                    continuous + continuousGoods.toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvContinuousHint.text = spannable
            } else {
                tvContinuousHint.visibility = View.GONE
            }

            adapter = CheckInAdapter()
            rvContainer.adapter = adapter
            // The grid adapter receives the whole reward list plus the 1-based current day.
            adapter?.setData(goodsList, currentDay, highlightToday)

            // A second 3200 ms close is scheduled with the same guard, so whichever runs later
            // finds the dialog closed and does nothing.
            lavAnimation.postDelayed({
                try {
                    if (this@ReadGoodsCheckInReceiveDialog.isShowing) {
                        this@ReadGoodsCheckInReceiveDialog.dismiss()
                    }
                } catch (e: Exception) {

                }

            }, 3200L)

            // clContent animates to full opacity and normal scale from 1400 ms to 1800 ms, well
            // before the 3200 ms auto-close.
            clContent.animate()
                .alpha(1f).scaleX(1f).scaleY(1f)
                .setStartDelay(1400)
                .setDuration(400)
                .start()
            // showBonusHint selects the confirm text formatted with 1; otherwise the variant
            // without that value is used.
            tvConfirm.text = if (showBonusHint) {
                AppContext.getAppContext().getString(R.string.fpp_consume_hint_content, 1)
            } else {
                AppContext.getAppContext().getString(R.string.fpp_consume_hint_content_without_disc)
            }
            // Tapping confirm closes the dialog early, with the same isShowing guard and swallowed
            // exceptions as the timers.
            tvConfirm.setOnClickListener(ClickListenerWrapper({
                try {
                    if (this@ReadGoodsCheckInReceiveDialog.isShowing) {
                        this@ReadGoodsCheckInReceiveDialog.dismiss()
                    }
                } catch (e: Exception) {

                }

            },tvConfirm))
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
