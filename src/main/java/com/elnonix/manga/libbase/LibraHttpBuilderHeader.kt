package com.elnonix.manga.libbase

import unnamed.AppContext
import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.Libra
import com.beldelio.libra.UserInfo
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.libbase.util.getFcmToken
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.AppSettings

class LibraHttpBuilderHeader : Libra.HttpBuilderHeader {

    override fun userInfo(): UserInfo {
        // Uses the shared AppContext store, so repeated calls get the same UserViewModel instance
        // instead of creating a new one.
        val userViewModel =
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
        // Built fresh on each call from the same sources as the event log's user snapshot;
        // the referrer and campaign fields are always empty strings.
        return UserInfo(
            isLogin = userViewModel.isLoggedIn(),
            userId = userViewModel.getUserId(),
            accountId = userViewModel.getNickname(),
            token = AppSettings.getToken2(),
            userEmail = AppSettings.getUserEmail2(),
            loginType = AppSettings.getLoginType2(),
            channel = DeviceInfoUtils.getChannel(),
            sex = AppSettings.getGender2(),
            gpReferrer = "",
            fcmToken = getFcmToken(),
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
