/*
 * Gives Gson the ApiResponse type to parse replies into.
 */
package com.elnonix.manga.libbase.login

import com.google.gson.reflect.TypeToken
import unnamed.ApiResponse

/**
 * Subclassing TypeToken keeps the generic type at runtime.
 */
class CheckEmailTypeToken : TypeToken<ApiResponse>()
