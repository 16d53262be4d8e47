/*
 * Shows a row of header areas, each with an icon, a name and a badge, and sends a click on an area
 * to the listener method picked by the area id. setData fills areaData and areaPos in the same
 * order, and showDailySign relies on that order to find the area with id 6. showDailySign and
 * showGuide redraw items with the "daily_sign" or "guide" payload, which the payload overload of
 * onBindViewHolder handles by changing only the badge views. logedList belongs to the caller and
 * collects item tags once they have been logged, so each tag gets an EventLog only until it is
 * recorded.
 */
package com.elnonix.manga.explore.featured

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedHeaderAreaBinding
import model.AreaInfo
import guide.AreaGuide
import ja.ClickListenerWrapper
import sign.DailySign
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * daily may be null, and then the daily-sign mark stays hidden; logedList is changed here and read
 * by later binds.
 */
class FeaturedHeaderAreaAdapter(private var daily: DailySign?,
                                listener: FeaturedAdapter.Listener?,
                                private val logedList: MutableList<String>) :
    RecyclerView.Adapter<FeaturedHeaderAreaAdapter.Holder>() {
    private val areaData = ArrayList<AreaInfo>()
    /**
     * Holds the area ids in adapter order, so the index of an id is that area's adapter position.
     */
    private val areaPos = ArrayList<Int>()
    /**
     * Keyed by area id as Long. A click removes its entry from this map, which is the same object
     * the caller passed in.
     */
    var guideMap: ArrayMap<Long, AreaGuide>? = null
    val listener: FeaturedAdapter.Listener? = listener

    @SuppressLint("NotifyDataSetChanged")
    fun setData(areaData: List<AreaInfo>, guideMap: ArrayMap<Long, AreaGuide>?) {
        this.areaData.clear()
        // The parameter areaData hides the field here, so the loop below reads the argument, which
        // has the same contents as the field.
        this.areaData.addAll(areaData)
        areaPos.clear()
        areaData.forEach {
            areaPos.add(it.id)
        }
        this.guideMap = guideMap
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showDailySign(daily: DailySign) {
        // Finds the position of the area with id 6, the only id whose full bind looks at daily.
        val pos = areaPos.indexOf(6)
        this.daily = daily
        notifyItemChanged(pos, "daily_sign");
    }

    fun showGuide(guideMap: ArrayMap<Long, AreaGuide>?) {
        this.guideMap = guideMap
        // Rebinds every item with the "guide" payload, so only updateAreaGuide runs for each one.
        notifyItemRangeChanged(0, itemCount, "guide")
    }

    /**
     * A guide with status 2 shows its text badge and hides the image badge. Any other status shows
     * the image badge instead. With no map or no entry for the id, both badges are hidden.
     */
    fun updateAreaGuide(holder: FeaturedHeaderAreaAdapter.Holder, area: AreaInfo) {
        guideMap?.let { map ->
            if (map.containsKey(area.id.toLong())) {
                // Returns early when the key maps to null, so the badge views are left unchanged.
                val guide = map[area.id.toLong()] ?: return
                if (guide.status == 2) {
                    holder.binding.tvHeaderAreaGet.visibility = View.VISIBLE
                    holder.binding.tvHeaderAreaGet.text = guide.text
                    holder.binding.ivHeaderAreaGet.visibility = View.GONE
                } else {
                    holder.binding.tvHeaderAreaGet.visibility = View.GONE
                    holder.binding.ivHeaderAreaGet.visibility = View.VISIBLE
                }
                return
            }
        }
        holder.binding.tvHeaderAreaGet.visibility = View.GONE
        holder.binding.ivHeaderAreaGet.visibility = View.GONE
    }

    class Holder(var binding: ItemFeaturedHeaderAreaBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemFeaturedHeaderAreaBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_featured_header_area,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, super falls back to the two-argument full bind.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first known payload is applied before returning. If none is known, the item
            // gets a full bind.
            for (payload in payloads) {
                when (payload) {
                    "daily_sign" -> {
                        // The mark shows only when daily is not null and both show and isSigned()
                        // are true.
                        holder.binding.ivHeaderAreaGet.visibility = if (daily?.show == true && daily?.isSigned() == true) View.VISIBLE else View.GONE
                        holder.binding.tvHeaderAreaGet.visibility = View.GONE
                        return
                    }
                    "guide" -> {
                        updateAreaGuide(holder, areaData[position])
                        return
                    }
                }
            }
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val area = areaData[position]
        // Layout params are set on every bind: full width and wrap-content height.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // The tag is a fixed prefix plus the area id. The same string is the key in logedList and
        // the value passed to the listener on click.
        holder.binding.eclRoot.tag = "2.47.26.${area.id}"
        holder.binding.eclRoot.apply {
            // Once the event is logged, the tag goes into logedList, so later binds of this area
            // set log to null.
            eventLoged = {
                logedList.add(tag.toString())
            }
            log = if (!logedList.contains(holder.binding.eclRoot.tag.toString())) {
                EventLog(3, holder.binding.eclRoot.tag.toString())
            } else null
        }
        holder.binding.tvHeaderArea.text = area.name
        // Reset on every bind because holders are recycled and id 2 sets 9f.
        holder.binding.tvHeaderArea.textSize = 10f
        // Converts 28dp to pixels, rounded. For example, density 2.75 gives 77 + 0.5, which
        // becomes 77.
        ImageLoader.loadImage(
            holder.binding.ivHeaderArea,
            area.url,
            (28 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            1f,
            true
        )

        when (area.id) {
            2 -> {
                holder.binding.tvHeaderArea.textSize = 9f
            }
            6 -> {
                holder.binding.tvHeaderAreaGet.visibility = View.GONE
                holder.binding.ivHeaderAreaGet.visibility = if (daily?.show == true && daily?.isSigned() == true) View.VISIBLE else View.GONE
            }
            else -> {
                holder.binding.tvHeaderAreaGet.visibility = View.GONE
                holder.binding.ivHeaderAreaGet.visibility = View.GONE
            }
        }
        // Runs after the id switch, so in a full bind its result decides the final badge
        // visibility for every id.
        updateAreaGuide(holder, area)
        // Ids 1 to 7 each call one listener method with the tag. Any other id calls none, but its
        // guide entry is still dropped.
        holder.binding.eclRoot.setOnClickListener(ClickListenerWrapper({ v: View ->
            when(area.id) {
                1 -> listener?.onCategoryClick(v.tag.toString())
                2 -> listener?.onWebClick(v.tag.toString())
                3 -> listener?.onRecentClick(v.tag.toString())
                4 -> listener?.onLinkClick(v.tag.toString())
                5 -> listener?.onTopicClick(v.tag.toString())
                6 -> listener?.onSearchClick(v.tag.toString())
                7 -> listener?.onRankClick(v.tag.toString())
            }
            // The guide of this area has been seen: its entry is dropped so the badge disappears
            // at once.
            guideMap?.remove(area.id.toLong())
            updateAreaGuide(holder, area)
        }, holder.binding.eclRoot))
    }

    override fun getItemCount(): Int {
        return areaData.size
    }
}
