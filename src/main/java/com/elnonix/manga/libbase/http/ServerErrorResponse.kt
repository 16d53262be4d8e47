/*
 * Sends the status code of a server error response to the error screen, with no message.
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.ServerErrorActivity

fun onResponseServerError(code: Int) {
    ServerErrorActivity.showError(AppContext.context, code, "")
}
