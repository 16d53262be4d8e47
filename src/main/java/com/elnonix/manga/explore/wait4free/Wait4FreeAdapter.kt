/*
 * Builds the header part of the wait-for-free page from a flat list of rows behind a fixed
 * favourites row. setHeader flattens the view model's header into rows, getItemViewType picks the
 * layout by each row's type, and onBindViewHolder casts the row back by the same test. Row 0 holds
 * a nested horizontal list that is fed from favoriteList on each bind, so the page must fill
 * favoriteList before row 0 is rebound. Picks and ranking books open the detail page; titles open
 * the category list.
 */
package com.elnonix.manga.explore.wait4free

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.R
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.databinding.ItemWaitForFreeEditorPicksBinding
import com.elnonix.manga.databinding.ItemWaitForFreeFavoriteBinding
import com.elnonix.manga.databinding.ItemWaitForFreeSeriesBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * The top of the wait-for-free page: row 0 the user's favourites (a horizontal list, or a note when
 * there are none) under the editor's-picks title, then the editor's picks (view type 1, three a
 * row), then each ranking's title (opening Wait4FreeMoreActivity for its category) and its books
 * (view type 1).
 */
class Wait4FreeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Told about a tap on a pick or a ranking book, before its detail page opens.
     */
    interface OnItemClickListener {
        fun onEditorPicksClick(editor: WaitFreeInfo)
    }

    var listener: OnItemClickListener? = null

    /** The favourites shown in row 0; the page fills it and rebinds row 0. */
    val favoriteList = ArrayList<FavoriteComics>()

    /** Rows after row 0: a ranking title (String) or a book (WaitFreeInfo). */
    private val rows = ArrayList<Any>()

    /**
     * Row order is all selected picks, then each ranking's title followed by its books. Example: 3
     * picks and one ranking with 2 books give 6 rows, so 7 items; positions 1–3 and 5–6 are type 1
     * and position 4 is type 2. A null title becomes "", so the title row still exists as a
     * String.
     */
    fun setHeader(header: Wait4FreeViewModel.ModelHeader) {
        rows.clear()
        rows.addAll(header.selected.orEmpty())
        header.rank.orEmpty().forEach { rank ->
            rows.add(rank.title.orEmpty())
            rows.addAll(rank.list.orEmpty())
        }
        notifyDataSetChanged()
    }

    /**
     * The favourites row is always present, even when no header has been loaded.
     */
    override fun getItemCount(): Int = 1 + rows.size

    /**
     * Positions are shifted by one against rows because of row 0; any row that is not a
     * WaitFreeInfo is a title String.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> 0
        rows[position - 1] is WaitFreeInfo -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> FavoritesHolder(ItemWaitForFreeSeriesBinding.inflate(inflater, parent, false))
            1 -> PickHolder(ItemWaitForFreeEditorPicksBinding.inflate(inflater, parent, false))
            else -> object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FavoritesHolder -> holder.bind(favoriteList)
            is PickHolder -> {
                val pick = rows[position - 1] as WaitFreeInfo
                holder.binding.apply {
                    ImageLoader.loadImage(ivCover, pick.cover)
                    tvTitle.text = pick.name
                    tvHot.text = pick.hotCount.toString()
                }
                ViewClickHelper.setOnClick(holder.itemView) {
                    listener?.onEditorPicksClick(pick)
                    DetailActivity.start(it.context, pick.mangaId)
                }
            }
            else -> {
                // A ranking's title opens the full list of its category.
                val title = rows[position - 1] as String
                (holder.itemView as TextView).text = title
                // Passes the title as the "title" extra, which is the only extra added here.
                ViewClickHelper.setOnClick(holder.itemView) {
                    ViewClickHelper.startActivity(
                        it.context,
                        Intent(it.context, Wait4FreeMoreActivity::class.java).putExtra("title", title)
                    )
                }
            }
        }
    }

    class PickHolder(val binding: ItemWaitForFreeEditorPicksBinding) : RecyclerView.ViewHolder(binding.root)

    class FavoritesHolder(val binding: ItemWaitForFreeSeriesBinding) : RecyclerView.ViewHolder(binding.root) {
        private val adapter = FavoritesAdapter()

        /**
         * Set up once per holder: the nested list keeps one FavoritesAdapter, and later binds only
         * change its contents.
         */
        init {
            binding.rlContainer.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.rlContainer.adapter = adapter
            binding.tvTitle.setText(R.string.favorites)
        }

        /**
         * An empty list shows the two empty-state views and hides the nested list; any favourite
         * reverses all three.
         */
        fun bind(list: List<FavoriteComics>) {
            adapter.submit(list)
            binding.clNull.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.tvFavoriteNull.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.rlContainer.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The favourites of row 0, each opening its comic. */
    private class FavoritesAdapter : RecyclerView.Adapter<FavoritesAdapter.Holder>() {
        private val items = ArrayList<FavoriteComics>()

        /**
         * Copies the list, so later changes to favoriteList reach the row only through another
         * bind.
         */
        fun submit(list: List<FavoriteComics>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemWaitForFreeFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val favorite = items[position]
            holder.binding.apply {
                // Falls back to img only when cover is an empty string.
                ImageLoader.loadImage(ivCover, favorite.cover.ifEmpty { favorite.img })
                tvName.text = favorite.name
                tvLastChapterName.text = favorite.lastPlusCpNameInfo
            }
            ViewClickHelper.setOnClick(holder.itemView) {
                DetailActivity.start(it.context, favorite.mangaId)
            }
        }

        class Holder(val binding: ItemWaitForFreeFavoriteBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
