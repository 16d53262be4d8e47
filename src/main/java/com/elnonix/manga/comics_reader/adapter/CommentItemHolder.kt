/*
 * Binds one chapter comment into a recycled list row: avatar, name with VIP badge and frame, role
 * label, time, text, reply count and like count. bindValue sets every view state on each call,
 * including the reset branches, so a recycled row never keeps the previous comment's badge or
 * label. Clicks go to the shared ComicsReaderListener. The like toggle changes the ChapterComment
 * in place, and praise redraws the like view from that object.
 */
package com.elnonix.manga.comics_reader.adapter

import ab.NumberFormatter
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemComicsReaderCommentDetailBinding
import com.elnonix.manga.libbase.user.VipFrameAdapter
import com.elnonix.manga.libbase.util.NetworkUtils
import ee.BannerPagerHelper
import g0.ToastManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sb.ChapterComment
import x0.DraweeHelper

class CommentItemHolder(
    private val binding: ItemComicsReaderCommentDetailBinding,
    internal val listener: ComicsReaderAdapter.ComicsReaderListener?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * One formatter per holder, using the device's default locale; createTime is passed to
     * Date(long), so it is read as epoch milliseconds.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Loaded once and reused for every like; it is cleared before each start so a repeated tap
     * restarts it from the beginning.
     */
    private val praiseAnim = AnimationUtils.loadAnimation(itemView.context, R.anim.praise_anim)

    fun bindValue(comment: ChapterComment) {
        binding.apply {
            // Passing the old controller lets the image pipeline reuse it when the row is rebound;
            // a null avatar URL is parsed as an empty string rather than skipped.
            ivAvatar.controller = DraweeHelper.newControllerBuilder()
                .setOldController(ivAvatar.controller)
                .setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(comment.avatarUrl() ?: ""))
                        .build()
                )
                .build()
            tvName.text = comment.userName()
            if (comment.isVip()) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.comics_util_ic_vip,
                    0
                )
            } else {
                // Clears any VIP drawable left from the comment previously bound to this recycled
                // row.
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            ivVipFrame.setImageResource(VipFrameAdapter.getVipRes(comment.vipLevel()))
            // Only user types 2 and 3 get a label, with the translator and top-fan strings; every
            // other type hides it.
            when (comment.userType()) {
                2 -> {
                    tvUserLogo.visibility = View.VISIBLE
                    tvUserLogo.setBackgroundResource(R.drawable.comics_util_bg_corner2_ababab01)
                    tvUserLogo.setText(R.string.translator)
                }
                3 -> {
                    tvUserLogo.visibility = View.VISIBLE
                    tvUserLogo.setBackgroundResource(R.drawable.comics_util_bg_corner2_81b3ab)
                    tvUserLogo.setText(R.string.top_fan)
                }
                else -> {
                    tvUserLogo.visibility = View.GONE
                }
            }

            // The avatar click always reaches the listener, passing an empty id when userId is
            // null, while the name click below fires only when an id exists.
            BannerPagerHelper.setOnClick(ivAvatar) {
                listener?.onUserClick(comment.userId() ?: "", comment.userType())
            }
            BannerPagerHelper.setOnClick(tvName) {
                comment.userId()?.let {
                    listener?.onUserClick(it, comment.userType())
                }
            }
            tvTime.text = mFormat.format(Date(comment.createTime()))
            tvComment.text = comment.getContent()
            // Zero or negative counts hide the view. The plural form is chosen from the count
            // narrowed to Int, while the number shown is formatted separately by NumberFormatter.
            if (comment.replyCount() <= 0L) {
                tvReplyCount.visibility = View.GONE
            } else {
                tvReplyCount.visibility = View.VISIBLE
                tvReplyCount.text =
                    itemView.context.resources.getQuantityString(
                        R.plurals.comics_reader_reply_count,
                        comment.replyCount().toInt(),
                        NumberFormatter.formatCount(comment.replyCount())
                    )
            }
            tvPraise.isSelected = comment.isLike()
            tvPraise.text = NumberFormatter.formatCount(comment.getHotCount())
            // Offline taps only show a toast. Otherwise the like flips locally only when
            // onLikeClick returns true; a null listener or a false result leaves the row
            // unchanged. With isLike false and hotCount 9, a confirmed tap sets isLike to true and
            // shows 10, and a second confirmed tap returns it to 9.
            BannerPagerHelper.setOnClick(tvPraise) {
                if (!NetworkUtils.isConnected()) {
                    ToastManager.show(com.elnonix.manga.R.string.error_network)
                } else if (listener?.onLikeClick(comment) == true) {
                    if (comment.isLike()) {
                        comment.setLike(false)
                        tvPraise.isSelected = false
                        comment.setHotCount(comment.getHotCount() - 1)
                        tvPraise.text = NumberFormatter.formatCount(comment.getHotCount())
                    } else {
                        comment.setLike(true)
                        tvPraise.isSelected = true
                        comment.setHotCount(comment.getHotCount() + 1)
                        tvPraise.text = NumberFormatter.formatCount(comment.getHotCount())
                    }
                    tvPraise.clearAnimation()
                    tvPraise.startAnimation(praiseAnim)
                }
            }
            // A tap anywhere else on the row asks the listener to open replies for this comment.
            BannerPagerHelper.setOnClick(itemView) {
                listener?.onReplyClick(comment)
            }
        }
    }

    /**
     * Reads the comment and never writes it, so the caller must update isLike and hotCount first;
     * it then redraws the like view and replays the animation.
     */
    fun praise(comment: ChapterComment) {
        binding.apply {
            tvPraise.isSelected = comment.isLike()
            tvPraise.text = NumberFormatter.formatCount(comment.getHotCount())
            tvPraise.clearAnimation()
            tvPraise.startAnimation(praiseAnim)
        }
    }
}
