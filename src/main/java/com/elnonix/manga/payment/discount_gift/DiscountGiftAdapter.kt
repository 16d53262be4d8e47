/*
 * Shows discount gift products in a RecyclerView as an optional cover header, one row per product
 * and a closing help footer. setData replaces the products, the cover URL and the preceding-module
 * values, then refreshes the list. getItemCount, getItemViewType and onBindViewHolder all base
 * positions on whether the cover is blank, so a header shifts every product index by one. Each
 * product row fills up to three gift boxes and sends clicks to the OnItemClickListener. logedList
 * is shared by all rows and cleared on each setData; it stops a row's title from getting a new
 * EventLog once that row has been recorded.
 */
package com.elnonix.manga.payment.discount_gift

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.util.DensityUtil

class DiscountGiftAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A blank value means no header row is shown. Every position calculation checks this value.
     */
    private var mCover: String = ""
    private var listener: OnItemClickListener? = null
    /**
     * The adapter keeps its own copy: setData copies the caller's list into it, and removeData
     * changes only this copy.
     */
    private val rechargeList = ArrayList<ModelProduct>()
    /**
     * This is read once, from the display width when the adapter is built. It is not recomputed if
     * the width changes later.
     */
    private val isSmallScreen: Boolean
    /**
     * Together with preMdlID, this is passed to every row and used as the previous-module values
     * in the row's EventLog.
     */
    private var preMdl = ""
    private var preMdlID = ""
    /**
     * Holds the mdl strings of rows whose title has reported its event. Lists are added to it from
     * Holder.bindValue.
     */
    private val logedList = ArrayList<String>()

    init {
        // Narrow screens hide the third gift box
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            .getMetrics(dm)
        isSmallScreen = dm.widthPixels <= 540
    }

    /**
     * Type 1 is the header, 3 is the last position (the footer) and 2 is a product row. For
     * example, with a cover and 2 products the count is 4, so positions give 1, 2, 2, 3. With no
     * cover and no products, position 0 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && !mCover.isBlank()) {
            1
        } else {
            if (position == itemCount - 1) 3 else 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            ImageLoader.loadImage(holder.cover, mCover, holder.coverWidth, 2f, true)
        } else if (holder is Holder) {
            // Removes the header's offset so the index points into rechargeList. With a cover,
            // position 1 maps to product 0.
            val index = if (mCover.isBlank()) position else position - 1
            val data = rechargeList[index]
            holder.bindValue(
                data,
                index,
                isSmallScreen,
                listener,
                preMdl,
                preMdlID,
                logedList
            )
        } else if (holder is FooterHolder) {
            // Help text with a "#" placeholder for the contact link
            val helpText = SpannableStringBuilder(holder.itemView.context.getString(R.string.discount_gift_help))
            // Only the first "#" is replaced. If the string has none, the text is shown without a
            // clickable span.
            val index = helpText.indexOf("#")
            if (index >= 0) {
                val emailText = holder.itemView.context.getString(R.string.contact_us)
                helpText.replace(index, index + 1, emailText)
                // The span covers the inserted contact text, not the original one-character
                // placeholder, so its end uses emailText.length.
                helpText.setSpan(
                    ContactUsClickSpan(holder), index,
                    index + emailText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.helpText.text = helpText
            // Without LinkMovementMethod the span would not get clicks. The transparent highlight
            // hides the selection color while it is pressed.
            holder.helpText.highlightColor = Color.TRANSPARENT
            holder.helpText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                HeaderHolder(mInflater.inflate(2131493217,
                    parent, false))
            }
            2 -> {
                Holder(mInflater.inflate(R.layout.item_discount_gift, parent, false))
            }
            else -> {
                // This branch also covers type 3, the footer, because no other type reaches it.
                FooterHolder(mInflater.inflate(2131493216,
                    parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        // The +1 is the footer row, which is always present, even when the list is empty.
        var size = rechargeList.size + 1
        if (!mCover.isBlank()) {
            size += 1
        }
        return size
    }

    fun setData(
        rechargeList: List<ModelProduct>,
        cover: String,
        preMdl: String,
        preMdlID: String
    ) {
        // A new data set starts with no recorded rows, so every row gets its EventLog again.
        logedList.clear()
        this.rechargeList.clear()
        this.rechargeList.addAll(rechargeList)
        mCover = cover
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        notifyDataSetChanged()
    }

    fun removeData(item: ModelProduct) {
        // Removes only the first element equal to item. A full refresh is used because every later
        // position, including the footer, moves.
        rechargeList.remove(item)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: EventTextView = itemView.findViewById<EventTextView>(R.id.tv_title)!!
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val info: TextView = itemView.findViewById<TextView>(R.id.tv_info)!!
        val infoIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_info)!!
        val price: TextView = itemView.findViewById<TextView>(R.id.tv_price)!!
        val box1: View = itemView.findViewById<View>(R.id.cl_box1)!!
        val icon1: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon1)!!
        val count1: TextView = itemView.findViewById<TextView>(R.id.tv_count1)!!
        val hour1: TextView = itemView.findViewById<TextView>(R.id.tv_hour1)!!
        val box2: View = itemView.findViewById<View>(R.id.cl_box2)!!
        val icon2: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon2)!!
        val count2: TextView = itemView.findViewById<TextView>(R.id.tv_count2)!!
        val hour2: TextView = itemView.findViewById<TextView>(R.id.tv_hour2)!!
        val box3: View = itemView.findViewById<View>(R.id.cl_box3)!!
        val icon3: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon3)!!
        val count3: TextView = itemView.findViewById<TextView>(R.id.tv_count3)!!
        val hour3: TextView = itemView.findViewById<TextView>(R.id.tv_hour3)!!
        /**
         * Converts 6dp and 80dp to pixels, rounding half up. For example, at density 2.0, 6 × 2 +
         * 0.5 = 12.5 becomes 12.
         */
        val topPadding = (itemView.context.resources.displayMetrics.density * 6.0F + 0.5F).toInt()
        val coverSize = (itemView.context.resources.displayMetrics.density * 80.0F + 0.5F).toInt()

        fun bindValue(
            data: ModelProduct,
            position: Int,
            isSmallScreen: Boolean,
            listener: OnItemClickListener?,
            preMdl: String,
            preMdlID: String,
            logedList: ArrayList<String>
        ) {
            // Padding is set in both branches because holders are recycled. Without the reset, a
            // reused holder would keep the first row's top padding.
            if (position == 0) {
                itemView.setPadding(0, topPadding, 0, 0)
            } else {
                itemView.setPadding(0, 0, 0, 0)
            }
            title.text = data.name
            val help = data.info
            // INVISIBLE, not GONE, so the row keeps its layout space when there is no info.
            if (!help.isNullOrBlank()) {
                this.info.visibility = View.VISIBLE
                this.infoIcon.visibility = View.VISIBLE
                this.info.text = data.info
            } else {
                this.info.visibility = View.INVISIBLE
                this.infoIcon.visibility = View.INVISIBLE
            }
            // Shows nothing if the SKU details or the one-time offer are missing.
            price.text = data.skuDetails?.oneTimePurchaseOfferDetails?.formattedPrice
            ImageLoader.loadWithRatio(cover, data.cover, coverSize, 1.12F, false)
            // Each box is shown only if the gift list has an item at that index. With two gifts,
            // box 3 is hidden.
            if ((data.list?.size ?: 0) > 0) {
                box1.visibility = View.VISIBLE
                data.list?.get(0)?.let { info ->
                    if (info.type == 3) {
                        count1.text = "1"
                        this.hour1.visibility = View.VISIBLE
                        this.hour1.text = info.score
                    } else {
                        count1.text = info.score
                        this.hour1.visibility = View.GONE
                    }
                    setTypeIcon(icon1, info.type)
                    // Missing name or info values are passed on as empty strings.
                    box1.setOnClickListener(ClickListenerWrapper({
                        listener?.onRechargeInfoClick(info.name ?: "", info.info ?: "")
                    }, box1))
                }
            } else {
                box1.visibility = View.GONE
            }
            if ((data.list?.size ?: 0) > 1) {
                box2.visibility = View.VISIBLE
                data.list?.get(1)?.let { info ->
                    if (info.type == 3) {
                        count2.text = "1"
                        this.hour2.visibility = View.VISIBLE
                        this.hour2.text = info.score
                    } else {
                        count2.text = info.score
                        this.hour2.visibility = View.GONE
                    }
                    setTypeIcon(icon2, info.type)
                    box2.setOnClickListener(ClickListenerWrapper({
                        listener?.onRechargeInfoClick(info.name ?: "", info.info ?: "")
                    }, box2))
                }
            } else {
                box2.visibility = View.GONE
            }
            // Narrow screens also hide box 3, even when a third gift exists.
            if ((data.list?.size ?: 0) > 2 && !isSmallScreen) {
                box3.visibility = View.VISIBLE
                data.list?.get(2)?.let { info ->
                    if (info.type == 3) {
                        count3.text = "1"
                        this.hour3.visibility = View.VISIBLE
                        this.hour3.text = info.score
                    } else {
                        count3.text = info.score
                        this.hour3.visibility = View.GONE
                    }
                    setTypeIcon(icon3, info.type)
                    box3.setOnClickListener(ClickListenerWrapper({
                        listener?.onRechargeInfoClick(info.name ?: "", info.info ?: "")
                    }, box3))
                }
            } else {
                box3.visibility = View.GONE
            }
            val mdl = "2.23.1.${position + 1}"
            itemView.setOnClickListener(ClickListenerWrapper({
                listener?.onProductClick(data, mdl)
            }, itemView))
            // This callback records the mdl in the adapter's shared list, so later binds of the
            // same row skip the log.
            this.title.eventLoged = {
                logedList.add(mdl)
            }
            // The log is null once this row's mdl has been recorded. Otherwise a new EventLog is
            // created with the previous-module values and the product name.
            this.title.log = if (logedList.contains(mdl)) null else EventLog(
                2,
                mdl = mdl,
                mdl_pre = preMdl,
                et_pre = preMdlID,
                p = "p112=${data.name}"
            )
        }

        /**
         * Type 1 and any unknown type use the coin icon.
         */
        fun setTypeIcon(imageView: ImageView, type: Int) {
            when (type) {
                1 -> imageView.setImageResource(R.drawable.ic_discount_gift_coin)
                2 -> imageView.setImageResource(R.drawable.ic_discount_gift_voucher)
                3 -> imageView.setImageResource(R.drawable.ic_discount_gift_vip)
                else -> imageView.setImageResource(R.drawable.ic_discount_gift_coin)
            }
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        /**
         * The full display width in pixels, read once when the holder is created and passed to the
         * header image load.
         */
        val coverWidth: Int

        init {
            val dm = DisplayMetrics()
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                .getMetrics(dm)
            coverWidth = dm.widthPixels
        }
    }

    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val helpText: TextView = itemView.findViewById<TextView>(R.id.tv_help)!!
    }

    /**
     * onRechargeInfoClick receives a gift's name and its info text as the id. onProductClick
     * receives the product and that row's mdl string.
     */
    interface OnItemClickListener {
        fun onRechargeInfoClick(name: String, id: String)
        fun onProductClick(product: ModelProduct, mdl: String)
    }
}
