/*
 * Shows search history keywords in a RecyclerView, under one clear-all header row. Position 0 is
 * always the header (view type 0), and each later position p shows items[p - 1]. Taps on rows,
 * delete icons and the header are passed to the listener, and a delete also removes the entry and
 * redraws the list. Impression logs are keyed by a module string built from the row position, and
 * are not attached again once that module is in loggedModules.
 */
package com.elnonix.manga.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.ViewClickHelper

import com.elnonix.manga.databinding.ItemSearchHistoryBinding
import com.elnonix.manga.databinding.LayoutSearchHistoryHeaderBinding
import unnamed.SearchHistory
import com.beldelio.eventlog.SideWalkLog

class SearchHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var refPage = ""
    var refSource = ""

    /**
     * Callers fill this list directly; the adapter itself only removes entries from it on delete.
     */
    val items = arrayListOf<SearchHistory>()
    /**
     * Kept across binds so a rebound row does not attach its impression log a second time.
     */
    val loggedModules = arrayListOf<String>()

    var listener: OnHistoryActionListener? = null

    override fun getItemCount(): Int {
        // One extra row for the header, so 3 entries give 4 rows; with no entries the header is
        // hidden too.
        return if (items.isEmpty()) {
            0
        } else {
            items.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            // Position 0 is the clear-all header; history entries start at 1.
            if (position != 0) {
                val item = items[position - 1]
                holder.binding.tvSearchHistory.text = item.keyword
                ViewClickHelper.preventDuplicateClick(holder.binding.ivDelete) {
                    listener?.onItemDelete(item)
                    // The listener is called before removal; after the full refresh, later entries
                    // move up one position, so their module strings change.
                    items.remove(item)
                    notifyDataSetChanged()
                }
                val module = "2.58.7.$position"
                holder.binding.tvSearchHistory.eventLoged = {
                    loggedModules.add(module)
                }
                // Null once eventLoged has recorded this module; otherwise a type 3 EventLog is
                // attached with the current page and source.
                holder.binding.tvSearchHistory.log = (if (loggedModules.contains(module)) {
                    null
                } else {
                    EventLog(3, module, refPage, refSource)
                })
                ViewClickHelper.preventDuplicateClick(holder.binding.tvSearchHistory) {
                    // The click is logged with type 1 under the same module before the keyword is
                    // handed on.
                    SideWalkLog.logEvent(EventLog(1, module, refPage, refSource))
                    listener?.onItemSelected(item.keyword)
                }
            }
        } else if (holder is ClearViewHolder) {
            ViewClickHelper.preventDuplicateClick(holder.binding.ivHistoryClear) {
                listener?.onClearAll()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ClearViewHolder(LayoutSearchHistoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            HistoryViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets view type 0, which onCreateViewHolder turns into the header.
        return if (position == 0) 0 else 1
    }

    class ClearViewHolder(val binding: LayoutSearchHistoryHeaderBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.vLine.visibility = View.GONE
        }
    }

    class HistoryViewHolder(val binding: ItemSearchHistoryBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.tvSearchHistory.apply {
                // Long keywords stay on one line and are cut off at the end.
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }

    interface OnHistoryActionListener {
        fun onItemSelected(keyword: String)
        fun onItemDelete(item: SearchHistory)
        fun onClearAll()
    }
}
