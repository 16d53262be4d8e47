/*
 * Last step of receive: parses the card usage reply and posts it to premiumTrialResult. On code
 * 1000 it also updates the app-wide UserViewModel from the card. Any other code goes through
 * failure, so observers get the same error shape from both paths.
 */
package com.elnonix.manga.increase.invite_premium

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import model.JsonUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.lang.reflect.ParameterizedType

internal class UseCardCallback(
    private val viewModel: NewUserInvitedGiftViewModel
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        viewModel.premiumTrialResult.postValue(BaseViewModel.Result(code, null, msg, false))
    }

    override suspend fun success(result: String) {
        // Uses the same reflection as the other callbacks: the type argument of UseCardTypeToken,
        // or else ModelPremiumTrialUseResult's class.
        val type =
            UseCardTypeToken().javaClass.genericSuperclass.let { superClass ->
                (superClass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            } ?: NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult::class.java
        val model = JsonUtils.fromJson<NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult>(result, type)
        if (model.code == 1000) {
            viewModel.premiumTrialResult.postValue(BaseViewModel.Result(1000, model, "", false))

            // Gets UserViewModel from AppViewModelStore.store rather than from this view model's
            // owner. It acts on the instance kept in that shared store, which the
            // AndroidViewModelFactory creates if it is absent.
            ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class].apply {
                setOffsetY(model.experienceCard.goods)
                setLevel(model.experienceCard.premiumNum)
            }
        } else {
            // Calls failure with shouldCheckNetwork set to false, so the error reaches
            // premiumTrialResult with a null model.
            failure(
                model.code,
                // Fall back to the app's generic error text
                model.msg ?: BaseApp.instance.getString(R.string.error_load_data_network),
                false
            )
        }
    }

}
