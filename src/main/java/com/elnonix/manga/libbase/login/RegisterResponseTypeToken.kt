package com.elnonix.manga.libbase.login

import t6.TypeToken
import model.LoginResponse

/**
 * Gson target type for non-email login responses, also parsed into LoginResponse.
 */
class RegisterResponseTypeToken : TypeToken<LoginResponse>()
