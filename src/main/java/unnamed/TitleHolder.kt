package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A heading row (the subscription list's recommendation heading). */
class TitleHolder(@JvmField val binding: CategoryTabBinding) : RecyclerView.ViewHolder(binding.root)
