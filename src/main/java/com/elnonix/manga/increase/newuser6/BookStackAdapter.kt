/*
 * Keeps a list of rec6 book cards in which position 0 is the top card. add appends a page and
 * removeItem drops one card, each followed by a matching range notification so that only the
 * changed rows animate. Every bind first resets the card's swipe state, because a holder may come
 * back from a card that was dragged away.
 */
package com.elnonix.manga.increase.newuser6

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.ProductItemListener
import com.elnonix.manga.libbase.util.ImageLoader
import databinding.ItemNewUserRec6BookBinding

/** The deck of NewUserRec6Act: item 0 is the top card; a tap on a card reports to productListener. */
class BookStackAdapter : RecyclerView.Adapter<BookStackAdapter.BookViewHolder>() {

    val items = arrayListOf<NewUserRec6VM.ModelRec6Info>()
    var productListener: ProductItemListener<Boolean>? = null

    class BookViewHolder(val binding: ItemNewUserRec6BookBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * start is read before addAll so the notification covers only the new rows: 3 cards plus a
     * page of 2 inserts positions 3 and 4. An empty list notifies a range of zero.
     */
    fun add(list: List<NewUserRec6VM.ModelRec6Info>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun removeItem(position: Int) {
        // A position outside the list, such as an index left over after the deck ran out, is
        // ignored instead of throwing.
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder =
        BookViewHolder(ItemNewUserRec6BookBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val item = items[position]
        // A recycled holder can still carry the offset, tilt, fade and swipe hints of a card that
        // was swiped away, so these are restored before the new book is shown.
        holder.itemView.translationX = 0f
        holder.itemView.rotation = 0f
        holder.itemView.alpha = 1f
        holder.binding.ivSwipeLeft.visibility = android.view.View.GONE
        holder.binding.ivSwipeRight.visibility = android.view.View.GONE
        holder.binding.tvName.text = item.name.orEmpty()
        ImageLoader.loadImage(holder.binding.ivCover, item.cover)
        // The tap reports true with empty mdl and p. The book itself is not passed on.
        holder.itemView.setOnClickListener {
            productListener?.onItemClick(true, "", "")
        }
    }
}
