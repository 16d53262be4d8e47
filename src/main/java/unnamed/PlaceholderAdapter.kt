package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elnonix.manga.R

/**
 * The title row of the trending grid ("Trending now"), full width above it; there only while
 * visible is set (the trending list is not empty).
 */
class PlaceholderAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    @JvmField
    var visible = false

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_short_drama_trending_title, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
    }
}
