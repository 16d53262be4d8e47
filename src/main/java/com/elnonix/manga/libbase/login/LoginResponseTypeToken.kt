package com.elnonix.manga.libbase.login

import t6.TypeToken
import model.LoginResponse

/**
 * Gson target type for parsing email login responses into LoginResponse.
 */
class LoginResponseTypeToken : TypeToken<LoginResponse>()
