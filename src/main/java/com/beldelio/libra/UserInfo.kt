/*
 * Mutable data class holding a user's login, account, channel, referrer, campaign and language
 * state; every field has a default, so UserInfo() builds a logged-out placeholder.
 */
package com.beldelio.libra

data class UserInfo(
    var isLogin: Boolean = false,
    var userId: String = "0",  // 用户id
    var accountId: String = "0",  // 账户id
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
    var adId: String = "",
    var language: Int = 0, //语言
)
