/*
 * Captures MutableList<FreeCardInfo> as a runtime Type so Gson can deserialize typed lists.
 */
package com.elnonix.manga.detail

import com.google.gson.reflect.TypeToken

import model.FreeCardInfo

class FreeCardListTypeToken : TypeToken<MutableList<FreeCardInfo>>()
