package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding

/** The empty row of a shelf list, with its tip and its action (go and find comics). */
class EmptyHolder(@JvmField val binding: ItemSubscribeEmptyBinding) : RecyclerView.ViewHolder(binding.root)
