/*
 * Holds a list of free-section items and turns each item's type into a row. Type 10 is a limited
 * row with a struck-through coin cost, 20 and 30 are content rows, and 1, 2 and 3 are section
 * titles. Any other type, including the -1 used when the list is empty, gets an empty placeholder
 * row. setData replaces and addData appends, while BaseMoreAdapter drives counting and typing
 * through getDataCount and getItemType. Taps go out through ItemClickListener, and TitleHolder
 * also receives countdown text pushed in by FreeActivity.
 */
package com.elnonix.manga.activities.free

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFreeContentBinding
import com.elnonix.manga.databinding.ItemFreeLimitedBinding
import com.elnonix.manga.databinding.ItemFreeTitleBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.model.ModelFreeItem as FreeItem
import ja.ClickListenerWrapper
import ab.NumberFormatter
import java.util.ArrayList

/**
 * Item view types come from FreeItem.type. An empty list shows a single placeholder row.
 */
class FreeAdapter : BaseMoreAdapter() {
    /**
     * getItemType and onBindHolder index this list directly by adapter position.
     */
    private val mFreeData = ArrayList<FreeItem>()
    private var listener: ItemClickListener? = null

    fun setData(freeData: List<FreeItem>) {
        mFreeData.clear()
        mFreeData.addAll(freeData)
        notifyDataSetChanged()
    }

    fun addData(freeData: List<FreeItem>) {
        // The old size is read before adding, so 5 existing items plus 3 new ones give
        // notifyItemRangeInserted(5, 3).
        val oldSize = getDataCount()
        mFreeData.addAll(freeData)
        notifyItemRangeInserted(oldSize, freeData.size)
    }

    override fun getDataCount(): Int {
        return mFreeData.size
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row, so the placeholder can be drawn.
        if (mFreeData.isEmpty()) {
            return 1
        }
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        if (mFreeData.isEmpty()) {
            // -1 matches no case in onCreateHolder, so it falls through to the empty holder.
            return -1
        }
        return super.getItemViewType(position)
    }

    override fun getItemType(position: Int): Int {
        return mFreeData[position].type
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleHolder) {
            // The last argument is true when the list starts with a type-1 item, and TitleHolder
            // uses it to decide whether type-2 titles show vLine.
            holder.bindValue(mFreeData[position], position, listener, mFreeData[0].type == 1)
        } else if (holder is ContentHolder) {
            holder.binding.apply {
                val data = mFreeData[position]
                // The listener is copied at bind time, so rows bound before setOnItemClickListener
                // keep the old one until they are rebound.
                val listener = this@FreeAdapter.listener
                ImageLoader.loadImage(ivCover, data.cover, holder.coverSize, 0.75f, false)
                tvName.text = data.name
                tvDescribe.text = data.traitInfoStr
                root.setOnClickListener(ClickListenerWrapper { _: View ->
                    listener?.onMangaClick(data.mangaId ?: "")
                })
            }
        } else if (holder is LimitedHolder) {
            holder.binding.apply {
                val data = mFreeData[position]
                val listener = this@FreeAdapter.listener
                ImageLoader.loadImage(ivCover, data.cover, holder.coverSize, 0.75f, false)
                tvTitle.text = data.name
                tvDescription.text = data.traitInfoStr
                // The plural form is chosen from totalGoods truncated to Int, while the displayed
                // number is formatted from the full value.
                tvCost.text = root.context.resources.getQuantityString(
                    R.plurals.coins,
                    data.totalGoods.toInt(),
                    NumberFormatter.formatNumber(data.totalGoods, false)
                )
                // Original price is shown struck through
                tvCost.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // Assigning flags wipes every other paint flag, anti-aliasing included, so it is
                // switched back on afterwards.
                tvCost.paint.isAntiAlias = true
                root.setOnClickListener(ClickListenerWrapper { _: View ->
                    listener?.onMangaClick(data.mangaId ?: "")
                })
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1, 2 and 3 must match the TitleHolder checks in bindValue and
        // FreeActivity.updateTime.
        return when (viewType) {
            10 -> LimitedHolder(ItemFreeLimitedBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_free_limited, parent, false)))
            20, 30 ->
                ContentHolder(ItemFreeContentBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_free_content, parent, false)))
            1, 2, 3 ->
                TitleHolder(ItemFreeTitleBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_free_title, parent, false)))
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_free_empty, parent, false))
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    fun isItemEmpty(): Boolean {
        return mFreeData.isEmpty()
    }

    class TitleHolder(val binding: ItemFreeTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The countdown shows only for a type-1 title at position 0. Any other title, such as a
         * type-1 title at position 3, shows the more arrow instead.
         */
        fun bindValue(freeItem: FreeItem, position: Int, listener: ItemClickListener?, comming: Boolean = false) {
            binding.apply {
                tvTitle.text = freeItem.name
                // Only the first section of type 1 shows the countdown
                if (position == 0 && freeItem.type == 1) {
                    llTime.visibility = View.VISIBLE
                    imgMore.visibility = View.GONE
                } else {
                    llTime.visibility = View.GONE
                    imgMore.visibility = View.VISIBLE
                }
                vLine.visibility = if (freeItem.type == 2 && comming) View.VISIBLE else View.GONE
                // A null name becomes "", and FreeActivity opens FreeMoreActivity with the type
                // and name.
                imgMore.setOnClickListener(ClickListenerWrapper { _: ImageView ->
                    listener?.onMoreClick(freeItem.type, freeItem.name ?: "")
                })
            }
        }

        /**
         * FreeActivity passes strings already padded to two digits.
         */
        fun updateTime(hour: String, min: String, sec: String) {
            binding.apply {
                tvHour.text = hour
                tvMinute.text = min
                tvSecond.text = sec
            }
        }
    }

    class LimitedHolder(val binding: ItemFreeLimitedBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * 74 dp is converted to pixels and rounded, so a density of 2.75 gives 203.5 + 0.5 = 204
         * px.
         */
        val coverSize = (itemView.context.resources.displayMetrics.density * 74.0f + 0.5f).toInt()
    }

    class ContentHolder(val binding: ItemFreeContentBinding) : RecyclerView.ViewHolder(binding.root) {
        val coverSize = (itemView.context.resources.displayMetrics.density * 74.0f + 0.5f).toInt()
    }

    /**
     * FreeActivity implements this to open the detail screen or the more screen.
     */
    interface ItemClickListener {
        fun onMangaClick(mangaId: String)
        fun onMoreClick(type: Int, category: String)
    }
}
