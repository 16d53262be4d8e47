package exchange

import androidx.lifecycle.Observer
import com.elnonix.manga.R
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemDialog
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemSuccessDialog
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemsViewModel
import unnamed.ToastUtils

/**
 * The exchange dialog's observer of each exchange outcome (kind 29): a success shows the gems
 * received; 4000 (not available), 1201 (too few reading goods) and 1117 (weekly limit) say so; any
 * other failure shows the server's message. The item's row is redrawn whenever the outcome has it.
 */
class ExchangeObserver(private val dialog: ReadGoodsExchangeGemDialog, private val kind: Int) :
    Observer<BaseViewModel.Result<ReadGoodsExchangeGemsViewModel.ExchangeGemsResult>> {
    override fun onChanged(value: BaseViewModel.Result<ReadGoodsExchangeGemsViewModel.ExchangeGemsResult>) {
        if (kind != 29) return
        dialog.hideProgress()
        value.data?.item?.let { dialog.adapter.updateItem(it) }
        when (value.code) {
            1000 -> value.data?.let {
                ReadGoodsExchangeGemSuccessDialog(dialog.requireContext(), it.data.increaseGoods, it.item.drawable).show()
            }
            4000 -> ToastUtils.show(R.string.not_available)
            1201 -> ToastUtils.show(R.string.read_goods_not_enough)
            1117 -> ToastUtils.show(R.string.read_goods_exchange_limit_reached)
            else -> ToastUtils.show(value.errorMsg)
        }
    }
}
