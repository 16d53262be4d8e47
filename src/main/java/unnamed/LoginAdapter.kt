/*
 * Shows one login button per entry of a fixed array of login types, binding each row's icon and
 * label by type and reporting the type when the row is tapped. The array's order is the order on
 * screen and its size is the item count.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.click

/**
 * The full list of login buttons on the login screen, one row a provider: Google (1), Facebook
 * (14), X/Twitter (6), Apple (10) and LINE (11). A tap hands the row's login type to [onItemClick].
 */
class LoginAdapter : RecyclerView.Adapter<LoginAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById is a platform call, so the !! throws here, when the holder is created, if
         * the row layout lacks the view.
         */
        val icon: ImageView = view.findViewById(R.id.iv_icon)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    /** The login type of the tapped row. */
    var onItemClick: ((Int) -> Unit)? = null

    private val types = intArrayOf(1, 14, 6, 10, 11)

    override fun getItemCount(): Int = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_login_button, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // position indexes types directly; for example, position 2 gives 6, the X/Twitter row.
        val type = types[position]
        holder.icon.setImageResource(
            when (type) {
                1 -> R.drawable.ic_google_login_button
                14 -> R.drawable.ic_fb_login_button
                6 -> R.drawable.ic_x_login_button
                10 -> R.drawable.ic_apple_login_button
                else -> R.drawable.ic_line_login_button
            }
        )
        holder.name.setText(
            when (type) {
                1 -> R.string.account_login_google
                14 -> R.string.account_login_facebook
                6 -> R.string.account_login_twitter
                10 -> R.string.account_login_apple
                else -> R.string.account_login_line
            }
        )
        // onItemClick is read when the row is tapped, not when it is bound, so a callback set
        // after binding still fires; while it is null the tap does nothing.
        holder.itemView.click { onItemClick?.invoke(type) }
    }
}
