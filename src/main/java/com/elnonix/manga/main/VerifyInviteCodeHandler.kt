package com.elnonix.manga.main

import androidx.lifecycle.ViewModelProvider
import unnamed.ContextHolder
import com.elnonix.manga.libbase.model.init.ModelInviteCode
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DiscountViewModel
import com.elnonix.manga.libbase.model.fromJson

/**
 * Checks an invite code with the server. Only an explicit invalid result acts; failures leave the
 * code untouched.
 */
class VerifyInviteCodeHandler(private val inviteCode: String) : ApiResultCode() {
    override suspend fun success(json: String) {
        val model = CoroutineScopes.withContext(AppDispatchers.io) {
            json.fromJson<ModelInviteCode>()
        }
        if (!model.valid) {
            // DiscountViewModel is taken from AppContext.store, not from a screen-scoped store.
            ViewModelProvider(
                AppContext.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(ContextHolder.getApplication())
            ).get(DiscountViewModel::class.java)
                .invalidateInviteCode(inviteCode)
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckLogin: Boolean) {
        // ignore
    }
}
