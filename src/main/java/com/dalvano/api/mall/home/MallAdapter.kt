/*
 * Shows mall goods in one of two card layouts chosen by `mallType`, plus one row past the data,
 * and an empty-state row when there are no goods. Until the first `setData` the count is 0, so not
 * even the empty state shows while loading. `addData` appends a page and inserts only the new
 * rows. Binding dispatches by holder class: `Holder` lays cards out in two columns with mirrored
 * margins, and `CoinsHolder` uses a fixed-width cover and a struck-through original price. Each
 * click passes the good and a tag built from its 1-based row to the listener set through
 * `setOnItemClickListener`.
 */
package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.util.ImageLoader
import ab.DisplayUtils
import ab.NumberFormatter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding
import com.elnonix.manga.libbase.view.EmptyBindingHolder
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ItemMallCoinsBinding
import com.dalvano.api.mall.databinding.ItemMallHomeBinding
import ja.ClickListenerWrapper

/**
 * mallType is returned as the item type for every row. In onCreateHolder, 1 builds the two-column
 * Holder and any value other than 0 or 1 builds CoinsHolder.
 */
class MallAdapter(private val mallType: Int) : BaseMoreAdapter() {

    private val data = mutableListOf<ModelMallGoodInfo>()

    /**
     * Stays true until the first setData, which keeps the item count at 0.
     */
    private var isInit = true

    private var listener: ((ModelMallGoodInfo, String) -> Unit)? = null

    fun setOnItemClickListener(listener: (ModelMallGoodInfo, String) -> Unit) {
        this.listener = listener
    }

    fun setData(data: MutableList<ModelMallGoodInfo>) {
        isInit = false
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: MutableList<ModelMallGoodInfo>) {
        // The inserted range starts at the old size. For example, 10 goods plus 5 new ones
        // notifies positions 10 to 14.
        val begin = getDataCount()
        this.data.addAll(data)
        notifyItemRangeInserted(begin, data.size)
    }

    /** The good at [position], null for the footer and the empty row. */
    fun getItem(position: Int): ModelMallGoodInfo? = data.getOrNull(position)

    override fun getDataCount(): Int {
        return data.size
    }

    override fun getItemCount(): Int {
        // The extra row means that 0 goods still yield one row, which getItemViewType turns into
        // the empty state.
        return if (isInit) 0 else getDataCount() + 1
    }

    override fun getItemType(position: Int): Int {
        return mallType
    }

