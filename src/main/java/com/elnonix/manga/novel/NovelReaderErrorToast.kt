/*
 * A callback that shows its message string as a toast.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.view.ToastHelper

internal val novelReaderErrorToast: (String) -> Unit = { message ->
    ToastHelper.show(message)
}
