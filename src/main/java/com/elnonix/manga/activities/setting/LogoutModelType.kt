/*
 * Gson type token for LogoutModel, used by LogoutCallback to parse responses.
 */
package com.elnonix.manga.activities.setting

import com.google.gson.reflect.TypeToken

internal class LogoutModelType : TypeToken<SettingActivity.LogoutModel>()
