package com.elnonix.manga.activities.setting

import com.google.gson.reflect.TypeToken
import model.LoginResponse

/**
 * Passes LoginResponse's full type to Gson when parsing login replies.
 */
class LoginResponseToken: TypeToken<LoginResponse>()
