/*
 * Shows a user's favorites as a RecyclerView of cover cards, or as one placeholder row when the
 * list is private or empty. Callers fill it through setDatas, setData or setPrivacy, each of which
 * leaves the initial loading state so rows appear; clearDatas goes back to that state with zero
 * rows. getItemViewType and getItemCount read the same isPrivacy and favorites state, so view type
 * 1 (EmptyHolder) always comes with a single row. Card widths and margins are laid out for three
 * cards per row, and a tap reports the card's comic id to the registered listener.
 */
package com.elnonix.manga.profile.personal

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import pb.FavoriteItem
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.libbase.util.ImageLoader

class PersonalFavoriteAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True until data or a privacy state arrives; while it is true getItemCount returns 0, so
     * neither cards nor the placeholder show during loading.
     */
    private var isInit = true
    private var isPrivacy = false
    /**
     * The adapter's own list: setDatas clears and refills it, so later changes to the caller's
     * list object do not reach the adapter.
     */
    private val favorites = ArrayList<FavoriteItem>()

    private var listener: OnItemClickListener? = null

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Replaces the list and the privacy flag together and redraws every row; an empty list yields
     * the placeholder row.
     */
    fun setDatas(isPrivacy: Boolean, favorites: List<FavoriteItem>) {
        this.isPrivacy = isPrivacy
        this.favorites.clear()
        this.favorites.addAll(favorites)
        isInit = false
        notifyDataSetChanged()
    }

    /** The list as the user home's answer reads it ([onLoadSuccess]); [isPrivacy] as in [setDatas]. */
    fun setData(list: List<ModelMachineRecommend>, isPrivacy: Boolean) =
        setDatas(isPrivacy, list.map { FavoriteItem(it.mangaId, it.name, it.cover, it.category) })

    /**
     * Returns to the loading state, which shows zero rows.
     */
    fun clearDatas() {
        isInit = true
        isPrivacy = false
        this.favorites.clear()
        notifyDataSetChanged()
    }

    /**
     * Changes only the privacy flag and keeps the list, so turning privacy off shows the kept
     * favorites again, or the placeholder if there are none.
     */
    fun setPrivacy(isPrivacy: Boolean) {
        this.isPrivacy = isPrivacy
        isInit = false
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 whenever the list is private or empty, matching getItemCount's single row in
        // those cases; otherwise every position is a card (type 0).
        return if (isPrivacy || favorites.isEmpty()) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = mLayoutInflater.inflate(R.layout.item_personal_favorite, parent, false)
            FavoriteHolder(view)
        } else {
            val view = mLayoutInflater.inflate(R.layout.item_personal_empty, parent, false)
            EmptyHolder(view)
        }
    }

    /**
     * Example: loaded, not private, 5 favorites gives 5 rows; private with 5 favorites gives 1
     * placeholder row; while isInit is true the count is 0 whatever the list holds.
     */
    override fun getItemCount(): Int {
        return if (isInit)
            0
        else if (isPrivacy || getDataSize() <= 0)
            1
        else
            getDataSize()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FavoriteHolder) {
            initHolder(holder, position)
        } else if (holder is EmptyHolder) {
            // Privacy outranks emptiness: a private list shows the privacy icon and text even when
            // favorites exist; otherwise the generic empty icon and message are shown.
            if (isPrivacy) {
                holder.icon.setImageResource(R.drawable.ic_personal_favorite_privacy)
                holder.tips.setText(R.string.personal_favorite_empty)
            } else {
                holder.icon.setImageResource(R.drawable.ic_personal_favorite_empty)
                holder.tips.setText(R.string.msg_empty)
            }
        }
    }

    private fun initHolder(holder: FavoriteHolder, position: Int) {
        val favorite = favorites[position]
        // The full window width in pixels is read again on every bind.
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        // three covers per row; 96dp go to the side margins and the gaps between them
        val width = (metrics.widthPixels
                - (mContext.resources.displayMetrics.density * 96f + 0.5f).toInt()) / 3
        // Example: a 1080 px wide screen at density 3 turns 96dp into 288 px, so each cover gets
        // (1080 - 288) / 3 = 264 px.
        ImageLoader.loadCover(holder.cover, favorite.cover, width, 0.75f, true)
        holder.name.text = favorite.name
        if (favorite.category.isNullOrEmpty()) {
            holder.tags.text = ""
        } else {
            val sb = StringBuffer()
            // Joins at most the first two categories with "/": ["A", "B", "C"] gives "A/B", and
            // ["A"] gives "A".
            for (i in 0 until if (favorite.category.size > 2) 2 else favorite.category.size) {
                sb.append(favorite.category.get(i))
                if (i == 0 && favorite.category.size > 1) {
                    sb.append("/")
                }
            }
            holder.tags.text = sb
        }

        // The lambda captures this bind's favorite, so a recycled view reports the item it shows
        // now.
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            listener?.onItemClick(favorite.comicId())
        }, holder.itemView))

        // Margins are set on every bind because a recycled view keeps the values from its previous
        // position.
        holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // Positions 0 to 2 form the first row and get a 24dp top gap; every later card gets 0
            // (0 * density + 0.5 truncates to 0).
            if (position < 3) {
                topMargin = (mContext.resources.displayMetrics.density * 24f + 0.5f).toInt()
            } else {
                topMargin = (mContext.resources.displayMetrics.density * 0f + 0.5f).toInt()
            }
            // The column comes from position % 3. The outer columns get 24dp on the screen edge
            // and 8dp inward, and the middle column gets 16dp on both sides, so each gap is 8 + 16
            // = 24dp. The total is 24 + 8 + 16 + 16 + 8 + 24 = 96dp, the same amount subtracted
            // from the width.
            when (position % 3) {
                0 -> {
                    leftMargin = (mContext.resources.displayMetrics.density * 24f + 0.5f).toInt()
                    rightMargin = (mContext.resources.displayMetrics.density * 8f + 0.5f).toInt()
                }
                1 -> {
                    leftMargin = (mContext.resources.displayMetrics.density * 16f + 0.5f).toInt()
                    rightMargin = (mContext.resources.displayMetrics.density * 16f + 0.5f).toInt()
                }
                2 -> {
                    leftMargin = (mContext.resources.displayMetrics.density * 8f + 0.5f).toInt()
                    rightMargin = (mContext.resources.displayMetrics.density * 24f + 0.5f).toInt()
                }
            }
        }
    }

    private fun getDataSize(): Int {
        return favorites.size
    }

    interface OnItemClickListener {
        /**
         * Receives favorite.comicId() of the tapped card.
         */
        fun onItemClick(comicId: String)
    }

    class FavoriteHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each findViewById ends in !!, so the holder throws at creation if the layout lacks one
         * of these views.
         */
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val tags: TextView = itemView.findViewById<TextView>(R.id.tv_tags)!!
    }

    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        val tips: TextView = itemView.findViewById<TextView>(R.id.tv_tips)!!
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
