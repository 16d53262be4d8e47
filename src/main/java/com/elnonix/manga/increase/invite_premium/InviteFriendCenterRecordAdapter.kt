package com.elnonix.manga.increase.invite_premium

import android.support.v4.media.session.h_2
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.ClickBinder
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.event.EventTextView
import d0.b_2
import se.ItemInviteFooterBinding
import se.ItemInviteUserBinding

/**
 * Shows invite records followed by one extra trailing row. That row is the empty placeholder when
 * there are no records, and the footer banner otherwise.
 */
class InviteFriendCenterRecordAdapter(
    val listener: InviteFriend2GetPremiumAdapter.Listener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val records = ArrayList<InviteFriend2GetPremiumViewModel.ModelInviteUser>()
    var completedCount = 0

    /**
     * There is always one more row than there are records. For example, 3 records give 4 rows, and
     * position 3 is the footer. No records give 1 row.
     */
    override fun getItemCount(): Int = records.size + 1

    /**
     * Type 0 is the empty row, 1 is a record and 2 is the footer. With no records the only row is
     * type 0, so the footer never appears together with the empty view.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            records.isEmpty() -> 0
            position == itemCount - 1 -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 or 1 is built as the footer.
        if (viewType != 0) {
            if (viewType != 1) {
                val view = h_2.c(parent, R.layout.item_invite_footer, parent, false)
                // id of the first required view that is missing, for the error message
                var missingId = 2131362590
                // This view is only checked for presence; the footer binding does not keep it.
                if (y1.b_2.a(2131362590, view) != null) {
                    missingId = 2131362707
                    if (y1.b_2.a(2131362707, view) as ImageView? != null) {
                        missingId = com.fyber.fairbid.sdk.R.id.tv_title
                        val tvTitle = y1.b_2.a(com.fyber.fairbid.sdk.R.id.tv_title, view) as EventTextView?
                        if (tvTitle != null) {
                            return FooterViewHolder(ItemInviteFooterBinding(view as ConstraintLayout, tvTitle))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            val view = h_2.c(parent, R.layout.item_invite_user, parent, false)
            // id of the first required view that is missing, for the error message
            var missingId = 2131362567
            val ivAvatar = y1.b_2.a(2131362567, view) as SimpleDraweeView?
            if (ivAvatar != null) {
                missingId = 2131363952
                val tvInviteCount = y1.b_2.a(2131363952, view) as CustomTextView?
                if (tvInviteCount != null) {
                    missingId = 2131363956
                    val tvInviteCountTitle = y1.b_2.a(2131363956, view) as CustomTextView?
                    if (tvInviteCountTitle != null) {
                        missingId = 2131364201
                        val tvUserName = y1.b_2.a(2131364201, view) as CustomTextView?
                        if (tvUserName != null) {
                            missingId = 2131364469
                            val tvTime = y1.b_2.a(2131364469, view) as CustomTextView?
                            if (tvTime != null) {
                                missingId = 2131364587
                                val vDiv = y1.b_2.a(2131364587, view)
                                if (vDiv != null) {
                                    return InviteUserViewHolder(
                                        ItemInviteUserBinding(
                                            view as ConstraintLayout,
                                            ivAvatar,
                                            tvInviteCount,
                                            tvInviteCountTitle,
                                            tvUserName,
                                            tvTime,
                                            vDiv
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The root of the empty layout is the text view itself.
        val view = h_2.c(parent, R.layout.item_invite_record_empty, parent, false)
            ?: throw NullPointerException("rootView")
        return EmptyViewHolder(view as CustomTextView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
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
            // If the formatted text does not contain the tips string, indexOf gives -1. In that
            // case no colour span is applied and the text is shown plain.
            val index = spannableString.indexOf(tips)
            if (index >= 0) {
                spannableString.setSpan(
                    ForegroundColorSpan(
                        b_2.getColor(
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
            // Record rows only occupy positions below records.size, because the footer is last. So
            // the adapter position maps directly to the record index.
            val record = records[holder.adapterPosition]
            DensityUtil.dpToPx(
                holder.binding.ivAvatar.context,
                52f
            )
            ImageLoader.loadImage(holder.binding.ivAvatar, record.avatar, false)
            holder.binding.tvUserName.text = record.name
            holder.binding.tvTime.text = DateTimeUtils.formatDate(record.time)
            // For example, a count of 3 is shown as "+3".
            holder.binding.tvInviteCount.text = "+${record.count}"
            // Only counts above 1 take the plural title; 1 or less uses the singular one.
            holder.binding.tvInviteCountTitle.text =
                if (record.count > 1) holder.binding.tvInviteCountTitle.context.getString(R.string.invite_center_record_invite_count) else holder.binding.tvInviteCountTitle.context.getString(
                    R.string.invite_center_record_invite_count_single
                )
            // Since record rows end at records.size - 1, this shows the divider on the last record
            // only, and only once completedCount reaches 7.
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
