package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.short_drama.ModelShortDramaItem

/**
 * The new-arrivals section of the short-drama tab: one full-width row with its title over a
 * three-column grid of the dramas (HitsItemAdapter, which logs and opens them). An empty list
 * gives no row.
 */
class SpacerAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    @JvmField
    var items: List<*> = emptyList<ModelShortDramaItem>()

    private val arrivalsAdapter = HitsItemAdapter("2.122.7")

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_short_drama_new_section, parent, false)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)!!
        list.layoutManager = GridLayoutManager(parent.context, 3)
        list.adapter = arrivalsAdapter
        if (list.itemDecorationCount == 0) {
            list.addItemDecoration(SpacingItemDecoration(3f, 3f, 12f))
        }
        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        arrivalsAdapter.offset = 0
        arrivalsAdapter.data = items
        arrivalsAdapter.cache.clear()
        arrivalsAdapter.notifyDataSetChanged()
    }
}
