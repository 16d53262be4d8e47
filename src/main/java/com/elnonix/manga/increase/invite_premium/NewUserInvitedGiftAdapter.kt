package com.elnonix.manga.increase.invite_premium

import android.support.v4.media.session.h_2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.ClickBinder
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.util.DensityUtil
import se.ItemInviteGiftBannerBinding
import se.ItemInviteGiftListBinding

/**
 * Rows are fixed: a banner first, a two-column book grid in the middle, and a "more" row last. The
 * grid row exists only while items is non-empty.
 */
class NewUserInvitedGiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<NewUserInvitedGiftViewModel.ModelFeatured>()
    var coverUrl = ""
    var listener: InviteGiftListener? = null

    /**
     * An empty list gives banner + more (2 rows); otherwise banner + grid + more (3 rows).
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 2 else 3

    /**
     * With 2 rows, position 1 equals itemCount - 1 and becomes type 2. This is how the grid row
     * drops out when items is empty.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0
            position < itemCount - 1 -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = h_2.c(parent, R.layout.item_invite_gift_banner, parent, false)
            // id of the first required view that is missing, for the error message
            var missingId = com.fyber.fairbid.sdk.R.id.iv_close
            val ivClose = y1.b_2.a(com.fyber.fairbid.sdk.R.id.iv_close, view) as ImageView?
            if (ivClose != null) {
                missingId = 2131362659
                val ivCover = y1.b_2.a(2131362659, view) as SimpleDraweeView?
                if (ivCover != null) {
                    return FeaturedViewHolder(ItemInviteGiftBannerBinding(view as ConstraintLayout, ivClose, ivCover))
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        if (viewType == 1) {
            val view = h_2.c(parent, R.layout.item_invite_gift_list, parent, false)
            // id of the first required view that is missing, for the error message
            var missingId = 2131363485
            val rvItems = y1.b_2.a(2131363485, view) as RecyclerView?
            if (rvItems != null) {
                missingId = 2131363603
                // The Space is only checked for presence; the binding does not keep it.
                if (y1.b_2.a(2131363603, view) as Space? != null) {
                    missingId = 2131364197
                    val tvContinue = y1.b_2.a(2131364197, view) as CustomTextView?
                    if (tvContinue != null) {
                        return RecommendListViewHolder(
                            ItemInviteGiftListBinding(view as ConstraintLayout, rvItems, tvContinue)
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        val view = h_2.c(parent, R.layout.item_invite_gift_more, parent, false)
        // The text view is only checked; the holder keeps just the root view.
        if (y1.b_2.a(2131363966, view) as CustomTextView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363966))
        }
        return MoreViewHolder(view as ConstraintLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendListViewHolder) {
            with(holder.binding) {
                ClickBinder.bindClick(tvContinue) {
                    listener?.onMoreClick()
                }

                // The inner adapter is created on the first bind and reused on later binds of the
                // same holder.
                val adapter = rvItems.adapter as? NewUserInvitedBookAdapter ?:
                NewUserInvitedBookAdapter(listener).apply {
                    rvItems.adapter = this
                }
                // Each bind replaces the whole inner list with the current items and refreshes it
                // fully.
                adapter.data.clear()
                adapter.data.addAll(items)
                adapter.notifyDataSetChanged()
            }
        } else if (holder is FeaturedViewHolder) {
            with(holder.binding) {
                ImageLoader.loadCover(ivCover, coverUrl)
                ClickBinder.bindClick(ivClose) {
                    listener?.onCloseClick()
                }
            }
        }
    }

    class FeaturedViewHolder(val binding: ItemInviteGiftBannerBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val layoutParams = binding.ivClose.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the close button below the status bar plus 6dp. For example, a 72px status
            // bar plus 6dp at density 3 (18px) gives a 90px top margin.
            layoutParams.topMargin =
                DensityUtil.statusBarHeight(itemView.context) + DensityUtil.dpToPx(itemView.context, 6f)
            binding.ivClose.layoutParams = layoutParams
        }
    }
    class RecommendListViewHolder(val binding: ItemInviteGiftListBinding) : RecyclerView.ViewHolder(binding.root){
        init {
            // The grid is non-focusable so it does not take focus from the outer list. It also has
            // nested scrolling off, so it scrolls as part of the outer list.
            binding.rvItems.apply {
                layoutManager = GridLayoutManager(itemView.context, 2)
                isFocusable = false
                isFocusableInTouchMode = false
                isNestedScrollingEnabled = false
            }
        }
    }
    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    /**
     * Adds banner-close and "more" callbacks to the per-item click callback.
     */
    interface InviteGiftListener: ItemClickListener<NewUserInvitedGiftViewModel.ModelFeatured> {
        fun onCloseClick()
        fun onMoreClick()
    }
}
