/*
 * Lists free titles that can be claimed, showing each one's cover, title, first two categories,
 * expiry and a claim button. The claim button is either active or shows an hours:minutes
 * countdown. Both times are shifted by serverTimeOffset before they are compared with or shown
 * against the device clock. The owner sets items, the log context (preMdl, preMdlID) and
 * hideFooter. Each bind sets up a one-time exposure log, tracked in loggedMdls, plus a click that
 * passes the same module name and event key.
 */
package com.elnonix.manga.explore.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import basebinding.LayoutCommonMoreEmptyBinding
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper.addViewClickListener
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.MoreEmptyHolder
import databinding.ItemReceiveBinding
import kotlin.math.ceil

class FreeReceiveAdapter : BaseMoreAdapter() {

    val items = ArrayList<FreeReceiveVM.ModelFreeReceive>()
    /**
     * While true, getItemCount reports zero rows even if items holds data.
     */
    var hideFooter = true
    var listener: ItemClickListener<FreeReceiveVM.ModelFreeReceive>? = null
    val loggedMdls = ArrayList<String>()
    var preMdl = ""
    var preMdlID = ""
    /**
     * Milliseconds added to the server-given expireTime and receiveTime so they can be compared
     * with System.currentTimeMillis().
     */
    var serverTimeOffset = 0L

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getContentItemViewType(position: Int): Int {
        // Every data row has type 0, which createContentViewHolder turns into ReceiveHolder.
        return 0
    }

    override fun createContentViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        return if (position == 0) {
            ReceiveHolder(
                ItemReceiveBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            MoreEmptyHolder(
                LayoutCommonMoreEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReceiveHolder) {
            items[position].let { entity ->
                holder.binding.run {
                    val coverWidth = DensityUtil.dp2px(root.context, 94f)
                    ImageLoader.loadImage(ivCover, entity.cover, false)
                    tvTime.text = root.context.getString(
                        R.string.many_days_remaining,
                        DateTimeUtils.formatTime(entity.expireTime + serverTimeOffset)
                    )
                    tvTitle.text = entity.name
                    tvCategory.text = StringBuilder().apply {
                        // Only indices 0 and 1 are appended, so ["A","B","C"] shows "A / B". Null
                        // categories leave the text empty.
                        entity.categories?.forEachIndexed { index, s ->
                            if (index in 0..1) {
                                if (index > 0) {
                                    append(" / ")
                                }
                                append(s)
                            }
                        }
                    }
                    // Once the shifted receiveTime has passed, the button is shown in its active
                    // style with the "get" label.
                    if (entity.receiveTime + serverTimeOffset <= System.currentTimeMillis()) {
                        tvGet.setBackgroundResource(R.drawable.bg_r4_cb8b00)
                        tvGet.setTextColor(ContextCompat.getColor(root.context, R.color.white))
                        tvGet.setText(R.string.get)
                    } else {
                        tvGet.setBackgroundResource(R.drawable.bg_r4_1affffff)
                        tvGet.setTextColor(ContextCompat.getColor(root.context, R.color.gray_ffd3))
                        // minutes left until the item can be received
                        val time = ceil((entity.receiveTime + serverTimeOffset - System.currentTimeMillis()) / 60_000f).toInt()
                        // Hours are not capped or wrapped, so 125 minutes shows "02" and "05",
                        // while 6,000 minutes shows "100" hours.
                        val hour = time / 60
                        val min = time % 60
                        val hourStr = if (hour < 10) "0$hour" else "$hour"
                        val minStr = if (min < 10) "0$min" else "$min"
                        tvGet.text = root.context.getString(R.string.get_in, hourStr, minStr)
                    }

                    //exposure log
                    val pos = "$position"
                    val pre = "2.91.1."
                    val moduleName = "$pre$pos"
                    val eventKey = ContentRouter.buildEventKey(
                        typeValue = entity.mangaId,
                        linkContent = entity.name
                    )
                    // The name is recorded only when the view reports the log as sent. Later binds
                    // of this name then pass null and send no second exposure.
                    ivCover.setEventLoged { loggedMdls.add(moduleName) }
                    ivCover.setLog(
                        if (!loggedMdls.contains(moduleName)) {
                            EventLog(3, moduleName, preMdl, preMdlID, eventKey = eventKey)
                        } else {
                            null
                        }
                    )

                    root.addViewClickListener {
                        listener?.onItemClick(entity, moduleName, eventKey)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // When not hidden, the count is one row more than the data; with no data this is a single
        // row.
        return if (hideFooter) {
            0
        } else {
            getDataCount() + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no data, every position reports type 1 rather than the base class's type.
        return if (getDataCount() == 0) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    class ReceiveHolder(val binding: ItemReceiveBinding) : RecyclerView.ViewHolder(binding.root)
}
