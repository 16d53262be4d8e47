/*
 * Turns a list of numeric unlock types into rows with a label and a price, taking prices from the
 * current chapter. The row whose type equals selectType is highlighted. Callers set types, chapter
 * and book before the list is notified. Taps go to a separate handler class that receives the
 * adapter, the row's type and its position.
 */
package com.elnonix.manga.comics_reader.pay.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.click
import unnamed.ReaderUtils

/**
 * The unlock options of TComicsReaderPayPopup, one row a type (9 wait free, -9 speed-up card,
 * 7 red ticket, 6 green ticket, 5 ad, 2 gems, -2 gems package, 8 limited free, 1 coins); a tap
 * selects the row (TComicsReaderUnlockTypeAdapterOnBindViewHolder10) and tells [listener].
 */
class TComicsReaderUnlockTypeAdapter : RecyclerView.Adapter<TComicsReaderUnlockTypeAdapter.Holder>() {
    val types = ArrayList<Int>()
    var chapter: ModelChapterDetail? = null
    var book: ModelBookDetail? = null
    var fromApp = ""
    var spm = ""
    val exposedItems = ArrayList<Int>()
    var isWatchingAd = false
    /**
     * A row is highlighted only when its type equals this value, and the default 0 is not among
     * the labelled types.
     */
    var selectType = 0
    var listener: ((Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the layout lacks either id.
         */
        val tvType: TextView = view.findViewById(R.id.tv_type)!!
        val tvPrice: TextView = view.findViewById(R.id.tv_price)!!
    }

    override fun getItemCount(): Int = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_unlock_type_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = types[position]
        // A local snapshot, so every price read during this bind sees the same chapter.
        val chapter = chapter
        val context = holder.itemView.context
        // Any type not listed, including plain 2, falls through to the gems label.
        holder.tvType.text = when (item) {
            9 -> context.getString(R.string.readert_type_wait_free)
            -9 -> context.getString(R.string.readert_type_speed_card)
            7 -> context.getString(R.string.readert_type_red_ticket)
            6 -> context.getString(R.string.readert_type_green_ticket)
            5 -> context.getString(R.string.readert_type_ad)
            -2 -> context.getString(R.string.readert_type_gems_package, chapter?.goodsPkPay?.chapterCount ?: 0)
            8 -> context.getString(R.string.readert_type_limit_free)
            1 -> context.getString(R.string.readert_type_coins)
            else -> context.getString(R.string.readert_type_gems)
        }
        // Only ticket, gems, package and coin rows show a price; others get empty text so a
        // recycled row drops its old price. A red-ticket row with no chapter shows "0".
        holder.tvPrice.text = when (item) {
            7 -> "${chapter?.redTicketPrice ?: 0}"
            6 -> "${chapter?.greenTicketPrice ?: 0}"
            2 -> ReaderUtils.formatGems(chapter?.gemsPrice ?: 0f)
            -2 -> ReaderUtils.formatGems(chapter?.goodsPkPay?.priceGoods ?: 0f)
            // Coins are formatted with the same gems formatter.
            1 -> ReaderUtils.formatGems(chapter?.coinPrice ?: 0f)
            else -> ""
        }
        // Recomputed on every bind, so changing selectType only moves the highlight after the
        // affected rows are notified. The position handed to the click handler is also captured
        // here, at bind time.
        holder.itemView.isSelected = item == selectType
        (holder.itemView as ConstraintLayout).click(TComicsReaderUnlockTypeAdapterOnBindViewHolder10(this, item, holder.bindingAdapterPosition))
    }
}
