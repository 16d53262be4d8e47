package com.elnonix.manga.libbase.login

import t6.TypeToken
import ua.SendCodeResponse

/**
 * Gson target type for parsing sendCode responses into SendCodeResponse.
 */
class SendCodeTypeToken : TypeToken<SendCodeResponse>()
