/*
 * Backs a recycler list of recommendations as one flat sequence: a header row, then the top items
 * one per row, then a divider row and the bottom items laid out as pairs, but only when
 * bottomItems is non-empty. getItemCount and getItemViewType work out every row from the sizes of
 * topItems and bottomItems, so callers must change those lists before asking the adapter to
 * refresh. onCreateViewHolder maps each view type to a holder and binds its layout.
 * onBindViewHolder fills each row, queues an exposure event keyed by the row's mdl string, and on
 * click stores selectedItem before passing the item, mdl and route path to listener.
 */
package com.elnonix.manga.increase.newuser5

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import databinding.NewUserRec5HeaderBinding
import databinding.NewUserRec5ItemBinding
import databinding.NewUserRec5PairBinding

class NewUserRec5Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the item, its mdl string and its route path on each row click; when null, a click
     * only updates selectedItem.
     */
    var listener: ItemClickListener<NewUserRec5ViewModel.ModelRecommend>? = null

    /**
     * Read directly by the position arithmetic in every counting and binding method; the adapter
     * never notifies itself when this list or bottomItems changes.
     */
    val topItems = arrayListOf<NewUserRec5ViewModel.ModelRecommend>()
    val bottomItems = arrayListOf<NewUserRec5ViewModel.ModelRecommend>()
    /**
     * Holds a default-constructed model until the first click on an item or pair row replaces it.
     */
    var selectedItem = NewUserRec5ViewModel.ModelRecommend()

    /**
     * Resolved once from BaseApp.instance when the adapter is built, then applied as the outer
     * padding of pair rows.
     */
    val paddingPx = DensityUtil.dp2px(BaseApp.instance, 12f)
    /**
     * Shared by both row kinds. An mdl is added when the cover's logged callback fires, and a row
     * whose mdl is already here gets a null log on rebind.
     */
    val exposedMdls = arrayListOf<String>()

    /**
     * Passed unchanged into every EventLog built by this adapter.
     */
    var pageName = ""
    var pageSource = ""

    /**
     * Read only when the header row binds, so a change shows only after position 0 is rebound.
     */
    var title = ""
    var subtitle = ""

    /**
     * One header, plus each top item and each bottom item, plus a divider when bottom items exist.
     * With 3 top and 4 bottom items the count is 9; with 3 top and none it is 4.
     */
    override fun getItemCount(): Int {
        var count = topItems.size + 1
        count += bottomItems.size
        count += if (bottomItems.isNotEmpty()) 1 else 0
        return count
    }

    // Header first, then the top items, a divider row, and the two-column bottom items
    override fun getItemViewType(position: Int) = when {
        position == 0 -> 1
        // This check must come before the next one, because the divider position is also greater
        // than topItems.size. With no bottom items, this position lies past the count and is never
        // requested.
        position == topItems.size + 1 -> 2
        position > topItems.size -> 3
        else -> 4
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                with(holder.binding) {
                    tvTitle.text = title
                    tvSubTitle.text = subtitle
                }
            }

            is ItemViewHolder -> {
                // Shifts past the header, so position 1 is topItems[0].
                val i = position - 1
                if (i < 0) return
                val item = topItems[i]
                // The suffix is the adapter position, so the first top item ends in 1.
                val mdl = "2.104.1.$position"
                val path = ContentRouter.buildPath(item.id, item.name)
                with(holder.binding) {
                    ivCover.apply {
                        ImageLoader.load(
                            this,
                            item.cover,
                            false,
                            holder.itemView.context.let {
                                DensityUtil.dp2px(it, 95f)
                            }
                        )
                        // The callback records mdl, which makes the setLog check below pass null
                        // on later binds of this row.
                        setEventLoged {
                            exposedMdls.add(mdl)
                        }
                        setLog(
                            if (!exposedMdls.contains(mdl)
                                && mdl.isNotBlank()
                            ) {
                                EventLog(
                                    3, mdl, pageName, pageSource, path = path
                                )
                            } else {
                                null
                            }
                        )
                    }
                    tvTitle.text = item.name
                    tvTag.text = "# ${item.tag}"
                    // Badge 1 and 2 choose their own icons, and any other positive value falls to
                    // the third icon. Zero or a negative badge hides the icon and shows the score
                    // as text instead.
                    if (item.badge > 0) {
                        ivLabel.visibility = View.VISIBLE
                        ivLabel.setImageResource(
                            when (item.badge) {
                                1 -> R.drawable.ic_hot_100
                                2 -> R.drawable.ic_new_100

                                else -> R.drawable.ic_vip_100
                            }
                        )
                        tvLabel.visibility = View.GONE
                    } else {
                        ivLabel.visibility = View.GONE
                        tvLabel.visibility = View.VISIBLE
                        tvLabel.text = "${item.score}"
                    }
                }
                // selectedItem is updated before the listener runs, so the listener can read it.
                ViewClickHelper.click(holder.itemView) {
                    selectedItem = item
                    listener?.onItemClick(
                        item, mdl, path
                    )
                }
            }

            is PairViewHolder -> {
                // Offset from the end of the top items. With 3 top items, position 5 gives index
                // 2, i 0, and an mdl ending in 1, so pair suffixes count from 1.
                val index = position - topItems.size
                val i = index - 2
                if (i < 0) return
                val item = bottomItems[i]
                val mdl = "2.104.9.${index - 1}"
                val path = ContentRouter.buildPath(item.id, item.name)
                with(holder.binding) {
                    ivCover.apply {
                        ImageLoader.load(
                            this,
                            item.cover,
                            false,
                            holder.itemView.context.let {
                                DensityUtil.dp2px(it, 108f)
                            }
                        )
                        setEventLoged {
                            exposedMdls.add(mdl)
                        }
                        setLog(
                            if (!exposedMdls.contains(mdl)
                                && mdl.isNotBlank()
                            ) {
                                EventLog(
                                    3, mdl, pageName, pageSource, path = path
                                )
                            } else {
                                null
                            }
                        )
                    }
                    tvTitle.text = item.name
                    // Left column gets start padding, right column end padding
                    if (i % 2 == 0) {
                        // Evenness comes from i, the index within bottomItems, so the column
                        // choice does not depend on how many top items come before.
                        root.setPaddingRelative(
                            paddingPx, 0, 0, 0
                        )
                    } else if (i % 2 == 1) {
                        root.setPaddingRelative(
                            0, 0, paddingPx, 0
                        )
                    }
                    tvTag.text = "# ${item.tag}"
                    // Only a score of exactly 0.0 hides both the number and its icon; any other
                    // value, negatives included, is shown as text.
                    if (item.score == 0.0) {
                        tvRate.visibility = View.GONE
                        ivRate.visibility = View.GONE
                    } else {
                        tvRate.visibility = View.VISIBLE
                        ivRate.visibility = View.VISIBLE
                        tvRate.text = item.score.toString()
                    }
                }
                // Same order as the item rows: selectedItem is set first, then the listener gets
                // this pair's mdl and path.
                ViewClickHelper.click(holder.itemView) {
                    selectedItem = item
                    listener?.onItemClick(
                        item, mdl, path
                    )
                }
            }

            else -> {

            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // View types come from getItemViewType: 1 is the header, 2 the divider, 3 a pair, and
        // anything else uses the single item layout.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_new_user_rec5_header, parent, false
            )
            // The binding is assigned right at creation, so the lateinit field is set before
            // onBindViewHolder reads it.
            HeaderViewHolder(view).apply {
                binding = NewUserRec5HeaderBinding.bind(view)
            }
        } else if (viewType == 2) FooterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_new_user_rec5_footer, parent, false
            )
        ) else if (viewType == 3) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_new_user_rec5_pair, parent, false
            )
            PairViewHolder(view).apply {
                binding = NewUserRec5PairBinding.bind(view)
            }
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_new_user_rec5_item, parent, false
            )
            ItemViewHolder(view).apply {
                binding = NewUserRec5ItemBinding.bind(view)
            }
        }
    }

    class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var binding: NewUserRec5HeaderBinding
    }

    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var binding: NewUserRec5ItemBinding
    }

    class PairViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var binding: NewUserRec5PairBinding
    }

    /**
     * The divider row has no binding and falls into the empty branch when bound, so its layout is
     * shown just as inflated.
     */
    class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
