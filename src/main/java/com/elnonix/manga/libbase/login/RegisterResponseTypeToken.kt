package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.ModelLogin
import com.google.gson.reflect.TypeToken

/**
 * Gson target type for non-email login responses, also parsed into ModelLogin.
 */
class RegisterResponseTypeToken : TypeToken<ModelLogin>()
