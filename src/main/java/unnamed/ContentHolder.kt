package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A comic row of the subscription list. */
class ContentHolder(@JvmField val binding: RewardItemBinding) : RecyclerView.ViewHolder(binding.root)
