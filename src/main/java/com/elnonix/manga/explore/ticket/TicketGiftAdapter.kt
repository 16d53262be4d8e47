package com.elnonix.manga.explore.ticket

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemTicketGiftBinding
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * The gift books of one tab ([title]; [isAll] marks the "All" tab). A received book's row opens
 * its detail page, any other row claims its tickets. Row n (from 1) logs "2.89.3.n" for the row
 * and "2.89.4.n" for its button.
 */
class TicketGiftAdapter(
    private val title: String,
    private val isAll: Boolean
) : RecyclerView.Adapter<TicketGiftAdapter.Holder>() {

    interface Listener {
        fun onDetail(item: ModelTicketGiftComics, mdl: String, p: String)
        fun onReceive(comics: ModelTicketGiftComics?, mdl: String, p: String)
    }

    var listener: Listener? = null
    private val items = ArrayList<ModelTicketGiftComics>()
    private var receivedNum = 0
    private var expireTime = 0L
    private var mdl = ""
    private var mdlId = ""

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ModelTicketGiftComics>, receivedNum: Int, expireTime: Long, mdl: String, mdlId: String) {
        items.clear()
        items.addAll(list)
        this.receivedNum = receivedNum
        this.expireTime = expireTime
        this.mdl = mdl
        this.mdlId = mdlId
        notifyDataSetChanged()
    }

    /** Rebinds the row of [item] after its claim. */
    fun refresh(item: ModelTicketGiftComics?) {
        val index = items.indexOfFirst { it === item || (item != null && it.id == item.id) }
        if (index >= 0) {
            item?.let { items[index] = it }
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemTicketGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val rowMdl = "2.89.3.${position + 1}"
        val buttonMdl = "2.89.4.${position + 1}"
        val p = "p14=${item.bookId}|||p16=${item.name}|||p44=$title|||p459=${if (item.isReceived) "read" else "collect"}"
        holder.binding.apply {
            ImageLoader.loadImage(ivCover, item.cover)
            tvName.text = item.name
            // The "All" tab names each book's category; a category tab shows the book's info.
            tvCategory.text = if (isAll) item.category else item.info
            tvState.text = "×${item.tickets}"
            tvReceive.setText(if (item.isReceived) R.string.view_detail else R.string.collect_gift)
            tvReceive.isSelected = item.isReceived
            ViewClickHelper.click(tvReceive) {
                if (item.isReceived) listener?.onDetail(item, buttonMdl, p) else listener?.onReceive(item, buttonMdl, p)
            }
            ViewClickHelper.click(root) {
                if (item.isReceived) listener?.onDetail(item, rowMdl, p) else listener?.onReceive(item, rowMdl, p)
            }
        }
    }

    class Holder(val binding: ItemTicketGiftBinding) : RecyclerView.ViewHolder(binding.root)
}
