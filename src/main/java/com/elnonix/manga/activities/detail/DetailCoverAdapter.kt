/*
 * Feeds a cover carousel that appears endless: with two or more images the count is Int.MAX_VALUE,
 * and every position maps back onto the list by modulo. getFirstPos gives a start near the middle
 * that maps to the first image, so the user can scroll either way for a long time. A single image,
 * or an empty list, gets its plain size as the count, with no wrapping.
 */
package com.elnonix.manga.activities.detail

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailCoverBinding

class DetailCoverAdapter(private val mContext: Context, data: List<String>) : RecyclerView.Adapter<DetailCoverAdapter.Holder>() {

    private val data = arrayListOf<String>()

    init {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.data.clear()
        this.data.addAll(data)
    }

    fun getItem(position: Int) = data[getRealPos(position)]

    /**
     * 1 shl 31 overflows to Int.MIN_VALUE, and subtracting 1 wraps it to Int.MAX_VALUE.
     */
    override fun getItemCount() = if (data.size > 1) 1.shl(31) - 1 else data.size

    fun getRealPos(position: Int) = position % data.size

    fun getFirstPos() = if (data.size > 1) {
        val middle = 1.shl(30) - 1
        // Rounds down to a multiple of the list size so the start maps to index 0; with 4 images,
        // 1073741823 % 4 is 3, giving 1073741820, and getLastPos gives 1073741823.
        middle - middle % data.size
    } else {
        0
    }

    fun getLastPos() = getFirstPos() + data.size - 1

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The screen width is read on every bind and passed to ImageLoader as the image width.
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        ImageLoader.loadImage(holder.binding.ivCover, getItem(position), metrics.widthPixels, 1.6f, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemDetailCoverBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_cover, parent, false)))
    }

    class Holder(val binding: ItemDetailCoverBinding) : RecyclerView.ViewHolder(binding.root)
}
