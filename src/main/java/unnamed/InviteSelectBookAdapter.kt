package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.increase.invite.ModelInviteBook
import com.elnonix.manga.libbase.util.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The invite's book picker grid (InviteSelectBookDialog): each book's cover and name; a tap picks or
 * drops the book and hands the picked books to [callback].
 */
class InviteSelectBookAdapter : RecyclerView.Adapter<InviteSelectBookAdapter.Holder>() {

    /** Told the picked books after each tap. */
    fun interface Callback2<T> {
        fun onCallback(data: T, tag: String, extra: String)
    }

    private val books = ArrayList<ModelInviteBook>()

    /** The picked books, in the order they were picked. */
    val selected = ArrayList<ModelInviteBook>()

    /** The positions of the picked books. */
    val checked = HashSet<Int>()

    var callback: Callback2<List<ModelInviteBook>>? = null

    fun submit(list: List<ModelInviteBook>) {
        books.clear()
        books.addAll(list)
        checked.clear()
        selected.clear()
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.iv_cover)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_invite_success_book, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val book = books[position]
        ImageLoader.load(holder.cover, book.img)
        holder.name.text = book.name
        holder.itemView.isSelected = position in checked
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            if (checked.remove(at)) selected.remove(books[at]) else {
                checked.add(at)
                selected.add(books[at])
            }
            notifyItemChanged(at)
            callback?.onCallback(ArrayList(selected), "", "")
        }
    }
}
