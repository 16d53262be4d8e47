/*
 * Shows a list of invited users with their rewards, followed by a footer banner, or a single
 * empty-state row when there are no records. Callers fill records and completedCount directly and
 * then notify the adapter themselves. getItemViewType derives each row's kind from records,
 * onCreateViewHolder maps that kind to a holder, and onBindViewHolder fills the footer and user
 * rows; the empty row gets no binding.
 */
package com.elnonix.manga.increase.invite_premium

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.libstyle.CustomTextView
import androidx.core.content.ContextCompat
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper as ClickBinder
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.DensityUtil
import se.ItemInviteFooterBinding
import se.ItemInviteUserBinding

/**
 * The listener may be null, in which case footer clicks do nothing.
 */
class InviteFriendCenterRecordAdapter(
    val listener: InviteFriend2GetPremiumAdapter.Listener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Record n is shown at adapter position n, because the footer always comes after the records.
     */
    val records = ArrayList<InviteFriend2GetPremiumViewModel.ModelInviteUser>()
    /**
     * Compared with 7 in onBindViewHolder to decide whether the last user row shows its divider.
     */
    var completedCount = 0

    /**
     * The extra slot holds the footer when records exist and the empty row when they don't; for
     * example, 3 records give 4 items.
     */
    override fun getItemCount(): Int = records.size + 1

    /**
     * Types are 0 for empty, 1 for user and 2 for footer. With no records the only position is 0
     * and it gets type 0, so no footer appears. With 3 records, positions 0 to 2 get type 1 and
     * position 3 gets type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            records.isEmpty() -> 0
            position == itemCount - 1 -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType != 0) {
            if (viewType != 1) {
                return FooterViewHolder(ItemInviteFooterBinding.inflate(inflater, parent, false))
            }
            return InviteUserViewHolder(ItemInviteUserBinding.inflate(inflater, parent, false))
        }
        // The cast below requires the empty layout's root view to be a CustomTextView.
        val view = inflater.inflate(R.layout.item_invite_record_empty, parent, false)
        return EmptyViewHolder(view as CustomTextView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            // The whole footer row acts as the banner button.
            ClickBinder.bindClick(holder.itemView) {
                listener?.onBannerClick()
            }
            val tips = holder.itemView.context.getString(R.string.invite_center_next_credit_tips)
            val spannableString =
                SpannableString(
                    holder.itemView.context.getString(
                        R.string.invite_center_tips,
                        tips
                    )
                )
            // The tips text is formatted into the longer message and then found again so that only
            // it is colored. If the message doesn't contain it, index is -1 and the text stays
            // uncolored.
            val index = spannableString.indexOf(tips)
            if (index >= 0) {
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.white_ba
                        )
                    ),
                    index,
                    tips.length + index,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            holder.binding.tvTitle.text = spannableString
        }

        if (holder is InviteUserViewHolder) {
            // The holder's current position is used as the record index, which matches because
            // user rows start at position 0.
            val record = records[holder.adapterPosition]
            DensityUtil.dpToPx(
                holder.binding.ivAvatar.context,
                52f
            )
            ImageLoader.loadImage(holder.binding.ivAvatar, record.avatar, false)
            holder.binding.tvUserName.text = record.nickName
            holder.binding.tvTime.text = DateTimeUtils.formatDate(record.createTime)
            holder.binding.tvInviteCount.text = "+${record.rewards}"
            // The plural string is used only when rewards is above 1, so 1, 0 and negative values
            // all get the singular one.
            holder.binding.tvInviteCountTitle.text =
                if (record.rewards > 1) holder.binding.tvInviteCountTitle.context.getString(R.string.invite_center_record_invite_count) else holder.binding.tvInviteCountTitle.context.getString(
                    R.string.invite_center_record_invite_count_single
                )
            // The divider shows only on the last record row, and only once completedCount has
            // reached 7.
            if (completedCount >= 7 && holder.adapterPosition >= records.size - 1) {
                holder.binding.vDiv.visibility = View.VISIBLE
            } else {
                holder.binding.vDiv.visibility = View.GONE
            }
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class InviteUserViewHolder(val binding: ItemInviteUserBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: ItemInviteFooterBinding) :
        RecyclerView.ViewHolder(binding.root)
}
