package com.elnonix.manga.model

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * All three fields are nullable with no defaults, so a missing key and a JSON null both read as
 * null.
 */
@JsonGenerate(generateAdapter = true)
class ModelBookBase(val mangaId: String?, val cover: String?, val name: String?) : BaseModel()
