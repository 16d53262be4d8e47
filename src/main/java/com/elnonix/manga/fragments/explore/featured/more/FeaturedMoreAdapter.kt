/*
 * Shows a growing list of featured entries in one of two row layouts, chosen once per adapter by
 * mType. The value 91 gives description-style TagViewHolder rows, and any other value gives
 * MangaViewHolder rows with counts, category chips, an optional tag and a subscribe toggle. Data
 * arrives through setData, which replaces everything, or addData, which appends and announces only
 * the new range. Row and subscribe taps pass the manga id to the OnItemActionListener, which is
 * set separately and may be null. After a subscribe is handled, updateSubscribeState stores the
 * new flag and sends a "subscribe" payload, so only the icon is rebound and animated.
 */
package com.elnonix.manga.fragments.explore.featured.more

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import media.image.fresco.drawee.view.ext.loadImage as loadCoverByUrl
import android.view.LayoutInflater

class FeaturedMoreAdapter(private val mContext: Context, private val mType: Int) :
    BaseMoreAdapter(mContext) {

    private var listener: OnItemActionListener? = null

    private val data = ArrayList<MoreItem>()
    private val mLayoutInflater = LayoutInflater.from(mContext)
    /**
     * Loaded once and reused for every subscribe animation in this adapter.
     */
    private val praiseAnim: Animation = AnimationUtils.loadAnimation(mContext, R.anim.praise_anim)
    /**
     * Cover width for tag rows only; at density 2.0, 74*2+0.5 = 148.5 truncates to 148.
     */
    private val imageViewWidth = (74 * mContext.resources.displayMetrics.density + 0.5f).toInt()
    private val viewWidth = (8 * mContext.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The insert notice starts at the old size: with 20 items and 10 added, positions 20 to 29 are
     * announced, and earlier rows are not rebound.
     */
    fun addData(listData: MutableList<MoreItem>) {
        val size = data.size
        data.addAll(listData)
        notifyItemRangeInserted(size, listData.size)
    }

    /**
     * Always 0, so the layout is picked in onCreateHolder from mType, not from the view type.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun getDataCount(): Int {
        return data.size
    }

    private fun initHolder(holder: MangaViewHolder, position: Int) {
        val item = data[position]
        // Manga-row covers are sized from 90dp here, not from imageViewWidth.
        holder.cover.loadCoverByUrl(
            item.cover,
            (90 * mContext.resources.displayMetrics.density + 0.5f).toInt(),
            0.75f, true
        )
        holder.name.text = item.name ?: ""
        holder.tagText.let {
            // Only the first tag is shown; color 1 selects the red background, and any other value
            // selects the other one.
            if (item.specialTag.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                item.specialTag.get(0).let { tag ->
                    it.text = tag.tag
                    if (tag.color == 1) {
                        it.setBackgroundResource(R.drawable.bg_tag_category_red)
                    } else {
                        it.setBackgroundResource(R.drawable.bg_tag_recommend_new)
                    }
                }
            }
        }
        holder.hotCount.text = CountFormatter.format(item.hotCount)
        holder.commentCount.text = CountFormatter.format(item.allCommentCount)
        holder.updateText.text = item.updateDetail ?: ""
        // The icon's selected state carries the subscribed look.
        holder.subscribeIcon.isSelected = item.isLike
        // Reports the isLike value from before the tap and the position captured at bind time;
        // with no manga id, the tap is ignored.
        holder.subscribeIcon.setOnClickListener(ClickListenerWrapper<View> {
            item.mangaId?.let { mangaId ->
                listener?.onSubscribeClick(mangaId, item.isLike, position)
            }
        })

        // Chips are rebuilt on every bind because a recycled row still holds the previous item's
        // chips.
        holder.categoryLayout.removeAllViews()
        val layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // One params object is shared by all chips, each with a 5dp right margin.
        layoutParams.rightMargin = (5 * mContext.resources.displayMetrics.density + 0.5f).toInt()
        item.category?.forEach {
            val textView = View.inflate(mContext, R.layout.item_text_category, null) as TextView
            textView.text = it
            holder.categoryLayout.addView(textView, layoutParams)
        }

        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            item.mangaId?.let { mangaId -> listener?.onItemClick(mangaId, item.cover ?: "") }
        })
    }

    /**
     * Tag rows show name, description and the featured_update text filled with lastCpNameInfo, or
     * an empty string when it is null.
     */
    private fun initTagHolder(holder: TagViewHolder, position: Int) {
        val item = data[position]
        holder.cover.loadCoverByUrl(item.cover, imageViewWidth, 0.75f, false)
        holder.describe.text = item.description
        holder.upText.text =
            holder.itemView.context.getString(R.string.featured_update, item.lastCpNameInfo ?: "")
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            item.mangaId?.let { mangaId -> listener?.onItemClick(mangaId, item.cover ?: "") }
        })
        holder.name.text = item.name
    }

    /**
     * Dispatches on the holder's class, and a holder of any other type is left unbound.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MangaViewHolder) {
            initHolder(holder, position)
        } else if (holder is TagViewHolder) {
            initTagHolder(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Takes the partial path only when the first payload reads "subscribe" on a manga row.
        // clearAnimation stops a running animation so it restarts, and the animation plays only
        // when the item becomes liked.
        if (payloads.isNotEmpty() && payloads[0].toString() == "subscribe" && holder is MangaViewHolder) {
            val item = data[position]
            holder.subscribeIcon.isSelected = item.isLike
            if (item.isLike) {
                holder.subscribeIcon.clearAnimation()
                holder.subscribeIcon.startAnimation(praiseAnim)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // 91 is the only value that selects the tag layout.
        if (91 == mType) {
            val itemView =
                mLayoutInflater.inflate(R.layout.item_featured_tag_other, parent, false)
            holder = TagViewHolder(itemView)
        } else {
            val itemView =
                mLayoutInflater.inflate(R.layout.item_featured_more, parent, false)
            holder = MangaViewHolder(itemView)
        }
        return holder
    }

    fun setData(listData: MutableList<MoreItem>) {
        data.clear()
        data.addAll(listData)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    /**
     * position must be within data, or the lookup throws. The payload routes the rebind to the
     * partial branch of onBindViewHolder.
     */
    fun updateSubscribeState(position: Int, isLike: Boolean) {
        data[position].isLike = isLike
        notifyItemChanged(position, "subscribe")
    }

    class MangaViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each !! makes a missing view id fail as soon as the holder is created.
         */
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_manga_name)!!
        val hotCount: TextView = itemView.findViewById<TextView>(R.id.tv_hots)!!
        val commentCount: TextView = itemView.findViewById<TextView>(R.id.tv_comment)!!
        val categoryLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_category)!!
        val subscribeIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_subscribe)!!
        val updateText: TextView = itemView.findViewById<TextView>(R.id.tv_update)!!
        val tagText: TextView = itemView.findViewById<TextView>(R.id.tv_tag)!!
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val describe: TextView = itemView.findViewById<TextView>(R.id.tv_describe)!!
        val upText: TextView = itemView.findViewById<TextView>(R.id.tv_up)!!
    }

    /**
     * onSubscribeClick gets the like state from before the tap, together with the bind-time
     * position.
     */
    interface OnItemActionListener {
        fun onItemClick(mangaId: String, cover: String)
        fun onSubscribeClick(mangaId: String, like: Boolean, position: Int)
    }
}
