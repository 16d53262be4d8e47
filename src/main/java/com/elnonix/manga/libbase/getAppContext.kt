@file:JvmName("AppContextKt")

package com.elnonix.manga.libbase

import android.content.Context
import unnamed.AppContext

/** The app context with the chosen app language (see [AppContext.get]). */
fun getAppContext(): Context = AppContext.get()
