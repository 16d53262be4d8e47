/*
 * Feeds a RecyclerView with a header at position 0, one row per recommendList entry, then a
 * placeholder row and one two-column ranking cell per bottomList entry, but only when bottomList
 * is non-empty. Callers fill both lists and set pageName and pageId before binding, because
 * binding reads them directly. Each bound cover gets an exposure EventLog keyed by an mdl string,
 * and loggedIds suppresses the log for an mdl already recorded. Clicks store the tapped item in
 * selectedRecommend and then pass it, with its mdl and p, to listener.
 */
package com.elnonix.manga.main.newuser

import android.annotation.SuppressLint
import android.support.v4.media.session.h_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.libbase.util.EventParamsUtil
import com.elnonix.manga.libbase.util.ImageUtil

import databinding.ItemNewUserHeaderBinding
import databinding.ItemNewUserPlaceholderBinding
import databinding.ItemNewUserRankingBinding
import databinding.ItemNewUserRecommendationBinding

import kotlin.text.q_2

import n0.e0_2

class NewUserRecAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_PLACEHOLDER = 2
        private const val TYPE_RANKING = 3
        private const val TYPE_RECOMMENDATION = 4
    }

    /**
     * Receives row clicks; while it is null, clicks only update selectedRecommend.
     */
    var listener: OnItemClickListener<NewUserRecommendViewModel.ModelRecommend>? = null
    val recommendList = ArrayList<NewUserRecommendViewModel.ModelRecommend>()
    val bottomList = ArrayList<NewUserRecommendViewModel.ModelRecommend>()
    /**
     * Last clicked item; holds a default ModelRecommend until the first click.
     */
    var selectedRecommend = NewUserRecommendViewModel.ModelRecommend()
    val spacing = h_2.d(BaseApp.Companion, DisplayUtil, 12f)

    /**
     * mdl strings whose exposure was recorded; an mdl found here gets a null log on later binds.
     */
    val loggedIds = ArrayList<String>()
    /**
     * Passed into every EventLog built here; empty until the caller sets them.
     */
    var pageName = ""
    var pageId = ""

    /**
     * Counts the header, both lists, and one placeholder only if bottomList has entries; for
     * example, 3 recommendations and 4 ranking items give 1 + 3 + 4 + 1 = 9.
     */
    override fun getItemCount(): Int {
        return 1 + recommendList.size + bottomList.size + if (bottomList.isEmpty()) 0 else 1
    }

    /**
     * With 3 recommendations, 0 is the header, 1 to 3 are recommendations, 4 is the placeholder
     * and 5 onward are ranking cells. The placeholder test must come first, since position
     * recommendList.size + 1 also passes the ranking test.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            position == recommendList.size + 1 -> TYPE_PLACEHOLDER
            position > recommendList.size -> TYPE_RANKING
            else -> TYPE_RECOMMENDATION
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecommendationViewHolder -> {
                // Shifts past the header, so position 1 maps to recommendList[0].
                val index = position - 1
                if (index < 0) {
                    return
                }
                val item = recommendList[index]

                val b = holder.binding
                // Exposure key built by a_2.k from the "2.104.1." prefix and the adapter position.
                val mdl = android.support.v4.media.a_2.k("2.104.1.", position)
                // Event payload: params built from bookId and name, followed by "|||p352=" and the
                // app's p352 value.
                val p = EventParamsUtil.buildParams(item.bookId, item.name) + "|||p352=" +
                    BaseApp.Companion.getInstance().getP352()
                b.ivCover.apply {
                    ImageUtil.loadImage(
                        this,
                        item.cover,
                        h_2.c(holder.itemView, "getContext(...)", DisplayUtil, 95f),
                        0.73f
                    )
                    // When invoked, the callback records mdl in loggedIds, so the check below
                    // passes null on later binds.
                    setEventLoged { loggedIds.add(mdl) }
                    // Attaches an EventLog of type 3 only if mdl is not yet in loggedIds and
                    // q_2.i(mdl) is false; otherwise it passes null.
                    setLog(
                        if (!loggedIds.contains(mdl) && !q_2.i(mdl))
                            EventLog(
                                3,
                                mdl,
                                pageName,
                                pageId,
                                item = p
                            )
                        else null
                    )
                }
                b.tvName.text = item.name
                b.tvTag.text = "# ${item.tag}"
                // A positive recommendType shows a badge instead of the score: 1 is hot, 2 is new
                // and any other positive value is throne. Zero or a negative value shows the score
                // instead. Both branches set both visibilities because holders are reused.
                if (item.recommendType > 0) {
                    b.ivRank.visibility = View.VISIBLE
                    b.ivRank.setImageResource(
                        when (item.recommendType) {
                            1 -> R.drawable.bg_home_rec_hot
                            2 -> R.drawable.bg_home_rec_new
                            else -> R.drawable.bg_home_rec_throne
                        }
                    )
                    b.tvScore.visibility = View.GONE
                } else {
                    b.ivRank.visibility = View.GONE
                    b.tvScore.visibility = View.VISIBLE
                    b.tvScore.text = "${item.score}"
                }

                // selectedRecommend is set before the listener runs, so the listener can already
                // read it.
                ClickUtil.setOnClick(holder.itemView) {
                    selectedRecommend = item
                    listener?.onItemClick(item, mdl, p)
                }
            }
            is RankingViewHolder -> {
                // With 3 recommendations, position 5 gives step 2 and index 0, the first ranking
                // item; a negative index returns without binding.
                val step = position - recommendList.size
                val index = step - 2
                if (index < 0) {
                    return
                }
                val item = bottomList[index]
                val b = holder.binding

                val mdl = "2.104.9.${step - 1}"
                val p = EventParamsUtil.buildParams(item.bookId, item.name) + "|||p352=" +
                    BaseApp.Companion.getInstance().getP352()
                b.ivCover.apply {
                    ImageUtil.loadImage(
                        this,
                        item.cover,
                        h_2.c(holder.itemView, "getContext(...)", DisplayUtil, 108f),
                        0.74f
                    )
                    setEventLoged { loggedIds.add(mdl) }
                    setLog(
                        if (!loggedIds.contains(mdl) && !q_2.i(mdl))
                            EventLog(3, mdl, pageName, pageId, item = p)
                        else null
                    )
                }
                b.tvName.text = item.name
                // Two-column grid: left column gets start padding, right column end padding
                when (index % 2) {
                    0 -> e0_2.e_2.k(holder.binding.rootView, spacing, 0, 0, 0)
                    1 -> e0_2.e_2.k(holder.binding.rootView, 0, 0, spacing, 0)
                }
                b.tvTag.text = "# ${item.tag}"
                // A score of exactly 0.0 hides both the score text and its icon; any other value,
                // negatives included, shows them.
                if (item.score == 0.0) {
                    b.tvScore.visibility = View.GONE
                    b.scoreIcon.visibility = View.GONE
                } else {
                    b.tvScore.visibility = View.VISIBLE
                    b.scoreIcon.visibility = View.VISIBLE
                    b.tvScore.text = "${item.score}"
                }

                ClickUtil.setOnClick(holder.itemView) {
                    selectedRecommend = item
                    listener?.onItemClick(item, mdl, p)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Any view type other than header, placeholder or ranking gets a recommendation holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val binding = ItemNewUserHeaderBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_new_user_header,
                        parent,
                        false
                    )
                )
                HeaderViewHolder(binding.rootView)
            }
            TYPE_PLACEHOLDER -> {
                // Inflates through a_2.d; a null result throws NullPointerException("rootView")
                // before the ConstraintLayout cast.
                val view = android.support.v4.media.a_2.d(
                    parent,
                    R.layout.item_new_user_placeholder,
                    parent,
                    false
                ) ?: throw NullPointerException("rootView")
                val layout = view as ConstraintLayout
                ItemNewUserPlaceholderBinding(layout)
                PlaceholderViewHolder(layout)
            }
            TYPE_RANKING -> {
                val binding = ItemNewUserRankingBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_new_user_ranking,
                        parent,
                        false
                    )
                )
                // The lateinit binding must be set here, because onBindViewHolder reads
                // holder.binding and would throw UninitializedPropertyAccessException otherwise.
                RankingViewHolder(binding.rootView).apply {
                    this.binding = binding
                }
            }
            else -> {
                val binding = ItemNewUserRecommendationBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_new_user_recommendation,
                        parent,
                        false
                    )
                )
                RecommendationViewHolder(binding.rootView).apply {
                    this.binding = binding
                }
            }
        }
    }

    /**
     * Header and placeholder holders keep no binding, and onBindViewHolder leaves them untouched.
     */
    class HeaderViewHolder(binding: View) : RecyclerView.ViewHolder(binding)
    class PlaceholderViewHolder(binding: View) : RecyclerView.ViewHolder(binding)

    class RecommendationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemNewUserRecommendationBinding
    }

    class RankingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemNewUserRankingBinding
    }
}
