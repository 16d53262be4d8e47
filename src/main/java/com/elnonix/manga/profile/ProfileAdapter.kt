/*
 * Renders a profile screen list with three row layouts: a check-in header, a premium card and menu
 * rows, chosen by each ProfileItem's type. The hosting code sets the public counters and flags,
 * then calls notifyItemChanged with a payload string; the payload onBindViewHolder updates only
 * the views that string names. Taps are passed to ProfileListener, and row menu taps report the
 * item's type. loggedEvents records event ids already reported, so each one is attached to its
 * view only until its callback has fired.
 */
package com.elnonix.manga.profile

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.tapjoy.sdk.R
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.AppScope
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.task.CheckInConfigVM
import databinding.CheckInBinding
import databinding.MenuItemBinding
import databinding.PremiumBinding
import model.ProfileItem

class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row order fixes the layout: index 0 (type 0) is the check-in header, index 1 (type 1) the
     * premium card, and every other type is a menu row. The first two have empty names and zero
     * icons because their holders never read those fields. Type 10 sits between types 4 and 5, so
     * position does not follow type order.
     */
    val items = mutableListOf<ProfileItem>(
        ProfileItem("", 0, 0),
        ProfileItem("", 0, 1),
        ProfileItem(BaseApp.instance.getString(2131953105), 2131232179, 2),
        ProfileItem(BaseApp.instance.getString(2131952825), 2131232175, 3),
        ProfileItem(BaseApp.instance.getString(2131952824), 2131232120, 4),
        ProfileItem(BaseApp.instance.getString(2131952654), 2131232172, 10),
        ProfileItem(BaseApp.instance.getString(2131952532), 2131232370, 5),
        ProfileItem(BaseApp.instance.getString(2131952175), 2131231857, 6),
        ProfileItem(BaseApp.instance.getString(2131952482), 2131232108, 7),
        ProfileItem(BaseApp.instance.getString(R.string.settings), 2131232367, 9)
    )

    /**
     * Shown through FormatUtils.formatGems on the check-in header; update it and send the
     * "update_gems" payload to refresh only that text.
     */
    var gems = 0F
    /**
     * -1 and 0 both hide tvCheckInNew and route header taps to onCheckInDisabledClick; only values
     * above 0 show the count and call onCheckInClick.
     */
    var checkInCount = -1
    var priceText = ""
    var messageCount = 0
    var commentCount = 0
    var replyCount = 0
    var feedbackCount = 0
    var isInvitePremium = false
    var isPremium = false
    var listener: ProfileListener? = null
    /**
     * Holds the ids passed to setEventLoged callbacks; while an id is in this list, later binds
     * give that view a null log instead of a new EventLog.
     */
    val loggedEvents = arrayListOf<String>()

    interface ProfileListener {
        fun onCheckInClick()
        fun onCheckInDisabledClick()
        fun onItemClick(type: Int)
        fun onPremiumClick()
        fun onCheckInNewClick()
        fun onInviteClick()
    }

    /**
     * The type stored in the item is used directly as the view type, so onCreateViewHolder's 0 and
     * 1 cases must match the types of the first two items.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    class PremiumHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: PremiumBinding
    }

    class CheckInHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: CheckInBinding
    }

    class MenuItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: MenuItemBinding
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than 0 or 1, including 10, falls through to the menu row layout.
        return when (viewType) {
            0 -> {
                val binding = CheckInBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CheckInHolder(binding.root).apply {
                    this.binding = binding
                }
            }
            1 -> {
                val binding = PremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PremiumHolder(binding.root).apply {
                    this.binding = binding
                }
            }
            else -> {
                val binding = MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return MenuItemHolder(binding.root).apply {
                    this.binding = binding
                }
            }
        }
    }

    /**
     * A full bind resets every view the payload updates also touch, so recycled rows never keep a
     * stale badge or tag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemHolder) {
            val item = items[position]
            holder.binding.apply {
                clIcon.setImageResource(item.iconRes)
                tvTitle.text = item.name
                // Tag views are cleared first, and only types 2, 3, 4 and 7 below set them again.
                ivTag.visibility = View.GONE
                tvTagText.text = ""
                // The VIP mark is hidden only on the type 2 row.
                ivVip.visibility = if (item.type == 2) View.GONE else View.VISIBLE
                // The last row gets its own background resource, and all others get white; with
                // the list above, that last row is the type 9 settings item.
                if (position == items.size - 1) {
                    root.setBackgroundResource(2131231297)
                } else {
                    root.setBackgroundResource(com.fyber.fairbid.sdk.R.color.white)
                }
                when(item.type) {
                    2 -> {
                        tvTitle.setEventLoged {
                            loggedEvents.add("2.4.20")
                        }
                        // Until the callback above has added "2.4.20", every bind hands the view a
                        // fresh EventLog; afterwards it gets null.
                        tvTitle.setLog(if (!loggedEvents.contains("2.4.20") && "2.4.20".isNotBlank()) {
                            EventLog(3, "2.4.20")
                        } else null)
                        // The tag text depends on AppConfig.preferenceMode, so refreshPreference
                        // must be called after that mode changes.
                        tvTagText.text = holder.itemView.context.getString(
                            if (AppConfig.preferenceMode == 1) {
                                2131951684
                            } else {
                                2131953257
                            }
                        )
                    }
                    3 -> {
                        ivTag.visibility = if (messageCount > 0) View.VISIBLE else View.GONE
                        ivTag.text = messageCount.toString()
                        ivTag.isSelected = false
                    }
                    4 -> {
                        // The badge shows the sum of both counters, e.g. 2 comments and 3 replies
                        // show "5"; it is hidden only when the sum is 0.
                        ivTag.visibility = if (commentCount + replyCount > 0) View.VISIBLE else View.GONE
                        ivTag.text = (commentCount + replyCount).toString()
                        ivTag.isSelected = false
                    }
                    7 -> {
                        ivTag.visibility = if (feedbackCount > 0) View.VISIBLE else View.GONE
                        ivTag.text = feedbackCount.toString()
                        ivTag.isSelected = false
                    }
                    else -> Unit
                }
                // The listener is read at click time, not at bind time, so it can be set or
                // replaced after rows are bound.
                ViewClickHelper.setOnClickThrottleFirstListener(clItem) {
                    listener?.onItemClick(item.type)
                }
            }
        } else if (holder is PremiumHolder) {
            holder.binding.apply {
                // The price text and label show only for non-premium users, and the logo only for
                // premium users.
                tvPriceText.visibility = if (!isPremium) View.VISIBLE else View.GONE
                ivPremiumLogo.visibility = if (isPremium) View.VISIBLE else View.GONE
                tvPremimumText.visibility = if (!isPremium) View.VISIBLE else View.GONE
                tvPriceText.text = priceText
                ViewClickHelper.setOnClickThrottleFirstListener(holder.binding.root) {
                    // A tap anywhere on the premium card reports type 1 through onItemClick, not
                    // onPremiumClick.
                    listener?.onItemClick(1)
                }
            }
        } else if (holder is CheckInHolder) {
            holder.binding.apply {
                tvGems.text = FormatUtils.formatGems(gems, false)
                // Uses the same rule as the "checkInCount" payload path: only a positive count
                // shows the formatted count with the icon.
                if (checkInCount > 0) {
                    val context = tvCheckInNew.context
                    setTextWithIcon(
                        context,
                        tvCheckInNew,
                        FormatUtils.formatCheckIn(checkInCount.toLong())
                    )
                    tvCheckInNew.visibility = View.VISIBLE
                } else {
                    tvCheckInNew.text = ""
                    tvCheckInNew.visibility = View.GONE
                }
                tvCheckIn.setEventLoged {
                    loggedEvents.add("2.4.17")
                }
                // eventDetail is "p657=true" only when the shared CheckInConfigVM's checkInList
                // value has a checkIn count above 1. A null anywhere in that chain gives
                // "p657=false". The ViewModelProvider on AppScope.viewModelStore returns the same
                // CheckInConfigVM instance each bind.
                tvCheckIn.setLog(if (!loggedEvents.contains("2.4.17") && "2.4.17".isNotBlank()) {
                    EventLog(
                        3, "2.4.17",
                        eventDetail = "p657=${ViewModelProvider(
                            AppScope.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(CheckInConfigVM::class.java).checkInList.value?.checkIn?.count?.let {
                            it > 1
                        } == true}"
                    )
                } else null)
                tvInvitePremimum.visibility = if (isInvitePremium) View.VISIBLE else View.GONE
                // The invite event hooks are set only while the invite text is visible, so a
                // hidden invite never records "2.4.19".
                if (isInvitePremium) {
                    tvInvitePremimum.setEventLoged {
                        loggedEvents.add("2.4.19")
                    }
                    tvInvitePremimum.setLog(if (!loggedEvents.contains("2.4.19") && "2.4.19".isNotBlank()) {
                        EventLog(3, "2.4.19")
                    } else null)
                }
                ViewClickHelper.setOnClickThrottleFirstListener(clCheckIn) {
                    // checkInCount is read when the tap happens, so a later change takes effect
                    // even without a rebind.
                    if (checkInCount > 0) {
                        listener?.onCheckInClick()
                    } else {
                        listener?.onCheckInDisabledClick()
                    }
                }
                ViewClickHelper.setOnClickThrottleFirstListener(tvPremimumText) {
                    listener?.onPremiumClick()
                }
                ViewClickHelper.setOnClickThrottleFirstListener(ivCheckInNew) {
                    listener?.onCheckInNewClick()
                }
                ViewClickHelper.setOnClickThrottleFirstListener(tvInvitePremimum) {
                    listener?.onInviteClick()
                }
            }
        }
    }

    /**
     * Only the first payload is read. The "msg", "comment" and "feedback" branches return after
     * updating their badge. Every other branch falls through to super, which in
     * RecyclerView.Adapter calls the full onBindViewHolder. An empty payload list also goes
     * straight to a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val ss = payloads[0].toString()
            if (ss == "msg" && holder is MenuItemHolder) {
                // Notifying "msg" on a position whose item is not type 3 changes nothing and still
                // skips the full bind.
                if (items[position].type == 3) {
                    holder.binding.apply {
                        ivTag.visibility = if (messageCount > 0) View.VISIBLE else View.GONE
                        ivTag.text = messageCount.toString()
                        ivTag.isSelected = false
                    }
                }
                return
            } else if (ss == "comment" && holder is MenuItemHolder) {
                if (items[position].type == 4) {
                    holder.binding.apply {
                        ivTag.visibility = if (commentCount + replyCount > 0) View.VISIBLE else View.GONE
                        ivTag.text = (commentCount + replyCount).toString()
                        ivTag.isSelected = false
                    }
                }
                return
            } else if (ss == "feedback" && holder is MenuItemHolder) {
                if (items[position].type == 7) {
                    holder.binding.apply {
                        ivTag.visibility = if (feedbackCount > 0) View.VISIBLE else View.GONE
                        ivTag.text = feedbackCount.toString()
                        ivTag.isSelected = false
                    }
                }
                return
            } else if (ss == "premium" && holder is PremiumHolder) {
                if (items[position].type == 1) {
                    if (isPremium) {
                        holder.binding.apply {
                            ivPremiumLogo.visibility = View.VISIBLE
                            tvPremimumText.visibility = View.GONE
                            tvPriceText.visibility = View.GONE
                        }
                    } else {
                        holder.binding.apply {
                            ivPremiumLogo.visibility = View.GONE
                            tvPremimumText.visibility = View.VISIBLE
                            tvPriceText.visibility = View.VISIBLE
                            tvPriceText.text = priceText
                        }
                    }
                }
            } else if (ss == "update_gems" && holder is CheckInHolder) {
                holder.binding.tvGems.text = FormatUtils.formatGems(gems, false)
            } else if (ss == "checkInCount" && holder is CheckInHolder) {
                // With a count of 0 or less nothing is changed here, and hiding the text is left
                // to the full bind reached through super.
                if (checkInCount > 0) {
                    holder.binding.apply {
                        if (checkInCount > 0) {
                            val context = tvCheckInNew.context
                            setTextWithIcon(
                                context,
                                tvCheckInNew,
                                FormatUtils.formatCheckIn(checkInCount.toLong())
                            )
                            tvCheckInNew.visibility = View.VISIBLE
                        } else {
                            tvCheckInNew.text = ""
                            tvCheckInNew.visibility = View.GONE
                        }
                    }
                }
            } else if (ss == "showInvitePremium" && holder is CheckInHolder) {
                holder.binding.apply {
                    tvInvitePremimum.visibility = if (isInvitePremium) View.VISIBLE else View.GONE
                }
            } else if (ss == "preference" && holder is MenuItemHolder) {
                holder.binding.apply {
                    tvTagText.text = holder.itemView.context.getString(
                        if (AppConfig.preferenceMode == 1) {
                            2131951684
                        } else {
                            2131953257
                        }
                    )
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Finds the first item of type 2, which is index 2 in the default list, and rebinds just that
     * row with the "preference" payload.
     */
    fun refreshPreference() {
        val index = items.indexOfFirst {
            it.type == 2
        }
        notifyItemChanged(index, "preference")
    }

    companion object {
        @JvmStatic
        fun setTextWithIcon(context: Context, view: CustomTextView, text: String) {
            val checkText = context.getString(
                2131951853,
                text
            )
            val spannableString = SpannableString(checkText)
            // The '@' placeholder in the text is replaced by the gems icon
            val start = checkText.indexOf('@')
            if (start != -1) {
                ContextCompat.getDrawable(context, 2131232478)?.apply {
                    // A Drawable starts with empty bounds, so without setting them to the
                    // intrinsic size the ImageSpan would draw nothing visible.
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }.let {
                    val imageSpan = ImageSpan(it!!, ImageSpan.ALIGN_BOTTOM)
                    // Only the single '@' character is covered, so the icon replaces that
                    // character and leaves the rest of the text unchanged.
                    spannableString.setSpan(imageSpan, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            view.text = spannableString
        }
    }
}
