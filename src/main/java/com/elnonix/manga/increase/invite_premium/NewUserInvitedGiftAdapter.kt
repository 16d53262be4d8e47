/*
 * Builds the invite gift screen from up to three rows: a cover banner with a close button, a
 * two-column grid of featured items, and a trailing "more" row. The caller sets items, coverUrl
 * and listener before notifying. The grid row passes items to a nested NewUserInvitedBookAdapter,
 * and every click goes out through InviteGiftListener.
 */
package com.elnonix.manga.increase.invite_premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.DensityUtil
import se.ItemInviteGiftBannerBinding
import se.ItemInviteGiftListBinding

class NewUserInvitedGiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<NewUserInvitedGiftViewModel.ModelFeatured>()
    var coverUrl = ""
    var listener: InviteGiftListener? = null

    /**
     * With no items the grid row is dropped, leaving only the banner and the more row.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 2 else 3

    /**
     * With no items, itemCount is 2, and position 1 equals itemCount - 1, so it becomes type 2.
     * With items, positions 0, 1 and 2 map to types 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0
            position < itemCount - 1 -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            return FeaturedViewHolder(ItemInviteGiftBannerBinding.inflate(inflater, parent, false))
        }
        if (viewType == 1) {
            return RecommendListViewHolder(ItemInviteGiftListBinding.inflate(inflater, parent, false))
        }
        return MoreViewHolder(inflater.inflate(R.layout.item_invite_gift_more, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendListViewHolder) {
            with(holder.binding) {
                click(tvContinue) {
                    listener?.onMoreClick()
                }

                // The nested adapter is reused across rebinds. It is created once, with the
                // listener it has at that moment, so a listener set later does not reach it.
                val adapter = rvItems.adapter as? NewUserInvitedBookAdapter ?:
                NewUserInvitedBookAdapter(listener).apply {
                    rvItems.adapter = this
                }
                // The nested data is replaced with the current items on every bind and then fully
                // refreshed.
                adapter.data.clear()
                adapter.data.addAll(items)
                adapter.notifyDataSetChanged()
            }
        } else if (holder is FeaturedViewHolder) {
            with(holder.binding) {
                ImageLoader.loadCover(ivCover, coverUrl)
                click(ivClose) {
                    listener?.onCloseClick()
                }
            }
        }
    }

    class FeaturedViewHolder(val binding: ItemInviteGiftBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Moves the close button down by the status bar height plus 6dp, so it sits below the
            // status bar.
            val layoutParams = binding.ivClose.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin =
                DensityUtil.statusBarHeight(itemView.context) + DensityUtil.dpToPx(itemView.context, 6f)
            binding.ivClose.layoutParams = layoutParams
        }
    }
    class RecommendListViewHolder(val binding: ItemInviteGiftListBinding) : RecyclerView.ViewHolder(binding.root){
        init {
            binding.rvItems.apply {
                // Two columns. Focus and nested scrolling are turned off, so the outer list
                // handles scrolling.
                layoutManager = GridLayoutManager(itemView.context, 2)
                isFocusable = false
                isFocusableInTouchMode = false
                isNestedScrollingEnabled = false
            }
        }
    }
    /**
     * Has no binding, and onBindViewHolder leaves this row untouched.
     */
    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    /**
     * Adds close and more-button callbacks to the item-click callback for featured items.
     */
    interface InviteGiftListener: ItemClickListener<NewUserInvitedGiftViewModel.ModelFeatured> {
        fun onCloseClick()
        fun onMoreClick()
    }
}
