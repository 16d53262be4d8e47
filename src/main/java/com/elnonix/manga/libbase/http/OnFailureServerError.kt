/*
 * Sends a failure status code to the server error screen with an empty message.
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.ServerErrorActivity

fun onFailureServerError(code: Int) {
    ServerErrorActivity.showError(AppContext.context, code, "")
}
