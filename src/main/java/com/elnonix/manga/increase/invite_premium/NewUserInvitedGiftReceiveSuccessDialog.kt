/*
 * Shows a popup that cannot be cancelled, 300dp wide, which pages through five reward cards built
 * from one ModelExperienceCard and logs SideWalkLog events while it is open. onCreate runs in this
 * order: it sets the binding as the content view, gives the card data to GiftCardAdapter and then
 * attaches that adapter to the ViewPager2, and builds one indicator dot per adapter item. It then
 * registers a page-change callback that keeps the dots and a per-page event in step. The mdl,
 * mdlId, p765Value and p767Value values are used only in event payloads, and in this class only
 * the confirm button closes the dialog.
 */
package com.elnonix.manga.increase.invite_premium

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import unnamed.FormatUtil as DurationHelper
import com.elnonix.manga.libbase.click as setOnClick
import unnamed.FormatUtil as NumberUtil
import com.elnonix.manga.libbase.util.ScreenUtil
import databinding.DialogGiftReceiveSuccessBinding
import databinding.ItemNewUserInvitedGiftBinding

/**
 * experienceCard supplies every number and count shown on the cards, and mdl and mdlId go into
 * every event this dialog logs.
 */
class NewUserInvitedGiftReceiveSuccessDialog(
    context: Context,
    private val experienceCard: NewUserInvitedGiftViewModel.ModelExperienceCard,
    private val mdl: String,
    private val mdlId: String,
    private val p765Value: String?,
    private val p767Value: String?,
) : Dialog(context) {

    /**
     * The binding is inflated without a parent when the dialog is constructed, so its root has no
     * layout params until setContentView below gives it some.
     */
    private val binding: DialogGiftReceiveSuccessBinding =
        DialogGiftReceiveSuccessBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both calls, back presses and taps outside the window leave the dialog open, so
        // btnConfirm is the only way this class closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val ctx = context
        // The width is fixed at 300dp converted to pixels, and the height follows the content.
        setContentView(
            binding.root,
            ConstraintLayout.LayoutParams(
                ScreenUtil.dp2px(ctx, 300f),
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // experienceCard is lateinit in the adapter, so it must be assigned here, before the
        // adapter is attached, or the first bind would throw.
        val callback = GiftCardAdapter().apply {
            this.experienceCard = this@NewUserInvitedGiftReceiveSuccessDialog.experienceCard
        }
        val viewPager = binding.vpGift
        viewPager.adapter = callback
        binding.llIndicator.apply {
            // Clearing the old children first makes the number of dots exactly equal to itemCount.
            removeAllViews()
            viewPager.adapter?.run {
                // A fresh pager starts at item 0, so the first dot is drawn red and the other four
                // are drawn plain.
                val currentItem = viewPager.currentItem
                repeat(callback.itemCount) {
                    addView(
                        View(ctx).apply {
                            setBackgroundResource(
                                if (it == currentItem) {
                                    R.drawable.indicators_point_new_user_gift_red
                                } else {
                                    R.drawable.indicators_point_new_user_gift
                                }
                            )
                        },
                        LinearLayout.LayoutParams(
                            ScreenUtil.dp2px(ctx, 6f),
                            ScreenUtil.dp2px(ctx, 6f)
                        ).apply {
                            // Only the second and later dots get a left margin, so there is no gap
                            // at the start; five 6dp dots with four 6dp gaps make a row 54dp wide.
                            if (it != 0) {
                                leftMargin = ScreenUtil.dp2px(ctx, 6f)
                            }
                        }
                    )
                }
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page index is logged 1-based: page 0 appends ".1" to the event code, and
                // page 4 appends ".5".
                SideWalkLog.logEvent(
                    EventLog(
                        3,
                        "2.106.5.${position + 1}",
                        mdl,
                        mdlId
                    )
                )
                binding.llIndicator.apply {
                    if (childCount > 0) {
                        // The modulo keeps the index inside the dot range; with five pages and
                        // five dots, positions 0–4 map to themselves. The childCount check avoids
                        // a division by zero when no dots exist.
                        val realPosition = position % childCount
                        repeat(this.childCount) {
                            getChildAt(it).setBackgroundResource(
                                if (it == realPosition) {
                                    R.drawable.indicators_point_new_user_gift_red
                                } else {
                                    R.drawable.indicators_point_new_user_gift
                                }
                            )
                        }
                    }
                }
            }
        })
        // Kotlin string templates print a null value as the text "null", so a missing p765Value or
        // p767Value still produces a full two-part string.
        val extraMsg = "p765=$p765Value|||p767=$p767Value"
        // This event is logged once per onCreate, before any click, and carries the same extraMsg
        // that the confirm event reuses.
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.106.4",
                mdl,
                mdlId,
                p = extraMsg
            )
        )
        binding.btnConfirm.setOnClick {
            // The click event has the same event code and payload as the show event and differs
            // only in its first argument; it is logged before dismiss().
            SideWalkLog.logEvent(
                EventLog(
                    1,
                    "2.106.4",
                    mdl,
                    mdlId,
                    p = extraMsg
                )
            )
            dismiss()
        }

        // A ColorDrawable built without a color has color 0, which is fully transparent, so only
        // the content layout is visible and not a default window frame.
        window?.setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Serves exactly five pages, and each position picks which field of experienceCard fills the
     * card's image, main text and tip.
     */
    class GiftCardAdapter : RecyclerView.Adapter<GiftCardAdapter.CardViewHolder>() {
        lateinit var experienceCard: NewUserInvitedGiftViewModel.ModelExperienceCard

        class CardViewHolder(internal val binding: ItemNewUserInvitedGiftBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val card = holder.binding
            val content = experienceCard
            val cardText: String
            val cardTip: String
            val cardImg: Int
            /**
             * Position 0 falls through to the else branch (freeBook), so the page order is
             * freeBook, goods, preCps, adTime, then avatarTime.
             */
            when (position) {
                1 -> {
                    // The plural form is chosen from goods truncated to Int, while the shown
                    // number comes from formatDecimal; for example, goods 1.5 picks the form for
                    // quantity 1.
                    cardText = card.tvCardText.context.resources.getQuantityString(
                        R.plurals.new_user_gift_free_coins_num,
                        content.goods.toInt(),
                        NumberUtil.formatDecimal(content.goods, false)
                    )
                    cardTip = card.tvCardText.context.getString(R.string.new_user_gift_exchange_anywhere)
                    cardImg = R.drawable.ic_new_user_gift_coins
                }

                2 -> {
                    cardText = card.tvCardText.context.getString(R.string.new_user_gift_cps, content.preCps)
                    cardTip = card.tvCardText.context.getString(R.string.new_user_gift_menu_unlock)
                    cardImg = R.drawable.ic_new_user_gift_pre
                }

                3 -> {
                    cardText = card.tvCardText.context.getString(R.string.new_user_gift_over_18_gifts)
                    // The unit returned by splitDuration selects the plural: 1 uses num_day, 2
                    // uses num_hour2 and 3 uses num_min. Any other unit leaves no duration text in
                    // the tip.
                    val gift = DurationHelper.splitDuration(content.adTime)
                    val textView = card.tvCardText
                    // plural text for the unit and count of the duration
                    val giftStr = when (gift.unit) {
                        1 -> textView.context.resources.getQuantityString(R.plurals.num_day, gift.count, gift.count)
                        2 -> textView.context.resources.getQuantityString(R.plurals.num_hour2, gift.count, gift.count)
                        3 -> textView.context.resources.getQuantityString(R.plurals.num_min, gift.count, gift.count)
                        else -> ""
                    }
                    cardTip = textView.context.getString(R.string.new_user_gift_no_ads, giftStr)
                    cardImg = R.drawable.ic_new_user_gift_no_ads
                }

                4 -> {
                    cardText = card.tvCardText.context.getString(R.string.new_user_gift_changing_avatar)
                    // This uses the same unit-to-plural mapping as page 3, but it is fed by
                    // avatarTime instead of adTime.
                    val gift = DurationHelper.splitDuration(content.avatarTime)
                    val textView = card.tvCardText
                    // plural text for the unit and count of the duration
                    val giftStr = when (gift.unit) {
                        1 -> textView.context.resources.getQuantityString(R.plurals.num_day, gift.count, gift.count)
                        2 -> textView.context.resources.getQuantityString(R.plurals.num_hour2, gift.count, gift.count)
                        3 -> textView.context.resources.getQuantityString(R.plurals.num_min, gift.count, gift.count)
                        else -> ""
                    }
                    cardTip =
                        textView.context.getString(R.string.new_user_gift_changing_avatar_unlimited, giftStr)
                    cardImg = R.drawable.ic_new_user_gift_no_avatar
                }

                else -> {
                    cardText = card.tvCardText.context.getString(R.string.new_user_gift_recommend_novval, content.freeBook)
                    cardTip = card.tvCardText.context.getString(R.string.new_user_gift_exchange_ticket)
                    cardImg = R.drawable.ic_new_user_gift_tickets
                }
            }
            /**
             * Every branch assigns all three values, so each bind overwrites the whole card and a
             * recycled holder never keeps another page's image or text.
             */
            card.ivCard.setImageResource(cardImg)
            card.tvCardText.text = cardText
            card.tvCardTip.text = cardTip
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            return CardViewHolder(
                ItemNewUserInvitedGiftBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_new_user_invited_gift,
                        parent,
                        false
                    )
                )
            )
        }

        /**
         * The count is fixed at 5 whatever the data holds; it must stay in line with the when
         * branches above, and the number of indicator dots in the dialog comes from it.
         */
        override fun getItemCount(): Int = 5
    }

    companion object {
        const val INDEX_ZERO = 0
    }
}
