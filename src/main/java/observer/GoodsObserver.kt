package observer

import android.view.View
import androidx.lifecycle.Observer
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.wallet.read_goods.ReadGoodsActivity
import kd.ReadGoods

/**
 * The reading-goods page's observer of its record pages (ReadGoodsViewModel.listData): a first
 * page replaces the rows, a further page is appended; a failed first page with no rows shows the
 * error view, a failed further page leaves the load-more row waiting for a tap.
 */
class GoodsObserver(private val activity: ReadGoodsActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val state = value as? BaseListViewModel.ListState<ReadGoods> ?: return
        val adapter = activity.goodsAdapter
        if (state.isRefresh || !state.isSuccess) {
            activity.stateLayout?.hide()
            activity.binding.srlContainer.finishRefresh()
        }
        if (!state.isSuccess) {
            if (adapter.getDataCount() == 0) {
                val failedBefore = activity.emptyBinding != null
                val errorView = activity.emptyBinding
                    ?: LayoutDataEmptyBinding.bind(activity.binding.vsError.inflate()).also { activity.emptyBinding = it }
                ErrorViewHelper.showError(activity, errorView, state.code, state.msg, state.shouldCheckNetwork, failedBefore)
                adapter.loadFail()
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
            return
        }
        activity.emptyBinding?.root?.visibility = View.GONE
        if (state.isRefresh) adapter.setData(state.data) else adapter.addData(state.data)
        adapter.setLoadMode(state.loadMode)
    }
}
