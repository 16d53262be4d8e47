/*
 * Gives Gson the ApiResponse type that ClaimCallback parses replies into.
 */
package com.elnonix.manga.activities.pay

import com.google.gson.reflect.TypeToken
import unnamed.ApiResponse

class ClaimResponseType : TypeToken<ApiResponse>() {}
