/*
 * Shows a horizontal strip of ranking cards, each with a title, a background image taken from its
 * first comic's cover and a nested vertical list of at most three ranked comics. The outer adapter
 * copies the rank models, sizes each card and hands each card's comics and title to a nested item
 * adapter. Both adapters share one click listener and one mutable logedList. The inner adapter
 * records a key in logedList after a cover's exposure is logged and skips building the event for
 * keys already present, so one list suppresses repeat logs across all cards.
 */
package com.elnonix.manga.explore.channel

import ab.NumberFormatter
import ab.DisplayUtils
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.b_2
import androidx.core.content.ContextCompat
import androidx.emoji2.text.flatbuffer.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemFeaturedRankVpBinding
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo5Binding
import h9.ComicItem
import ja.ClickListenerWrapper
import xc.load

/**
 * Takes the listener and logedList only to pass them, the same instances, into every nested item
 * adapter.
 */
class Wait4FreeRankAdapter(
    private var listener: Wait4FreeHeaderAdapter.ItemClickListener?,
    private var logedList: MutableList<String>
) : RecyclerView.Adapter<Wait4FreeRankAdapter.Holder>() {

    /**
     * Focus is turned off on the nested list so that it does not take focus inside the outer list;
     * its layout manager is set once per holder and kept across rebinds.
     */
    class Holder(var binding: ItemFeaturedRankVpBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.rvContainer.isFocusable = false
            binding.rvContainer.isFocusableInTouchMode = false
            binding.rvContainer.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        }
    }

    private val rankData = mutableListOf<Wait4FreeViewModel.ModelRank>()

    /**
     * Replaces the whole list and redraws every card; the caller's list is copied, so later
     * changes to it are not seen until setData runs again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(rankData: List<Wait4FreeViewModel.ModelRank>) {
        this.rankData.clear()
        this.rankData.addAll(rankData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = rankData[position]
        if (data.list.isNullOrEmpty()) {
            // collapse rows without comics
            b_2.h(-1, 1, holder.itemView)
            return
        }
        val binding = holder.binding
        // Each card is 78% of the screen width, e.g. 1080 px wide gives (1080 * 0.78).toInt() =
        // 842 px.
        val layoutParams = RecyclerView.LayoutParams(
            (DisplayUtils.screenWidth(holder.itemView.context) * 0.78).toInt(),
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // The first card gets a wider left margin (16 against 8), and the last card also gets a
        // right margin of 16, so the strip has even outer edges.
        if (position == 0) {
            layoutParams.leftMargin = a_2.a(holder.itemView, "holder.itemView.context", DisplayUtils, 16.0F)
        } else {
            layoutParams.leftMargin = a_2.a(holder.itemView, "holder.itemView.context", DisplayUtils, 8.0F)
        }
        if (position == itemCount - 1) {
            layoutParams.rightMargin = a_2.a(holder.itemView, "holder.itemView.context", DisplayUtils, 16.0F)
        }
        holder.itemView.layoutParams = layoutParams
        binding.tvTitle.text = data.title
        binding.tvMore.visibility = View.GONE
        // The more-icon click reports the card title, with an empty string when the title is null.
        binding.imgMore.setOnClickListener(ClickListenerWrapper({ _: ImageView ->
            listener?.onTopicClick(data.title ?: "", "p36=${data.title}")
        }, binding.imgMore))
        // The first comic exists here because empty or null lists returned early above.
        binding.ivBg.load(
            data.list?.get(0)?.cover,
            (DisplayUtils.screenWidth(holder.itemView.context) * 0.78).toInt(),
            0.75F,
            true
        )
        // Background resources cycle every three cards: positions 0, 3, 6 share one, 1, 4, 7
        // another, the rest the third.
        when (position % 3) {
            0 -> {
                binding.ivBgColor.setBackgroundResource(2131231060)
            }
            1 -> {
                binding.ivBgColor.setBackgroundResource(2131231064)
            }
            else -> {
                binding.ivBgColor.setBackgroundResource(2131231063)
            }
        }
        // The nested adapter is created once per holder and reused on rebind; only its data is
        // swapped.
        if (holder.binding.rvContainer.adapter !is Wait4FreeRankItemAdapter) {
            holder.binding.rvContainer.adapter =
                Wait4FreeRankItemAdapter(listener, logedList)
        }
        (holder.binding.rvContainer.adapter as? Wait4FreeRankItemAdapter)?.setData(
            data.list ?: mutableListOf(),
            data.title ?: ""
        )
    }

    /**
     * Inflated without a parent, so its layout params come from onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding =
            ItemFeaturedRankVpBinding.inflate(LayoutInflater.from(parent.context))
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return rankData.size
    }

    /**
     * Binds up to three comics of one card, with rank number, cover, hot count, trend icon,
     * exposure log and click.
     */
    class Wait4FreeRankItemAdapter(
        private var listener: Wait4FreeHeaderAdapter.ItemClickListener?,
        private var logedList: MutableList<String>
    ) : RecyclerView.Adapter<Wait4FreeRankItemAdapter.ItemHolder>() {

        class ItemHolder(var binding: ItemFeaturedTemplateInfo5Binding): RecyclerView.ViewHolder(binding.root) {
            init {
                (binding.ivCover).setAspectRatio(0.76f)
            }
        }

        /**
         * Never holds more than three items, because setData keeps only the first three; rank rows
         * rely on that.
         */
        private val list = mutableListOf<ComicItem>()

        // trend patterns for the three rows: 0 = unchanged, otherwise a trend icon
        private val rank = listOf(
            listOf(1, 0, 0),
            listOf(1, 2, 0),
            listOf(0, 1, 2)
        )

        /**
         * Card title, used in log keys and event strings.
         */
        private var title = ""

        /**
         * take(3) keeps the bind position within 0..2, the width of each rank row.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(list: List<ComicItem>, title: String) {
            this.list.clear()
            this.title = title
            this.list.addAll(list.take(3))
            notifyDataSetChanged()
        }
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            val binding = holder.binding
            val comic = list[position]
            val p2 = "2.78.6.${position + 1}"
            val logKey = "$title|||$p2"
            // The same event string goes to the exposure log and to the click callback.
            val p77 = "p36=${title}|||p14=${comic.id}|||p16=${comic.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0|||p395=true"
            binding.ivWaitFree.visibility = View.GONE
            binding.tvRank.text = "${position + 1}"
            binding.tvMainTitle.text = comic.name
            binding.tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(2131231649, 0, 0, 0)
            binding.tvSubTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, com.mbridge.msdk.R.color.white))
            binding.tvSubTitle.text = NumberFormatter.format(comic.hotCount)
            binding.ivCover.load(
                comic.cover,
                (b_2.b(holder.itemView, "holder.itemView.context").density * 38.0F + 0.5F).toInt(),
                0.76F,
                true
            )
            // Once the view reports its log as sent, the key is stored so later binds of the same
            // title and slot build no event.
            binding.ivCover.setEventLoged {
                logedList.add(logKey)
            }
            // No event is passed when the key is already in the shared logedList.
            binding.ivCover.setLog(
                if (!logedList.contains(logKey) && !p2.isBlank()) {
                    EventLog(3, p2, et = p77)
                } else {
                    null
                }
            )
            // A rank row is picked at random on each bind and indexed by slot; e.g. row [1, 2, 0]
            // at position 1 gives 2, which falls to the else branch.
            when (rank.shuffled()[0][position]) {
                1 -> {
                    binding.vEqual.visibility = View.GONE
                    binding.ivTop.visibility = View.VISIBLE
                    binding.ivTop.setImageResource(2131231648)
                }
                0 -> {
                    binding.vEqual.visibility = View.VISIBLE
                    binding.ivTop.visibility = View.GONE
                }
                else -> {
                    binding.vEqual.visibility = View.GONE
                    binding.ivTop.visibility = View.VISIBLE
                    binding.ivTop.setImageResource(2131231647)
                }
            }
            // A click passes the comic with the same slot and event string used for its exposure
            // log.
            holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onEditorPickExpose(comic, p2, p77)
            }, holder.itemView))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val binding =
                ItemFeaturedTemplateInfo5Binding.inflate(LayoutInflater.from(parent.context))
            return ItemHolder(binding)
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
