/*
 * Feeds a RecyclerView with two optional blocks of recommendations: a header row followed by the
 * top list, then a title row followed by the bottom list. setData refills both lists and redraws
 * them. getItemCount, getItemViewType and topBlockSize work out row positions from the two list
 * sizes, and onCreateViewHolder maps each view type to its holder. Binding fills in covers, names,
 * tags and rank or score. It also attaches an exposure log whose id is kept in loggedModels so it
 * is sent only once. Taps store selectedRecommend and then reach the listener.
 */
package com.elnonix.manga.increase.regress

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import databinding.ItemRegressGiftBinding
import databinding.ItemRegressGiftHeaderBinding
import databinding.ItemRegressGiftInterestBinding
import databinding.ItemRegressGiftTitleBinding

class RegressGiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val topRecommends = ArrayList<RegressVM.ModelRecommend>()
    val bottomRecommends = ArrayList<RegressVM.ModelRecommend>()

    /**
     * Replaced with the tapped item on each row click, before the listener runs; it holds an empty
     * ModelRecommend until the first tap.
     */
    var selectedRecommend = RegressVM.ModelRecommend()

    /**
     * Converted to pixels once from the application context; interest rows put it on the start or
     * end side depending on index parity.
     */
    val itemPadding =
        DensityUtil.dp2px(BaseApp.instance, 12.0f)

    /**
     * Log ids already reported; setLog gets null for any id in here, so each id is sent at most
     * once, and setData does not clear it.
     */
    val loggedModels = ArrayList<String>()

    /**
     * Passed unchanged, together with pageTrace, into every EventLog built in onBindViewHolder.
     */
    var pageName: String = ""

    var pageTrace: String = ""

    /**
     * Receives header taps and item taps; while null, taps only update selectedRecommend.
     */
    var listener: HeaderClickListener? = null

    /** The page's answer: bookList is the top list, recommendList the bottom one. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(rec: RegressVM.ModelRec?) {
        // Clearing first means a null rec or a null list leaves that block empty instead of
        // keeping old rows.
        topRecommends.clear()
        bottomRecommends.clear()
        rec?.bookList?.let { topRecommends.addAll(it) }
        rec?.recommendList?.let { bottomRecommends.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        var count = 0
        // Each non-empty list adds one extra row, the header before the top list and the title
        // before the bottom list; 3 top and 4 bottom items give 4 + 5 = 9 rows, and two empty
        // lists give 0.
        count += if (topRecommends.isNotEmpty()) topRecommends.size + 1 else 0
        count += if (bottomRecommends.isNotEmpty()) bottomRecommends.size + 1 else 0
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is the header, 2 a top item, 3 the title, 4 a bottom item; with 3 top items,
        // position 0 gives 1, positions 1 to 3 give 2, position 4 gives 3 and later positions give
        // 4, while an empty top list puts the title at position 0.
        if (topRecommends.isNotEmpty() && position == 0) {
            return 1
        } else if(topRecommends.isNotEmpty() && position <= topRecommends.size) {
            return 2
        } else if(bottomRecommends.isNotEmpty() && position == topBlockSize()) {
            return 3
        }
        return 4
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Title rows (FooterViewHolder) are not bound here and show as inflated.
        if (holder is HeaderViewHolder) {
            ViewClickHelper.onClick(holder.binding.ivHeader) {
                listener?.onHeaderClick()
            }
        } else if (holder is RecommendViewHolder) {
            // Top items start at position 1 after the header, so the list index is one less than
            // the position.
            val relIndex = position - 1
            if (relIndex < 0) return
            val recommend = topRecommends[relIndex]

            // The suffix is the adapter position, which equals the 1-based index within the top
            // list.
            val modelJLog = "2.112.1.$position"
            val contentTrace = ContentRouter.buildParams(recommend.bookId, recommend.name)

            holder.binding.apply {
                // On the last top row the divider is hidden, the background is rounded and a 2dp
                // bottom margin is added; the other branch resets all three because holders are
                // recycled.
                if (position == topRecommends.size) {
                    vLine.visibility = View.GONE
                    clContent.setBackgroundResource(R.drawable.shape_white_me_corner)
                    (clContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = DensityUtil.dp2px(holder.itemView.context, 2.0f)
                        clContent.layoutParams = this
                    }
                } else {
                    vLine.visibility = View.VISIBLE
                    clContent.setBackgroundResource(R.color.white)
                    (clContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 0
                        clContent.layoutParams = this
                    }
                }
                DensityUtil.dp2px(holder.itemView.context, 95.0f)
                ImageLoader.loadImage(ivCover, recommend.cover, false)
                // Runs once the log has been sent; recording the id makes later binds of this row
                // pass null to setLog.
                ivCover.setEventLoged {
                    loggedModels.add(modelJLog)
                }
                ivCover.setLog(
                    if (loggedModels.contains(modelJLog) || modelJLog.isBlank())
                        null
                    else
                        EventLog(
                            3,
                            modelJLog,
                            pageName,
                            pageTrace,
                            p = contentTrace
                        )
                )

                tvName.text = recommend.name
                tvTag.text = "# ${recommend.tag}"
                val rank = recommend.recommendType
                // recommendType 1 shows gold, 2 silver and any other positive value bronze; zero
                // or a negative value shows the numeric score instead.
                if (rank > 0) {
                    ivRank.visibility = View.VISIBLE
                    tvScore.visibility = View.GONE
                    ivRank.setImageResource(
                        when (rank) {
                            1 -> R.drawable.ic_home_popular_medal_gold
                            2 -> R.drawable.ic_home_popular_medal_silver
                            else -> R.drawable.ic_home_popular_medal_bronze
                        }
                    )
                } else {
                    tvScore.visibility = View.VISIBLE
                    ivRank.visibility = View.GONE
                    tvScore.text = recommend.score.toString()
                }

                // selectedRecommend is set before the listener runs, so the listener can read the
                // tapped item.
                ViewClickHelper.onClick(holder.itemView) {
                    selectedRecommend = recommend
                    listener?.onItemClick(
                        recommend,
                        modelJLog,
                        contentTrace
                    )
                }
            }
        } else if (holder is InterestViewHolder) {
            // Skips the header, the top items and the title row; with 3 top items, position 5
            // gives index 0.
            val relIndex = position - topBlockSize() - 1
            if (relIndex < 0) return
            val recommend = bottomRecommends[relIndex]
            with(holder.binding) {
                DensityUtil.dp2px(holder.itemView.context, 108.0f)
                ImageLoader.loadImage(ivCover, recommend.cover, false)

                // Numbered from 1 within the bottom list, independent of the top list's size, so
                // index 0 becomes 2.112.2.1.
                val modelJLog = "2.112.2.${relIndex + 1}"
                val contentTrace = ContentRouter.buildParams(recommend.bookId, recommend.name)
                ivCover.setEventLoged {
                    loggedModels.add(modelJLog)
                }
                ivCover.setLog(
                    if (loggedModels.contains(modelJLog) || modelJLog.isBlank())
                        null
                    else
                        EventLog(
                            3,
                            modelJLog,
                            pageName,
                            pageTrace,
                            p = contentTrace
                        )
                )

                tvName.text = recommend.name
                // Even indices get start padding and odd indices get end padding, so consecutive
                // items alternate sides.
                when (relIndex % 2) {
                    0 -> root.setPaddingRelative(
                        itemPadding, 0, 0, 0
                    )
                    1 -> root.setPaddingRelative(
                        0, 0, itemPadding, 0
                    )
                }
                tvTag.text = "# ${recommend.tag}"
                // A score of exactly 0.0 hides both the number and its icon.
                if (recommend.score == 0.0) {
                    tvScore.visibility = View.GONE
                    vScoreIcon.visibility = View.GONE
                } else {
                    tvScore.visibility = View.VISIBLE
                    vScoreIcon.visibility = View.VISIBLE
                    tvScore.text = recommend.score.toString()
                }

                ViewClickHelper.onClick(holder.itemView) {
                    selectedRecommend = recommend
                    listener?.onItemClick(
                        recommend,
                        modelJLog,
                        contentTrace
                    )
                }
            }
        }
    }

    /**
     * Rows taken by the header plus the top items, or 0 without top items; the bottom block's
     * title sits at this position.
     */
    private fun topBlockSize(): Int =
        if (topRecommends.isNotEmpty()) topRecommends.size + 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types follow getItemViewType; type 2 and any unknown type fall through to a top-item
        // row.
        return when(viewType) {
            1 -> HeaderViewHolder(
                ItemRegressGiftHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // The title row is never bound later, so only its root view is kept.
            3 -> FooterViewHolder(
                ItemRegressGiftTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
            4 -> {
                val interestBinding = ItemRegressGiftInterestBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // binding is lateinit and is set here before the holder is returned, so
                // onBindViewHolder can read it.
                InterestViewHolder(interestBinding.root).apply {
                    binding = interestBinding
                }
            }
            else -> RecommendViewHolder(
                ItemRegressGiftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Adds a header callback to the item callbacks; onHeaderClick fires when the header image is
     * tapped.
     */
    interface HeaderClickListener: ItemClickListener<RegressVM.ModelRecommend> {
        fun onHeaderClick()
    }

    class HeaderViewHolder(val binding: ItemRegressGiftHeaderBinding): RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val BASE_INDEX = 0
        }
    }

    class RecommendViewHolder(val binding: ItemRegressGiftBinding): RecyclerView.ViewHolder(binding.root)

    class InterestViewHolder(view: View): RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemRegressGiftInterestBinding
    }

    class FooterViewHolder(view: View): RecyclerView.ViewHolder(view)
}
