/*
 * Handles the response to the first mall item list request. It parses the JSON off the main
 * thread, stores the server timestamp on the view model, and posts either the item list or an
 * error model to listData.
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
 * Load data
 */
class MallItemLoadDataCallback(
  private val viewModel: MallItemViewModel
) : ApiResultCode() {
  override suspend fun failure(errCode: Int, exception: String, showError: Boolean) {
    viewModel.listData.postValue(
        BaseListModel<ModelMallGoodInfo>(code = errCode, errorMsg = exception, shouldCheckNetWork = showError)
    )
  }

  override suspend fun success(data: String) {
    val result = withContext(Dispatchers.IO) {
      fromJson<BaseListViewModel.ModelBaseList<ModelMallGoodInfo>>(data)
    }
    // Only code 1000 counts as success. Any other code goes through failure with showError false,
    // using the server message or a local fallback string.
    if (result.code == 1000) {
      viewModel.lastTimestamp = result.timestamp
      viewModel.listData.postValue(
          BaseListModel<ModelMallGoodInfo>(
              loadMoreStatus = if (result.nextPage) 1 else 0,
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
