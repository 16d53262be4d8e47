package com.elnonix.manga.activities.setting

import com.elnonix.manga.libbase.model.ModelLogin
import com.google.gson.reflect.TypeToken

/**
 * Passes ModelLogin's full type to Gson when parsing login replies.
 */
class LoginResponseToken: TypeToken<ModelLogin>()
