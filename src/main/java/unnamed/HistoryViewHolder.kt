package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemHistoryBinding

/** A comic of the reading history. */
class HistoryViewHolder(@JvmField val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)
