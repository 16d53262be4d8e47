/*
 * Shows a row of user avatars followed by one fixed "more" avatar at the end. Each bind loads its
 * image through ImageLoader at a pixel size worked out once from 32dp. Every avatar, the "more"
 * one included, calls the same single no-argument listener. The listener is read only at click
 * time, so setOnUserClickListener may be called before or after binding.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.libbase.util.ImageLoader
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.model.ModelUser
import image.CoverUrlBuilder
import ja.ClickListenerWrapper

class PostDetailLikeUserAdapter(
    context: Context,
    private val data: List<ModelUser>
) :
    RecyclerView.Adapter<PostDetailLikeUserAdapter.Holder>() {

    private var listener: OnUserClickListener? = null

    private val inflater = LayoutInflater.from(context)
    /**
     * 32dp in pixels, rounded by adding 0.5 before truncating; e.g. density 2.75 gives 88.5, so
     * 88.
     */
    private val width =
        (32 * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The last position has no entry in data, so it takes a drawable resource URI instead;
        // with empty data, position 0 shows only this image.
        val uri = if (position == itemCount - 1) {
            "res:///${R.drawable.ic_more_avatar_likes}"
        } else {
            CoverUrlBuilder.build(data[position].cover, data[position].coverType)
        }
        ImageLoader.loadImage(holder.ivAvatar, uri, width, 1.0f, true)

        // The listener is looked up when clicked, so a null listener makes the click do nothing.
        holder.ivAvatar.setOnClickListener(ClickListenerWrapper({ _: SimpleDraweeView ->
            listener?.onUserClick()
        }, holder.ivAvatar))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = inflater.inflate(R.layout.item_post_detail_like_users, parent, false)
        return Holder(view)
    }

    // One extra item at the end shows the "more likes" avatar
    override fun getItemCount(): Int {
        return data.size + 1
    }

    fun setOnUserClickListener(listener: OnUserClickListener) {
        this.listener = listener
    }

    interface OnUserClickListener {
        fun onUserClick()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws during view holder creation if the layout lacks iv_avatar.
         */
        val ivAvatar: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_avatar)!!
    }
}
