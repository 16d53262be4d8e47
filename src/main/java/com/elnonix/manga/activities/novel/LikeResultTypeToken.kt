/*
 * Gson type token for parsing the like-novel response into ApiResponse.
 */
package com.elnonix.manga.activities.novel

import unnamed.ApiResponse
import com.google.gson.reflect.TypeToken

class LikeResultTypeToken : TypeToken<ApiResponse>()
