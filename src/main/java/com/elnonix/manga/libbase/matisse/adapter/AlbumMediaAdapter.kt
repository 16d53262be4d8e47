/*
 * Binds cursor rows of album media to grid cells that show a Fresco-loaded cover, a highlight
 * border and a numbered check box. Tapping a cell moves the single highlighted position and
 * reports its URI. Toggling the check box updates the shared SelectedItemCollection, then either
 * reports the URI or refreshes the numbers. Partial rebinds use the payloads "select" (border
 * only) and "check" (check state only), so these updates do not reload images. selectedItems and
 * listener are optional, and each is skipped while null.
 */
package com.elnonix.manga.libbase.matisse.adapter

import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.matisse.entity.Item
import com.elnonix.manga.libbase.util.DensityUtil
import selection.SelectedItemCollection

class AlbumMediaAdapter : CursorRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position of the one highlighted cell, starting at 0; the click handler compares
     * against it to find which two cells to repaint.
     */
    var selectedPosition = 0

    /**
     * Shared checked items; a cell's shown number is its index in items plus one.
     */
    var selectedItems: SelectedItemCollection? = null

    var listener: SelectionListener? = null

    /**
     * Does nothing, so the cursor given here is neither stored nor used.
     */
    override fun swapCursor(cursor: Cursor?) {

    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, cursor: Cursor, position: Int) {
        if (holder is ViewHolder) {
            val item = Item.valueOf(cursor)
            val uri = item.uri
            // A row whose item has no URI gets no image, border, click handler or check state
            // here, so it keeps whatever the recycled holder last showed.
            uri?.let {
                val builder =
                    ImageRequestBuilder.newBuilderWithSource(it)
                        .disableDiskCache()
                val decodeOptionsBuilder = ImageDecodeOptions.newBuilder()
                decodeOptionsBuilder.setBitmapConfig(Bitmap.Config.RGB_565)
                builder.setImageDecodeOptions(decodeOptionsBuilder.build())

                val build = builder.build()
                // Passing the old controller lets Fresco reuse it for the recycled cell.
                val controller = Fresco.newDraweeControllerBuilder().setOldController(holder.cover.controller)
                    .setImageRequest(build)
                    .build()
                holder.cover.controller = controller

                updateSelectionBorder(holder, position)

                // Example: the highlight is at 3 and cell 5 is tapped, so selectedPosition becomes
                // 5, cells 5 and 3 are repainted with "select", and the URI is reported; tapping 5
                // again does nothing.
                ViewClickHelper.safeClick(holder.itemView) {
                    val oldPosition = selectedPosition
                    if (oldPosition != position) {
                        selectedPosition = position
                        notifyItemChanged(position, "select")
                        // The old position is range-checked because it may not exist in the
                        // current list.
                        if (oldPosition in 0 until itemCount) {
                            notifyItemChanged(oldPosition, "select")
                        }
                        listener?.onMediaSelected(uri)
                    }
                }

                updateCheckState(holder, item, position)
            }
        }
    }

    override fun bindViewHolderWithPayloads(
        holder: RecyclerView.ViewHolder, cursor: Cursor, position: Int, payloads: List<Any>
    ) {
        // Only the first payload is checked; an unknown or absent payload falls back to a full
        // bind.
        if (payloads.isNotEmpty() && holder is ViewHolder) {
            when {
                payloads[0] == "select" -> {
                    updateSelectionBorder(holder, position)
                }
                payloads[0] == "check" -> {
                    val item = Item.valueOf(cursor)
                    updateCheckState(holder, item, position)
                }
                else -> {
                    bindViewHolder(holder, cursor, position)
                }
            }
        } else {
            bindViewHolder(holder, cursor, position)
        }
    }

    /**
     * 重置选中
     */
    override fun clearSelection() {
        // Only the field is reset and no cell is notified, so borders change on their next bind.
        selectedPosition = 0
    }

    /**
     * 更新条目选择状态
     */
    fun updateCheckState(viewHolder: ViewHolder, item: Item, position: Int) {
        with(viewHolder) {
            // Detaching the listener first stops the isChecked writes below from firing it and
            // changing the selection.
            checkBox.setOnCheckedChangeListener(null)
            val index = selectedItems?.items?.indexOf(item) ?: -1
            if (index >= 0) {
                checkBox.isChecked = true
                tvPosition.visibility = View.VISIBLE
                // Example: an item at index 2 in the selection shows 3.
                tvPosition.text = (index + 1).toString()
            } else {
                checkBox.isChecked = false
                tvPosition.visibility = View.GONE
                tvPosition.text = ""
            }
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                val boolean = selectedItems?.remove(item)
                tvPosition.visibility = View.VISIBLE
                if (isChecked) {
                    checkBox.isChecked = true
                    // The label shows the text of whatever add returns, or blank when there is no
                    // collection.
                    tvPosition.text =
                        selectedItems?.add(item)
                            ?.toString()
                    listener?.onMediaSelected(item.uri)
                } else {
                    checkBox.isChecked = false
                    tvPosition.text = ""
                    // Every cell is rebound with "check" so the remaining numbers close up; this
                    // runs whenever the collection exists, whatever remove returned.
                    boolean?.run { notifyItemRangeChanged(0, itemCount, "check") }
                }
            }
        }
    }

    fun updateSelectionBorder(viewHolder: ViewHolder, position: Int) {
        // The highlighted cell gets a 2 dp border in orange_red_ec61; any other cell gets null
        // rounding params, which also clears a border left from reuse.
        if (selectedPosition == position) {
            val color = ContextCompat.getColor(viewHolder.itemView.context, R.color.orange_red_ec61)
            val build = RoundingParams()
            build.setBorder(color, DensityUtil.dp2px(viewHolder.itemView.context, 2.0f))
            viewHolder.cover.hierarchy.setRoundingParams(build)
        } else {
            viewHolder.cover.hierarchy.setRoundingParams(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_album_media, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Callback for cell taps and check box ticks; nothing in this adapter calls
     * onSelectionCleared.
     */
    interface SelectionListener {
        fun onMediaSelected(uri: Uri?)
        fun onSelectionCleared()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
        val checkBox: CheckBox = view.findViewById(R.id.cb_select)
        val tvPosition: TextView = view.findViewById(R.id.tv_position)
    }
}
