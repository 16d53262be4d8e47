/*
 * Builds the rows of a settings menu in a RecyclerView from a fixed list of nine SettingItem
 * entries, each tagged with a type number from 0 to 8 that equals its list position. Badge state
 * lives in private fields: message, comment, feedback and task counts, the invite hint and the
 * premium tip. Each update method sets one field and then notifies the matching position, usually
 * with a string payload. The payload overload of onBindViewHolder refreshes just that row's badge,
 * while calls without a payload go through the full bind in initHolder. Row taps are forwarded to
 * the listener as the item's type number.
 */
package com.elnonix.manga.fragments.setting

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import ja.ClickListenerWrapper
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.libbase.config.AccountSettings
import app.shared.base.model.SettingItem

/**
 * The inflater and every string are taken from this context, so it must be able to inflate
 * item_setting and resolve these resources.
 */
class SettingAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Kotlin's % keeps the sign, so the bucket lies in -9..9. Only 3 and 4 change the task row
     * title: 13 gives 3 and the check-in title, while 25 gives 5 and falls to the task center
     * title, as does any negative bucket.
     */
    private val taskVariationId = BaseApp.inst().getHitSplice() % 10

    /**
     * Order matters: each update method notifies a hard-coded position, and it reaches the right
     * row only because position n holds the item of type n.
     */
    private val settingList = listOf<SettingItem>(
            SettingItem(mContext.getString(R.string.plus_center), R.drawable.ic_setting_plus_center, 0),
            SettingItem(when (taskVariationId) {
                3 -> {
                    mContext.getString(R.string.check_in_and_rewards)
                }
                4 -> {
                    mContext.getString(R.string.daily_magic_stone)
                }
                else -> {
                    mContext.getString(R.string.task_center)
                }
            }, R.drawable.ic_setting_task, 1),
            SettingItem(mContext.getString(R.string.my_message), R.drawable.ic_setting_message, 2),
            SettingItem(mContext.getString(R.string.my_inbox), R.drawable.ic_setting_inbox, 3),
            SettingItem(mContext.getString(R.string.invite_friends_coins), R.drawable.ic_setting_channel, 4),
            SettingItem(mContext.getString(R.string.enter_invite_code), R.drawable.ic_setting_redeem_cove, 5),
            SettingItem(mContext.getString(R.string.helpfeedback), R.drawable.ic_setting_help_feedback, 6),
            SettingItem(mContext.getString(R.string.account_label_contributor), R.drawable.ic_setting_contributor, 7),
            SettingItem(mContext.getString(R.string.settings), R.drawable.ic_setting_setting, 8)
    )

    /**
     * Badge state read during binding; only the update methods below write it, each then
     * requesting a rebind of its row.
     */
    private var showInviteEnterHint = false
    private var commentsReplyCount = 0
    private var communityCount = 0
    private var feedbackCount = 0
    private var taskCount = 0
    private var msgCount = 0
    private var isVipUser = false
    /**
     * Shown with a gradient on the type 0 row unless isVipUser is true.
     */
    private var premiumTips = ""

    var listener: OnSettingClickListener? = null

    /**
     * Every row inflates the same item_setting layout, so one view type covers them all.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int = settingList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            initHolder(holder, position)
        }
    }

    /**
     * Full bind for one row. A reused holder first has its badge, hint and tip views hidden, so
     * badges from an earlier bind do not carry over. The type-specific branch then turns on only
     * what this row needs.
     */
    private fun initHolder(holder: Holder, position: Int) {
        val item = settingList[position]
        // In restricted regions, rows of type 0 and 7 stay in the list but get zero height. In
        // this branch no icon, title or click listener is set.
        if ((item.type == 0 && RegionHelper.isRestricted())
            || (item.type == 7 && RegionHelper.isRestricted())
        ) {
            // Collapse the row so it takes no space
            holder.itemView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0
            )
        } else {
            holder.itemView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            holder.ivSetting.setImageResource(item.iconRes)
            holder.tvSetting.text = item.title
            holder.tvSettingRemind.isGone = true
            holder.tvRemind.isGone = true
            holder.tvTips.isGone = true
            // Only the type 4 row shows its divider.
            if (item.type == 4) {
                holder.vDivider.isVisible = true
            } else {
                holder.vDivider.isGone = true
            }

            when (item.type) {
                1 -> {
                    // The task badge shows a fixed "new" label rather than the count. It is the
                    // only badge bound with isSelected set to true.
                    holder.tvSettingRemind.isVisible = taskCount > 0
                    holder.tvSettingRemind.text = mContext.getText(R.string.new_)
                    holder.tvSettingRemind.isSelected = true
                }
                2 -> {
                    holder.tvSettingRemind.isVisible = msgCount > 0
                    holder.tvSettingRemind.text = "$msgCount"
                    holder.tvSettingRemind.isSelected = false
                }
                3 -> {
                    // The inbox badge sums both counts; for example, 2 community plus 3 replies
                    // shows "5".
                    holder.tvSettingRemind.isVisible = communityCount + commentsReplyCount > 0
                    holder.tvSettingRemind.text = "${communityCount + commentsReplyCount}"
                    holder.tvSettingRemind.isSelected = false
                }
                5 -> {
                    // When the hint is off, tvRemind stays hidden from the reset above.
                    if (showInviteEnterHint) {
                        holder.tvRemind.isVisible = true
                        holder.tvRemind.text =
                            if (AccountSettings.inviteCodeReward > 0f) {
                                "+" + NumberFormatter.CountFormatter.format(
                                    AccountSettings.inviteCodeReward,
                                    true
                                )
                            } else {
                                holder.itemView.context.getString(R.string.enter)
                            }
                    }
                }
                6 -> {
                    holder.tvSettingRemind.isVisible = feedbackCount > 0
                    holder.tvSettingRemind.text = "$feedbackCount"
                    holder.tvSettingRemind.isSelected = false
                }
                0 -> {
                    // Hidden for VIP users, but the text and shader are still set.
                    holder.tvTips.isGone = isVipUser
                    holder.tvTips.text = premiumTips
                    // The gradient runs from x 0 to the measured text width. For a tip measuring
                    // 120 px, the first color starts at the left edge and the second at 120 px,
                    // and CLAMP holds the end colors past that.
                    val length =
                        holder.tvTips.paint.measureText(holder.tvTips.text.toString())
                    val shader =
                        LinearGradient(
                            0f,
                            0f,
                            length,
                            0f,
                            ContextCompat.getColor(holder.itemView.context, R.color.primaryVariant),
                            ContextCompat.getColor(holder.itemView.context, R.color.primaryLight),
                            Shader.TileMode.CLAMP
                        )
                    holder.tvTips.paint.shader = shader
                }
            }

            // The listener is read at click time, so a listener set after binding still receives
            // taps.
            holder.llSetting.setOnClickListener(ClickListenerWrapper {
                listener?.onSettingClick(item.type)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_setting, parent, false)
        return Holder(view)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivSetting: ImageView = itemView.findViewById(R.id.iv_setting)
        val tvSetting: TextView = itemView.findViewById(R.id.tv_setting)
        val tvSettingRemind: TextView = itemView.findViewById(R.id.tv_setting_remind)
        val vDivider: View = itemView.findViewById(R.id.v_divider)
        val tvRemind: TextView = itemView.findViewById(R.id.tv_remind)
        val tvTips: TextView = itemView.findViewById(R.id.tv_setting_tips)
        val llSetting: View = itemView.findViewById(R.id.ll_setting)
    }

    /**
     * Same effect as assigning the public listener property.
     */
    fun setOnItemClickListener(listener: OnSettingClickListener) {
        this.listener = listener
    }

    fun updateNewMsgCount(msgCount: Int) {
        this.msgCount = msgCount
        notifyItemChanged(2, "msg")
    }

    /**
     * Shares the "comment" payload with updateCommunityCount because both counts feed the single
     * badge at position 3.
     */
    fun updateNewCommentsReplyCount(commentsReplyCount: Int) {
        this.commentsReplyCount = commentsReplyCount
        notifyItemChanged(3, "comment")
    }

    fun updateCommunityCount(communityCount: Int) {
        this.communityCount = communityCount
        notifyItemChanged(3, "comment")
    }

    fun updateNewFeedbackCount(feedbackCount: Int) {
        this.feedbackCount = feedbackCount
        notifyItemChanged(6, "feedback")
    }

    /**
     * Notified without a payload, so the invite row goes through the full bind in initHolder.
     */
    fun updateInviteEnterHint(showInviteEnterHint: Boolean) {
        this.showInviteEnterHint = showInviteEnterHint
        notifyItemChanged(5)
    }

    fun updateTaskCount(taskCount: Int) {
        this.taskCount = taskCount
        notifyItemChanged(1, "task")
    }

    fun updatePremiumTips(tips: String) {
        premiumTips = tips
        notifyItemChanged(0, "premium")
    }

    /**
     * No payload here, so row 0 is fully rebound, which reapplies the tip text and gradient.
     */
    fun updateVipJoin(isVipUser: Boolean) {
        this.isVipUser = isVipUser
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is read. A plain notify delivers an empty list, giving an empty
        // tag that matches no branch, so super performs the full bind.
        val tag = if(payloads.isNotEmpty()) payloads[0].toString() else ""
        when {
            tag == "task" && holder is Holder -> {
                // The type check skips rows of another type. The branch then returns, so no full
                // bind follows.
                if (settingList[position].type == 1) {
                    holder.tvSettingRemind.isVisible = taskCount > 0
                    holder.tvSettingRemind.text = mContext.getText(R.string.new_)
                    holder.tvSettingRemind.isSelected = true
                }
                return
            }
            tag == "msg" && holder is Holder -> {
                if (settingList[position].type == 2) {
                    holder.tvSettingRemind.isVisible = msgCount > 0
                    holder.tvSettingRemind.text = "$msgCount"
                    holder.tvSettingRemind.isSelected = false
                }
                return
            }
            tag == "comment" && holder is Holder -> {
                if (settingList[position].type == 3) {
                    holder.tvSettingRemind.isVisible = communityCount + commentsReplyCount > 0
                    holder.tvSettingRemind.text = "${communityCount + commentsReplyCount}"
                    holder.tvSettingRemind.isSelected = false
                }
                return
            }
            tag == "feedback" && holder is Holder -> {
                if (settingList[position].type == 6) {
                    holder.tvSettingRemind.isVisible = feedbackCount > 0
                    holder.tvSettingRemind.text = "$feedbackCount"
                    holder.tvSettingRemind.isSelected = false
                }
                return
            }
            // Unlike the other branches this one has no return. After hiding or filling the tip it
            // falls through to super, which runs the full bind as well.
            tag == "premium" && holder is Holder -> {
                if (settingList[position].type == 0) {
                    if (isVipUser) {
                        holder.tvTips.isGone = isVipUser
                    } else {
                        holder.tvTips.isGone = false
                        holder.tvTips.text = premiumTips
                    }
                }
            }
        }

        // The base implementation ignores payloads and calls the two-argument onBindViewHolder,
        // which leads to initHolder.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Receives the type number (0 to 8) of the tapped row, not its adapter position.
     */
    interface OnSettingClickListener {
        fun onSettingClick(type: Int)
    }
}
