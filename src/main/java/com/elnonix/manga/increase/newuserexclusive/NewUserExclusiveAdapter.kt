/*
 * Shows a horizontal-style list of exclusive entries followed by one trailing footer row, binding
 * each cover, text and click to the listener and attaching an exposure EventLog to each tappable
 * view. Entries come from the public `items` list, and the footer is always appended after them.
 * `loggedMdls` is shared across every bind: the callback given to each view adds its id, and later
 * binds then pass a null log for ids already recorded. `refererPage` and `refererSource` are
 * copied into each log when the row is bound.
 */
package com.elnonix.manga.increase.newuserexclusive

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.ImageLoader

import se.ItemExclusiveBinding
import se.ItemExclusiveMoreBinding

class NewUserExclusiveAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<ModelExclusiveInfo>()
    var listener: OnExclusiveActionListener? = null
    /**
     * Exposure ids already recorded by the views' logged callbacks; checked before each bind so a
     * rebound row gets no second log.
     */
    val loggedMdls = arrayListOf<String>()

    var refererPage = ""
    var refererSource = ""

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still yields a count of 1.
        return items.size + 1
    }

    /**
     * With 3 items, positions 0 to 2 are entries and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            EXCLUSIVE
        } else {
            SEE_MORE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SEE_MORE) {
            MoreViewHolder(
                ItemExclusiveMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ExclusiveViewHolder(
                ItemExclusiveBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExclusiveViewHolder) {
            val item = items[position]
            // Exposure id comes from the 1-based position: position 0 gives "2.114.1.1", position 1
            // gives "2.114.1.2", apart from the footer's own ids.
            val mdl = "2.114.1.${position + 1}"
            // The same params string goes into the exposure log's `p` and into `onItemClick`, so
            // both carry matching book data.
            val extra = ContentRouter.buildParams(item.bookId, item.name)
            holder.binding.ivCover.run {
                ImageLoader.load(this, item.cover)
                setEventLoged {
                    loggedMdls.add(mdl)
                }
                // Passes null once this position's id is in `loggedMdls`, so scrolling back to a
                // seen row builds no new EventLog.
                setLog(
                    if (!loggedMdls.contains(mdl) && !mdl.isBlank())
                        EventLog(
                            event = 3,
                            mdl = mdl,
                            mdl_pre = refererPage,
                            et_pre = refererSource,
                            p = extra
                        ) else null
                )
            }
            holder.binding.tvTitle.text = item.name
            holder.binding.tvDesc.text = item.categoryStr
            holder.binding.tvEpisodes.text = item.score.toString()
            // The click reports the same `mdl` and `extra` used for the exposure log.
            ViewClickHelper.bindClick(holder.itemView) {
                listener?.onItemClick(item, mdl, extra)
            }
        } else if (holder is MoreViewHolder) {
            holder.binding.tvSeeAll.run {
                // The footer holds two separately logged views, "2.114.3" for the see-all text and
                // "2.114.4" for the more icon, each skipped once recorded.
                eventLoged = {
                    loggedMdls.add("2.114.3")
                }
                log = (
                    if (!loggedMdls.contains("2.114.3") && !"2.114.3".isBlank())
                        EventLog(
                            event = 3,
                            mdl = "2.114.3",
                            mdl_pre = refererPage,
                            et_pre = refererSource
                        ) else null
                )
                ViewClickHelper.bindClick(this) {
                    listener?.onSeeAllClick()
                }
            }
            holder.binding.ivMore.run {
                setEventLoged {
                    loggedMdls.add("2.114.4")
                }
                setLog(
                    if (!loggedMdls.contains("2.114.4") && !"2.114.4".isBlank())
                        EventLog(
                            event = 3,
                            mdl = "2.114.4",
                            mdl_pre = refererPage,
                            et_pre = refererSource
                        ) else null
                )
                ViewClickHelper.bindClick(this) {
                    listener?.onMoreClick()
                }
            }
        }
    }

    inner class ExclusiveViewHolder(val binding: ItemExclusiveBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    inner class MoreViewHolder(val binding: ItemExclusiveMoreBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * Item clicks receive the row's exposure id and params, while the two footer actions carry no
     * arguments.
     */
    interface OnExclusiveActionListener {
        fun onItemClick(item: ModelExclusiveInfo, mdl: String, extra: String)
        fun onMoreClick()
        fun onSeeAllClick()
    }

}
