package unnamed

import androidx.recyclerview.widget.RecyclerView

/** One banner page (BannerAdapter): root, the watch button (views) and the cover (view). */
class BannerViewHolder3(@JvmField val binding: LayoutBinding3) : RecyclerView.ViewHolder(binding.root)
