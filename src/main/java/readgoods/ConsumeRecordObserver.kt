package readgoods

import android.view.View
import androidx.lifecycle.Observer
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.wallet.read_goods.ReadGoodsConsumeRecordActivity
import kd.ReadGoods

/**
 * The reading-goods records page's observer of its pages (ReadGoodsViewModel.listData, kind 0): a
 * first page replaces the rows, a further page is appended; a failed first page with no rows shows
 * the error view, a failed further page leaves the load-more row waiting for a tap.
 */
class ConsumeRecordObserver(private val activity: ReadGoodsConsumeRecordActivity, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 0) return
        @Suppress("UNCHECKED_CAST")
        val state = value as? BaseListViewModel.ListState<ReadGoods> ?: return
        val adapter = activity.adapter
        if (state.isRefresh || !state.isSuccess) {
            activity.placeholderManager?.hide()
            activity.binding.srlContainer.finishRefresh()
        }
        if (!state.isSuccess) {
            if (adapter.getDataCount() == 0) {
                val failedBefore = activity.loadingLayout != null
                val errorView = activity.loadingLayout
                    ?: LayoutDataEmptyBinding.bind(activity.binding.vsError.inflate()).also { activity.loadingLayout = it }
                ErrorViewHelper.showError(activity, errorView, state.code, state.msg, state.shouldCheckNetwork, failedBefore)
                adapter.loadFail()
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
            return
        }
        activity.loadingLayout?.root?.visibility = View.GONE
        if (state.isRefresh) adapter.setData(state.data) else adapter.addData(state.data)
        adapter.setLoadMode(state.loadMode)
    }
}
