/*
 * Fills one comment row in the seamless reader's comment list from a comment model. It loads the
 * avatar through Fresco, picks badges from the recommend, good, VIP and user-type fields, and
 * shows the time, the reply count and the praise count. Clicks on the avatar, the name, the praise
 * count and the row are sent to the chapter click listener. A praise click changes the model's
 * like state and count, and the row with them, only when the listener returns true. The click
 * lambdas capture the comment, so bindValue must run again on every rebind; praise re-syncs the
 * praise view with a model the caller has already changed.
 */
package com.elnonix.manga.activities.reader

import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.activities.setting.VipFrameAdapter
import com.elnonix.manga.libbase.util.NetworkUtils
import ja.ClickListenerWrapper
import unnamed.ToastUtils
import shared.manga.app.base.format.NumberUtils
import com.elnonix.manga.model.comment.ModelComment as Comment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SeamlessCommentItemHolder(itemView: View, val listener: SeamlessReaderAdapter.OnChapterClickListener?) : RecyclerView.ViewHolder(itemView) {

    val ivAvatar: SimpleDraweeView = itemView.findViewById(R.id.iv_avatar)
    val ivVipFrame: ImageView = itemView.findViewById(R.id.iv_vip_frame)
    val ivGood: ImageView = itemView.findViewById(R.id.iv_good)
    val ivRecommend: ImageView = itemView.findViewById(R.id.iv_recommend)
    val tvName: TextView = itemView.findViewById(R.id.tv_name)
    val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
    val tvReplyCount: TextView = itemView.findViewById(R.id.tv_reply_count)
    val tvPraise: TextView = itemView.findViewById(R.id.tv_praise)

    /**
     * Turns the comment's epoch-millisecond timestamp into minute-precision text in the device's
     * default locale; one instance per holder, used by every bind.
     */
    val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Loaded once per holder and reused; each start is preceded by clearAnimation, so a repeated
     * praise restarts the animation instead of being ignored.
     */
    val praiseAnim: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.praise_anim)
    
    fun bindValue(comment: Comment) {
        val draweeController =
            Fresco.newDraweeControllerBuilder().apply {
                // Passing the previous controller lets Fresco reuse it when this recycled holder
                // gets a new avatar URI.
                setOldController(ivAvatar.controller)
                setImageRequest(
                    ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(comment.userCover ?: ""))
                        .build()
                )
            }.build()
        ivAvatar.controller = draweeController
        // The recommend badge outranks the good badge: a comment that is both shows only the
        // recommend icon; INVISIBLE keeps their layout space.
        ivGood.visibility = if (!comment.isRecommend && comment.isGood) View.VISIBLE else View.INVISIBLE
        ivRecommend.visibility = if (comment.isRecommend) View.VISIBLE else View.INVISIBLE
        // recommendType 0 selects the admin drawable and any other value the recommend drawable,
        // even while the icon is hidden.
        ivRecommend.setImageResource(if (comment.recommendType == 0) R.drawable.bg_default_frgment_reader_comment_admin else R.drawable.bg_default_frgment_reader_comment_recommend)
        ivVipFrame.setImageResource(VipFrameAdapter.getFrameResource(comment.plusIdentity))
        tvName.text = comment.userNickName
        // User types 3 and 2 each get their own trailing badge with a VIP variant; any other type
        // shows the plain VIP badge or clears the drawables, which removes a badge left by a
        // previous bind.
        when (comment.userType) {
            3 -> {
                if (comment.isVip) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.widget_manga_info_official_vip, 0)
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_type_official, 0)
                }
            }
            2 -> {
                if (comment.isVip) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_type_author_vip, 0)
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_type_author, 0)
                }
            }
            else -> {
                if (comment.isVip) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_is_vip_normal, 0)
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        // With a null userId, the avatar click still calls back with an empty id, while the name
        // click below skips the callback.
        ivAvatar.setOnClickListener(ClickListenerWrapper {
            listener?.onUserClick(comment.userId ?: "", comment.userType)
        })
        tvName.setOnClickListener(ClickListenerWrapper {
            comment.userId?.let { userId ->
                listener?.onUserClick(userId, comment.userType)
            }
        })
        tvTime.text = mFormat.format(Date(comment.timestamp))
        tvComment.text = comment.content

        // A reply count of zero or less hides the label; for 5 replies the quantity 5 picks the
        // plural form, and the shown number comes from NumberUtils.
        if (comment.replyCount <= 0) {
            tvReplyCount.visibility = View.GONE
        } else {
            tvReplyCount.visibility = View.VISIBLE
            tvReplyCount.text = itemView.context.resources.getQuantityString(
                R.plurals.comment_reply_tip,
                comment.replyCount.toInt(),
                NumberUtils.formatNumber(comment.replyCount)
            )
        }
        tvPraise.isSelected = comment.isLike
        tvPraise.text = NumberUtils.formatNumber(comment.hotCount)
        tvPraise.setOnClickListener(ClickListenerWrapper {
            // When offline, the listener is not called and the model and view stay unchanged.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(R.string.toast_network_error)
            } else {
                // The like state is toggled locally only when the listener accepts the praise
                if (listener?.onPraiseClick(comment) == true) {
                    // Flips the like state and moves the count by one, e.g. liked with 10 becomes
                    // unliked with 9, and unliked with 10 becomes liked with 11.
                    if (comment.isLike) {
                        comment.isLike = false
                        tvPraise.isSelected = false
                        comment.hotCount--
                        tvPraise.text = NumberUtils.formatNumber(comment.hotCount)
                    } else {
                        comment.isLike = true
                        tvPraise.isSelected = true
                        comment.hotCount++
                        tvPraise.text = NumberUtils.formatNumber(comment.hotCount)
                    }
                    tvPraise.clearAnimation()
                    tvPraise.startAnimation(praiseAnim)
                }
            }
        })
        // Taps on the row outside the avatar, name and praise views open the comment through
        // onCommentClick.
        itemView.setOnClickListener(ClickListenerWrapper {
            listener?.onCommentClick(comment)
        })
    }

    /**
     * Only redraws the praise view from the comment's current isLike and hotCount and plays the
     * animation; it changes nothing in the model.
     */
    fun praise(comment: Comment) {
        tvPraise.isSelected = comment.isLike
        tvPraise.text = NumberUtils.formatNumber(comment.hotCount)
        tvPraise.clearAnimation()
        tvPraise.startAnimation(praiseAnim)
    }
}
