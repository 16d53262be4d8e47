/*
 * Builds a RecyclerView list of discount products with three kinds of rows: an optional cover
 * header, one row per ProductInfo, and a help footer that is always last. setData loads the
 * products, the cover and the two event fields preMdl and preMdlID, and it clears the record of
 * logged event positions. onBindViewHolder maps each adapter position back to a product index by
 * subtracting one when a header is present. It then fills up to three gift boxes from item.gifts
 * and routes row and box taps to the GiftClickListener. The footer text becomes a tappable contact
 * link when its string contains '#'.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView

import ja.ClickListenerWrapper
import j.n.a.f1.c0.ProductInfo
import com.elnonix.manga.libbase.util.ImageLoader

class DiscountGiftAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater = LayoutInflater.from(context)

    private val rechargeList = ArrayList<ProductInfo>()

    private var mCover = ""
    /**
     * True when the display is at most 540 pixels wide. It is measured once at construction and
     * only decides whether the third gift box may appear.
     */
    private val isSmallScreen: Boolean

    private var listener: GiftClickListener? = null

    /**
     * Event positions already reported, so a row that is bound again after scrolling passes no new
     * EventLog.
     */
    private val logedList = mutableListOf<String>()
    private var preMdl = ""
    private var preMdlID = ""

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        isSmallScreen = dm.widthPixels <= 540
    }

    override fun getItemCount(): Int {
        // Counts the products, plus one footer, plus a header when the cover is not blank. With 3
        // products and a cover the count is 5, without a cover it is 4, and an empty list with a
        // blank cover gives 1, the footer alone.
        return rechargeList.size + 1 + if (!mCover.isBlank()) 1 else 0
    }

    // 1: header with cover, 2: gift item, 3: help footer
    override fun getItemViewType(position: Int): Int {
        // The header is tested first, so a cover with no products gives position 0 the header and
        // position 1 the footer. With a cover and 3 products: 0 is the header, 1 to 3 are gift
        // rows and 4 is the footer.
        return if (0 == position && !mCover.isBlank()) {
            1
        } else if (itemCount - 1 == position) {
            3
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            ImageLoader.displayImage(holder.ivCover, mCover, holder.width, 2, true)
        } else if (holder is GiftHolder) {
            // With a cover, position 1 maps to product index 0. Without one, the position is the
            // index.
            val index = if (mCover.isBlank()) position else position - 1
            val item = rechargeList[index]
            // These locals are captured by the click lambdas and the log callback, so they keep
            // the values they had at bind time. A listener set later reaches a row only once that
            // row is bound again.
            val small = isSmallScreen
            val listener = listener
            val pMdl = preMdl
            val pId = preMdlID
            val logedList = logedList
            // Only the first product row gets the top padding. The else branch resets the padding
            // because holders are recycled.
            if (index == 0) {
                holder.itemView.setPadding(0, holder.topPadding, 0, 0)
            } else {
                holder.itemView.setPadding(0, 0, 0, 0)
            }

            holder.tvTitle.text = item.title
            if (item.info.isNullOrBlank()) {
                // INVISIBLE rather than GONE keeps the info area's space, so rows with and without
                // info stay aligned.
                holder.tvInfo.visibility = View.INVISIBLE
                holder.ivInfo.visibility = View.INVISIBLE
            } else {
                holder.tvInfo.visibility = View.VISIBLE
                holder.ivInfo.visibility = View.VISIBLE
                holder.tvInfo.text = item.info
            }
            val sku = item.skuDetails
            // The price text is null when skuDetails is null.
            holder.tvPrice.text = sku?.b()
            ImageLoader.displayImageWithRatio(holder.ivGiftCover, item.cover, holder.imageWidth, 1.12f, false)

            // Each box is shown only when gifts has enough entries, and is set to GONE otherwise
            // so recycled holders drop old boxes. A box of type 3 shows the count "1" and puts its
            // amount in the hour view instead.
            if ((item.gifts?.size ?: 0) > 0) {
                holder.clBox1.visibility = View.VISIBLE
                item.gifts?.apply {
                    val box = this[0]
                    if (box.type == 3) {
                        holder.tvCount1.text = "1"
                        holder.tvHour1.visibility = View.VISIBLE
                        holder.tvHour1.text = box.amount
                    } else {
                        holder.tvCount1.text = box.amount
                        holder.tvHour1.visibility = View.GONE
                    }
                    holder.setIconByType(holder.ivIcon1, box.type)
                    holder.clBox1.setOnClickListener(ClickListenerWrapper {
                        listener?.onHelpClick(box.title, box.content)
                    })
                }
            } else {
                holder.clBox1.visibility = View.GONE
            }

            if ((item.gifts?.size ?: 0) > 1) {
                holder.clBox2.visibility = View.VISIBLE
                item.gifts?.apply {
                    val box = this[1]
                    if (box.type == 3) {
                        holder.tvCount2.text = "1"
                        holder.tvHour2.visibility = View.VISIBLE
                        holder.tvHour2.text = box.amount
                    } else {
                        holder.tvCount2.text = box.amount
                        holder.tvHour2.visibility = View.GONE
                    }
                    holder.setIconByType(holder.ivIcon2, box.type)
                    holder.clBox2.setOnClickListener(ClickListenerWrapper {
                        listener?.onHelpClick(box.title, box.content)
                    })
                }
            } else {
                holder.clBox2.visibility = View.GONE
            }

            // The third gift box is hidden on narrow screens
            if ((item.gifts?.size ?: 0) > 2 && !small) {
                holder.clBox3.visibility = View.VISIBLE
                item.gifts?.apply {
                    val box = this[2]
                    if (box.type == 3) {
                        holder.tvCount3.text = "1"
                        holder.tvHour3.visibility = View.VISIBLE
                        holder.tvHour3.text = box.amount
                    } else {
                        holder.tvCount3.text = box.amount
                        holder.tvHour3.visibility = View.GONE
                    }
                    holder.setIconByType(holder.ivIcon3, box.type)
                    holder.clBox3.setOnClickListener(ClickListenerWrapper {
                        listener?.onHelpClick(box.title, box.content)
                    })
                }
            } else {
                holder.clBox3.visibility = View.GONE
            }

            // Event position id of this item
            val pos = "2.23.1.${index + 1}"
            holder.itemView.setOnClickListener(ClickListenerWrapper {
                listener?.onRechargeClick(item, pos)
            })
            holder.tvTitle.apply {
                setEventLoged { logedList.add(pos) }
                // While pos is not in logedList, a new EventLog carrying the title in extContent
                // is passed. After the setEventLoged callback has added pos, later binds pass
                // null. setData empties the list, so reloaded data can be logged again.
                setLog(if (logedList.contains(pos)) null else EventLog(2, pos, pMdl, pId, extContent = "p112=${item.title}"))
            }
        } else if (holder is FooterHolder) {
            val sb = SpannableStringBuilder(holder.itemView.context.getString(R.string.discount_gift_help))
            // Only the first '#' is replaced. Without one, the help text is shown plain with no
            // link.
            val index = sb.indexOf("#")
            if (index >= 0) {
                val contactUs = holder.itemView.context.getString(R.string.contact_us)
                sb.replace(index, index + 1, contactUs)
                // The span covers exactly the inserted contact text, from index to index +
                // contactUs.length.
                sb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        holder.itemView.context.gotoEmail(
                            holder.itemView.context.getString(
                                R.string.setting_email
                            )
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.run {
                            // Applies the link colour and underline on each draw, on top of the
                            // default link styling set by super.
                            ds.color = ContextCompat.getColor(
                                holder.itemView.context,
                                R.color._70829E
                            )
                            isUnderlineText = true
                        }
                    }
                }, index, index + contactUs.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.tvHelp.text = sb
            holder.tvHelp.highlightColor = Color.TRANSPARENT
            // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
            // highlight hides the pressed background on the link.
            holder.tvHelp.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 or 2 falls through to the footer layout.
        return when (viewType) {
            1 -> {
                val view = mInflater.inflate(R.layout.item_discount_gift_header, parent, false)
                HeaderHolder(view)
            }
            2 -> {
                val view = mInflater.inflate(R.layout.item_discount_gift, parent, false)
                GiftHolder(view)
            }
            else -> {
                val view = mInflater.inflate(R.layout.item_discount_gift_footer, parent, false)
                FooterHolder(view)
            }
        }
    }

    fun removeData(item: ProductInfo) {
        // Removes the first element equal to item and leaves the list unchanged if none matches,
        // but notifies either way. Indexes after the removed product shift down, so their event
        // positions are rebuilt from the new indexes on the next bind.
        rechargeList.remove(item)
        notifyDataSetChanged()
    }

    fun setData(rechargeList: List<ProductInfo>, cover: String, preMdl: String, preMdlID: String) {
        // Cleared because the event positions restart from the new data's indexes.
        logedList.clear()
        this.rechargeList.clear()
        this.rechargeList.addAll(rechargeList)
        mCover = cover
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: GiftClickListener) {
        this.listener = listener
    }

    class GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: EventTextView = itemView.findViewById(R.id.tv_title)
        val ivGiftCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvInfo: TextView = itemView.findViewById(R.id.tv_info)
        val ivInfo: ImageView = itemView.findViewById(R.id.iv_info)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_price)

        val clBox1: View = itemView.findViewById(R.id.cl_box1)
        val ivIcon1: ImageView = itemView.findViewById(R.id.iv_icon1)
        val tvCount1: TextView = itemView.findViewById(R.id.tv_count1)
        val tvHour1: TextView = itemView.findViewById(R.id.tv_hour1)

        val clBox2: View = itemView.findViewById(R.id.cl_box2)
        val ivIcon2: ImageView = itemView.findViewById(R.id.iv_icon2)
        val tvCount2: TextView = itemView.findViewById(R.id.tv_count2)
        val tvHour2: TextView = itemView.findViewById(R.id.tv_hour2)

        val clBox3: View = itemView.findViewById(R.id.cl_box3)
        val ivIcon3: ImageView = itemView.findViewById(R.id.iv_icon3)
        val tvCount3: TextView = itemView.findViewById(R.id.tv_count3)
        val tvHour3: TextView = itemView.findViewById(R.id.tv_hour3)

        /**
         * Converts dp to pixels with rounding. At density 2.0, 6 dp gives 12.5, truncated to 12.
         * At density 3.0, 80 dp gives 240.5, truncated to 240.
         */
        val topPadding = (itemView.context.resources.displayMetrics.density * 6 + 0.5f).toInt()
        val imageWidth = (itemView.context.resources.displayMetrics.density * 80 + 0.5f).toInt()

        /**
         * Types 1 to 3 pick their own icons, and any other type falls back to the same icon as
         * type 1. A null view is ignored.
         */
        fun setIconByType(view: ImageView?, type: Int) {
            val icon = when (type) {
                1 -> {
                    R.mipmap.ic_discount_gift_coin
                }
                2 -> {
                    R.mipmap.ic_discount_gift_voucher
                }
                3 -> {
                    R.mipmap.ic_discount_gift_vip
                }
                else -> {
                    R.mipmap.ic_discount_gift_coin
                }
            }
            view?.setImageResource(icon)
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)

        /**
         * The full display width in pixels, measured in each header holder and passed as the cover
         * image width.
         */
        val width: Int

        init {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            width = dm.widthPixels
        }
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvHelp: TextView = itemView.findViewById(R.id.tv_help)
    }

    interface GiftClickListener {
        fun onRechargeClick(item: ProductInfo, pos: String)
        /**
         * content may be null, while title may not.
         */
        fun onHelpClick(title: String, content: String?)
    }
}
