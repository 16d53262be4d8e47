package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The continue-watching row (ContinueWatchingAdapter): title, "more" arrow and the poster list. */
class ContinueWatchingViewHolder(@JvmField val binding: SwitchableBinding) : RecyclerView.ViewHolder(binding.root)
