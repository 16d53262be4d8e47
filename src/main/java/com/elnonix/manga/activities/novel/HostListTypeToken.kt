/*
 * Gson type token for reading the cached content-host list as List<String>.
 */
package com.elnonix.manga.activities.novel

import com.google.gson.reflect.TypeToken

class HostListTypeToken : TypeToken<List<String>>()
