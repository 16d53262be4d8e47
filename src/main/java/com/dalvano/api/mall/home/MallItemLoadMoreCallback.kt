package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.StringResourceIds2
import kotlinx.coroutines.withContext
import unnamed.GsonUtils

/**
 * Load more
 */
class MallItemLoadMoreCallback(
  private val viewModel: MallItemViewModel
) : ApiResultCode() {
  /**
   * Unlike the first load, this failure result sets empty = false.
   */
  override suspend fun failure(errCode: Int, exception: String, showError: Boolean) {
    viewModel.listData.i(
        BaseListModel(
            empty = false,
            errorCode = errCode,
            errMessage = exception,
            showError = showError
        )
    )
  }

  /**
   * Parsing runs off the caller's context, in the same way as the first load.
   */
  override suspend fun success(data: String) {
    val result = withContext(AppDispatchers.background) {
      GsonUtils.fromJson(data, BaseListViewModel.ModelBaseList::class.java)
    }
    // Only code 1000 succeeds. Other codes are reported through failure without showing the error.
    if (result.code == 1000) {
      viewModel.lastTimestamp = result.timestamp
      viewModel.listData.i(
          BaseListModel(
              empty = false,
              loadResult = if (result.nextPage) 1 else 0,
              list = result.list
          )
      )
    } else {
      failure(
          result.code,
          result.msg ?: AppContext.getContext().getString(StringResourceIds2.error_load_data_network),
          false
      )
    }
  }
}
