/*
 * Holds mutable user, login, referral and campaign fields; EventLogSender treats a userId or
 * accountId of "0", which is the default, like a blank one when picking its endpoint.
 */
package com.beldelio.eventlog

data class UserInfo(var isLogin: Boolean = false,
    var userId: String = "0",
    var accountId: String = "0",
    var token: String = "",
    var userEmail: String = "",
    var loginType: Int = 0,
    var channel: String = "gp",
    var sex: Int = 3,
    var gpReferrer: String = "",
    var fcmToken: String = "",
    var birthday: Long = 0,
    var channelReferrer: String = "",
    var channelReferrerByAf: String = "",
    var campaignId: String = "",
    var adSetId: String = "",
    var adId: String = "",) {
}
