/*
 * Shows a list of invite books in rows built from item_invite_success_book. Lists come in through
 * ListAdapter's submitList, and SameBook lets the differ find the rows that moved, came, went or
 * changed, so only those rows are rebound.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.increase.invite.ModelInviteBook
import com.elnonix.manga.libbase.util.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

/** The row of books in the invite-success dialog: each book's cover and name. */
class InviteSuccessAdapter : ListAdapter<ModelInviteBook, InviteSuccessAdapter.Holder>(SameBook) {

    /**
     * The !! makes a layout without iv_cover or tv_name fail when the holder is created rather
     * than later on bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.iv_cover)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_invite_success_book, parent, false))

    /**
     * Both views are set on every bind, so a recycled holder is overwritten with this book's cover
     * and name.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val book = getItem(position)
        ImageLoader.load(holder.cover, book.img)
        holder.name.text = book.name
    }

    /** Books are the same book when their ids match. */
    private object SameBook : DiffUtil.ItemCallback<ModelInviteBook>() {
        /**
         * Matching by bookId lets a book keep its row when a new list reorders it; a book whose id
         * changes is treated as removed and added again.
         */
        override fun areItemsTheSame(oldItem: ModelInviteBook, newItem: ModelInviteBook) = oldItem.bookId == newItem.bookId
        /**
         * Asked only for pairs with the same bookId; it compares with ModelInviteBook's equals,
         * and false makes that row rebind with the new values.
         */
        override fun areContentsTheSame(oldItem: ModelInviteBook, newItem: ModelInviteBook) = oldItem == newItem
    }
}
