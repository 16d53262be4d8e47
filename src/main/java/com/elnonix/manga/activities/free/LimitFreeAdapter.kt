/*
 * Shows the limited-free list in a RecyclerView as title rows, book rows and one footer row that
 * is always last. setData() copies the given list in. getItemViewType picks the row kind from the
 * position and the item's title, and onBindViewHolder fills each kind. Book rows and the footer
 * attach an EventLog to a view only until that view reports it logged, tracked by id in logedList.
 * Clicks go to the LimitFreeListener from setListener(), which must be set before the footer is
 * first created, because BottomHolder keeps the listener it was built with.
 */
package com.elnonix.manga.activities.free

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.client.core.data.free.LimitFreeItem
import ja.ClickListenerWrapper
import ab.NumberFormatter
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemLimitFreeBinding
import com.elnonix.manga.databinding.ItemLimitFreeBottomBinding
import com.elnonix.manga.databinding.ItemLimitFreeTitleBinding
import com.elnonix.manga.libbase.util.ImageLoader

class LimitFreeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: LimitFreeListener? = null
    private var limitFree: MutableList<LimitFreeItem> = mutableListOf()
    /**
     * Log ids already reported. The views' logged callbacks fill it and nothing clears it, so each
     * id is logged at most once while this adapter lives, even across setData().
     */
    private val logedList = ArrayList<String>()

    override fun getItemViewType(position: Int): Int {
        // Types are 3 for the footer, 2 for a title and 1 for a book. The footer sits at index
        // size, one past the items; with 5 items, positions 0 to 4 are items and 5 is the footer.
        // With an empty list, only position 0 exists and it is the footer.
        return if (position == limitFree.size || limitFree.size == 0) {
            3
        } else {
            val item = limitFree[position]
            if (!item.title.isNullOrBlank()) 2 else 1
        }
    }

    override fun getItemCount(): Int {
        // One more than the items, for the footer, so the count is at least 1.
        return limitFree.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2, and any type other than 1 or 3, falls to the else branch and gets a title row.
        return when (viewType) {
            1 -> Holder(
                ItemLimitFreeBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_limit_free,
                        parent, false)
                )
            )
            3 -> BottomHolder(
                ItemLimitFreeBottomBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_limit_free_bottom,
                        parent, false)
                ), listener
            )
            else -> TitleHolder(
                ItemLimitFreeTitleBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_limit_free_title,
                        parent, false)
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            val item = limitFree[position]
            holder.binding.tvName.text = item.name
            val content: String
            val color: Int
            val icon: Int
            // Type 0 shows the formatted price with a yellow coin. Type 1 shows the
            // R.string.v2_newbook text with icon 0, which clears any drawable left by a recycled
            // view. Any other type shows the formatted rank with a blue star.
            when (item.type) {
                0 -> {
                    content = NumberFormatter.CountFormatter.format(item.price)
                    color = R.color.yellow
                    icon = R.drawable.ic_comic_coin_yellow
                }
                1 -> {
                    content = holder.binding.tvContent.context.getString(R.string.v2_newbook)
                    color = R.color.blue_3D7DFF
                    icon = 0
                }
                else -> {
                    content = NumberFormatter.CountFormatter.format(item.rank)
                    color = R.color.blue_3D7DFF
                    icon = R.drawable.ic_comic_star_blue
                }
            }
            holder.binding.tvContent.text = content
            holder.binding.tvContent.setTextColor(ContextCompat.getColor(holder.binding.tvContent.context,
                color))
            holder.binding.tvContent.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            val windowManager =
                holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(display)
            // This is 48 dp converted to pixels with rounding. The cover width is a third of the
            // screen width after that margin; 1080 px at density 3 gives (1080 - 144) / 3 = 312.
            val offset =
                (48 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            val imageWidth = (display.widthPixels - offset) / 3
            ImageLoader.loadImage(holder.binding.ivCover, item.cover, imageWidth, 0.75f, true)

            // The same id and parameter string serve the exposure log and are passed on click, so
            // both events describe the row alike.
            val logId = "2.70.2.${item.id}"
            val params =
                "p14=${item.sourceId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p395=0"
            holder.binding.ivCover.apply {
                setEventLoged {
                    logedList.add(logId)
                }
                // Set on every bind, and null once this id has been logged, so a recycled cover is
                // given this row's log state, not an earlier row's.
                setLog(
                    if (logedList.contains(logId) || logId.isBlank())
                        null
                    else
                        EventLog(
                            3,
                            logId,
                            p = params
                        )
                )
            }

            holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
                listener?.onItemClick(item, position, logId, params)
            })
        } else if (holder is TitleHolder) {
            val item = limitFree[position]
            holder.binding.tvTitle.text = item.title
        } else if (holder is BottomHolder) {
            holder.binding.tvFind.apply {
                // The footer's log id comes from the view's tag, so the layout must give tvFind a
                // tag. A null tag would turn into the text "null" here.
                val logId = tag.toString()
                eventLoged = {
                    logedList.add(tag.toString())
                }
                log =
                    if (logedList.contains(logId))
                        null
                    else
                        EventLog(
                            3,
                            logId
                        )
            }
        }
    }

    /**
     * Replaces the rows with a copy of the given list's items and rebinds everything; the caller's
     * list itself is not kept.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(limitFree: List<LimitFreeItem>) {
        this.limitFree.clear()
        this.limitFree.addAll(limitFree)
        notifyDataSetChanged()
    }

    fun setListener(listener: LimitFreeListener) {
        this.listener = listener
    }

    class Holder(var binding: ItemLimitFreeBinding) : RecyclerView.ViewHolder(binding.root)

    class TitleHolder(var binding: ItemLimitFreeTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The listener is taken at creation, so a later setListener() does not reach a footer holder
     * that already exists.
     */
    class BottomHolder(var binding: ItemLimitFreeBottomBinding, var listener: LimitFreeListener?) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Footer clicks always report the fixed id 2.70.3, separate from the tag used for its
            // exposure log.
            binding.tvFind.setOnClickListener(ClickListenerWrapper { _: View ->
                listener?.onFindClick("2.70.3")
            })
        }
    }

    interface LimitFreeListener {
        /**
         * mdl and et receive the row's log id and parameter string built in onBindViewHolder.
         */
        fun onItemClick(item: LimitFreeItem, pos: Int, mdl: String, et: String)
        fun onFindClick(logId: String)
    }
}
