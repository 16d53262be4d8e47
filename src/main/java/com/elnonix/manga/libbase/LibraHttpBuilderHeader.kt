package com.elnonix.manga.libbase

import unnamed.AppContext
import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.Libra
import com.beldelio.libra.UserInfo
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.libbase.util.getFcmToken
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppPrefs
import unnamed.LocaleUtils

class LibraHttpBuilderHeader : Libra.HttpBuilderHeader {

    override fun userInfo(): UserInfo {
        // Uses the shared AppContext store, so repeated calls get the same UserViewModel instance
        // instead of creating a new one.
        val userViewModel =
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java)
        // Built fresh on each call; several fields are always empty strings, and groupId comes
        // from AppPrefs.getLastTime().
        return UserInfo(
            loginState = userViewModel.isLogin(),
            token = userViewModel.getToken(),
            nsUid = userViewModel.getUserId(),
            gUid = AppPrefs.getUid(),
            loginAccount = AppPrefs.getAccountName(),
            gVersionCode = AppPrefs.getVersionCode(),
            marketChannel = DeviceInfoUtils.getChannel(),
            gLevel = AppPrefs.getLevel(),
            gPackageName = "",
            gFcmToken = getFcmToken(),
            groupId = AppPrefs.getLastTime(),
            venusVariation = "",
            age = "",
            sex = "",
            czBirthday = "",
            regSource = "",
            language = LocaleUtils.getLanguageCode()
        )
    }

}
