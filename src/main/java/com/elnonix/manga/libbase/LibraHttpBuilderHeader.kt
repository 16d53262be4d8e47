/*
 * Supplies Libra with the current user's details: userInfo takes the login state and ids from
 * UserViewModel, the token, email, login type, gender, birthday and language from AppSettings, the
 * channel from DeviceInfoUtils and the FCM token from FcmUtilsKt.
 */
package com.elnonix.manga.libbase

import com.beldelio.libra.Libra
import com.beldelio.libra.UserInfo
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.libbase.util.FcmUtilsKt
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.AppSettings

class LibraHttpBuilderHeader : Libra.HttpBuilderHeader {

    override fun userInfo(): UserInfo {
        // The view model is looked up on each call, so the login fields match the state at the
        // moment Libra asks.
        val userViewModel = AppContext.viewModel(UserViewModel::class.java)
        // Built fresh on each call from the same sources as the event log's user snapshot;
        // the referrer and campaign fields are always empty strings.
        return UserInfo(
            isLogin = userViewModel.isLoggedIn(),
            userId = userViewModel.getUserId(),
            accountId = userViewModel.getAcId(),
            token = AppSettings.getToken2(),
            userEmail = AppSettings.getUserEmail2(),
            loginType = AppSettings.getLoginType2(),
            channel = DeviceInfoUtils.getChannel(),
            sex = AppSettings.getGender2(),
            gpReferrer = "",
            fcmToken = FcmUtilsKt.getFcmToken(),
            birthday = AppSettings.getUserBirth2(),
            channelReferrer = "",
            channelReferrerByAf = "",
            campaignId = "",
            adSetId = "",
            adId = "",
            language = AppSettings.getLanguage2()
        )
    }

}
