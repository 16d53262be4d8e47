package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.libstyle.CustomTextView

/** One row of the token records (item_token_record_detail): the amount, its time and its remark. */
class TokenRecordHolder(
    view: View,
    @JvmField val tvCoins: CustomTextView,
    @JvmField val tvTime: CustomTextView,
    @JvmField val tvTitle: CustomTextView,
) : RecyclerView.ViewHolder(view)
