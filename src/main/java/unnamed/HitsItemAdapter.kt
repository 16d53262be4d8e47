package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.short_drama.ModelShortDramaItem
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity
import com.jalralin.libstyle.CustomTextView

/**
 * The dramas of a grid section of the short-drama tab (daily hits): cover, title and hot count.
 * Each item's event id is the section's prefix, a dot and its 1-based place after offset ("2.122.5.3");
 * an item is logged once as seen (cache holds the ids already logged), and a tap logs the click
 * and opens the player on that drama.
 */
class HitsItemAdapter(
    private val prefix: String,
    @Suppress("UNUSED_PARAMETER") mask: Int = 0,
) : RecyclerView.Adapter<HitsItemAdapter.Holder>() {

    /** Added to the position in the event ids, for a section that shows a later part of a list. */
    @JvmField
    var offset = 0

    @JvmField
    var data: List<*> = emptyList<ModelShortDramaItem>()

    /** The event ids already logged as seen. */
    @JvmField
    val cache: MutableList<String> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: EventSimpleDraweeView = view.findViewById(R.id.iv_cover)!!
        val title: CustomTextView = view.findViewById(R.id.tv_title)!!
        val hotCount: CustomTextView = view.findViewById(R.id.tv_hot_count)!!
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_short_drama_hit, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position] as ModelShortDramaItem
        val eventId = "$prefix.${offset + position + 1}"
        val params = ViewUtils.joinWithInt(item.animeId, "p823=", "|||p825=", item.name)
        holder.cover.setImageURI(item.cover)
        holder.cover.eventLoged = { cache.add(eventId) }
        holder.cover.log = if (cache.contains(eventId) || prefix.isBlank()) null else EventLog(3, eventId, p = params)
        holder.title.text = item.name
        holder.hotCount.text = NumberFormatUtils.formatCount(item.hotCount, true)
        holder.itemView.setOnClickListener { v ->
            val event = EventLog(1, eventId, p = params)
            SideWalkLog.logEvent(event)
            ShortDramaPlayerActivity.start(v.context, item.animeId, preMdl = event.mdl, preEt = event.et)
        }
    }
}
