/*
 * Posts the test user group choice as isReset, isNewUser and optionally country, with
 * DeveloperUploadCallback bound to this activity as the callback.
 */
package com.elnonix.manga.profile.setting

import com.elnonix.manga.libbase.http.APIBuilder

internal suspend fun DeveloperOptionsActivity.upload(
    isNormal: Boolean,
    country: String?,
    isNewUser: Boolean
) {
    APIBuilder("api/new/user/usergroup/setting").apply {
        params.apply {
            put("isReset", isNormal)
            // A null country leaves the key out of the request, unlike sending an empty value.
            if (country != null) {
                put("country", country)
            }
            put("isNewUser", isNewUser)
        }
        callback = DeveloperUploadCallback(this@upload)
        post()
    }
}
