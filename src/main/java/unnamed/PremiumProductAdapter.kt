package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemPremium2Binding
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.util.EventTracker
import ja.ClickListenerWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnonix.manga.explore.premium.test.PayDialogSelectAction

/**
 * The Premium plans of the subscription screen: name, the store's price of the first pricing
 * phase, the plan's note on the selected one. A tap selects a plan and hands it to
 * [onItemClickListener] (the reader's sheet subscribes with it); subscribing takes the selected
 * one ([getSelectedItem]).
 */
class PremiumProductAdapter : RecyclerView.Adapter<PremiumProductAdapter.Holder>() {

    /** Subscribe to a plan (the screen's subscribe button, or a replayed subscription). */
    fun interface Listener {
        fun onSubClick(product: ModelPremiumPayProduct)
    }

    val dataList = ArrayList<ModelPremiumPayProduct>()
    var selectedPosition = 0
    var preMdl = ""
    var preMdlID = ""

    /** The positions whose show event was logged since the list was set. */
    val loggedItems = ArrayList<Int>()

    /** One price size for all plans: 22 sp, or 16 sp once any price is long. */
    var priceTextSize = 22f
    var listener: Listener? = null
    var onItemClickListener: ItemClickListener<ModelPremiumPayProduct>? = null

    fun getSelectedItem(): ModelPremiumPayProduct? = dataList.getOrNull(selectedPosition)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemPremium2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        val binding = holder.binding
        binding.tvSku.text = item.name
        var price = formattedPrice(item)
        // A whole-number price drops its ".00", e.g. "$10.00" becomes "$10".
        if (price.endsWith(".00")) {
            price = price.removeSuffix(".00")
        }
        binding.tvPrice.textSize = priceTextSize
        binding.tvPrice.text = price
        binding.tvOriginalPrice.visibility = View.GONE
        binding.llContent.isSelected = selectedPosition == position
        // Only the selected plan shows its note; rows are reused, so the others are hidden.
        if (selectedPosition == position && !item.notes.isNullOrBlank()) {
            binding.tvNotes.visibility = View.VISIBLE
            binding.tvNotes.text = item.notes
        } else {
            binding.tvNotes.visibility = View.GONE
        }
        if (!loggedItems.contains(position)) {
            loggedItems.add(position)
            EventTracker.log(EventLog(3, "2.20.1.${position + 1}", preMdl, preMdlID, p = "p78=${item.id}"))
        }
        binding.llContent.setOnClickListener(ClickListenerWrapper<ConstraintLayout> {
            // Re-tapping the selected plan keeps the selection; another one moves it
            // (PayDialogSelectAction). Either way the tapped plan goes to onItemClickListener.
            if (selectedPosition != position) {
                EventTracker.log(EventLog(1, "2.20.1.${position + 1}", preMdl, preMdlID, p = "p78=${item.id}"))
            }
            PayDialogSelectAction(this, holder).invoke(it)
            onItemClickListener?.onItemClick(item, "2.20.1.${position + 1}", "p78=${item.id}")
        })
    }

    class Holder(val binding: ItemPremium2Binding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** The store's price of the plan's first offer and phase; "" without store details. */
        @JvmStatic
        fun formattedPrice(item: ModelPremiumPayProduct): String =
            item.skuDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
                ?.firstOrNull()?.formattedPrice ?: ""
    }
}
