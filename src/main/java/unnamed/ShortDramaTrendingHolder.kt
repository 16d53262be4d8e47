package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A row of the trending grid (ShortDramaTrendingAdapter). */
class ShortDramaTrendingHolder(@JvmField val binding: FeedItemBinding) : RecyclerView.ViewHolder(binding.getRoot())
