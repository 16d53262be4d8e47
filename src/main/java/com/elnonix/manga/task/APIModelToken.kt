package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.TypeToken

/**
 * Subclassing keeps APIModel readable at runtime as the generic superclass argument.
 */
internal class APIModelToken : TypeToken<APIModel>()
