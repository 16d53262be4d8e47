/*
 * Success payload of passkey registration, holding a single uuid string mapped to JSON.
 */
package io.privonor.passkey

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasskeyData(
    val uuid: String
)
