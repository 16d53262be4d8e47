package com.elnonix.manga.activities.setting

import com.google.gson.reflect.TypeToken
import model.LoginResponse

/**
 * Same LoginResponse type, used when parsing register replies.
 */
class RegisterResponseToken: TypeToken<LoginResponse>()
