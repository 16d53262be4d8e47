/*
 * Holds APIModel as a generic supertype argument, which UnlikeNovelCallback reads reflectively.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.model.APIModel
import json.JsonHelper

class UnlikeNovelResponseType : JsonHelper.TypeReference<APIModel>()
