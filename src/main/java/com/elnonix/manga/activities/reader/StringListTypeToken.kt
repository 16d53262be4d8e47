/*
 * Keeps the List<String> type so Gson can parse img_host.
 */
package com.elnonix.manga.activities.reader

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
