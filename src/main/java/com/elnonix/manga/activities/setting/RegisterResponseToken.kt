package com.elnonix.manga.activities.setting

import com.google.gson.reflect.TypeToken
import shared.app.modules.model.account.LoginResponse

/**
 * Same LoginResponse type, used when parsing register replies.
 */
class RegisterResponseToken: TypeToken<LoginResponse>()
