/*
 * Subclassing Gson's TypeToken keeps List<FreeCardBook> available at runtime despite erasure, for
 * parsing JSON arrays.
 */
package com.elnonix.manga.profile.setting

import com.google.gson.reflect.TypeToken
import data.FreeCardBook

class CardListToken : TypeToken<List<FreeCardBook>>()
