package observer

import androidx.lifecycle.Observer
import com.elnonix.manga.wallet.read_goods.ReadGoodsActivity
import readgoods.showGoodsPage

/** The reading-goods page's observer of its record pages (ReadGoodsViewModel.listData): see [showGoodsPage]. */
class GoodsObserver(private val activity: ReadGoodsActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        showGoodsPage(value, activity, activity.goodsAdapter, activity.stateLayout, activity.binding.srlContainer,
            activity.binding.vsError, { activity.emptyBinding }, { activity.emptyBinding = it })
    }
}
