/*
 * Downloads a discount gift popup's cover and shows the popup only if that download succeeds;
 * otherwise it logs an error.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.constant.AppConstants.APP_VERSION_CODE
import unnamed.AppSettings
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.util.ImageHelper
import com.elnonix.manga.libbase.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechargePresenter.downloadDiscountGift(popup: ModelMainPopup) {
    // The download runs on the IO dispatcher, and this suspends until it returns.
    val result  = withContext(Dispatchers.IO) {
        isPopupCoverValid(popup)
    }
    if (result) {
        view?.showDiscountGift(popup)
    } else {
        LogUtil.e("RechargePresenter","download popup cover failed")
    }
}

// Downloads the cover chosen by the app version; returns whether the download succeeded
private fun isPopupCoverValid(popup: ModelMainPopup) = ImageHelper.download((
    if ((APP_VERSION_CODE.toInt() <= AppSettings.limitVersionCode)) {
        // Builds at or below AppSettings.limitVersionCode, such as version 5 against a limit of 5,
        // use the compat cover.
        popup.getCompatCover()
    } else {
        popup.getCover()
    }
) ?: "")
