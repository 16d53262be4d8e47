/*
 * Holds four trace strings, each defaulting to empty; its adapter also fills the inherited msg and
 * code.
 */
package com.elnonix.manga.libbase.model.netcheck

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCloudFlareTrace(
    var ip: String = "",
    var ts: String = "",
    var colo: String = "",
    var loc: String = "",
) : APIModel()
