package com.elnonix.manga.activities.setting

import com.google.gson.reflect.TypeToken
import shared.app.modules.model.account.LoginResponse

/**
 * Passes LoginResponse's full type to Gson when parsing login replies.
 */
class LoginResponseToken: TypeToken<LoginResponse>()
