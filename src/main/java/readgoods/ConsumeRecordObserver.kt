package readgoods

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Observer
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.wallet.read_goods.ReadGoodsConsumeRecordActivity
import com.elnonix.manga.wallet.read_goods.ReadGoodsRecordAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kd.ReadGoods
import unnamed.SkeletonScreen

/**
 * The reading-goods records page's observer of its pages (ReadGoodsViewModel.listData, kind 0): a
 * first page replaces the rows, a further page is appended; a failed first page with no rows shows
 * the error view, a failed further page leaves the load-more row waiting for a tap.
 */
class ConsumeRecordObserver(private val activity: ReadGoodsConsumeRecordActivity, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 0) return
        showGoodsPage(value, activity, activity.adapter, activity.placeholderManager, activity.binding.srlContainer,
            activity.binding.vsError, { activity.loadingLayout }, { activity.loadingLayout = it })
    }
}

/**
 * A page of reading-goods rows (ReadGoodsViewModel.listData) on [adapter]: a first page replaces the
 * rows, a further page is appended; a failed first page with no rows shows the error view (inflated
 * from [errorStub] once, kept through [setError]), a failed further page leaves the load-more row
 * waiting for a tap.
 */
fun showGoodsPage(
    value: Any?,
    activity: BaseActivity<*>,
    adapter: ReadGoodsRecordAdapter,
    loader: SkeletonScreen?,
    refresh: SmartRefreshLayout,
    errorStub: ViewStub,
    errorView: () -> LayoutDataEmptyBinding?,
    setError: (LayoutDataEmptyBinding) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val state = value as? BaseListViewModel.ListState<ReadGoods> ?: return
    if (state.isRefresh || !state.isSuccess) {
        loader?.hide()
        refresh.finishRefresh()
    }
    if (!state.isSuccess) {
        if (adapter.getDataCount() == 0) {
            val failedBefore = errorView() != null
            val error = errorView() ?: LayoutDataEmptyBinding.bind(errorStub.inflate()).also(setError)
            ErrorViewHelper.showError(activity, error, state.code, state.msg, state.shouldCheckNetwork, failedBefore)
            adapter.loadFail()
        } else {
            adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
        }
        return
    }
    errorView()?.root?.visibility = View.GONE
    if (state.isRefresh) adapter.setData(state.data) else adapter.addData(state.data)
    adapter.setLoadMode(state.loadMode)
}
