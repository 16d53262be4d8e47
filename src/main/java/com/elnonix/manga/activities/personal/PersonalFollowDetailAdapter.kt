/*
 * Shows a follower or following list in which adapter position 0 is a title row and every later
 * position p shows followers[p - 1]. Each row's button state comes from followMap when it holds
 * that user, otherwise from the item's own isFollow, and the chosen value is written back into the
 * item. A button click goes to the listener directly, or only after a confirmation dialog when the
 * user is already followed. changeFollowStatus then takes the updated item and either removes its
 * row or refreshes only the button through the FOLLOW_CHANGE payload.
 */
package com.elnonix.manga.activities.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.activities.personal.PersonalDetailViewModel.FollowResult
import ja.ClickListenerWrapper
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPersonalFollowDetailBinding
import com.elnonix.manga.databinding.ItemPersonalFollowDetailTitleBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import j.e.c.c0.m_2
import unnamed.AppContext

/**
 * PersonalFollowDetailAdapter - 关注/粉丝详情列表适配器
 * * 职责：
 * 1. 展示用户的粉丝或关注列表。
 * 2. 管理关注/取消关注的交互逻辑与 UI 状态。
 */
class PersonalFollowDetailAdapter(
    // 区分当前展示的是“关注”列表还是“粉丝”列表
    private val isFollow: Boolean,
    // 是否是查看“我自己”的关注/粉丝列表（取关后是否从列表中移除）
    private val isMyFollow: Boolean
) : BaseMoreAdapter() {

    // --- 数据 ---
    // 存放要显示的用户对象 (FollowResult)
    private val followers = ArrayList<FollowResult>()
    // 列表顶部统计用数字
    private var count: Int = 0
    // 用户 ID -> 关注状态 的映射
    private val followMap = ArrayMap<String, Boolean>()

    // --- 状态 ---
    // 当前登录用户的 ID (用于判断按钮显示)
    private val userId: String

    // --- 监听器 ---
    private var listener: FollowerActionListener? = null

    /**
     * The local uid is read once at construction, so a later change of login is not seen by this
     * adapter instance.
     */
    init {
        // 初始化时获取当前用户 ID
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        userId = ViewModelProvider(AppContext.appViewModelStore, factory)
            .get(UserViewModel::class.java).getLocalUid()
    }

    companion object {
        // 定义局部刷新的 Payload，用于只更新按钮状态而不刷新整个条目
        const val FOLLOW_CHANGE = "follow_change"
    }

    /**
     * Example: 3 followers give 4 rows and 0 followers give 0 rows.
     */
    override fun getDataCount(): Int {
        // 如果列表为空，不显示标题；如果不为空，总数 = 数据 + 1个标题
        return if (getDataSize() == 0) 0 else getDataSize() + 1
    }

    override fun getItemType(position: Int): Int {
        // position 0 永远是标题 (Header)，其他是内容 (Item)
        return if (position == 0) 0 else 1
    }

    /**
     * viewType comes from getItemType: 0 builds the title row, and any other value builds a user
     * row.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            // 类型 0：创建标题布局
            val binding = ItemPersonalFollowDetailTitleBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_personal_follow_detail_title, parent, false
                )
            )
            TitleViewHolder(binding)
        } else {
            // 类型 1：创建用户条目布局
            val binding = ItemPersonalFollowDetailBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_personal_follow_detail, parent, false
                )
            )
            FollowerViewHolder(binding)
        }
    }

    // --- 全量绑定 ---
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FollowerViewHolder) {
            // 绑定用户数据
            initHolder(holder, position)
        } else if (holder is TitleViewHolder) {
            // 绑定标题数据 (显示总数)
            if (isFollow) {
                // count is the total set through setCount, not followers.size, so with paging it
                // can be larger than the number of loaded rows.
                holder.titleBinding.tvTitle.text = holder.itemView.context.getString(R.string.personal_following_count, count)
            } else {
                holder.titleBinding.tvTitle.text = holder.itemView.context.getString(R.string.personal_follower_count, count)
            }
        }
    }

    /**
     * 初始化用户条目 UI 和逻辑
     */
    private fun initHolder(holder: FollowerViewHolder, position: Int) {
        // 获取当前数据（注意：要减去标题的占位 1）
        val follow = followers[position - 1]

        holder.detailBinding.tvName.text = follow.nickName

        // 加载头像（48dp）
        m_2.G1(holder.detailBinding.ivAvatar,
            follow.cover,
            (holder.itemView.context.resources.displayMetrics.density * 48.0f + 0.5f).toInt(), 1,
            true
        )

        // An item whose userId is null never equals the local uid, so it still shows the button.
        if (follow.userId == userId) {
            // 如果是自己，隐藏关注按钮（不能关注自己）
            holder.detailBinding.rlFollow.visibility = View.GONE
        } else {
            // A user missing from followMap keeps the server value. Writing the result back lets
            // the click handler and changeFollowStatus read the same state.
            holder.detailBinding.rlFollow.visibility = View.VISIBLE
            // 优先使用映射中记录的关注状态
            follow.isFollow = followMap[follow.userId] ?: follow.isFollow

            // 根据状态设置按钮样式
            if (follow.isFollow) { // 已关注
                // The same two-branch styling is repeated in the payload branch of
                // onBindViewHolder, so both places must change together.
                holder.detailBinding.tvFollow.visibility = View.GONE
                holder.detailBinding.ivFollow.visibility = View.VISIBLE
                holder.detailBinding.rlFollow.setBackgroundResource(R.drawable.bg_btn_follow)
            } else { // 未关注
                holder.detailBinding.ivFollow.visibility = View.GONE
                holder.detailBinding.tvFollow.visibility = View.VISIBLE
                holder.detailBinding.rlFollow.setBackgroundResource(R.drawable.bg_btn_continuing)
            }

            // 设置关注按钮点击事件
            holder.detailBinding.rlFollow.setOnClickListener(ClickListenerWrapper { layout: RelativeLayout ->
                if (listener != null) {
                    // isFollow is read when the click happens, not at bind time, so any later
                    // change to the item decides between the dialog and a direct request.
                    if (follow.isFollow) {
                        // 如果已关注，点击关注弹窗提示是否取关
                        showFollowDialog(layout.context, follow)
                    } else {
                        // 未关注，直接请求关注
                        listener?.onFollowRequested(follow)
                    }
                }
            })
        }

        // 设置整个条目的点击事件
        holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
            listener?.onItemClick(follow.userId, follow.type)
        })
    }

    /**
     * 弹窗提示是否取消关注
     */
    private fun showFollowDialog(context: Context, follow: FollowResult) {
        // On confirm the same item goes to the listener. Since follow() sends type 0 when isFollow
        // is true, this becomes an unfollow request.
        val dialog = DialogHelper.createDialog(
            context,
            "",
            context.getString(R.string.dialog_content_follow_unfollow, follow.nickName),
            context.getString(R.string.ok),
            context.getString(R.string.feedback_cancel),
            object : DialogHelper.DialogCallback {
                override fun confirm() {
                    // 确认取消关注
                    listener?.onFollowRequested(follow)
                }

                override fun cancel() {
                    // 不做任何操作
                }
            },
            true
        )
        // An exception thrown by show() is caught and dropped, and in that case the click has no
        // visible effect.
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Counts only user rows; the title row is not included.
     */
    fun getDataSize(): Int {
        return followers.size
    }

    // --- 数据操作方法 ---

    fun setDatas(list: List<FollowResult>) {
        // followMap is not cleared here, so statuses recorded earlier still override items after a
        // reload.
        followers.clear()
        followers.addAll(list)
        notifyDataSetChanged()
    }

    fun addDatas(datas: List<FollowResult>?) {
        // The old size is captured before the append, so it marks where the new items begin; their
        // rows start one further down, below the header.
        val position = getDataSize()
        // A null or empty list changes nothing and sends no notification. Example: with 20 rows
        // loaded, 10 more are notified as inserted at position 21.
        if (!datas.isNullOrEmpty()) {
            followers.addAll(datas)
            notifyItemRangeInserted(position + 1, datas.size)
        }
    }

    fun setCount(count: Int) {
        this.count = count
        // 局部刷新标题
        if (followers.size > 0) {
            // Row 0 exists only while there is data, so with an empty list nothing is notified.
            notifyItemChanged(0)
        }
    }

    /**
     * 记录用户的关注状态
     */
    fun addFollowStatus(userId: String, follow: Boolean) {
        // Entries are only ever added or replaced, and from then on each bind of that user id uses
        // this value over the item's own.
        followMap[userId] = follow
    }

    /**
     * 状态变更后的列表更新逻辑
     */
    fun changeFollowStatus(follow: FollowResult) {
        // On success, FollowRequestCallback posts back the same instance held in followers, so
        // indexOf finds it.
        val index = followers.indexOf(follow)
        // A row is removed only when the list is the user's own following list and the item is now
        // unfollowed. Every other case just refreshes the button.
        if (index >= 0) {
            // 特殊逻辑：在“我关注的人”列表中取关了，应该从列表中移除
            if (isMyFollow && !follow.isFollow && isFollow) {
                followers.remove(follow)
                // The total is decreased locally without any server call, for example from 12 to
                // 11.
                count--
                // 刷新移除的位置（注意 +1 处理标题）
                notifyItemRemoved(index + 1)
                // The listener is told once the last row has gone; the title row goes with it.
                if (followers.isEmpty()) {
                    // Example: when the only row is removed, notifyItemRemoved(1) is followed by
                    // notifyItemRemoved(0), and getDataCount becomes 0.
                    notifyItemRemoved(0)
                    listener?.onFollowersEmpty()
                }
                // 同时也刷新标题数字
                notifyItemChanged(0)
            } else {
                // 普通情况，仅局部刷新按钮状态
                notifyItemChanged(index + 1, FOLLOW_CHANGE)
            }
        } else {
            // An item not in the list forces a full rebind, which reapplies followMap to every
            // row.
            notifyDataSetChanged()
        }
    }

    /**
     * 手动触发局部刷新所有按钮状态
     */
    fun refreshFollowStatus() {
        // The range starts at 0, so the title row also gets the payload. The payload branch does
        // not handle it, and it falls through to super.
        notifyItemRangeChanged(0, itemCount, FOLLOW_CHANGE)
    }

    // --- Payload 局部刷新 ---
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is looked at; any others queued for the same bind are ignored.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0].toString()
            if (holder is FollowerViewHolder && payload == FOLLOW_CHANGE) {
                // 仅处理关注状态变更的视觉刷新，不重新绑定所有数据
                val follow = followers[position - 1]
                // Applies the same followMap-first rule as initHolder. The click listener from the
                // last full bind holds this same item, so it sees the updated value.
                follow.isFollow = followMap[follow.userId] ?: follow.isFollow
                if (follow.isFollow) {
                    holder.detailBinding.tvFollow.visibility = View.GONE
                    holder.detailBinding.ivFollow.visibility = View.VISIBLE
                    holder.detailBinding.rlFollow.setBackgroundResource(R.drawable.bg_btn_follow)
                } else {
                    holder.detailBinding.ivFollow.visibility = View.GONE
                    holder.detailBinding.tvFollow.visibility = View.VISIBLE
                    holder.detailBinding.rlFollow.setBackgroundResource(R.drawable.bg_btn_continuing)
                }
                return
            }
        }
        // Empty payloads, title rows and any other payload all take the base class's binding path.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * 设置监听器
     */
    fun setOnItemClickListener(listener: FollowerActionListener) {
        // Only one listener is kept, and a new call replaces the old one. With none set, button
        // and row clicks do nothing.
        this.listener = listener
    }

    // 关注/粉丝 用户条目 ViewHolder
    class FollowerViewHolder(val detailBinding: ItemPersonalFollowDetailBinding) :
        RecyclerView.ViewHolder(detailBinding.root)

    // 标题 ViewHolder
    class TitleViewHolder(val titleBinding: ItemPersonalFollowDetailTitleBinding) :
        RecyclerView.ViewHolder(titleBinding.root)

    /**
     * 关注列表内的交互接口
     */
    interface FollowerActionListener {
        // 点击关注/取关按钮
        fun onFollowRequested(follow: FollowResult)

        // 数据被清空
        fun onFollowersEmpty()

        // 点击条目
        fun onItemClick(userId: String?, type: Int)
    }
}
