/*
 * Shows SKU options where at most one row is selected at a time, and reports each selection to
 * `listener` with the sku and a tag built from its 1-based row. `setData` replaces the list and
 * can report a preselected row. Tapping a title moves `selectPos` and redraws only the old and new
 * rows.
 */
package com.dalvano.api.mall.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ItemMallSkuBinding
import com.jalralin.libstyle.CustomTextView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.payment.ModelSku

class MallSkuAdapter : RecyclerView.Adapter<MallSkuAdapter.Holder>() {
    private val data = mutableListOf<ModelSku>()
    /**
     * -1 means nothing is selected. Any other value must be a valid index into `data`, because
     * `selectSku` indexes without a range check.
     */
    var selectPos = -1

    var listener: ((ModelSku, String) -> Unit)? = null

    val selectSku: ModelSku?
        get() = if (selectPos == -1) null else data[selectPos]

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: MutableList<ModelSku>, selectPos: Int) {
        this.selectPos = selectPos
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
        if (selectPos >= 0 && selectPos < itemCount) {
            listener?.invoke(data[selectPos], "2.28.2.${selectPos + 1}")
        }
    }

    fun cloneData(): MutableList<ModelSku> {
        // The returned list is new, so callers can change it without touching the rows, but the
        // ModelSku objects are shared.
        return data.toMutableList()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemMallSkuBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mall_sku, parent, false)
        )
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.tvTitle.text = item.goodsTitle
        // Sold out wins over any marker: stock 0 shows the sold string even when goodsMarker is
        // set.
        holder.binding.tvMark.visibility = if (item.surplusStock == 0) {
            holder.binding.tvMark.setText(R.string.sold)
            View.VISIBLE
        } else if (item.goodsMarker.isNullOrEmpty()) {
            View.GONE
        } else {
            holder.binding.tvMark.text = item.goodsMarker
            View.VISIBLE
        }
        // An off-shelf sku that is already selected stays enabled and selected, so the current
        // choice stays visible. Any other row is enabled only when it has stock above 0 and is not
        // off-shelf.
        if (item.offShelf && position == selectPos) {
            holder.binding.tvTitle.isEnabled = true
            holder.binding.tvTitle.isSelected = true
        } else {
            holder.binding.tvTitle.isEnabled = item.surplusStock > 0 && !item.offShelf
            holder.binding.tvTitle.isSelected = position == selectPos
        }
        holder.binding.tvTitle.setOnClickListener(ClickListenerWrapper({ _: CustomTextView ->
            if (selectPos != position) {
                val last = selectPos
                selectPos = position
                notifyItemChanged(selectPos)
                listener?.invoke(item, "2.28.2.${position + 1}")
                notifyItemChanged(last)
            }
        }, holder.binding.tvTitle))
    }

    class Holder(val binding: ItemMallSkuBinding) : RecyclerView.ViewHolder(binding.root)
}
