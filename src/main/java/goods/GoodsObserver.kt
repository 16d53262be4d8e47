package goods

import android.view.View
import androidx.lifecycle.Observer
import com.elnonix.manga.R
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemDialog
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemsViewModel
import unnamed.ToastUtils

/**
 * The exchange dialog's observer of the exchange list (kind 4): the items replace the grid and the
 * reading goods still to come tomorrow show when there are any; a failure shows its message.
 */
class GoodsObserver(
    private val dialog: ReadGoodsExchangeGemDialog,
    private val viewModel: ReadGoodsExchangeGemsViewModel,
    private val kind: Int,
) : Observer<BaseViewModel.Result<List<ReadGoodsExchangeGemsViewModel.ReadGoodsItem>>> {
    override fun onChanged(value: BaseViewModel.Result<List<ReadGoodsExchangeGemsViewModel.ReadGoodsItem>>) {
        if (kind != 4) return
        dialog.placeholderManager?.hide()
        if (!value.isSuccess) {
            ToastUtils.show(value.errorMsg)
            return
        }
        dialog.adapter.updateData(value.data ?: emptyList())
        val binding = dialog.getBinding() ?: return
        val next = viewModel.nextReadingGoods
        binding.groupNext.visibility = if (next > 0) View.VISIBLE else View.GONE
        binding.tvTomorrowCount.text = dialog.getString(R.string.read_goods_tomorrow_count, next)
    }
}
