/*
 * Shows a user's favorites as a three-column grid of cover, name and tags, or as one tip cell when
 * there is nothing to show. The isInit and isPrivacy flags together with the favorites list decide
 * the item count and each view type. Nothing is shown until setDatas or setPrivacy clears isInit,
 * and clearDatas brings that state back. The privacy tip wins over any stored items. Binding an
 * item sizes its cover from the screen width and gives it margins by its column, so that the three
 * cells fill the row evenly.
 */
package com.elnonix.manga.fragments.personal

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import app.core.base.model.FavoriteItem
import com.elnonix.manga.libbase.util.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R

class PersonalFavoriteAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Owned by the adapter: setDatas copies into it and clearDatas empties it, so the caller's
     * list is not kept.
     */
    private val favorites = mutableListOf<FavoriteItem>()
    private var isInit = true
    private var isPrivacy = false
    private var listener: OnItemClickListener? = null

    private fun getDataSize(): Int {
        return favorites.size
    }

    /**
     * In privacy mode the count is 1 even if favorites still holds items, and an empty list also
     * gives 1, so the tip cell always has a row.
     */
    override fun getItemCount(): Int {
        return when {
            isInit -> {
                0
            }
            isPrivacy -> {
                1
            }
            getDataSize() > 0 -> {
                getDataSize()
            }
            else -> {
                1
            }
        }
    }

    // 0: favorite item, 1: empty or privacy tip
    override fun getItemViewType(position: Int): Int {
        // Follows the same order as getItemCount, so whenever the count is 1 for a tip, position 0
        // maps to type 1.
        return when {
            isPrivacy -> {
                1
            }
            favorites.isNullOrEmpty() -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * The tip holder shows the privacy icon and text or the empty icon and text, chosen by
     * isPrivacy.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                initHolder(holder, position)
            }
            is EmptyViewHolder2 -> {
                if (isPrivacy) {
                    holder.icon.setImageResource(R.mipmap.ic_privacy_favorite)
                    holder.tips.setText(R.string.personal_favorite_privacy)
                } else {
                    holder.icon.setImageResource(R.mipmap.ic_empty_favorite)
                    holder.tips.setText(R.string.personal_empty_favorite)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = mLayoutInflater.inflate(R.layout.item_personal_favorite, parent, false)
            ItemViewHolder(view)
        } else {
            val view = mLayoutInflater.inflate(R.layout.item_personal_empty, parent, false)
            EmptyViewHolder2(view)
        }
    }

    private fun initHolder(holder: ItemViewHolder, position: Int) {
        val data = favorites[position]

        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // The cover width is a third of the screen minus 96dp, the sum of all six side margins set
        // below. For example, 1080px wide at density 3 gives (1080 - 288) / 3 = 264px.
        val w = (dm.widthPixels - ((48 + 48) * mContext.resources.displayMetrics.density + 0.5f).toInt()) / 3
        ImageLoader.loadImage(
            holder.cover,
            data.cover,
            w,
            0.75f,
            true
        )

        holder.name.text = data.name
        if (data.tags.isNullOrEmpty()) {
            holder.tags.text = ""
        } else {
            val sb = StringBuffer()
            // At most the first two tags are shown, joined by a slash only when there is more than
            // one: ["a","b","c"] gives "a/b" and ["a"] gives "a".
            val limit = if (data.tags?.size ?: 0 > 2) 2 else data.tags?.size ?: 0
            for (i in 0 until limit) {
                sb.append(data.tags?.get(i))
                if (i == 0 && (data.tags?.size ?: 0) > 1) {
                    sb.append("/")
                }
            }
            holder.tags.text = sb
        }

        holder.itemView.setOnClickListener(ClickListenerWrapper {
            listener?.onItemClick(data.mangaId)
        })

        // set margin
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Only the first row (positions 0 to 2) gets a 24dp top gap. The other rows compute 0.
        if (position < 3) {
            layoutParams.topMargin = (24 * mContext.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            layoutParams.topMargin = (0 * mContext.resources.displayMetrics.density + 0.5f).toInt()
        }
        // Left and right margins by column: 24/8, 16/16 and 8/24 dp. Each cell loses 32dp, so the
        // covers stay the same width.
        when (position % 3) {
            0 -> {
                layoutParams.leftMargin = (24 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.rightMargin = (8 * mContext.resources.displayMetrics.density + 0.5f).toInt()
            }
            1 -> {
                layoutParams.leftMargin = (16 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.rightMargin = (16 * mContext.resources.displayMetrics.density + 0.5f).toInt()
            }
            2 -> {
                layoutParams.leftMargin = (8 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.rightMargin = (24 * mContext.resources.displayMetrics.density + 0.5f).toInt()
            }
        }
        holder.itemView.layoutParams = layoutParams
    }

    /**
     * Also sets isInit, so getItemCount returns 0 and no tip shows until new data arrives.
     */
    fun clearDatas() {
        isPrivacy = false
        isInit = true
        favorites.clear()
        notifyDataSetChanged()
    }

    /**
     * Clears isInit so the list or the tip can appear. An empty list with isPrivacy false shows
     * the empty tip.
     */
    fun setDatas(
        isPrivacy: Boolean,
        favorites: List<FavoriteItem>
    ) {
        this.isPrivacy = isPrivacy
        this.favorites.clear()
        this.favorites.addAll(favorites)
        isInit = false
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Leaves the stored favorites untouched. Turning privacy off again shows them.
     */
    fun setPrivacy(isPrivacy: Boolean) {
        this.isPrivacy = isPrivacy
        this.isInit = false
        notifyDataSetChanged()
    }

    // 定义ItemViewHolder承载view
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val tags: TextView = itemView.findViewById(R.id.tv_tags)
    }

    class EmptyViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val tips: TextView = itemView.findViewById(R.id.tv_tips)
    }

    interface OnItemClickListener {
        fun onItemClick(id: String?)
    }
}
