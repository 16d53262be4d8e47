package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemSubscribeSortBinding

/** The subscription list's sort and filter bar. */
class SortHolder(@JvmField val binding: ItemSubscribeSortBinding) : RecyclerView.ViewHolder(binding.root)
