/*
 * Shows a fixed list of books, one card per item, bound from data by position. The cover width is
 * worked out once, from the screen width, when the adapter is made. Each bind sets the texts and
 * the cover and attaches a click listener built from this adapter and the item.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemFreeCardRecommendBookBinding
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardRecommendBookClickListener
import java.text.DecimalFormat

/**
 * The books a free-read card opens, three covers a row: cover, name, score and up to two
 * categories; a tap goes to [listener].
 */
class FreeCardMangaAdapter(
    context: Context,
    private val data: List<ModelMangaBase>,
    val listener: MangaItemCallback
) : RecyclerView.Adapter<FreeCardMangaAdapter.Holder>() {

    /**
     * Made once from the constructor's context and reused for every card.
     */
    private val inflater = LayoutInflater.from(context)

    // Three covers share the screen width less 120dp of spacing.
    private val coverWidth =
        (context.resources.displayMetrics.widthPixels - AndroidViewUtils.dpToPx(context, 120f)) / 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemFreeCardRecommendBookBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.apply {
            tvName.text = item.name
            // With a 1080-pixel screen where 120dp is 360 px, each cover is (1080 − 360) / 3 = 240
            // px wide.
            ImageLoader.load(ivCover, item.cover, coverWidth, 0.75f)
            // The score always shows one decimal: 8 becomes "8.0", 7.46 becomes "7.5".
            tvScore.text = DecimalFormat("0.0").format(item.score.toDouble())
            // Null categories give an empty tag. More than two keep only the first two, for
            // example "Action / Drama".
            tvTag.text = item.category.orEmpty().take(2).joinToString(" / ")
        }
        holder.itemView.setOnClickListener(GetFreeCardRecommendBookClickListener(this, item))
    }

    override fun getItemCount(): Int = data.size

    class Holder(val binding: ItemFreeCardRecommendBookBinding) : RecyclerView.ViewHolder(binding.root)
}
