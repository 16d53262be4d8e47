/*
 * Handles the mall home response. It parses a ModelMallRecommend off the main thread, prepends a
 * local plate entry, pushes the account goods values into UserViewModel, and posts a ResultInfo to
 * resultData.
 */
package com.dalvano.api.mall.home

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ComicUtils
import unnamed.ResultInfo
import com.dalvano.api.mall.R
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

/**
 * Load data
 */
class MallLoadDataCallback(
  private val viewModel: MallViewModel
) : ApiResultCode() {
  override suspend fun failure(errCode: Int, exception: String, showError: Boolean) {
    viewModel.resultData.postValue(ResultInfo(exception, showError, errCode, null))
  }

  override suspend fun success(data: String) {
    val result = withContext(Dispatchers.IO) {
      fromJson<ModelMallRecommend>(data)
    }
    if (result.code == 1000) {
      // Inserts an entry with id 0 and the localized "all" label at index 0, ahead of every plate
      // the server sent.
      result.plateList.add(0, ModelPlate(0, AppContext.getContext().getString(R.string.all)))
      // The provider uses the application-level ViewModelStore, so this UserViewModel instance is
      // shared beyond this screen.
      ViewModelProvider(
          AppContext.viewModelStore,
          ComicUtils.getInstance(BaseApp.getInstance())
      ).get(UserViewModel::class.java).apply {
        setOffset(result.account.goods, result.account.giftGoods)
      }
      viewModel.resultData.postValue(ResultInfo(1000, result, ""))
    } else {
      failure(
          result.code,
          result.msg ?: AppContext.getContext().getString(R.string.error_load_data_network),
          false
      )
    }
  }
}
