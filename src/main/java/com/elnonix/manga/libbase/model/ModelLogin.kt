/*
 * Login response carrying token, user ID, server time, user info, pay status, coins and
 * new-registration flag.
 */
package com.elnonix.manga.libbase.model
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelLogin(
    val token: String?,
    val UID: String?,
    val serverTime: Long = 0,
    val user: ModelUserInfo?,
    val isPayUser: Boolean = false,
    val myCoins: ModelUserCoin?,
    val isNewRegister: Boolean = false
) : APIModel()
