/*
 * A successful connection hands off directly to bindOfferwall, with no other work here.
 */
package com.elnonix.manga.task

internal fun TaskAct.onConnectSuccess() {
    bindOfferwall()
}
