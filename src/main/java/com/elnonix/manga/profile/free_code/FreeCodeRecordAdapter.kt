/*
 * Adapts free-code records into a list where each row shows the record's timestamp and code. Each
 * row's code view logs an exposure event only once per mdl, tracked in loggedItems. A tap logs a
 * click event before handing the code to itemClickListener. When the list is empty and loaded is
 * false, one empty-state row takes the place of the records.
 */
package com.elnonix.manga.profile.free_code

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFreeCodeRecordBinding
import com.elnonix.manga.libbase.view.event.EventTextView
import com.elnonix.manga.libbase.view.EmptyViewHolder
import listener.OnItemClickListener
import listener.ViewClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FreeCodeRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true so that no empty row appears before the first load; the activity sets it to
     * false when records arrive.
     */
    var loaded = true
    var sourcePage: String = ""
    var sourceBlock: String = ""

    val items = arrayListOf<FreeCodeViewModel.CodeRecord>()

    /**
     * Holds the mdl strings whose exposure event has been logged; nothing here clears it, so each
     * position logs once for the adapter's lifetime.
     */
    val loggedItems = arrayListOf<String>()

    var itemClickListener: OnItemClickListener<String>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RecordHolder)?.apply {
            val item = items[position]
            val mdl = "2.93.1.${position + 1}"
            binding.apply {
                // Creates a formatter on every bind and formats epoch milliseconds in the device
                // locale.
                tvTime.text = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Date(item.timestamp))
                tvCode.setEventLoged {
                    loggedItems.add(mdl)
                }
                // Passes null once mdl is in loggedItems, so the exposure log is attached only
                // until the view reports it as logged.
                tvCode.setLog(
                    if (mdl !in loggedItems &&
                        !mdl.isBlank()
                    ) {
                        EventLog(
                            3,
                            mdl,
                            sourcePage,
                            sourceBlock
                        )
                    } else
                        null
                )
                tvCode.setOnClickListener(
                    ViewClickListener({ _: EventTextView ->
                        SideWalkLog.log(
                            EventLog(
                                1,
                                mdl,
                                sourcePage,
                                sourceBlock
                            )
                        )
                        itemClickListener?.onClick(item.code)
                    }, tvCode)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return EmptyViewHolder(
                LayoutDataEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_data_empty, parent, false)
                )
            )
        }
        return RecordHolder(
            ItemFreeCodeRecordBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_free_code_record, parent, false)
            )
        )
    }

    /**
     * With no items and loaded false, the count is 1 and the type is 0, giving the empty holder;
     * with 3 items, the count is 3 and every type is 1.
     */
    override fun getItemCount() = if (items.isEmpty() && !loaded) 1 else items.size

    override fun getItemViewType(position: Int) =
        if (items.isEmpty() && !loaded) 0 else 1

    class RecordHolder(var binding: ItemFreeCodeRecordBinding) : RecyclerView.ViewHolder(binding.root)

}
