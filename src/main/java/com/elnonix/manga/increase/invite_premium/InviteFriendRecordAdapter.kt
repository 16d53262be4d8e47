/*
 * Shows invited friends as rows of avatar, name, date and reward, above the load-more footer.
 * setData swaps the whole list and addData appends a page. Both write to dataList, whose size
 * getDataCount reports to the base adapter.
 */
package com.elnonix.manga.increase.invite_premium

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.ImageLoader
import se.ItemInviteUserBinding

/** The invite records page: one row a invited friend (the Premium-trial page's row), then the load-more footer. */
class InviteFriendRecordAdapter : BaseMoreAdapter() {

    val dataList = ArrayList<InviteFriendRecordViewModel.ModelInviteRecord>()

    fun setData(list: List<InviteFriendRecordViewModel.ModelInviteRecord>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only the new range is notified: appending 10 rows to 20 inserts positions 20 to 29, which
     * depends on the data rows coming before the footer.
     */
    fun addData(list: List<InviteFriendRecordViewModel.ModelInviteRecord>) {
        val start = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getDataCount(): Int = dataList.size

    /**
     * Reuses the row holder of InviteFriendCenterRecordAdapter; onBindDataHolder casts back to
     * that same class.
     */
    override fun onCreateDataHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InviteFriendCenterRecordAdapter.InviteUserViewHolder(
            ItemInviteUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as InviteFriendCenterRecordAdapter.InviteUserViewHolder).binding
        val record = dataList[position]
        ImageLoader.loadImage(binding.ivAvatar, record.avatar, false)
        binding.tvUserName.text = record.nickName
        binding.tvTime.text = DateTimeUtils.formatDate(record.createTime)
        binding.tvInviteCount.text = "+${record.rewards}"
        // The plural label is used only above 1: rewards 3 shows "+3" with the plural label, while
        // 1 or 0 uses the single one.
        binding.tvInviteCountTitle.setText(
            if (record.rewards > 1) R.string.invite_center_record_invite_count else R.string.invite_center_record_invite_count_single
        )
    }
}
