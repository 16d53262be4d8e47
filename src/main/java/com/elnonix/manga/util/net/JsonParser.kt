package com.elnonix.manga.util.net

import com.elnonix.manga.libbase.model.GsonUtil
import com.google.gson.Gson

/** The app's one Gson under the name the older screens use. */
object JsonParser {
    @JvmStatic
    val gson: Gson
        get() = GsonUtil.gson
}
