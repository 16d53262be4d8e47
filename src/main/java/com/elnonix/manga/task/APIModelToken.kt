/*
 * Gson type token that captures APIModel as its type argument.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.APIModel
import com.google.gson.reflect.TypeToken

internal class APIModelToken : TypeToken<APIModel>()
