/*
 * Copies the server's base configuration into ServerPrefs. The JSON is parsed on
 * Dispatchers.Default, and its flags, country and reset time are written only when the parsed
 * config reports success, so an unsuccessful response keeps the earlier stored values. The failure
 * callback does nothing.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.ModelBaseConfig
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext
import unnamed.ServerPrefs

class BaseConfigCallback : ApiResultCode() {

    override suspend fun success(result: String) {
        val config: ModelBaseConfig = withContext(Dispatchers.Default) { fromBaseConfigJson(result) }
        if (config.isSuccess) {
            val isSea = config.isSEA
            ServerPrefs.userIsSEA = isSea
            val isPay = config.isPay
            ServerPrefs.userIsPay = isPay
            val isLcc = config.isLCC
            ServerPrefs.userIsLCC = isLcc
            val isNewDevice = config.isNewDevice
            ServerPrefs.userIsNewDevice = isNewDevice
            val isFirstSubscription = config.isFirstSubscription
            ServerPrefs.userIsFirstSubscription = isFirstSubscription
            val isChannel = config.isChannelUser
            ServerPrefs.isChannelUser = isChannel
            val country = config.country
            ServerPrefs.country = country
            val hasUnlockRecord = config.hasUnlockRecord
            ServerPrefs.hasUnlockRecord = hasUnlockRecord
            val resetTime = config.resetTime
            ServerPrefs.resetTime = resetTime
            // The same resetTime is stored under both resetTime and dailyfreeResetTime, so readers
            // of either key get the new value.
            ServerPrefs.dailyfreeResetTime = resetTime
        }
    }

    override suspend fun failure(errorCode: Int, message: String, isEvaluation: Boolean) {

    }
}
