/*
 * Feeds a looping cover carousel: with more than one image URL it reports Integer.MAX_VALUE items
 * and maps each position to a real index by modulo, so scrolling does not reach an end.
 * getFirstPos and getLastPos give the virtual positions of the first and last real covers near the
 * middle.
 */
package com.elnonix.manga.detail

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailCoverBinding
import com.elnonix.manga.libbase.util.ImageLoader
import java.util.ArrayList

class DetailCoverAdapter(

    private val mContext: Context,
    data: List<String>
) : RecyclerView.Adapter<DetailCoverAdapter.Holder>() {
    private val data = ArrayList<String>()

    /**
     * Copies the URLs into the adapter's own list, so later changes to the caller's list are not
     * seen.
     */
    init {
        this.data.clear()
        this.data.addAll(data)
    }

    class Holder(val binding: ItemDetailCoverBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemDetailCoverBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_detail_cover, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ivCover = holder.binding.ivCover
        val item = getItem(position)
        // Reads the screen width in pixels on each bind and passes it to ImageLoader.
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        ImageLoader.loadImage(ivCover, item, metrics.widthPixels, 1.6f, false)
    }

    override fun getItemCount(): Int {
        // One cover or none is shown as is, without looping, so no row is bound with an empty
        // list.
        return if (data.size > 1) {
            Integer.MAX_VALUE
        } else {
            data.size
        }
    }

    fun getItem(position: Int): String {
        return data[getRealPos(position)]
    }

    fun getRealPos(position: Int): Int {
        // With 3 covers, virtual position 7 maps to index 1.
        val tp = position % data.size
        return tp
    }

    // Start near the middle of the virtual range, aligned to the first item, so the list can scroll both ways
    fun getFirstPos(): Int {
        return if (data.size > 1) {
            // With 2 covers, Integer.MAX_VALUE / 2 is 1073741823, which is odd, so 1073741822 is
            // returned and maps to index 0.
            val p = (Integer.MAX_VALUE / 2)
            p - p % data.size
        } else {
            0
        }
    }

    /**
     * With 2 covers this is 1073741823; with one cover it is 0, with none -1.
     */
    fun getLastPos(): Int {
        return if (data.size > 1) {
            getFirstPos() + data.size - 1
        } else {
            data.size - 1
        }
    }
}
