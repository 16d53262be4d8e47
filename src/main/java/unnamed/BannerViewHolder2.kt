package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The banner section's one row (BannerSectionAdapter). */
class BannerViewHolder2(@JvmField val binding: BannerBinding) : RecyclerView.ViewHolder(binding.root)
