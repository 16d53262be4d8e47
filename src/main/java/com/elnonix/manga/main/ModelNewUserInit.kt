/*
 * Response model for new-user initialization; every field has a default, so the JSON may leave out
 * any of them.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.APIModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelNewUserInit(
    val isNewDevice: Boolean = false,
    val isReceived: Boolean = false,
    val isReceive: Boolean = false,
    val country: String = ""
) : APIModel()
