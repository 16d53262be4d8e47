/*
 * Shows code records in a RecyclerView, or a single empty-state row once loading ends with no
 * items. Each record row shows a formatted time and a code view that carries an EventLog of type 3
 * until its mdl is in loggedIds. Clicking that view logs an EventLog of type 1 and hands the
 * record's code to callback. Set pageName and pageId before binding, since every log built here
 * reads them.
 */
package com.elnonix.manga.increase.free_code

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.view.EmptyViewHolder
import se.RecordBinding
import com.beldelio.eventlog.SideWalkLog

class FreeCodeRecordAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<FreeCodeViewModel.ModelCodeRecord>()
    var loading = true
    val loggedIds = arrayListOf<String>()
    var pageName = ""
    var pageId = ""
    var callback: ((String) -> Unit)? = null

    /**
     * While loading with no items the count is 0. After loading with none, the count is 1, and
     * that row gets type 0, the empty holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (loading || items.isNotEmpty()) 1 else 0
    }

    override fun getItemCount(): Int {
        return if (items.isEmpty() && !loading) 1 else items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType != 0) {
            val itemBinding = RecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = RecordHolder(itemBinding.root)
            holder.binding = itemBinding
            holder
        } else {
            val itemBinding = LayoutDataEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = EmptyViewHolder(itemBinding.root)
            holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecordHolder) {
            val item = items[position]
            // mdl is one-based: position 0 gives 2.93.1.1.
            val mdl = "2.93.1.${position + 1}"
            val thisBinding = holder.binding

            thisBinding.timeView.text = DateTimeUtils.formatTime(item.timestamp)

            thisBinding.codeView.apply {
                // When the view invokes eventLoged, mdl joins loggedIds, so a later bind of the
                // same position sets log to null.
                eventLoged = { loggedIds.add(mdl) }
                log = (if (!loggedIds.contains(mdl) && !mdl.isBlank()) EventLog(
                    3,
                    mdl,
                    pageName,
                    pageId
                ) else null)
                ViewClickHelper.bind(this) {
                    SideWalkLog.logEvent(EventLog(1, mdl, pageName, pageId))
                    callback?.invoke(item.code)
                }
            }
        }
    }

    class RecordHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        lateinit var binding: RecordBinding
    }
}
