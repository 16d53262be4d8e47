/*
 * Shows a list of subscription products followed by a single footer row that holds the purchase
 * button and a note. A tap on a product row stores its position in selectPos and rebinds every
 * row, so the highlight, the sales tag and the footer all follow one selected product. The footer
 * button text depends on the login state from the app-wide UserViewModel, on
 * AppConfig.subscriptionCount() and on the purchase passed to updateCurrentPurchase. Tapping the
 * button hands dataList[selectPos] to the listener set through setOnClickListener.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import ja.ClickListenerWrapper
import j.n.a.f1.OnItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import j.n.a.f1.c0.ProductInfo
import com.elnonix.manga.libbase.constant.AppConfig
import j.n.a.j1.PurchaseNotes
import j.n.a.k1.HeartbeatInterpolator

class SubscriptionAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_ITEM = 1001
        const val TYPE_FOOTER = 1002
    }

    /**
     * Built once from the constructor context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private val mInflater = LayoutInflater.from(context)

    /**
     * Index into dataList of the highlighted product, starting at the first one; the footer reads
     * dataList at this index.
     */
    private var selectPos = 0
    private var onItemClickListener: OnItemClickListener<ProductInfo>? = null
    private var currentPurchase: Purchase? = null
    val dataList = ArrayList<ProductInfo>()

    /**
     * Returns 0 for an empty list so the footer is never shown alone, because binding it would
     * index dataList[selectPos] with no products; three products give four rows.
     */
    override fun getItemCount(): Int {
        // one extra row for the footer
        return if (dataList.isNullOrEmpty()) {
            0
        } else {
            dataList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The row after the last product is the footer, e.g. position 3 when dataList holds three
        // products.
        return if (position == dataList.size) {
            TYPE_FOOTER
        } else {
            TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (viewType == TYPE_ITEM) {
            viewHolder = ItemHolder(
                mInflater.inflate(
                    R.layout.item_order_subscription,
                    parent,
                    false
                )
            )
        } else {
            viewHolder = FooterHolder(
                mInflater.inflate(
                    R.layout.item_order_subscription_footer,
                    parent,
                    false
                )
            )
        }
        return viewHolder
    }

    /**
     * Rows are either ItemHolder or FooterHolder, matching the two view types created above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            val item = dataList[position]
            holder.nameView.text = item.name

            // Only the selected product shows a sales tag, and only when PurchaseNotes.getSalesTag
            // returns non-blank text; other rows always hide it.
            if (selectPos == position) {
                val salesTag = PurchaseNotes.getSalesTag(item)
                if (salesTag.isNotBlank()) {
                    holder.salesTagView.visibility = View.VISIBLE
                    holder.salesTagView.text = salesTag
                } else {
                    holder.salesTagView.visibility = View.GONE
                }
            } else {
                holder.salesTagView.visibility = View.GONE
            }
            val label = item.label
            if (label.isNullOrBlank()) {
                holder.labelView.visibility = View.GONE
            } else {
                holder.labelView.visibility = View.VISIBLE
                holder.labelView.text = item.label
            }
            // Longer price strings get smaller text: "$9.99" (length 5) stays at 20f, a length of
            // 9 gives 15f and 13 or more gives 12f; a missing skuDetails counts as length 0 and
            // gets 20f.
            val priceLength = item.skuDetails?.price?.length ?: 0
            holder.priceView.setTextSize(
                when {
                    priceLength >= 13 -> {
                        12f
                    }

                    priceLength >= 8 -> {
                        15f
                    }

                    else -> {
                        20f
                    }
                }
            )
            holder.priceView.text = item.skuDetails?.price
            // A subscribeType of 2 picks the per-year label; every other value falls back to the
            // per-month label.
            if (item.subscribeType == 2) {
                holder.priceLabelView.setText(R.string.per_year_price)
            } else {
                holder.priceLabelView.setText(R.string.per_month_price)
            }

            // Selected state drives the row's selected drawables and text colours; selected rows
            // use text style 2, all others style 1.
            if (selectPos == position) {
                holder.contentLayout.isSelected = true
                holder.nameView.isSelected = true
                holder.priceView.isSelected = true
                holder.priceLabelView.isSelected = true
                holder.priceView.setTextStyle(2)
            } else {
                holder.contentLayout.isSelected = false
                holder.nameView.isSelected = false
                holder.priceView.isSelected = false
                holder.priceLabelView.isSelected = false
                holder.priceView.setTextStyle(1)
            }

            // Uses the position captured at bind time. notifyDataSetChanged rebinds every row,
            // including the footer, so the sales tag, highlight and button text move to the newly
            // chosen product.
            holder.contentLayout.setOnClickListener(ClickListenerWrapper { _: View ->
                if (selectPos != position) {
                    selectPos = position
                    notifyDataSetChanged()
                }
            })
        } else if (holder is FooterHolder) {
            // The footer always describes the selected product, so its note and button text change
            // whenever selectPos changes.
            val item = dataList[selectPos]
            val note = PurchaseNotes.getNote(item)
            if (note.isNullOrBlank()) {
                holder.noteView.visibility = android.view.View.GONE
            } else {
                holder.noteView.visibility = android.view.View.VISIBLE
                holder.noteView.text = note
            }
            // Fetched from the app-wide store on each bind, so the login state is the same one
            // shared by other screens.
            val viewModel =
                ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(
                    UserViewModel::class.java
                )
            // Logged out, or a subscription count of 0 or less, shows the product's own
            // subscribeText. A count of exactly 1 shows the success text. With a count above 1: no
            // known purchase shows success, a purchase of this same sku shows the processing text
            // until acknowledged and then the reactivate text, and any other sku shows
            // subscribeText.
            if (!viewModel.isLogin()) {
                holder.subscriptionView.text = item.subscribeText
            } else if (AppConfig.subscriptionCount() == 1) {
                holder.subscriptionView.setText(R.string.subscription_action_success)
            } else if (AppConfig.subscriptionCount() > 1) {
                if (currentPurchase == null) {
                    holder.subscriptionView.setText(R.string.subscription_action_success)
                } else if (currentPurchase?.sku == item.sku) {
                    if (currentPurchase != null && !currentPurchase!!.isAcknowledged) {
                        holder.subscriptionView.setText(R.string.subscription_action_process)
                    } else {
                        holder.subscriptionView.setText(R.string.reactivate)
                    }
                } else {
                    holder.subscriptionView.text = item.subscribeText
                }
            } else {
                holder.subscriptionView.text = item.subscribeText
            }

            // Restarts on every footer bind, so each selection change or data refresh replays the
            // animation.
            playHeartbeatAnimation(holder.subscriptionView)

            // Without a listener the tap is ignored; otherwise the currently selected product is
            // reported, not the footer itself.
            holder.subscriptionView.setOnClickListener(ClickListenerWrapper { _: TextView ->
                val listener = onItemClickListener
                if (listener != null) {
                    val selectItem = dataList[selectPos]
                    listener.onItemClick(selectItem)
                }
            })
        }
    }

    /**
     * Replaces the whole list and redraws every row, including the footer.
     */
    fun setData(data: List<ProductInfo>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Emptying the list brings getItemCount to 0, which removes the footer as well.
     */
    fun loadFailed() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: OnItemClickListener<ProductInfo>) {
        this.onItemClickListener = listener
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentLayout: View = view.findViewById(R.id.ll_content)
        val salesTagView: TextView = view.findViewById(R.id.tv_sales_tag)
        val labelView: TextView = view.findViewById(R.id.tv_label)
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val priceView: CustomTextView = view.findViewById(R.id.tv_price)
        val priceLabelView: TextView = view.findViewById(R.id.tv_price_label)
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val subscriptionView: TextView = view.findViewById(R.id.tv_subscription)
        val noteView: TextView = view.findViewById(R.id.tv_note)
    }

    private fun playHeartbeatAnimation(view: TextView) {
        val animationAlpha = AnimationUtils.loadAnimation(context, R.anim.heartbeat)
        // The argument 3 is passed unchanged to HeartbeatInterpolator; the animation resource is
        // loaded fresh for each call.
        animationAlpha.interpolator = HeartbeatInterpolator(3)
        view.startAnimation(animationAlpha)
    }

    /**
     * Triggers a full rebind so the footer recomputes its button text against the new purchase;
     * null means no known purchase.
     */
    fun updateCurrentPurchase(purchase: Purchase?) {
        currentPurchase = purchase
        notifyDataSetChanged()
    }
}
