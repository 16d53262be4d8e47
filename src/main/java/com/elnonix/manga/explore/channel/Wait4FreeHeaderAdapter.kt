/*
 * Builds the header of a wait-for-free list. Position 0 shows the user's favorites as a horizontal
 * strip, or an empty-state prompt when there are none. Each middle position shows one editor-pick
 * cover. The last position holds a horizontal rank strip. setData replaces picks and ranks and
 * refreshes everything, while setFavorite refreshes only row 0. All holders and the nested
 * favorite and rank adapters share one logedList of exposure ids, so each id gets an EventLog only
 * until it has been reported.
 */
package com.elnonix.manga.explore.channel

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTemplateTabBinding
import com.elnonix.manga.databinding.ItemWaitForFreeEditorPicksBinding
import com.elnonix.manga.databinding.ItemWaitForFreeSeriesBinding
import com.elnonix.manga.libbase.util.ImageLoader
import model.EditorPickComic
import com.elnonix.manga.FavoriteComics as FavoriteComic
import text.StringUtils
import ui.CenterImageSpan
import ab.NumberFormatter
import unnamed.AppContext
import ja.ClickListenerWrapper

class Wait4FreeHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val favorite: MutableList<FavoriteComic> = mutableListOf()
    private val editorPicksData: MutableList<EditorPickComic> = mutableListOf()
    private val rankData: MutableList<Wait4FreeViewModel.RankItem> = mutableListOf()

    /**
     * Shared record of exposure ids already reported in this adapter's lifetime. Each eventLoged
     * callback appends to it, and bind code skips building an EventLog when the id is here or
     * StringUtils.isLogged reports it. Nothing in this class clears it.
     */
    private val logedList = mutableListOf<String>()

    /**
     * Read at bind time. The series and rank holders pass it only when they first create their
     * nested adapter, so a later reassignment does not reach nested adapters that already exist.
     */
    var listener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SERIES -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wait_for_free_series, parent, false)
                SeriesHolder(ItemWaitForFreeSeriesBinding.bind(view))
            }
            TYPE_EDITOR_PICK -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wait_for_free_editor_picks, parent, false)
                EditorPickHolder(ItemWaitForFreeEditorPicksBinding.bind(view))
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_featured_template_tab, parent, false)
                RankHolder(ItemFeaturedTemplateTabBinding.bind(view))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SeriesHolder) {
            holder.bindView(favorite, listener, logedList)
        } else if (holder is EditorPickHolder) {
            // Row 0 is the series row, so pick indices are shifted by one. With three picks,
            // positions 1..3 read indices 0..2 and position 4 is the rank row.
            holder.bindView(editorPicksData[position - 1], position - 1, listener, logedList)
        } else if (holder is RankHolder) {
            holder.bindView(rankData, listener, logedList)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(editorPicksData: List<EditorPickComic>, rankData: List<Wait4FreeViewModel.RankItem>) {
        this.editorPicksData.clear()
        this.editorPicksData.addAll(editorPicksData)
        this.rankData.clear()
        this.rankData.addAll(rankData)
        // A full refresh is needed because the item count depends on the number of picks.
        notifyDataSetChanged()
    }

    fun setFavorite(seriesData: List<FavoriteComic>) {
        this.favorite.clear()
        this.favorite.addAll(seriesData)
        // Favorites never change the item count, so only row 0 is rebound.
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int {
        // One row for favorites plus one for ranks, both present even when their lists are empty.
        // With no picks the count is 2.
        return editorPicksData.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> TYPE_SERIES
            // Checked after position 0, which is safe because the count is at least 2. With no
            // picks, position 1 is the rank row.
            itemCount - 1 -> TYPE_RANK
            else -> TYPE_EDITOR_PICK
        }
    }

    companion object {
        private const val TYPE_SERIES = 0x000
        private const val TYPE_EDITOR_PICK = 0x001
        private const val TYPE_RANK = 0x002
    }

    class SeriesHolder(var binding: ItemWaitForFreeSeriesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rlContainer.isFocusable = false
            binding.rlContainer.isFocusableInTouchMode = false
            // Created once per holder. Rebinding only swaps the data in the nested adapter.
            binding.rlContainer.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }

        fun bindView(
            seriesData: List<FavoriteComic>,
            listener: ItemClickListener?,
            logedList: MutableList<String>
        ) {
            if (seriesData.isEmpty()) {
                binding.clNull.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.GONE
                val builder =
                    SpannableStringBuilder(itemView.context.getString(R.string.wait_for_free_favorite_null))
                // The localized text marks the icon position with a two-character "%@". The span
                // covers exactly those characters, and text without the marker is shown unchanged.
                val index = builder.indexOf("%@", ignoreCase = false)
                if (index >= 0) {
                    builder.setSpan(
                        CenterImageSpan(AppContext.get(), R.drawable.ic_wait_for_free_favorite_add),
                        index,
                        index + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.tvFavoriteNull.text = builder
                binding.rlContainer.visibility = View.GONE

                // Exposure id for the empty-state prompt. When the view reports it, eventLoged
                // adds the id to the shared list. A null log means the id was already reported and
                // nothing is attached.
                binding.clNull.run {
                    eventLoged = {
                        logedList.add("2.78.2")
                    }
                    log = if (logedList.contains("2.78.2") || StringUtils.isLogged("2.78.2")) {
                        null
                    } else {
                        EventLog(3, "2.78.2")
                    }
                }
            } else {
                binding.clNull.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.rlContainer.visibility = View.VISIBLE
                // The existing nested adapter is reused across rebinds. It captures the listener
                // and logedList only when it is created here.
                if (binding.rlContainer.adapter == null || binding.rlContainer.adapter !is Wait4FreeFavoriteAdapter) {
                    binding.rlContainer.adapter =
                        Wait4FreeFavoriteAdapter(listener, logedList)
                }
                (binding.rlContainer.adapter as? Wait4FreeFavoriteAdapter)?.setData(seriesData)
            }
        }
    }

    class EditorPickHolder(var binding: ItemWaitForFreeEditorPicksBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(
            item: EditorPickComic,
            position: Int,
            listener: ItemClickListener?,
            logedList: MutableList<String>
        ) {
            // This cast requires the item to sit directly in a RecyclerView, which is where this
            // adapter places it.
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            // Three columns: the outer columns take the 16dp edge margin, the middle one 8dp on each side
            when (position % 3) {
                0 -> {
                    // Converts dp to px, rounded to nearest. For example, at density 1.5, 16dp
                    // gives 24.5 truncated to 24 px.
                    lp.leftMargin = (16f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    lp.rightMargin = (0f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }

                1 -> {
                    lp.leftMargin = (8f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    lp.rightMargin = (8f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }

                2 -> {
                    lp.leftMargin = (0f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    lp.rightMargin = (16f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
            itemView.layoutParams = lp

            val pos = position + 1
            val mdl = "2.78.5.$pos"
            // The same parameter string goes to both the exposure EventLog and the click callback,
            // so click and exposure carry identical fields.
            val p = "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p395=true"

            binding.tvTitle.text = item.name
            binding.tvHot.text = NumberFormatter.formatCount(item.hotCount)
            val manager = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            // The 48dp is the sum of a row's margins (16 + 8 + 8 + 16), split over three covers.
            // For example, a 1080 px screen at density 3 gives (1080 − 144) / 3 = 312 px per
            // cover.
            val w =
                (metrics.widthPixels - (48f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 3
            ImageLoader.loadCover(binding.ivCover, item.cover, w, 0.75f, true)

            // Uses the same once-per-id exposure rule as the empty-state prompt, keyed by this
            // pick's id.
            binding.ivCover.run {
                eventLoged = {
                    logedList.add(mdl)
                }
                log = if (logedList.contains(mdl) || StringUtils.isLogged(mdl)) {
                    null
                } else {
                    EventLog(
                        3,
                        mdl,
                        et = p
                    )
                }
            }

            // Forwards the pick together with the same id and parameters used for exposure
            // logging. A null listener makes the click a no-op.
            itemView.setOnClickListener(ClickListenerWrapper({
                listener?.onEditorPickClick(item, mdl, p)
            }, itemView))
        }
    }

    class RankHolder(var binding: ItemFeaturedTemplateTabBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rvContainer.isFocusable = false
            binding.rvContainer.isFocusableInTouchMode = false
            binding.rvContainer.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }

        fun bindView(
            rankData: List<Wait4FreeViewModel.RankItem>,
            listener: ItemClickListener?,
            logedList: MutableList<String>
        ) {
            // Follows the same reuse rule as the favorites strip. Rebinding calls setData on the
            // existing rank adapter.
            if (binding.rvContainer.adapter == null || binding.rvContainer.adapter !is Wait4FreeRankAdapter) {
                binding.rvContainer.adapter =
                    Wait4FreeRankAdapter(listener, logedList)
            }
            (binding.rvContainer.adapter as? Wait4FreeRankAdapter)?.setData(rankData)
        }
    }

    /**
     * Within this file only onEditorPickClick is called directly. The listener object is also
     * handed to the nested favorite and rank adapters.
     */
    interface ItemClickListener {
        fun onSeriesClick(
            item: FavoriteComic,
            mdl: String,
            p: String
        )

        fun onEditorPickClick(
            item: EditorPickComic,
            mdl: String,
            p: String
        )

        fun onEditorPickExpose(
            item: EditorPickComic,
            mdl: String,
            p: String
        )

        fun onRankClick(
            mdl: String,
            p: String
        )

        fun onMoreClick(mdl: String)
    }
}
