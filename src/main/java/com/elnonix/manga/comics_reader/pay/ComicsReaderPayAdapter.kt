package com.elnonix.manga.comics_reader.pay

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ab.NumberFormatter
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.BaseRewardAdActivity

/**
 * The ways to unlock a chapter in the reader's pay popups (ComicsReaderPayPopup, ComicsReaderPayPopup3),
 * one row a pay type: 7 red tickets, 6 green tickets, 8 a card, 2 gems, -2 the chapter package (gems),
 * 1 coins, 9 wait for free, -9 a speed-up card, 5 a rewarded ad. A tap hands the row's type to
 * [listener]; a tap on type 5 plays the reader's ad instead (its reward pays the chapter) and marks
 * [isUsingCard] until the popup has its answer. In a [bulk] list the gems and ticket rows show the
 * chapter packages' prices.
 */
class ComicsReaderPayAdapter(val bulk: Boolean = false) : RecyclerView.Adapter<ComicsReaderPayAdapter.Holder>() {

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
        val green = if (bulk) detail?.eternalTicketPkPay?.priceGoods?.toInt() ?: 0 else detail?.greenTicketPrice ?: 0
        val red = if (bulk) detail?.borrowTicketPkPay?.priceGoods?.toInt() ?: 0 else detail?.redTicketPrice ?: 0
        holder.text.text = when (if (bulk && type == 2) -2 else type) {
            1 -> context.getString(R.string.comics_pay_type_coins, NumberFormatter.format(detail?.coinPrice ?: 0f, false))
            2 -> context.getString(R.string.comics_pay_type_gems, NumberFormatter.format(detail?.price ?: 0f, false))
            -2 -> context.getString(
                R.string.comics_pay_type_package, detail?.goodsPkPay?.chapterCount ?: 0,
                NumberFormatter.format(detail?.goodsPkPay?.priceGoods ?: 0f, false)
            )
            6 -> context.getString(R.string.comics_pay_type_green_ticket, green, detail?.greenTicketCount ?: 0)
            7 -> context.getString(R.string.comics_pay_type_red_ticket, red, detail?.redTicketCount ?: 0)
            8 -> context.getString(R.string.comics_pay_type_card, detail?.passCardCount ?: 0)
            5 -> context.getString(R.string.comics_pay_type_ad)
            9 -> context.getString(R.string.comics_pay_type_wait_free)
            -9 -> context.getString(R.string.comics_pay_type_speed_card, book?.speedUpCard?.count ?: 0)
            else -> context.getString(R.string.comics_pay_type_other)
        }
        holder.text.isEnabled = !isUsingCard
        holder.text.setOnClickListener {
            isUsingCard = type == 5
            if (type == 5) (context as? BaseRewardAdActivity<*>)?.showRewardAd("漫画章节广告解锁") else listener?.invoke(type)
        }
    }
}
