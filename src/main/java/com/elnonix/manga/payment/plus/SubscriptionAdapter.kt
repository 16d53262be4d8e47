/*
 * Binds subscription products to a RecyclerView as one row per product plus a footer row, which
 * exists only when the list is non-empty. The shared selected index drives both kinds of row.
 * Product rows highlight and show their sales tag only at that index, and the footer reads the
 * product at that index for its tip and button text. Tapping an unselected row changes selected
 * and rebinds everything, and tapping the footer button hands the selected product to
 * itemClickListener. Prices come from the first pricing phase of the first offer in each product's
 * skuDetails, and fillPrice puts that price into text wherever the %# marker appears.
 */
package com.elnonix.manga.payment.plus

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.AppSettings

@SuppressLint("NotifyDataSetChanged")
class SubscriptionAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Row positions follow this list's order, and the footer sits at position items.size; selected
     * must stay a valid index here whenever the footer binds.
     */
    val items: ArrayList<ModelProduct> = arrayListOf()
    var selected: Int = 0
    var itemClickListener: ((ModelProduct) -> Unit)? = null
    /**
     * Only consulted for footer text when the user is logged in and the login setting is above 1.
     */
    var purchase: Purchase? = null

    /**
     * With 3 items, positions 0 to 2 get 1001 (product) and position 3 gets 1002 (footer).
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) {
            1002
        } else {
            1001
        }
    }

    /**
     * An empty list yields no rows at all, so the footer never binds and items[selected] is never
     * read.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            0
        } else {
            items.size + 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1001) {
            val itemView =
                inflater.inflate(R.layout.item_subscription, parent, false)
            ProductViewHolder(itemView)
        } else {
            val itemView =
                inflater.inflate(R.layout.item_subscription_footer, parent, false)
            FooterViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            val product = items[position]
            val name = product.name
            holder.apply {
                nameText.text = name
                // Only the selected row can show a tag, and it stays hidden when the sales text is
                // blank or needs a price that Play does not supply.
                if (selected == position) {
                    val tag = fillPrice(product, product.sales)
                    if (tag.isNotBlank()) {
                        tagText.visibility = View.VISIBLE
                        tagText.text = tag
                    } else {
                        tagText.visibility = View.GONE
                    }
                } else {
                    tagText.visibility = View.GONE
                }
                val description = product.notes
                if (!description.isNullOrBlank()) {
                    descriptionText.visibility = View.VISIBLE
                    descriptionText.text = description
                } else {
                    descriptionText.visibility = View.GONE
                }
                // The font shrinks as the price string grows: "US$4.99" (7 chars) gets 20f,
                // "US$14.99" (8) gets 15f, 13 or more chars get 12f, and a missing price counts as
                // length 0, so 20f.
                val length = formattedPrice(product)?.length ?: 0
                val size = when {
                    length >= 13 -> 12f
                    length >= 8 -> 15f
                    else -> 20f
                }
                priceText.textSize = size
                priceText.text = formattedPrice(product)
                // Type 2 is labelled yearly; every other value is labelled monthly.
                if (product.type == 2) {
                    typeText.setText(R.string.vip_year)
                } else {
                    typeText.setText(R.string.vip_month)
                }
                // Both branches set every flag and the text style, because recycled holders keep
                // whatever state they last had.
                if (selected == position) {
                    contentLayout.isSelected = true
                    nameText.isSelected = true
                    priceText.isSelected = true
                    typeText.isSelected = true
                    priceText.setTextStyle(2)
                } else {
                    contentLayout.isSelected = false
                    nameText.isSelected = false
                    priceText.isSelected = false
                    typeText.isSelected = false
                    priceText.setTextStyle(1)
                }
                // The bound position is checked, but the live adapterPosition is stored. A full
                // refresh is needed because the old row, the new row and the footer all depend on
                // selected.
                ViewClickHelper.setOnClick(contentLayout) {
                    if (selected != position) {
                        selected = holder.adapterPosition
                        notifyDataSetChanged()
                    }
                }
            }
        } else if (holder is FooterViewHolder) {
            // The footer always describes the currently selected product.
            val product = items[selected]
            val tip = fillPrice(product, product.bnotes)
            if (tip.isBlank()) {
                holder.tipText.visibility = View.GONE
            } else {
                holder.tipText.visibility = View.VISIBLE
                holder.tipText.text = tip
            }
            val userVM = AppContext.viewModel(UserViewModel::class.java)
            if (userVM.isLogin()) {
                // Setting 1 always shows the unable text. Settings above 1 show the unable text
                // without a purchase, the continue or subscribed text when the purchase's first
                // product matches, and otherwise the product's own button text. Settings below 1
                // and logged-out users get the product's button text.
                if (AppSettings.getLoginSettingValue() == 1) {
                    holder.actionButton.setText(R.string.subscription_unable)
                } else if (AppSettings.getLoginSettingValue() > 1) {
                    if (purchase == null) {
                        holder.actionButton.setText(R.string.subscription_unable)
                    } else if (purchase!!.products[0] == product.id) {
                        if (purchase != null && !purchase!!.isAutoRenewing) {
                            holder.actionButton.setText(R.string.subscription_continue)
                        } else {
                            holder.actionButton.setText(R.string.subscribed)
                        }
                    } else {
                        val actionText = product.button
                        holder.actionButton.text = actionText
                    }
                } else {
                    val actionText = product.button
                    holder.actionButton.text = actionText
                }
            } else {
                val actionText = product.button
                holder.actionButton.text = actionText
            }

            // The animation restarts each time the footer is rebound, including after every
            // selection change.
            val animationIn = AnimationUtils.loadAnimation(context, R.anim.breath_without_alpha_2)
            val buttonView = holder.actionButton
            buttonView.startAnimation(animationIn)
            ViewClickHelper.setOnClick(buttonView) {
                // The product is read when the click happens, so it follows the latest selection.
                itemClickListener?.invoke(items[selected])
            }
        }
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentLayout: View = itemView.requireViewById(R.id.ll_content)
        val nameText: TextView = itemView.requireViewById(R.id.tv_name)
        val descriptionText: TextView = itemView.requireViewById(R.id.tv_label)
        val priceText: CustomTextView = itemView.requireViewById(R.id.tv_price)
        val typeText: TextView = itemView.requireViewById(R.id.tv_price_label)
        val tagText: TextView = itemView.requireViewById(R.id.tv_sales_tag)
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val actionButton: TextView = itemView.requireViewById(R.id.tv_subscription)
        val tipText: TextView = itemView.requireViewById(R.id.tv_note)
    }

    /** The first pricing phase's price that Google Play shows, e.g. "US${'$'}4.99". */
    private fun formattedPrice(product: ModelPurchaseBase): String? =
        product.skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

    /** [text] with its %# filled with Play's price; "" when it has %# but Play gives no price. */
    private fun fillPrice(product: ModelPurchaseBase, text: String?): String {
        if (text.isNullOrBlank() || !text.contains("%#")) return text ?: ""
        val price = formattedPrice(product)
        // For example, "Only %# per month" with the price "US$4.99" becomes "Only US$4.99 per
        // month", and every occurrence of %# is replaced.
        return if (price.isNullOrBlank()) "" else text.replace("%#", price)
    }
}
