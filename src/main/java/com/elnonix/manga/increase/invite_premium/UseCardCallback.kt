package com.elnonix.manga.increase.invite_premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppStoreOwner
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import model.JsonUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.lang.reflect.ParameterizedType

internal class UseCardCallback(
    private val viewModel: NewUserInvitedGiftViewModel
) : HttpRequest.Callback() {
    override suspend fun onError(code: Int, msg: String?, isError: Boolean) {
        viewModel.premiumTrialResult.postValue(BaseViewModel.ViewResult(
            code = code,
            msg = msg,
            data = null,
            isError = isError
        ))
    }

    override suspend fun onSuccess(result: String) {
        val type =
            UseCardTypeToken().javaClass.genericSuperclass.let { superClass ->
                (superClass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            } ?: NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult::class.java
        val model = JsonUtils.fromJson<NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult>(result, type)
        // Only code 1000 counts as success here. Any other code is routed through onError with
        // isError false.
        if (model.code == 1000) {
            viewModel.premiumTrialResult.postValue(
                BaseViewModel.ViewResult(
                    data = model
                )
            )

            // UserViewModel comes from the app-wide AppStoreOwner store, so the new goods and
            // premium count outlive this screen's ViewModel. The trial result is posted before
            // this update runs.
            ViewModelProvider(
                AppStoreOwner.instance,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class].apply {
                updateGoods(model.experienceCard.goods)
                updatePremiumNum(model.experienceCard.premiumNum)
            }
        } else {
            onError(
                model.code,
                // Fall back to the app's generic error text
                model.msg ?: BaseApp.instance.getString(2131952151),
                false
            )
        }
    }

}