    override fun getItemViewType(position: Int): Int {
        // Empty data forces view type 0 on every row, and onCreateHolder builds that type as the
        // empty-state holder.
        return if (getDataCount() == 0) 0 else super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding = LayoutRecordDataEmptyBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_record_data_empty, parent, false)
                )
                return EmptyBindingHolder(binding)
            }

            1 -> {
                val binding = ItemMallHomeBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_mall_home, parent, false)
                )
                return Holder(binding)
            }

            else -> {
                val binding = ItemMallCoinsBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_mall_coins, parent, false)
                )
                return CoinsHolder(binding)
            }
        }
    }

    /**
     * Data holders read data[position] directly, so only data rows may reach the Holder and
     * CoinsHolder branches.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Holder -> {
                val item = data[position]
                holder.bind(item, position, listener)
            }

            is CoinsHolder -> {
                val item = data[position]
                holder.bind(item, position, mallType, listener)
            }

            is EmptyBindingHolder -> {
                holder.binding.ivIcon.setImageResource(R.drawable.ic_empty_comics)
                holder.binding.tvTitle.setText(R.string.oop_nothing_here)
            }
        }
    }

    class Holder(val binding: ItemMallHomeBinding) : RecyclerView.ViewHolder(binding.root) {

        private val imageHomeWidth: Int
        private val dp8: Int
        private val dp4: Int

        init {
            // This is the width of one of two columns: the screen less 24dp, which equals the
            // horizontal margins of a pair of cards (8 + 4 on the left card, 4 + 8 on the right).
            // For example, a 1080 px screen where 24dp is 72 px gives (1080 - 72) / 2 = 504.
            imageHomeWidth = (DisplayUtils.getScreenWidth(itemView.context) -
                DisplayUtils.dp2px(itemView.context, 24f)) / 2
            dp8 = DisplayUtils.dp2px(itemView.context, 8f)
            dp4 = DisplayUtils.dp2px(itemView.context, 4f)
        }

        fun bind(item: ModelMallGoodInfo, position: Int, listener: ((ModelMallGoodInfo, String) -> Unit)?) {
            val binding = binding
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // Even positions get 8dp on the outer left and 4dp toward the neighbour, and odd
            // positions mirror this.
            when (position % 2) {
                0 -> {
                    layoutParams.leftMargin = dp8
                    layoutParams.rightMargin = dp4
                }

                1 -> {
                    layoutParams.leftMargin = dp4
                    layoutParams.rightMargin = dp8
                }
            }
            // A new LayoutParams on every bind replaces the old one, so a recycled view never
            // keeps the other parity's margins.
            itemView.layoutParams = layoutParams
            itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.invoke(item, "2.24.6.${position + 1}")
            }, itemView))
            ImageLoader.load(binding.ivCover, item.cover, imageHomeWidth, 1.33f, false)
            binding.tvName.text = item.goodsTitle
            // Payment method 2 shows the coins icon. Method 3 shows no icon and wraps the price in
            // the us_dollar string. Any other value falls back to the gems icon.
            when (item.paymentMethod) {
                2 -> {
                    binding.tvCoins.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_coins_small, 0, 0, 0
                    )
                    binding.tvCoins.text = NumberFormatter.format(item.presentPrice, true)
                }

                3 -> {
                    binding.tvCoins.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.tvCoins.text = itemView.context.getString(
                        R.string.us_dollar,
                        NumberFormatter.format(item.presentPrice, false)
                    )
                }

                else -> {
                    binding.tvCoins.text = NumberFormatter.format(item.presentPrice, false)
                    binding.tvCoins.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_gems_small, 0, 0, 0
                    )
                }
            }
            // The original price shows only when it is above zero and above the present price, and
            // a null originalPrice counts as 0. For example, present 80 with original 100 shows
            // 100, while present 100 with original 100 hides it.
            if (item.presentPrice >= (item.originalPrice ?: 0f) || (item.originalPrice ?: 0f) <= 0) {
                binding.tvOriginalPrice.visibility = View.GONE
            } else {
                binding.tvOriginalPrice.text =
                    NumberFormatter.format((item.originalPrice ?: 0f), item.paymentMethod == 2)
                binding.tvOriginalPrice.visibility = View.VISIBLE
            }
        }
    }

    class CoinsHolder(val binding: ItemMallCoinsBinding) : RecyclerView.ViewHolder(binding.root) {

        private val imageHomeWidth: Int

        init {
            // The cover width is fixed at 116dp rounded to pixels, for example 348 px at density
            // 3.
            imageHomeWidth = (116f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            // The strike-through is set once per holder rather than per bind. OR-ing it keeps the
            // paint's other flags.
            binding.tvOriginalPrice.paint?.flags =
                (binding.tvOriginalPrice.paint?.flags ?: 0) or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun bind(
            item: ModelMallGoodInfo,
            position: Int,
            mallType: Int,
            listener: ((ModelMallGoodInfo, String) -> Unit)?,
        ) {
            // The tag prefix depends on mallType: 2 gives "2.25.1.N" and any other value gives
            // "2.26.6.N", where N is the 1-based position captured at this bind.
            itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.invoke(
                    item, if (mallType == 2) {
                        "2.25.1.${position + 1}"
                    } else {
                        "2.26.6.${position + 1}"
                    }
                )
            }, itemView))
            ImageLoader.load(binding.ivCover, item.cover, imageHomeWidth, 1.33f, false)
            binding.tvTitle.text = item.goodsTitle
            binding.tvPopular.text = item.recommendation
            when (item.paymentMethod) {
                2 -> {
                    binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_coins_small, 0, 0, 0
                    )
                    binding.tvPrice.text = NumberFormatter.format(item.presentPrice, true)
                    // The original price text is written in every branch, even when the check
                    // below hides it.
                    binding.tvOriginalPrice.text = NumberFormatter.format((item.originalPrice ?: 0f), true)
                }

                3 -> {
                    binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.tvPrice.text = itemView.context.getString(
                        R.string.us_dollar,
                        NumberFormatter.format(item.presentPrice, false)
                    )
                    binding.tvOriginalPrice.text = NumberFormatter.format((item.originalPrice ?: 0f), false)
                }

                else -> {
                    binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_gems_small, 0, 0, 0
                    )
                    binding.tvPrice.text = NumberFormatter.format(item.presentPrice, false)
                    binding.tvOriginalPrice.text = NumberFormatter.format((item.originalPrice ?: 0f), false)
                }
            }
            // Uses the same visibility rule as Holder: hidden unless the original price is
            // positive and above the present price.
            if (item.presentPrice >= (item.originalPrice ?: 0f) || (item.originalPrice ?: 0f) <= 0) {
                binding.tvOriginalPrice.visibility = View.GONE
            } else {
                binding.tvOriginalPrice.visibility = View.VISIBLE
            }
        }
    }
}
