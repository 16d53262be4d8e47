package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.ModelLogin
import com.google.gson.reflect.TypeToken

/**
 * Gson target type for parsing email login responses into ModelLogin.
 */
class LoginResponseTypeToken : TypeToken<ModelLogin>()
