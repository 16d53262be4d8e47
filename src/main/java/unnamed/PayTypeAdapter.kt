package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.databinding.ItemComicsReadPayBBinding

/**
 * The ways to unlock a chapter in the reader's pay popup, one row each, by pay type: 9 wait for
 * free, -9 a speed-up card, 7 red ticket, 6 green ticket, 8 pass card, 5 an ad, 2 gems, -2 a
 * package of chapters. A tap hands the row's type to [onPayTypeClickListener].
 */
class PayTypeAdapter : RecyclerView.Adapter<PayTypeAdapter.Holder>() {

    fun interface OnPayTypeClickListener {
        fun onPayTypeClick(type: Int)
    }

    val payTypeList = ArrayList<Int>()
    var chapterDetail: ModelChapterDetail? = null
    var curPrice = 0
    var book: ModelBookDetail? = null
    var detailMdl = ""
    var path = ""
    /** Where each shown type's tap came from, for the pay logs. */
    val payTypeToSourceMap = HashMap<Int, String>()
    /** An ad was asked for and its answer is awaited. */
    var adPending = false
    var onPayTypeClickListener: OnPayTypeClickListener? = null

    class Holder(val binding: ItemComicsReadPayBBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = payTypeList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemComicsReadPayBBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = payTypeList[position]
        val chapter = chapterDetail
        val context = holder.itemView.context
        val b = holder.binding
        b.tvPriceCh.text = context.getString(
            when (type) {
                9 -> R.string.reader_wuf
                -9 -> R.string.pay_type_speed_card
                7 -> R.string.pay_type_red_ticket
                6 -> R.string.pay_type_green_ticket
                8 -> R.string.pay_type_pass_card
                5 -> R.string.reader_pay_ad_ready
                -2 -> R.string.pay_type_package
                else -> R.string.pay_type_gems
            }
        )
        b.tvPrice.text = when (type) {
            7 -> chapter?.redTicketPrice?.toString() ?: ""
            6 -> chapter?.greenTicketPrice?.toString() ?: ""
            2 -> ReaderUtils.formatGems(chapter?.gemsPrice ?: 0f)
            -2 -> ReaderUtils.formatGems(chapter?.goodsPkPay?.priceGoods ?: 0f)
            else -> ""
        }
        b.tvTotal.text = when (type) {
            7 -> context.getString(R.string.reader_pay_balance, (chapter?.redTicketCount ?: 0).toString())
            6 -> context.getString(R.string.reader_pay_balance, (chapter?.greenTicketCount ?: 0).toString())
            -2 -> context.getString(R.string.reader_pay_bulk_tab, chapter?.goodsPkPay?.chapterCount ?: 0)
            else -> ""
        }
        b.tvDiscount.visibility = View.GONE
        payTypeToSourceMap[type] = path
        b.root.setOnClickListener {
            if (type == 5) adPending = true
            onPayTypeClickListener?.onPayTypeClick(type)
        }
    }
}
