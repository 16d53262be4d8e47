/*
 * Passes its text to the String toast extension.
 */
package com.elnonix.manga.util.http

import unnamed.toast

fun showToast(content: String) {
    content.toast()
}
