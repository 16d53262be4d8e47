package com.elnonix.manga.libbase.login

import com.google.gson.reflect.TypeToken
import ua.SendCodeResponse

/**
 * Gson target type for parsing sendCode responses into SendCodeResponse.
 */
class SendCodeTypeToken : TypeToken<SendCodeResponse>()
