/*
 * Holds APIModel as a generic supertype argument, which LikeNovelCallback reads reflectively.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.model.APIModel
import json.JsonHelper

class LikeNovelResponseType : JsonHelper.TypeReference<APIModel>()
