package com.elnonix.manga.comics_reader.pay

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ab.NumberFormatter
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail

/**
 * The ways to unlock a chapter in the reader's list pay popup (ComicsReaderPayPopup3), one row a
 * pay type: 7 red tickets, 6 green tickets, 8 a card, 2 gems, -2 the chapter package (gems). A tap
 * hands the row's type to [listener]; a tap on type 5 (a card used through the popup's confirm)
 * marks [isUsingCard] until the popup has its answer.
 */
class ComicsReaderPayAdapter : RecyclerView.Adapter<ComicsReaderPayAdapter.Holder>() {

    val types = ArrayList<Int>()
    var isUsingCard = false
    var listener: ((Int) -> Unit)? = null
    var chapter: ModelChapterDetail? = null
    var book: ModelBookDetail? = null
    var preMdl = ""
    var preMdlId = ""

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(types: List<Int>, chapter: ModelChapterDetail, book: ModelBookDetail?, preMdl: String, preMdlId: String) {
        this.types.clear()
        this.types.addAll(types)
        this.chapter = chapter
        this.book = book
        this.preMdl = preMdl
        this.preMdlId = preMdlId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.setTextColor(android.graphics.Color.WHITE)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        val context = holder.text.context
        val detail = chapter
        holder.text.text = when (type) {
            2 -> context.getString(R.string.comics_pay_type_gems, NumberFormatter.format(detail?.price ?: 0f, false))
            -2 -> context.getString(
                R.string.comics_pay_type_package, detail?.goodsPkPay?.chapterCount ?: 0,
                NumberFormatter.format(detail?.goodsPkPay?.priceGoods ?: 0f, false)
            )
            6 -> context.getString(R.string.comics_pay_type_green_ticket, detail?.greenTicketPrice ?: 0, detail?.greenTicketCount ?: 0)
            7 -> context.getString(R.string.comics_pay_type_red_ticket, detail?.redTicketPrice ?: 0, detail?.redTicketCount ?: 0)
            8 -> context.getString(R.string.comics_pay_type_card, detail?.passCardCount ?: 0)
            else -> context.getString(R.string.comics_pay_type_other)
        }
        holder.text.isEnabled = !isUsingCard
        holder.text.setOnClickListener {
            isUsingCard = type == 5
            listener?.invoke(type)
        }
    }
}
