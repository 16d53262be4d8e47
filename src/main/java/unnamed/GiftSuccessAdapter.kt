package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.click

/**
 * The row of small login icons under the recent login (login screen) or under the email form
 * (email screen, [inEmailScreen]): Google (1), Facebook (14), X/Twitter (6), Apple (10), LINE (11)
 * and, outside the email screen, email (7). A tap hands the icon's login type to [onItemClick].
 */
class GiftSuccessAdapter(private val inEmailScreen: Boolean) : RecyclerView.Adapter<GiftSuccessAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)!!
    }

    /** The login type of the tapped icon. */
    var onItemClick: ((Int) -> Unit)? = null

    private val types = if (inEmailScreen) intArrayOf(1, 14, 6, 10, 11) else intArrayOf(1, 14, 6, 10, 11, 7)

    override fun getItemCount(): Int = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_login_icon, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        holder.icon.setImageResource(
            when (type) {
                1 -> R.drawable.ic_google_login
                14 -> R.drawable.ic_facebook_login
                6 -> R.drawable.ic_twitter_login
                10 -> R.drawable.ic_apple_login
                11 -> R.drawable.ic_line_login
                else -> R.drawable.ic_mail_login
            }
        )
        holder.icon.contentDescription = holder.itemView.context.getString(
            when (type) {
                1 -> R.string.account_login_google
                14 -> R.string.account_login_facebook
                6 -> R.string.account_login_twitter
                10 -> R.string.account_login_apple
                11 -> R.string.account_login_line
                else -> R.string.account_login_email
            }
        )
        holder.itemView.click { onItemClick?.invoke(type) }
    }
}
