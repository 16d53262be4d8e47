/*
 * Adapts a list of liked community posts into RecyclerView rows on top of BaseMoreAdapter, which
 * supplies the paging rows and calls back into getDataCount, getItemType, onCreateHolder and
 * onBindHolder. The caller fills items and sets showError, hasMore, isLoading and the error
 * fields; getItemCount and getItemViewType read those flags to choose between data rows, a single
 * error row and a single empty row. Clicks and retries go out through listener, and a retry also
 * sets hasRetried.
 */
package com.elnonix.manga.profile.interaction

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import basebinding.ItemLoadMoreLayBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.UIHelper
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.util.TimeUtil
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.model.interaction.ModelCommunityLike
import databinding.ItemMyLikeBinding
import imageutil.AvatarUtil

class MyLikeAdapter : BaseMoreAdapter() {

    val items = arrayListOf<ModelCommunityLike>()
    /**
     * When true and items is empty, the list shows exactly one error row, whatever hasMore says.
     */
    var showError = false
    /**
     * Passed to the footer renderer and set to true only after a retry click.
     */
    var hasRetried = false
    var isLoading = false
    /**
     * With no items, true keeps the list at zero rows, while false shows the empty page.
     */
    var hasMore = true
    var listener: ItemClickListener? = null
    /**
     * Starts at -100 and is passed unchanged, with errorMsg, to NetworkErrorUtil.showError for the
     * footer.
     */
    var errorCode = -100
    var errorMsg = ""

    override fun getDataCount() = items.size

    @SuppressLint("SetTextI18n")
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LikeViewHolder -> {
                // position is used directly as an index into items, so like rows must come before
                // any footer row from the base class.
                items[position].run {
                    holder.binding.tvTitle.text = title
                    holder.binding.tvName.text = "${nickName}:"
                    holder.binding.tvTime.text = holder.itemView.context.getString(
                        R.string.library_like_added,
                        TimeUtil.formatTime(time)
                    )
                    // Only type 0 gets the video label; every other value, including unknown ones,
                    // shows the text label.
                    holder.binding.tvType.text =
                        if (type == 0) holder.itemView.context.getString(R.string.interaction_video) else holder.itemView.context.getString(
                            R.string.interaction_text
                        )
                    holder.binding.ivCover.let {
                        val url = AvatarUtil.getAvatarUrl(cover, coverDomain)
                        // computed but not passed to the loader
                        ScreenUtil.dp2px(it.context, 72f)
                        ImageLoader.loadImage(it, url, false)
                    }
                    // A like count of exactly zero hides the counter; any other value is shown
                    // through TimeUtil.format.
                    if (likeCount == 0L) {
                        holder.binding.tvLikeCount.visibility = View.GONE
                    } else {
                        holder.binding.tvLikeCount.visibility = View.VISIBLE
                        holder.binding.tvLikeCount.text = TimeUtil.format(likeCount)
                    }
                    // The click handler is set again on each bind, so a recycled view always
                    // reports the id of the row now bound.
                    UIHelper.click(holder.itemView) {
                        listener?.onItemClick(id)
                    }
                }
            }
            is FooterViewHolder -> NetworkErrorUtil.showError(
                holder.binding,
                errorCode,
                errorMsg,
                isLoading,
                hasRetried
            ) {
                // The listener is notified before the flag is set, so onRetry still sees
                // hasRetried as false on the first retry.
                listener?.onRetry()
                hasRetried = true
            }
            is EmptyViewHolder -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.empty_icon)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 1 matches getItemType, so every data row is a LikeViewHolder.
            1 -> LikeViewHolder(
                ItemMyLikeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // Type 3 is the empty page; every other type, including the error type 4 and any type
            // from the base class, becomes a footer.
            3 -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.error_empty_layout, parent, false)
            )
            else -> FooterViewHolder(
                ItemLoadMoreLayBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_load_more_lay, parent, false)
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // With no data, the error flag wins: showError gives 1 row, hasMore gives 0, and otherwise
        // 1 empty row.
        return if (getDataCount() == 0) {
            if (showError) {
                1
            } else {
                if (hasMore) {
                    0
                } else {
                    1
                }
            }
        } else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            // 4: error page, 3: empty page
            if (showError) {
                return 4
            }
            if (!hasMore) {
                return 3
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Every data position has the same row type, because the list holds only one kind of item.
     */
    override fun getItemType(position: Int) = 1

    class LikeViewHolder(
        val binding: ItemMyLikeBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(
        val binding: ItemLoadMoreLayBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The host implements this to open a liked post by id and to reload after a failed page.
     */
    interface ItemClickListener {

        fun onItemClick(id: Long)

        fun onRetry()
    }
}
