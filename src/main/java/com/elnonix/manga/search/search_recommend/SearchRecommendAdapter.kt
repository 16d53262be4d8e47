/*
 * Builds a search-recommendation list with a title row, up to two favorite comics (or all of them
 * once expanded), a view-more row and then the recommendation rows. Each setter replaces its
 * backing list, resets the expanded flag and calls notifyDataSetChanged. Item count, view types
 * and bind indexes all come from the favorite list size, the expanded flag and a fixed two-row
 * offset. Each holder builds an event id and a '|||'-separated parameter string. It attaches a log
 * only if that id is not already in the shared logged list, and it passes clicks with the same id
 * and parameters to the optional listener.
 */
package com.elnonix.manga.search.search_recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchRecommendBookBinding
import com.elnonix.manga.databinding.ItemSearchRecommendMoreBinding
import com.elnonix.manga.databinding.ItemSearchRecommendOtherBinding
import com.elnonix.manga.databinding.ItemSearchRecommendTitleBinding
import com.elnonix.manga.libbase.view.event.EventTextView
import com.elnonix.manga.search.SearchViewModel

import com.elnonix.manga.FavoriteComics as FavoriteComic

import ja.ClickListenerWrapper

import com.elnonix.manga.libbase.util.ImageLoader

/**
 * preMdl and preMdlID are passed unchanged into every EventLog that the holders create.
 */
