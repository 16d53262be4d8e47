package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A book cell of the premium bookshelf (PremiumBookAdapter): cover, claim button and name. */
class PremiumBookViewHolder(@JvmField val binding: WaitForFreeDetailBinding) : RecyclerView.ViewHolder(binding.root)
