/*
 * Supplies plain APIModel as the parse type that SubActivityCallback reads.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.model.APIModel
import jsonutil.JsonUtil

class SubActivityTypeToken : JsonUtil.TypeToken<APIModel>()
