/*
 * Follows the same flow as the initial item list callback but for paging requests. Each result,
 * success or failure, is posted to listData as a BaseListModel whose first constructor argument is
 * false, where the initial-load callback leaves it at its default.
 */
package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.dalvano.api.mall.R
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

/**
 * Load more
 */
class MallItemLoadMoreCallback(
  private val viewModel: MallItemViewModel
) : ApiResultCode() {
  override suspend fun failure(errCode: Int, exception: String, showError: Boolean) {
    viewModel.listData.postValue(
        BaseListModel<ModelMallGoodInfo>(false, code = errCode, errorMsg = exception, shouldCheckNetWork = showError)
    )
  }

  override suspend fun success(data: String) {
    val result = withContext(Dispatchers.IO) {
      fromJson<BaseListViewModel.ModelBaseList<ModelMallGoodInfo>>(data)
    }
    if (result.code == 1000) {
      // lastTimestamp is overwritten on each successful page, so it holds the value from the most
      // recent page.
      viewModel.lastTimestamp = result.timestamp
      viewModel.listData.postValue(
          BaseListModel<ModelMallGoodInfo>(
              false, loadMoreStatus = if (result.nextPage) 1 else 0,
              list = result.list
          )
      )
    } else {
      failure(
          result.code,
          result.msg ?: AppContext.getContext().getString(R.string.error_load_data_network),
          false
      )
    }
  }
}
