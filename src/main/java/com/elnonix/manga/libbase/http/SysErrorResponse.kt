/*
 * Shows the server error screen with a system error code and its accompanying message.
 */
package com.elnonix.manga.libbase.http

import unnamed.AppContext
import com.elnonix.manga.libbase.ServerErrorActivity

fun showSysError(sysCode: Int, sysErrMsg: String) {
    ServerErrorActivity.showError(AppContext.context, sysCode, sysErrMsg)
}
