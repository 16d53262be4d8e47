package observer

import androidx.lifecycle.Observer
import ab.NumberFormatter
import com.elnonix.manga.wallet.read_goods.ReadGoodsActivity

/** The reading-goods page's observer of the account's reading goods (UserViewModel.balance). */
class UserObserver(private val activity: ReadGoodsActivity) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        activity.binding.tvReadGoods.text = NumberFormatter.formatPrice(value ?: 0, true)
    }
}
