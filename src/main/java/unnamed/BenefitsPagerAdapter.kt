/*
 * Shows one page per Premium right in the benefits pager. Each page inflates
 * ItemPremiumBenefitsBinding and is filled with the right's title, text and cover.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemPremiumBenefitsBinding
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.pay.ModelPremiumRight

/** The pages of the Premium benefits dialog: each right's cover, title and text. */
class BenefitsPagerAdapter(private val items: List<Any>) :
    RecyclerView.Adapter<BenefitsPagerAdapter.Holder>() {

    class Holder(val binding: ItemPremiumBenefitsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPremiumBenefitsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The items are typed Any. An entry that is not a ModelPremiumRight returns early, so a
        // recycled page keeps what it showed before.
        val right = items[position] as? ModelPremiumRight ?: return
        holder.binding.tvTitle.text = right.title
        holder.binding.tvContent.text = right.contents
        ImageLoader.load(holder.binding.ivCover, right.cover)
    }
}
