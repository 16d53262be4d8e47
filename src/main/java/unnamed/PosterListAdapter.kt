package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.short_drama.ModelShortDramaItem
import com.jalralin.libstyle.CustomTextView

/**
 * The posters of the continue-watching row: cover, title and the episode reached ("EP 3 / 40").
 * Each poster is logged once as seen (pendingItems holds the ids already logged) and a tap opens
 * the player on that drama, logged as a continue-watching click (2.122.9).
 */
class PosterListAdapter : RecyclerView.Adapter<PosterListAdapter.Holder>() {

    @JvmField
    var items: List<*> = emptyList<ModelShortDramaItem>()

    /** The event ids already logged as seen. */
    @JvmField
    val pendingItems: MutableList<String> = ArrayList()

    /** Width of a poster in px, so that about 3.4 posters show at once; 0 keeps the layout's. */
    @JvmField
    var itemWidth = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: EventSimpleDraweeView = view.findViewById(R.id.iv_cover)!!
        val title: CustomTextView = view.findViewById(R.id.tv_title)!!
        val progress: CustomTextView = view.findViewById(R.id.tv_subtitle)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_short_drama_poster, parent, false)
        if (itemWidth > 0) {
            view.layoutParams = view.layoutParams.apply { width = itemWidth }
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as ModelShortDramaItem
        val eventId = "2.122.9.${position + 1}"
        val params = ViewUtils.joinWithInt(item.animeId, "p823=", "|||p825=", item.name)
        holder.cover.setImageURI(item.cover)
        holder.cover.eventLoged = { pendingItems.add(eventId) }
        holder.cover.log = if (pendingItems.contains(eventId)) null else EventLog(3, eventId, p = params)
        holder.title.text = item.name
        val current = item.progress.toIntOrNull() ?: 1
        val total = item.cpCount.toIntOrNull() ?: 0
        holder.progress.text = holder.itemView.context.getString(StringResourceIds.ep_xy, current, total)
        holder.itemView.setOnClickListener(ShortDramaClickListener(eventId, params, item, 0))
    }
}
