/*
 * Turns the reply to an account edit request into LiveData updates on AccountEditViewModel. The
 * constructor holds the values the user submitted. success parses the JSON off the calling
 * coroutine's context and then branches on the returned code. 1119 gets its own result that
 * carries only the code. Any code other than 1000 goes through failure. 1000 stores the login
 * flags, reports an auto-received task and, when a token came back, posts a rebuilt UserProfile.
 * loginInvalid keeps the base behaviour and also sets userInfoState.
 */
package com.elnonix.manga.profile.setting

import com.elnonix.manga.libbase.AccountInfoUtils
import unnamed.ApiResultCode
import unnamed.ResultInfo
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.ListIndexException
import unnamed.PremiumStringRes
import unnamed.UserProfile
import com.elnonix.manga.model.account.ModelAccountEdit
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class AccountEditCallback(
    private val viewModel: AccountEditViewModel,
    private val rememberLogin: Boolean,
    private val autoLogin: Boolean,
    private val accountName: String,
    private val region: String,
    private val countryCode: String,
    private val accountType: Int,
    private val birth: Long,
    private val vipFlag: Int,
    private val email: String,
) : ApiResultCode() {
    /**
     * Every error path ends here as one ResultInfo, including non-1000 codes from success;
     * postValue lets this run from any thread.
     */
    override suspend fun failure(code: Int, message: String?, isAlert: Boolean) {
        viewModel.resultState.postValue(
            ResultInfo(
                errorCode = code,
                msg = message,
                isAlert = isAlert,
            )
        )
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        viewModel.userInfoState.postValue(true)
    }

    override suspend fun success(result: String) {
        val data = withContext(AppDispatchers.IO) {
            fromJson<ModelAccountEdit>(result)
        }
        val receiveResult = data.isAutoReceived
        // This is checked before the 1000 test, so a 1119 reply never reaches failure and carries
        // no message.
        if (data.code == 1119) {
            viewModel.resultState.postValue(
                ResultInfo(
                    errorCode = data.code,
                )
            )
            return
        }
        if (data.code != 1000) {
            failure(
                data.code,
                data.msg
                    ?: AppContext.application()
                        .getString(PremiumStringRes.error_load_data_network),
                false
            )
        } else {
            // The login flags are saved only after a 1000 reply, even when no token follows.
            ListIndexException.rememberLogin = rememberLogin
            ListIndexException.autoLogin = autoLogin
            ListIndexException.accountName = accountName

            if (receiveResult != null && receiveResult.state) {
                viewModel.resultState.postValue(
                    ResultInfo(
                        task = receiveResult,
                    )
                )
            }
            // When the reply has no token, nothing is posted to avatarState.
            data.token?.let {
                AccountInfoUtils.checkFields(region, countryCode, email)
                val userInfo = UserProfile().apply {
                    this.token = it
                    success = data.nickNameUnique
                    autoReceiveTask = receiveResult?.state ?: false
                    this.avatar = region
                    this.name = countryCode
                    this.sex = accountType
                    this.birth = this@AccountEditCallback.birth
                    this.vipFrame = vipFlag
                    this.email = this@AccountEditCallback.email
                }
                viewModel.avatarState.postValue(userInfo)
            }
        }
    }
}
