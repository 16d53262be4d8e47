package com.elnonix.manga.libbase.login

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.model.ModelTime

/**
 * Gson target type for parsing sendCode responses into ModelTime (the send-code reply).
 */
class SendCodeTypeToken : TypeToken<ModelTime>()
