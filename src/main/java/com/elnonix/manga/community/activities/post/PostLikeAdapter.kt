/*
 * Binds a RecyclerView list of users, each row showing an avatar, a nickname with a badge drawable
 * and a follow button, plus an empty-state row when there are no users. Callers fill users and
 * followStates and set listener. Row taps and follow-button taps go to that listener, which does
 * the actual following. The follow button is drawn by updateFollowStatus on a full bind and again
 * on a partial rebind with the "follow_change" payload, so a caller can refresh just the buttons
 * after changing followStates. The signed-in user's own row never shows a follow button.
 */
package com.elnonix.manga.community.activities.post

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ViewClickHelper as ClickBinder
import image.CoverUrlBuilder
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.AppViewModelStore as AppScope
import com.elnonix.manga.libbase.view.PostLikeEmptyViewHolder

/**
 * Lists the users who liked a post, each with a follow button.
 */
class PostLikeAdapter : BaseMoreAdapter() {
    /**
     * Backing list for content rows: position n in bindContentViewHolder reads users[n], so
     * changes here must go with a matching notify call.
     */
    val users = ArrayList<ModelUser>()
    /**
     * Per-uid follow state that overrides the model's own flag when the row is bound. A null value
     * or a missing key leaves user.isLike unchanged.
     */
    val followStates: ArrayMap<String, Boolean?> = ArrayMap()
    /**
     * Receives row and follow taps. While it is null, follow taps do nothing and row taps are
     * dropped by the safe call.
     */
    var listener: UserActionListener? = null

    override fun getDataCount(): Int {
        return users.size
    }

    override fun getContentItemViewType(position: Int): Int {
        return 0
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LikeViewHolder rows are filled; the empty-state holder returns here untouched.
        if (holder !is LikeViewHolder) {
            return
        }
        val user = users[position]
        holder.nameText.text = user.nickName
        // The badge sits at the end of the name. Type 2 uses the author drawables and type 3 the
        // editor drawables, each with a separate plus drawable when isVip is true. Any other type
        // shows the crown only for VIP users.
        when (user.type) {
            2 -> {
                if (user.isVip) {
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.tag_author_plus,
                        0
                    )
                } else {
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_author_tag,
                        0
                    )
                }
            }
            3 -> {
                if (user.isVip) {
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.tag_editor_plus,
                        0
                    )
                } else {
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_editor_tag,
                        0
                    )
                }
            }
            else -> {
                if (user.isVip) {
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_crown_profile_header,
                        0
                    )
                } else {
                    // Clearing all four drawables stops a recycled view from keeping the badge of
                    // the user it showed before.
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        ImageLoader.loadImage(holder.avatar, CoverUrlBuilder.build(user.cover, user.coverType), true)
        updateFollowStatus(holder, user)

        // The closure captures this row's user, so each rebind replaces the handler with one for
        // the new user.
        ClickBinder.setOnClick(holder.itemView) {
            listener?.onUserClick(user.type, user.userId)
        }

        // A new params object is built on every bind. The first row gets 8dp of top spacing and
        // every other row gets none, so a recycled first-row view does not carry its gap to
        // another position.
        val params =
            RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (position == 0) {
            params.topMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
        } else {
            params.topMargin = DensityUtil.dp2px(holder.itemView.context, 0f)
        }
        holder.itemView.layoutParams = params
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A "follow_change" payload in the first slot redraws only the follow button from
        // followStates. The base implementation still receives every call.
        if (payloads.isNotEmpty() && payloads[0] == "follow_change" && holder is LikeViewHolder) {
            updateFollowStatus(holder, users[position])
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        return getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With no users, every position reports type 1, which createContentViewHolder turns into
        // the empty-state holder; otherwise the base class picks the type.
        if (getDataCount() == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any non-zero type gets the empty layout. Only type 0, which getContentItemViewType
        // always returns, gets a user row.
        return if (viewType != 0) {
            PostLikeEmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_post_like_empty, parent, false)
            )
        } else {
            LikeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_post_detail_like, parent, false)
            )
        }
    }

    fun updateFollowStatus(holder: LikeViewHolder, user: ModelUser) {
        // The app-wide UserViewModel is looked up on each call to get the signed-in user's id, and
        // that user's own row hides the follow button.
        val currentUserId = ViewModelProvider(
            AppScope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class].getUserId()
        if (user.userId == currentUserId) {
            holder.followLayout.visibility = View.GONE
        } else {
            holder.followLayout.visibility = View.VISIBLE
            // The cached state wins, and it is written back into the model. That way the click
            // handler's user.isLike check sees the same value the button shows.
            user.isLike = followStates.getOrDefault(user.userId, null) ?: user.isLike
            val following = user.isLike
            val ivFollow = holder.followIcon
            val tvFollow = holder.followText
            val rlFollow = holder.followLayout
            // Following shows the icon and hides the text, and not following does the reverse,
            // each with its own background drawable.
            if (following) {
                tvFollow.visibility = View.GONE
                ivFollow.visibility = View.VISIBLE
                rlFollow.setBackgroundResource(R.drawable.item_click_f8f8_stroke_f1f1)
            } else {
                ivFollow.visibility = View.GONE
                tvFollow.visibility = View.VISIBLE
                rlFollow.setBackgroundResource(R.drawable.item_click_stroke_ec61_corner)
            }
            // user.isLike is read at tap time, not at bind time. The value last written by a bind
            // decides between the confirmation dialog and a direct onFollowClick.
            ClickBinder.setOnClick(rlFollow) { view ->
                if (listener != null) {
                    // Already following: ask for confirmation before unfollowing
                    if (user.isLike) {
                        val dialog: AlertDialog = CustomDialog.createDialog(
                            view.context,
                            "",
                            view.context.getString(R.string.personal_follow_tips, user.nickName),
                            view.context.getString(R.string.ok),
                            view.context.getString(R.string.dlg_cancel),
                            object : CustomDialog.DialogListener {
                                // Unfollowing goes on only after the user confirms.
                                override fun onConfirm() {
                                    listener?.onFollowClick(user)
                                }

                                override fun cancel() {
                                }
                            },
                            true
                        )
                        ClickBinder.showDialog(dialog)
                    } else {
                        listener?.onFollowClick(user)
                    }
                }
            }
        }
    }

    /**
     * Each lookup is asserted non-null, so a layout without one of these ids throws when the
     * holder is created.
     */
    class LikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_avatar)!!
        val nameText: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val followText: TextView = itemView.findViewById<TextView>(R.id.tv_follow)!!
        val followLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rl_follow)!!
        val followIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_follow)!!
    }

    /**
     * onUserClick gets the row's type and userId. onFollowClick gets the model, whose isLike
     * matches the button state at the moment of the tap.
     */
    interface UserActionListener {
        fun onUserClick(type: Int, uuid: String)
        fun onFollowClick(user: ModelUser)
    }
}
