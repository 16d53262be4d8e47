package com.elnonix.manga.payment.plus

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppScope
import com.elnonix.manga.libbase.BaseApp
import okhttp3.Callback
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.PriceFormatter
import com.elnonix.manga.view.ButtonInterpolator

@SuppressLint("NotifyDataSetChanged")
class SubscriptionAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items: ArrayList<ModelProduct> = arrayListOf()
    var selected: Int = 0
    var itemClickListener: Callback<ModelProduct>? = null
    var purchase: Purchase? = null

    override fun getItemViewType(position: Int): Int {
        // The slot just past the last product is the footer. For example, with 3 products,
        // positions 0–2 are products and 3 is the footer.
        return if (position == items.size) {
            1002
        } else {
            1001
        }
    }

    override fun getItemCount(): Int {
        // The footer exists only when there are products, so an empty list shows no rows and the
        // footer never indexes an empty list.
        return if (items.isEmpty()) {
            0
        } else {
            items.size + 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1001) {
            val itemView =
                inflater.inflate(2131559028, parent, false)
            ProductViewHolder(itemView)
        } else {
            val itemView =
                inflater.inflate(2131559029, parent, false)
            FooterViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            val product = items[position]
            val name = product.name
            holder.apply {
                nameText.text = name
                // Only the selected row shows the tag.
                if (selected == position) {
                    val tag = PriceFormatter.formatTag(product)
                    if (tag.isNotBlank()) {
                        tagText.visibility = View.VISIBLE
                        tagText.text = tag
                    } else {
                        tagText.visibility = View.GONE
                    }
                } else {
                    tagText.visibility = View.GONE
                }
                val description = product.description()
                if (!description.isNullOrBlank()) {
                    descriptionText.visibility = View.VISIBLE
                    descriptionText.text = product.description()
                } else {
                    descriptionText.visibility = View.GONE
                }
                // A longer price gets a smaller font: 13+ characters gives 12, 8–12 gives 15,
                // shorter gives 20. A missing price counts as length 0, so it gets 20.
                val length = product.productDetails()?.h?.get(0)?.b?.a?.get(0)?.a?.length ?: 0
                val size = when {
                    length >= 13 -> 12f
                    length >= 8 -> 15f
                    else -> 20f
                }
                priceText.textSize = size
                priceText.text = product.productDetails()?.h?.get(0)?.b?.a?.get(0)?.a
                if (product.type == 2) {
                    typeText.setText(2131953721)
                } else {
                    typeText.setText(2131953720)
                }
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
                ViewClickHelper.setOnClick(contentLayout) {
                    // The check uses the position captured at bind time, while the stored value is
                    // the holder's current position. Rebinding everything deselects the old row
                    // and refreshes the footer for the new product.
                    if (selected != position) {
                        selected = holder.adapterPosition
                        notifyDataSetChanged()
                    }
                }
            }
        } else if (holder is FooterViewHolder) {
            // The footer describes the currently selected product, so selected must index into
            // items.
            val product = items[selected]
            val tip = PriceFormatter.formatTip(product)
            if (tip.isBlank()) {
                holder.tipText.visibility = View.GONE
            } else {
                holder.tipText.visibility = View.VISIBLE
                holder.tipText.text = tip
            }
            val userVM =
                ViewModelProvider(
                    AppScope.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[UserViewModel::class.java]
            // Logged-out users, or a plusStatus of 0 or below, get the product's own button text.
            // Status 1 gets a fixed label. Above 1 with no purchase, the label is the same as
            // status 1. If the purchase's first product id matches the selected product, g() picks
            // between two labels. Otherwise the product's text is used.
            if (userVM.isLogin()) {
                if (AppConfig.plusStatus() == 1) {
                    holder.actionButton.setText(2131953447)
                } else if (AppConfig.plusStatus() > 1) {
                    if (purchase == null) {
                        holder.actionButton.setText(2131953447)
                    } else if (purchase!!.d()[0] == product.productId()) {
                        if (purchase != null && !purchase!!.g()) {
                            holder.actionButton.setText(2131953439)
                        } else {
                            holder.actionButton.setText(2131953435)
                        }
                    } else {
                        val actionText = product.buttonText()
                        holder.actionButton.text = actionText
                    }
                } else {
                    val actionText = product.buttonText()
                    holder.actionButton.text = actionText
                }
            } else {
                val actionText = product.buttonText()
                holder.actionButton.text = actionText
            }

            // The button animation replays on every footer bind, including after each selection
            // change.
            val animationIn = AnimationUtils.loadAnimation(context, 2130771994)
            animationIn.interpolator = ButtonInterpolator()
            val buttonView = holder.actionButton
            buttonView.startAnimation(animationIn)
            ViewClickHelper.setOnClick(buttonView) {
                // Reads selected at click time, so a later selection change is honoured without
                // rebinding.
                itemClickListener?.onClick(items[selected])
            }
        }
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentLayout: View = itemView.findViewById(R.id.ll_content)
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val descriptionText: TextView = itemView.findViewById(R.id.tv_description)
        val priceText: CustomTextView = itemView.findViewById(R.id.tv_price)
        val typeText: TextView = itemView.findViewById(R.id.tv_type)
        val tagText: TextView = itemView.findViewById(R.id.tv_tag)
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val actionButton: TextView = itemView.findViewById(R.id.button_action)
        val tipText: TextView = itemView.findViewById(R.id.textView25)
    }
}