class SearchRecommendAdapter(
    private val preMdl: String = "",
    private val preMdlID: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the full favorite list; only the first two are shown until viewMoreData is true.
     */
    private val favoriteData = mutableListOf<FavoriteComic>()
    private val recommendData = mutableListOf<SearchViewModel.ModelSearchRecommendItem>()

    /**
     * Expanded flag; every setter except setViewMoreData resets it to false.
     */
    private var viewMoreData = false

    /**
     * Holds the event ids whose log has already fired; holders create no EventLog for ids listed
     * here. Only setRecommendData clears it, so favorite and view-more ids stay logged across
     * setFavoriteData calls.
     */
    private var loggedList = mutableListOf<String>()

    var listener: RecommendClickListener? = null

    fun setFavoriteData(favoriteData: List<FavoriteComic>) {
        this.favoriteData.clear()
        this.favoriteData.addAll(favoriteData)
        viewMoreData = false
        notifyDataSetChanged()
    }

    fun setRecommendData(recommendData: List<SearchViewModel.ModelSearchRecommendItem>) {
        this.recommendData.clear()
        this.recommendData.addAll(recommendData)
        // Clearing here lets every row log again for the new results.
        loggedList.clear()
        viewMoreData = false
        notifyDataSetChanged()
    }

    fun setViewMoreData() {
        viewMoreData = true
        notifyDataSetChanged()
    }

    /**
     * Favorites are kept, so the title, favorite and view-more rows remain.
     */
    fun clearData() {
        recommendData.clear()
        viewMoreData = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 5 collapsed favorites and 3 recommendations give 2 + 3 + 2 = 7 rows.
        return getFavoriteCount() + recommendData.size + getOffset()
    }

    private fun getFavoriteCount(): Int {
        // Example: 5 favorites give 2 when collapsed and 5 when expanded; 1 favorite gives 1
        // either way.
        return if (viewMoreData || favoriteData.size <= 2) {
            favoriteData.size
        } else {
            2
        }
    }

    // 0: title, 1: view more, 2: other recommendation, 3: favorite book
    override fun getItemViewType(position: Int): Int {
        // With 5 collapsed favorites, position 0 is the title, 1 and 2 are favorites, 3 is the
        // view-more row and 4 onward are recommendations. With no favorites every position is type
        // 2.
        if (favoriteData.isNotEmpty()) {
            if (position == 0) return 0
            if (position <= getFavoriteCount()) return 3
            if (position == getFavoriteCount() + 1) return 1
        }
        return 2
    }

    private fun getOffset(): Int {
        // The two extra rows are the title and view-more rows, which exist only when there are
        // favorites.
        return if (favoriteData.isEmpty()) 0 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OtherHolder) {
            // Using the layout above, position 4 maps to recommendation index 4 - 2 - 2 = 0; a
            // negative index skips binding.
            if (position - getOffset() - getFavoriteCount() < 0) return
            holder.bindView(
                recommendData[position - getOffset() - getFavoriteCount()],
                position - getOffset() - getFavoriteCount(),
                loggedList,
                preMdl,
                preMdlID,
                listener
            )
        } else if (holder is Holder) {
            // Favorite rows start at position 1 after the title, so position - 1 is the favorite
            // index.
            if (position - 1 < 0) return
            holder.bindView(
                favoriteData[position - 1],
                loggedList,
                position,
                preMdl,
                preMdlID,
                listener
            )
        } else if (holder is ViewMoreHolder) {
            // Receives the full favorite size, not the capped count, so the holder can decide
            // whether the more text is needed.
            holder.bindView(favoriteData.size, viewMoreData, loggedList, preMdl, preMdlID, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type values match getItemViewType; any type other than 0, 1 or 2 builds a favorite
        // book holder.
        return when (viewType) {
            0 -> TitleHolder(
                ItemSearchRecommendTitleBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_search_recommend_title,
                        parent,
                        false
                    )
                )
            )

            1 -> ViewMoreHolder(
                ItemSearchRecommendMoreBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_search_recommend_more,
                        parent,
                        false
                    )
                )
            )

            2 -> OtherHolder(
                ItemSearchRecommendOtherBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_search_recommend_other,
                        parent,
                        false
                    )
                )
            )

            else -> Holder(
                ItemSearchRecommendBookBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_search_recommend_book,
                        parent,
                        false
                    )
                )
            )
        }
    }


    /**
     * The title row has a static layout and is never bound.
     */
    class TitleHolder(val binding: ItemSearchRecommendTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    class Holder(val binding: ItemSearchRecommendBookBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(
            item: FavoriteComic,
            loggedList: MutableList<String>,
            position: Int,
            preMdl: String,
            preMdlID: String,
            listener: RecommendClickListener?
        ) {
            // The divider is hidden on the first favorite, right below the title.
            binding.vLine.visibility = if (position == 1) View.GONE else View.VISIBLE

            // An empty img falls back to a URL built from the cover field.
            val cover = if (item.img.isEmpty()) {
                "http://images.example/${item.cover}"
            } else {
                item.img
            }

            // Size is 40 dp in pixels: at density 3, 3 * 40 + 0.5 = 120.5, which toInt truncates
            // to 120.
            ImageLoader.loadImage(binding.ivCover, cover, itemView.context.resources.displayMetrics.density.times(40).plus(0.5f).toInt(), 0.75f, true)

            // The adapter position is part of the id, so each favorite row logs separately.
            val mdl = "2.58.8.$position"
            val itemData = "p14=${item.mangaId}|||p16=${item.name}|||p18=" +
                    "comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"

            // The callback records the id once the view reports that its log fired, so later binds
            // of the same id pass null to setLog.
            binding.ivCover.setEventLoged {
                loggedList.add(mdl)
            }
            binding.ivCover.setLog(
                if (loggedList.contains(mdl)) null else EventLog(
                    3,
                    mdl,
                    preMdl,
                    preMdlID,
                    p = itemData
                )
            )

            binding.tvName.text = item.name
            binding.tvChapter.text = item.lastCpNameInfo

            // The book click passes type 0 and the raw cover field, not the resolved image URL.
            itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onBookClick(item.mangaId, 0, item.cover, mdl, itemData)
            }, itemView))
        }
    }

    class OtherHolder(val binding: ItemSearchRecommendOtherBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(
            item: SearchViewModel.ModelSearchRecommendItem,
            position: Int,
            loggedList: MutableList<String>,
            preMdl: String,
            preMdlID: String,
            listener: RecommendClickListener?
        ) {
            // nameSS is shown when present, otherwise name; the log payload always uses name.
            binding.tvName.text = item.nameSS ?: item.name

            val itemData: String
            val mdl: String
            val icon: Int
            when (item.type) {
                1 -> {
                    // Type 1 ids include position + 1, so the first recommendation gets 2.58.9.1.
                    mdl = "2.58.9.${position + 1}"
                    itemData = "p56=${item.name}|||p58=${item.tagId}"
                    icon = R.drawable.ic_search_recommend_test
                }

                2 -> {
                    // Type 2 and the default branch use a fixed id, so once one row of that kind
                    // logs, other rows of that kind bind with no log until loggedList is cleared.
                    mdl = "2.58.10"
                    itemData = "p42=0|||p44=${item.name}"
                    icon = R.drawable.ic_search_recommend_link
                }

                else -> {
                    mdl = "2.58.11"
                    itemData = "p14=${item.mangaId}|||p16=${item.name}|||p18=" +
                            "comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
                    icon = R.drawable.ic_search_recommend_tag
                }
            }

            binding.tvName.eventLoged = {
                loggedList.add(mdl)
            }
            binding.tvName.log = (
                if (loggedList.contains(mdl)) null else EventLog(
                    3,
                    mdl,
                    preMdl,
                    preMdlID,
                    p = itemData
                )
            )

            // The icon goes to the left of the name; the 0 arguments leave the other sides empty.
            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

            itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onOtherClick(item, mdl, itemData)
            }, itemView))
        }
    }

    class ViewMoreHolder(val binding: ItemSearchRecommendMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(
            favoriteSize: Int,
            viewMoreData: Boolean,
            loggedList: MutableList<String>,
            preMdl: String,
            preMdlID: String,
            listener: RecommendClickListener?
        ) {
            // The text shows only when more than two favorites exist and the list is collapsed;
            // the row itself stays in place either way.
            binding.tvMore.visibility = if (favoriteSize > 2 && !viewMoreData) View.VISIBLE else View.GONE
            binding.tvMore.text = itemView.context.getString(R.string.discover_more)

            val mdl = "2.58.14"

            binding.tvMore.eventLoged = {
                loggedList.add(mdl)
            }
            binding.tvMore.log = (
                if (loggedList.contains(mdl)) null else EventLog(
                    3,
                    mdl,
                    preMdl,
                    preMdlID
                )
            )

            // The click passes an empty parameter string because this row carries no item data.
            binding.tvMore.setOnClickListener(ClickListenerWrapper({ _: EventTextView ->
                listener?.onViewMoreClick(mdl, "")
            }, binding.tvMore))
        }
    }

    /**
     * Each callback receives the event id and parameter string that the row used for its log.
     */
    interface RecommendClickListener {
        fun onBookClick(
            id: String,
            type: Int,
            cover: String,
            mdl: String,
            p: String
        )

        fun onOtherClick(
            other: SearchViewModel.ModelSearchRecommendItem,
            mdl: String,
            p: String
        )

        fun onViewMoreClick(mdl: String, p: String)
    }
}
