/*
 * Shows ModelPresent items as cards with a cover, title, limit label and claim button, and
 * forwards taps to a PresentListener. The owner replaces the whole list with setData, then calls
 * update after an item's state changes so that its row is rebound. imgWidth is computed once at
 * construction and passed to every cover load. Binding reads only the item's fields, so the button
 * state follows the item as it stands at bind time.
 */
package com.dalvano.api.mall.benefits

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvano.api.mall.R
import com.dalvano.api.mall.databinding.ItemMallBenefitsPresentBinding
import com.jalralin.libstyle.CustomTextView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.ItemClickListener
import media.image.fresco.drawee.view.ext.loadImage

class PresentAdapter(context: Context) : RecyclerView.Adapter<PresentAdapter.Holder>() {
    /**
     * Nullable; taps on a row do nothing until the owner sets it.
     */
    var listener: PresentListener? = null

    private val inflater = LayoutInflater.from(context)
    private val imgWidth: Int
    private val data = arrayListOf<ModelPresent>()

    init {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(metrics)
        // three covers per row, minus 56dp of horizontal spacing
        val padding = (context.resources.displayMetrics.density * 56 + 0.5f).toInt()
        // For a 1080px wide screen at density 3, padding is (168 + 0.5) truncated to 168, so each
        // cover is (1080 - 168) / 3 = 304 pixels wide.
        imgWidth = (metrics.widthPixels - padding) / 3
    }

    fun setData(data: List<ModelPresent>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Does not store item: it finds the row whose activityId matches and rebinds it from what data
     * holds at that index; if no row matches, indexOfFirst gives -1 and the whole list is redrawn.
     */
    fun update(item: ModelPresent) {
        val pos = data.indexOfFirst { it.activityId == item.activityId }
        if (pos in 0..<itemCount) {
            notifyItemChanged(pos)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.ivCover.loadImage(item.cover ?: "", imgWidth, 0.75f, true)
        holder.binding.tvTitle.text = item.bookName
        // userType 3 shows the premium badge and never the limit label; other items show the limit
        // label only when total is positive.
        if (item.userType == 3) {
            holder.binding.ivPremium.isGone = false
            holder.binding.tvLimit.isGone = true
        } else {
            holder.binding.ivPremium.isGone = true
            if (item.total > 0) {
                holder.binding.tvLimit.text =
                    holder.itemView.context.getString(R.string.limited_num, item.total)
                holder.binding.tvLimit.isGone = false
            } else {
                holder.binding.tvLimit.isGone = true
            }
        }
        // Order matters: a collected item reads as claimed even with stock left, and only an
        // uncollected item with stocks above zero keeps the button enabled.
        if (item.isCollected) {
            holder.binding.tvGet.apply {
                isEnabled = false
                setText(R.string.claimed)
            }
        } else if (item.stocks <= 0) {
            holder.binding.tvGet.apply {
                isEnabled = false
                setText(R.string.unavailable)
            }
        } else {
            holder.binding.tvGet.apply {
                isEnabled = true
                // A number of 0 gives the plain claim label; any other value is formatted into the
                // label.
                text = if (item.number == 0) {
                    holder.itemView.context.getString(R.string.claim)
                } else {
                    holder.itemView.context.getString(R.string.claim_num, item.number)
                }
            }
        }
        val ivCover = holder.binding.ivCover
        // The lambdas capture item and position at bind time, so the module string carries the row
        // index as it was when the row was last bound.
        ivCover.setOnClickListener(ClickListenerWrapper({ _: SimpleDraweeView ->
            listener?.onItemClick(item, "2.29.3.$position", "")
        }, ivCover))
        val tvTitle = holder.binding.tvTitle
        tvTitle.setOnClickListener(ClickListenerWrapper({ _: CustomTextView ->
            listener?.onItemClick(item, "2.29.3.$position", "")
        }, tvTitle))
        val tvGet = holder.binding.tvGet
        tvGet.setOnClickListener(ClickListenerWrapper({ _: CustomTextView ->
            listener?.onClaim(item, "2.29.2.$position")
        }, tvGet))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemMallBenefitsPresentBinding.bind(
                inflater.inflate(
                    R.layout.item_mall_benefits_present,
                    parent, false
                )
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class Holder(val binding: ItemMallBenefitsPresentBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    interface PresentListener : ItemClickListener<ModelPresent> {
        fun onClaim(item: ModelPresent, mdl: String)
    }
}
