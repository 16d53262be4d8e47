/*
 * Shows purchased comics as a list of cover cards, filling RecyclerView rows from the public items
 * list and handing taps to listener. The base adapter calls getDataCount, getContentItemViewType,
 * createContentViewHolder and bindContentViewHolder. This class answers with type 0 for comic
 * cards and builds an empty-state row for any other type. Nothing appears until a caller sets
 * footerHidden to false, since getItemCount reports zero while it is true. After that there is one
 * row more than items, and an empty items list yields a single empty-state row.
 */
package com.elnonix.manga.wallet.purchasedbooks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemPurchasedWorksBinding
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder

// Adapter for purchased comics.
class PurchasedComicsAdapter() : BaseMoreAdapter() {
    val items = mutableListOf<ModelPurchasedComics>()
    var listener: ItemClickListener<ModelPurchasedComics>? = null
    private var imageWidth: Int = 0

    /**
     * While true, getItemCount returns 0, so the list shows neither cards nor the empty row; init
     * sets it true and nothing in this class clears it.
     */
    var footerHidden = true

    init {
        val context = BaseApp.instance
        imageWidth = ((DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 96f)) / 3)
        footerHidden = true
    }

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getContentItemViewType(position: Int): Int {
        return 0
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ComicViewHolder) {
            val item = items[position]
            holder.binding.apply {
                ImageLoader.loadImage(
                    ivCover,
                    item.cover,
                    true
                )
                tvName.text = item.name
                // chaptersNumber both picks the plural form and fills the count into the text.
                tvUnlocked.text =
                    holder.itemView.context.resources.getQuantityString(R.plurals.episodes, item.chaptersNumber, item.chaptersNumber)

                ViewClickHelper.click(root) {
                    listener?.onItemClick(item, "", "")
                }
            }

            // Margins are written on every bind because holders are recycled across columns, and
            // the cast needs the item to sit in a RecyclerView. Example: position 4 gives 4 % 3 =
            // 1, the middle column, with 16dp on both sides, while position 3 gets 24dp left and
            // 8dp right.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                this as RecyclerView.LayoutParams

                // Three columns: outer columns get the wider edge margin.
                when (position % 3) {
                    0 -> {
                        leftMargin =
                            DensityUtil.dp2px(holder.itemView.context, 24f)
                        rightMargin =
                            DensityUtil.dp2px(holder.itemView.context, 8f)
                    }

                    1 -> {
                        leftMargin =
                            DensityUtil.dp2px(holder.itemView.context, 16f)
                        rightMargin =
                            DensityUtil.dp2px(holder.itemView.context, 16f)
                    }

                    2 -> {
                        leftMargin =
                            DensityUtil.dp2px(holder.itemView.context, 8f)
                        rightMargin =
                            DensityUtil.dp2px(holder.itemView.context, 24f)
                    }
                }
            }
        } else if (holder is EmptyBindingHolder) {
            holder.binding.ivIcon.setImageResource(R.drawable.ic_empty_list)
        }
    }

    override fun getItemCount(): Int {
        return if (footerHidden) 0 else items.size + 1
    }

    /**
     * With no items, every position (in practice the single extra row) is type 1, which
     * createContentViewHolder turns into the empty-state holder; otherwise the base class decides.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.size == 0) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ComicViewHolder(
                ItemPurchasedWorksBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            EmptyBindingHolder(
                LayoutRecordDataEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    class ComicViewHolder(val binding: ItemPurchasedWorksBinding) :
        RecyclerView.ViewHolder(binding.root)
}
