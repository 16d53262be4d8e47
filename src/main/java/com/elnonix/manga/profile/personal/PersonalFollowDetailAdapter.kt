/*
 * Lists followers or followed users beneath a title row that shows a count, filling
 * BaseMoreAdapter's hooks onCreateHolder, getDataCount, getItemType and onBindHolder. Position 0
 * is the title, and data index i is drawn at position i + 1. Follow state goes through followMap:
 * addFollowStatus records an override per user id, and both full binds and "follow_change" partial
 * binds copy it onto the row's ModelFollower before drawing the button. The signed-in user's own
 * row hides the button. Unfollowing asks for confirmation first, and changeFollowStatus either
 * redraws a row or, in the user's own follow list, removes it.
 */
package com.elnonix.manga.profile.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPersonalFollowDetailBinding
import com.elnonix.manga.databinding.ItemPersonalFollowDetailTitleBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.personal.ModelFollower
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * isFollow selects the follow title over the fans title; together with isMyFollow it enables row
 * removal in changeFollowStatus.
 */
class PersonalFollowDetailAdapter(private val isFollow: Boolean, private val isMyFollow: Boolean) :
    BaseMoreAdapter() {

    /**
     * The number shown in the title. It is set by setCount and lowered on removal, and it is kept
     * apart from followers.size because addDatas appends rows later.
     */
    private var count = 0
    /**
     * Read once at construction, under a lock on the shared store; this adapter does not see a
     * later change of the signed-in user.
     */
    private val userId = synchronized(AppContext.viewModelStore) {
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(UserViewModel::class.java).getUserIdIfLoggedIn()
    }
    private val followers = ArrayList<ModelFollower>()
    /**
     * User id to follow status. These entries take precedence over the item's own flag at bind
     * time, and setDatas does not clear the map, so overrides survive a reload.
     */
    private val followMap = ArrayMap<String, Boolean>()
    private var listener: Listener? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            return TitleHolder(
                ItemPersonalFollowDetailTitleBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_personal_follow_detail_title,
                        parent,
                        false
                    )
                )
            )
        } else
            ItemHolder(
                ItemPersonalFollowDetailBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_personal_follow_detail,
                        parent,
                        false
                    )
                )
            )
    }

    override fun getDataCount(): Int {
        // Example: 10 followers give 11 rows. No followers give 0 rows, so the title never shows
        // on its own.
        return if (getDataSize() == 0) 0 else (getDataSize() + 1)
    }

    override fun getItemType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            initHolder(holder, position)
        } else if (holder is TitleHolder) {
            if (isFollow) {
                holder.binding.tvTitle.text = holder.itemView.context.getString(R.string.follow_detail_title, count)
            } else {
                holder.binding.tvTitle.text = holder.itemView.context.getString(R.string.fans_detail_title, count)
            }
        }
    }

    /**
     * The "follow_change" payload on an item row redraws only the follow button and leaves the
     * name and avatar alone; the title row and any other payload go to the full bind in super.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty() && payloads[0].toString() == "follow_change" && holder is ItemHolder) {
            // The index is position - 1 because the title occupies position 0.
            val follow = followers[position - 1]
            // A missing user id is looked up under the key "", and without an entry the row keeps
            // its own flag.
            follow.follower = followMap[follow.userId ?: ""] ?: follow.follower
            if (follow.follower) {
                holder.binding.tvFollow.visibility = View.GONE
                holder.binding.ivFollow.visibility = View.VISIBLE
                holder.binding.rlFollow.setBackgroundResource(R.drawable.bg_follow)
            } else {
                holder.binding.ivFollow.visibility = View.GONE
                holder.binding.tvFollow.visibility = View.VISIBLE
                holder.binding.rlFollow.setBackgroundResource(R.drawable.bg_not_follow)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun getDataSize(): Int {
        return followers.size
    }

    /**
     * The title is redrawn only when rows exist, since with no data there is no position 0.
     */
    fun setCount(count: Int) {
        this.count = count
        if (followers.size > 0)
            notifyItemChanged(0)
    }

    fun setDatas(list: List<ModelFollower>) {
        followers.clear()
        followers.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only records the status; rows show it after refreshFollowStatus or changeFollowStatus.
     */
    fun addFollowStatus(userId: String, status: Boolean) {
        followMap[userId] = status
    }

    /**
     * Inserts after the title row. Example: with 10 rows loaded and 5 new ones, the new rows are
     * inserted at positions 11 to 15.
     */
    fun addDatas(list: List<ModelFollower>?) {
        val start = getDataSize()
        if (!list.isNullOrEmpty()) {
            followers.addAll(list)
            notifyItemRangeInserted(start + 1, list.size)
        }
    }

    private fun initHolder(holder: ItemHolder, position: Int) {
        val follow = followers[position - 1]

        holder.binding.tvName.text = follow.nickName

        ImageLoader.loadAvatar(
            holder.binding.ivAvatar,
            follow.cover,
            (holder.itemView.context.resources.displayMetrics.density * 48f + 0.5f).toInt(),
            (holder.itemView.context.resources.displayMetrics.density * 48f + 0.5f).toInt(),
            true
        )

        // The signed-in user's own row gets no follow button.
        if ((follow.userId ?: "") == userId) {
            holder.binding.rlFollow.visibility = View.GONE
        } else {
            holder.binding.rlFollow.visibility = View.VISIBLE

            // The override wins over the item's own flag. Writing it back keeps the click handler
            // and the dialog consistent with what is drawn.
            follow.follower = followMap[follow.userId ?: ""] ?: follow.follower
            if (follow.follower) {
                holder.binding.tvFollow.visibility = View.GONE
                holder.binding.ivFollow.visibility = View.VISIBLE
                holder.binding.rlFollow.setBackgroundResource(R.drawable.bg_follow)
            } else {
                holder.binding.ivFollow.visibility = View.GONE
                holder.binding.tvFollow.visibility = View.VISIBLE
                holder.binding.rlFollow.setBackgroundResource(R.drawable.bg_not_follow)
            }
            // Nothing happens without a listener. A followed user must be confirmed through the
            // dialog first, while an unfollowed one goes straight to onFollowClick.
            holder.binding.rlFollow.setOnClickListener(ClickListenerWrapper({
                if (listener != null) {
                    if (follow.follower) {
                        showFollowDialog(it.context, follow)
                    } else {
                        listener?.onFollowClick(follow)
                    }
                }
            }, holder.binding.rlFollow))
        }

        holder.itemView.setOnClickListener(ClickListenerWrapper({
            listener?.onItemClick((follow.userId ?: ""), follow.userType)
        }, holder.itemView))
    }

    fun refreshFollowStatus() {
        // The range includes the title row, which fails the payload check and gets a full rebind
        // through super.
        notifyItemRangeChanged(0, itemCount, "follow_change")
    }

    /**
     * Confirming calls onFollowClick with this follower, and cancelling does nothing. Any
     * exception from show is swallowed, so the dialog simply does not appear.
     */
    private fun showFollowDialog(context: Context, follower: ModelFollower) {
        val dialog = CustomDialog.createDialog(context,
            "",
            context.getString(R.string.unfollow_tips, follower.nickName),
            context.getString(R.string.ok),
            context.getString(R.string.cancel),
            object : CustomDialog.DialogListener {
                override fun onConfirm() {
                    listener?.onFollowClick(follower)
                }

                override fun cancel() {
                }
            }, true)
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    interface Listener {
        fun onItemClick(userId: String, userType: Int)
        fun onFollowClick(follower: ModelFollower)
        /**
         * Called when removing the last entry empties the list.
         */
        fun onDataEmpty()
    }

    fun setOnItemClickListener(listener: Listener) {
        this.listener = listener
    }

    class ItemHolder(val binding: ItemPersonalFollowDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TitleHolder(val binding: ItemPersonalFollowDetailTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun changeFollowStatus(follow: ModelFollower) {
        /**
         * indexOf relies on ModelFollower equality; an object that is not found leads to a full
         * refresh instead.
         */
        val position = followers.indexOf(follow)
        if (position >= 0) {
            // The follower's flag must already be updated by the caller. In the user's own follow
            // list an unfollowed entry is removed and the count lowered, and the title is
            // refreshed (or removed with the last entry).
            if (isMyFollow && !follow.follower && isFollow) {
                followers.remove(follow)
                count--
                notifyItemRemoved(position + 1)
                if (followers.isEmpty()) {
                    notifyItemRemoved(0)
                    listener?.onDataEmpty()
                }
                notifyItemChanged(0)
            } else {
                // Example: data index 2 is redrawn at position 3, and only its button changes.
                notifyItemChanged(position + 1, "follow_change")
            }
        } else {
            // Falls back to a full redraw when the object is not in the list.
            notifyDataSetChanged()
        }
    }
}
