/*
 * Shows a scrolling list of recommendations: a header with a title and text, the recommendList
 * cards, then, only when bookList has entries, a footer row followed by the book cards.
 * getItemCount and getItemViewType share one position layout. onCreateViewHolder turns that layout
 * into binding-backed holders, and onBindViewHolder maps positions back to list indices. Both card
 * kinds attach an exposure event only once per module string, tracked in loggedModules. Both
 * report clicks through clickListener after storing the item in selectedItem. The lists and text
 * fields are public and read at bind time, so they must be filled before rows bind.
 */
package com.elnonix.manga.main.newuser5

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import databinding.ItemNewUserRec5BookBinding
import databinding.ItemNewUserRec5FooterBinding
import databinding.ItemNewUserRec5HeaderBinding
import databinding.ItemNewUserRec5RecommendBinding

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.UiUtils
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.libbase.util.EventParamHelper as LogParamsUtil

class NewUserRec5Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the tapped item together with the same module string and book params used for that
     * card's exposure event.
     */
    var clickListener: ((item: NewUserRec5ViewModel.ModelRecommend, mdl: String, p: String) -> Unit)? = null

    val recommendList = ArrayList<NewUserRec5ViewModel.ModelRecommend>()
    val bookList = ArrayList<NewUserRec5ViewModel.ModelRecommend>()
    /**
     * Last tapped card of either kind; until the first tap it is a default-constructed model.
     */
    var selectedItem = NewUserRec5ViewModel.ModelRecommend()

    /**
     * Inset in pixels (12dp) that each book card puts on one side, chosen by its column parity.
     */
    val itemPadding = DisplayUtil.dp2px(BaseApp.get(), 12f)
    /**
     * Module strings whose exposure event has already been reported; it is checked on every bind
     * so a rebound card gets no second event, and nothing here clears it.
     */
    val loggedModules = arrayListOf<String>()

    /**
     * preMdl and preMdlId are passed as the source fields of every exposure event; title and
     * content fill the header.
     */
    var preMdl = ""
    var preMdlId = ""
    var title = ""
    var content = ""

    override fun getItemCount(): Int {
        // Header plus both lists plus a footer only when books exist; 3 recommends and 4 books
        // give 1+3+4+1 = 9 rows, while 3 recommends and no books give 4.
        var size = recommendList.size + 1 + bookList.size
        if (bookList.isNotEmpty()) {
            size++
        }
        return size
    }

    /**
     * With r recommends, 0 is the header (1), 1..r are recommend cards (4), r+1 is the footer (2)
     * and later rows are books (3); the footer test must come before the "> r" test or the footer
     * would bind as a book.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 1
            position == recommendList.size + 1 -> 2
            position > recommendList.size -> 3
            else -> 4
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.tvTitle.text = title
                holder.binding.tvContent.text = content
            }

            is RecommendViewHolder -> {
                // Removes the header offset, so position 1 reads recommendList[0].
                val pos = position - 1
                if (pos < 0) {
                    return
                }
                val item = recommendList[pos]
                holder.binding.apply {
                    val mdl = "2.104.1.$position"
                    val params = LogParamsUtil.getBookParams(item.bookId, item.name)
                    ImageLoader.loadImage(ivCover, item.cover, DisplayUtil.dp2px(holder.itemView.context, 95f), 0.73f)
                    // Once the view reports its event as sent, the module is remembered so later
                    // binds pass a null log.
                    ivCover.setEventLoged {
                        loggedModules.add(mdl)
                    }
                    ivCover.setLog(
                        if (!loggedModules.contains(mdl) && !mdl.isBlank())
                            EventLog(3, mdl, preMdl, preMdlId, p = params) else null
                    )
                    tvName.text = item.name
                    tvTags.text = "# ${item.tag}"
                    // Ranks 1 and 2 get their own badges and any higher rank uses the third; a
                    // ranked card hides its score, an unranked one shows it.
                    val rank = item.recommendType
                    if (rank > 0) {
                        ivRank.isVisible = true
                        when (rank) {
                            1 -> ivRank.setImageResource(R.drawable.ic_fans_rank_1)
                            2 -> ivRank.setImageResource(R.drawable.ic_fans_rank_2)
                            else -> ivRank.setImageResource(R.drawable.ic_fans_rank_3)
                        }
                        tvScore.isVisible = false
                    } else {
                        ivRank.isVisible = false
                        tvScore.isVisible = true
                        tvScore.text = "${item.score}"
                    }
                    holder.itemView.setOnClickListener {
                        // Rapid repeat taps return before selectedItem or the listener is touched.
                        if (UiUtils.isRapidClick()) return@setOnClickListener
                        selectedItem = item
                        clickListener?.invoke(item, mdl, params)
                    }
                }
            }

            is BookViewHolder -> {
                // Skips the header, the recommends and the footer; with 3 recommends, position 5
                // reads bookList[0].
                val pos = position - recommendList.size - 2
                if (pos < 0) {
                    return
                }
                val item = bookList[pos]
                holder.binding.apply {
                    ImageLoader.loadImage(ivCover, item.cover, DisplayUtil.dp2px(holder.itemView.context, 108f), 0.74f)
                    // Numbered 1-based over bookList, independent of how many recommends come
                    // first.
                    val mdl = "2.104.9.${pos + 1}"
                    val params = LogParamsUtil.getBookParams(item.bookId, item.name)
                    ivCover.setEventLoged {
                        loggedModules.add(mdl)
                    }
                    ivCover.setLog(
                        if (!loggedModules.contains(mdl) && !mdl.isBlank())
                            EventLog(3, mdl, preMdl, preMdlId, p = params) else null
                    )
                    tvName.text = item.name
                    val totalPadding = itemPadding
                    // Even indices pad their start side and odd indices their end side, so pos 0
                    // gets 12dp at the start and pos 1 at the end; both branches set all four
                    // sides, which resets recycled holders.
                    when (pos % 2) {
                        0 -> {
                            holder.binding.root.setPaddingRelative(
                                totalPadding,
                                0,
                                0,
                                0
                            )
                        }

                        1 -> {
                            holder.binding.root.setPaddingRelative(
                                0,
                                0,
                                totalPadding,
                                0
                            )
                        }
                    }
                    tvTags.text = "# ${item.tag}"
                    // A score of exactly 0.0 hides both the score and its description label.
                    if (item.score == 0.0) {
                        tvScore.isVisible = false
                        tvDes.isVisible = false
                    } else {
                        tvScore.isVisible = true
                        tvDes.isVisible = true
                        tvScore.text = "${item.score}"
                    }
                    holder.itemView.setOnClickListener {
                        if (UiUtils.isRapidClick()) return@setOnClickListener
                        selectedItem = item
                        clickListener?.invoke(item, mdl, params)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The ids match getItemViewType; any other id falls back to a recommend card.
        return when (viewType) {
            1 -> {
                val binding = ItemNewUserRec5HeaderBinding.inflate(inflater, parent, false)
                // The lateinit binding is set right after construction, before onBindViewHolder
                // can read it.
                HeaderViewHolder(binding.root).also { it.binding = binding }
            }
            // The footer keeps no binding because onBindViewHolder never writes to it.
            2 -> FooterViewHolder(ItemNewUserRec5FooterBinding.inflate(inflater, parent, false).root)
            3 -> {
                val binding = ItemNewUserRec5BookBinding.inflate(inflater, parent, false)
                BookViewHolder(binding.root).also { it.binding = binding }
            }
            else -> {
                val binding = ItemNewUserRec5RecommendBinding.inflate(inflater, parent, false)
                RecommendViewHolder(binding.root).also { it.binding = binding }
            }
        }
    }

    class RecommendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemNewUserRec5RecommendBinding
    }

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemNewUserRec5BookBinding
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemNewUserRec5HeaderBinding
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
