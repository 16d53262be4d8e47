package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The empty row of a list; the whole row ([contentView]) is its action. */
class EmptyViewHolder2(@JvmField val contentView: View) : RecyclerView.ViewHolder(contentView)
