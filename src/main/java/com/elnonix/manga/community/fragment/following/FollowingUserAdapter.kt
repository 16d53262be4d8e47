/*
 * Binds a list of users to rows that show a cover image, the nickname and a follow button whose
 * tap goes to the FollowingListener. The users list is public and filled by callers. Nothing in
 * this adapter calls notify, so whoever changes users must notify the adapter. Each bind rebuilds
 * the row's layout params, so spacing follows the row's position.
 */
package com.elnonix.manga.community.fragment.following

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.community.fragment.following.FollowingAdapter.FollowingListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.model.ModelUser
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader

class FollowingUserAdapter(private val listener: FollowingListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val users = arrayListOf<ModelUser>()

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserViewHolder) {
            val user = users[position]
            // A null cover is passed to ImageLoader as an empty string.
            ImageLoader.load(
                holder.cover,
                user.cover ?: "",
                true
            )
            holder.name.text = user.nickName
            // Fresh WRAP_CONTENT params replace whatever the row had, so margins set for an
            // earlier position do not carry over to a recycled view.
            val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With 3 users the left/right margins are 16/8 dp, 0/8 dp and 0/16 dp, giving 16 dp at
            // both ends and 8 dp between rows. A single user matches only this first branch, so
            // its right margin is 8 dp.
            if (position == 0) {
                lp.leftMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
                lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
            } else if (position == users.size - 1) {
                lp.leftMargin = 0
                lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
            } else {
                lp.leftMargin = 0
                lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
            }
            holder.itemView.layoutParams = lp

            // The click captures user as bound here. Rebinding after recycling replaces it.
            ViewClickHelper.bind(holder.follow) {
                listener?.onFollowClick(user.userId, 1, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_following_rec, parent, false)
        return UserViewHolder(view)
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView
        val name: TextView
        val follow: TextView

        init {
            cover = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
            name = itemView.findViewById<TextView>(R.id.tv_name)!!
            follow = itemView.findViewById<TextView>(R.id.tv_follow)!!
        }
    }
}
