package com.elnonix.manga.profile.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import basebinding.FooterBinding
import binding.LikeItemBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ClickBinder
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.model.interaction.ModelCommunityLike
import imageurl.CoverUrlBuilder

/**
 * Lists liked posts. An empty list can still show one item: the error footer or the empty
 * placeholder.
 */
class MyLikeAdapter : BaseMoreAdapter() {

    val likes = ArrayList<ModelCommunityLike>()

    var listener: ActionListener? = null

    interface ActionListener {
        fun onItemClick(postId: Long)
        fun onRetry()
    }

    var showError = false

    /**
     * These four fields are handed to the footer's error view on every footer bind.
     */
    var errorCode = -100
    var errorMsg = ""
    var isLoadFailed = false
    var retried = false

    /**
     * With no likes, one item is shown when an error is flagged or nothing more will load. While
     * more may load, no items are shown.
     */
    override fun getItemCount(): Int {
        if (getDataCount() == 0) {
            if (showError) {
                return 1
            }
            return if (!hasMore) 1 else 0
        }
        return super.getItemCount()
    }

    override fun getContentItemViewType(position: Int): Int = VIEW_TYPE_LIKE

    override fun getDataCount(): Int = likes.size

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_LIKE) {
            // Missing child views are only found when a view holder is created. A layout change
            // shows up here as an exception, not at bind time.
            val view = LayoutInflater.from(parent.context).inflate(2131558877, parent, false)
            // Each required child view is looked up in turn; the id of the first missing one is reported.
            var missingId = 2131362142
            if (y1.b_2.a<ConstraintLayout>(2131362142, view) != null) {
                missingId = 2131362659
                val cover = y1.b_2.a<SimpleDraweeView>(2131362659, view)
                if (cover != null) {
                    missingId = 2131363769
                    val nComments = y1.b_2.a<CustomTextView>(2131363769, view)
                    if (nComments != null) {
                        missingId = 2131363886
                        val likeTitle = y1.b_2.a<CustomTextView>(2131363886, view)
                        if (likeTitle != null) {
                            missingId = 2131363952
                            val likeViews = y1.b_2.a<CustomTextView>(2131363952, view)
                            if (likeViews != null) {
                                missingId = 2131364201
                                val likeAuthor = y1.b_2.a<CustomTextView>(2131364201, view)
                                if (likeAuthor != null) {
                                    missingId = 2131364488
                                    val likeType = y1.b_2.a<CustomTextView>(2131364488, view)
                                    if (likeType != null) {
                                        return LikeViewHolder(
                                            LikeItemBinding(
                                                view as ConstraintLayout,
                                                cover,
                                                nComments,
                                                likeTitle,
                                                likeViews,
                                                likeAuthor,
                                                likeType
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached if any required child is absent. The message names the first one that was
            // not found.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Type 3 is the empty placeholder. Every other non-like type gets the footer, including 4,
        // so the error state draws the footer's error view with retry.
        return if (viewType != 3) {
            FooterViewHolder(
                FooterBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(2131559072, parent, false)
                )
            )
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558782, parent, false)
            )
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LikeViewHolder -> {
                val like = likes[position]
                holder.binding.apply {
                    likeTitle.text = like.title
                    // The author is shown with a trailing colon, e.g. "name:".
                    likeAuthor.text = "${like.userName}:"
                    likeViews.text = root.context.getString(
                        2131952946,
                        FormatUtils.formatCount(like.viewCount)
                    )
                    // Only type 0 picks the first label. Any other value gets the second.
                    likeType.text = if (like.type == 0) {
                        holder.itemView.context.getString(2131952572)
                    } else {
                        holder.itemView.context.getString(2131952571)
                    }
                    cover.let {
                        val coverImg = CoverUrlBuilder.build(
                            like.cover,
                            like.coverId
                        )
                        DisplayUtils.dpToPx(it.context, 72f)
                        ImageLoader.loadImage(it, coverImg, false)
                    }
                    // Visibility is set on both branches because recycled holders keep the state
                    // from their previous item.
                    if (like.commentCount == 0L) {
                        nComments.visibility = View.GONE
                    } else {
                        nComments.visibility = View.VISIBLE
                        nComments.text = FormatUtils.formatCount(like.commentCount)
                    }
                }
                // Rebound on every bind so the click carries the id of the item now shown.
                ClickBinder.clickWithTrigger(holder.itemView) {
                    listener?.onItemClick(like.id)
                }
            }

            is FooterViewHolder -> {
                NetworkErrorUtil.showErrorViewWithRefresh(
                    holder.binding,
                    errorCode,
                    errorMsg,
                    isLoadFailed,
                    retried
                ) {
                    listener?.onRetry()
                    // Set after the retry request so the next footer bind passes it to the error
                    // view.
                    retried = true
                }
            }

            is EmptyViewHolder -> {
                // The placeholder image is set again on every bind.
                holder.itemView.findViewById<ImageView>(2131362656).setImageResource(2131231952)
            }
        }
    }

    // While true, an empty list shows no placeholder item.
    var hasMore = true

    /**
     * With no likes, the error state (4) wins over the no-more-data placeholder (3). Otherwise the
     * base class decides the type.
     */
    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            if (showError) {
                return 4
            } else if (!hasMore) {
                return 3
            }
        }
        return super.getItemViewType(position)
    }

    class LikeViewHolder(val binding: LikeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: FooterBinding) :
        RecyclerView.ViewHolder(binding.root)
}

const val VIEW_TYPE_LIKE = 1
