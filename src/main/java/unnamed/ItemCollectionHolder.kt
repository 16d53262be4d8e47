package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper

/**
 * The category chips of the premium bookshelf. The selected chip is marked; a tap on another chip
 * selects it, logs the tap against the page's source ([preMdl], [preMdlID]) and hands its
 * category to [onSelected]. Both category lists of the page share one holder.
 */
class ItemCollectionHolder(
    private val preMdl: String,
    private val preMdlID: String,
    private val onSelected: (String) -> Any?,
) : RecyclerView.Adapter<ItemCollectionHolder.Holder>() {

    val data = ArrayList<String>()
    var selectedPosition = 0
        private set

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
    }

    /** Shows [categories] with the one at [selected] chosen (the first when out of range). */
    fun setData(categories: List<String>, selected: Int) {
        data.clear()
        data.addAll(categories)
        selectedPosition = if (selected in categories.indices) selected else 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_bookshelf_category, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = data[position]
        holder.name.text = category
        holder.name.isSelected = position == selectedPosition
        ViewClickHelper.click(holder.itemView) {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION || index == selectedPosition) return@click
            val previous = selectedPosition
            selectedPosition = index
            notifyItemChanged(previous)
            notifyItemChanged(index)
            SideWalkLog.logEvent(EventLog(1, "2.113.1.${index + 1}", preMdl, preMdlID, p = "p44=${data[index]}"))
            onSelected(data[index])
        }
    }
}
