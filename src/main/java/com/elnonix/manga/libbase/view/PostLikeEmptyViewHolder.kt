package com.elnonix.manga.libbase.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The likers list's only row while nobody has liked the post (item_post_like_empty: an icon and a tip). */
class PostLikeEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
