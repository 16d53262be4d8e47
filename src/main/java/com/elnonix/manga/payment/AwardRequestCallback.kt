/*
 * Handles the server reply to an award claim by parsing it into an APIModel, then switching to the
 * main thread to update the presenter's view. A code of 1000 shows the reward, and when num is 5
 * it first updates coins in the shared UserViewModel. Failures and other codes show an error on
 * the view.
 */
package com.elnonix.manga.payment

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelOwner
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.Constant
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AwardRequestCallback(private val num: Int, private val presenter: RechargeDiscountPresenterA) :
    HttpRequest.HttpRequestCallback() {

    override suspend fun onFailure(code: Int, msg: String, isNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.showError(msg)
        }
    }

    override suspend fun onSuccess(response: String) {
        // Parsing runs before the switch to Main, so only the view updates use the main thread.
        val model = JsonHelper.fromJson<APIModel>(response)
        withContext(Dispatchers.Main) {
            if (model.code == 1000) {
                if (num == 5) {
                    // The model comes from AppViewModelOwner's store, not from a store tied to
                    // this screen.
                    val userViewModel = ViewModelProvider(
                        AppViewModelOwner.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                    )[UserViewModel::class.java]
                    userViewModel.updateCoin(Constant.type + 2, Constant.amount)
                }
                presenter.view?.showRewardSuccess()
            } else {
                presenter.view?.showError(model.msg ?: BaseApp.inst().getString(R.string.get_fail))
            }
        }
    }
}
