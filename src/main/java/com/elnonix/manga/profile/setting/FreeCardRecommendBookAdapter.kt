/*
 * Lists recommended books in a RecyclerView, with the cover width worked out once from the screen
 * in init and reused on every bind. Each row shows the name, cover, a one-decimal score and up to
 * two categories, and a click anywhere on the row goes to the OnBookClickListener.
 */
package com.elnonix.manga.profile.setting

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFreeCardRecommendBookBinding
import com.elnonix.manga.libbase.util.ImageLoader
import model.RecommendBook
import java.text.DecimalFormat

class FreeCardRecommendBookAdapter(
        context: Context,
        private val data: List<RecommendBook>,
        private val listener: OnBookClickListener
): RecyclerView.Adapter<FreeCardRecommendBookAdapter.Holder>() {

    private val inflater: LayoutInflater
    /**
     * Pixel width of one cover, set once in init, so it does not follow later changes to the
     * screen width.
     */
    private var imageViewWidth = 0

    init {
        inflater = LayoutInflater.from(context)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        // three covers per row share the screen width minus 120dp of spacing
        val imageViewMargins = (context.resources.displayMetrics.density * 120 + 0.5f).toInt()
        // For example, a 1080px-wide screen at density 3 gives margins of 360px, so each cover is
        // (1080 - 360) / 3 = 240px.
        imageViewWidth = (outMetrics.widthPixels - imageViewMargins) / 3
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val comic = data[position]
        holder.binding.apply {
            tvName.text = comic.name
            ImageLoader.load(ivCover, comic.cover, imageViewWidth, 0.75f, true)
            // The value from speed() is shown with exactly one decimal, so 8 becomes "8.0".
            tvScore.text = DecimalFormat("0.0").format(comic.speed().toDouble())
            val category = comic.category ?: arrayListOf()
            val sb = StringBuffer()
            // Only the first two categories are joined: ["a", "b", "c"] gives "a / b", a single
            // entry gives "a" with no separator, and a null list leaves the tag empty.
            val end = if (category.count() > 2) 2 else category.count()
            for (i in 0 until end) {
                sb.append(category[i])
                if (i == 0 && end == 2) {
                    sb.append(" / ")
                }
            }
            tvTag.text = sb
        }
        // The listener is set again on every bind, so a recycled row reports the book now at its
        // position.
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            listener.onItemClick(comic)
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemFreeCardRecommendBookBinding.bind(inflater.inflate(R.layout.item_free_card_recommend_book, parent, false)))

    override fun getItemCount(): Int = data.size

    class Holder(val binding: ItemFreeCardRecommendBookBinding)
        : RecyclerView.ViewHolder(binding.root)

    interface OnBookClickListener {
        fun onItemClick(item: RecommendBook)
    }
}
