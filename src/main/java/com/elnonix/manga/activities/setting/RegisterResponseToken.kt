package com.elnonix.manga.activities.setting

import com.elnonix.manga.libbase.model.ModelLogin
import com.google.gson.reflect.TypeToken

/**
 * Same ModelLogin type, used when parsing register replies.
 */
class RegisterResponseToken: TypeToken<ModelLogin>()
