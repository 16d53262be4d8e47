package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemShortDramaBinding

/** A drama of the favourites or history grid (ShortDramaAdapter). */
class ShortDramaHolder(@JvmField val binding: ItemShortDramaBinding) : RecyclerView.ViewHolder(binding.root)
