package com.elnonix.manga.explore.premium.test

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.util.DensityUtil

/**
 * One row of covers in [PremiumChannelGuideDialog]: the pictures repeat without end (the dialog
 * starts the row in the middle of the range and keeps scrolling it).
 */
class PremiumChannelGuideAdapter(private val covers: List<Int>) :
    RecyclerView.Adapter<PremiumChannelGuideAdapter.CoverHolder>() {

    class CoverHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder {
        val context = parent.context
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.layoutParams = RecyclerView.LayoutParams(
            DensityUtil.dpToPx(context, 64f), ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { marginEnd = DensityUtil.dpToPx(context, 6f) }
        return CoverHolder(image)
    }

    override fun onBindViewHolder(holder: CoverHolder, position: Int) {
        if (covers.isEmpty()) return
        holder.image.setImageResource(covers[position % covers.size])
    }

    override fun getItemCount(): Int = if (covers.isEmpty()) 0 else Int.MAX_VALUE
}
