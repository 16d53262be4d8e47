package com.elnonix.manga.libbase.model.netcheck

import com.elnonix.manga.libbase.model.APIModel
import unnamed.vb2

/**
 * Only url is declared here; msg and code come from APIModel.
 */
@vb2(generateAdapter = true)
data class ModelRequestResult(
    val url: String = "",
) : APIModel()
