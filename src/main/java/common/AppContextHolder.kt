package common

import android.content.Context
import com.elnonix.manga.libbase.BaseApp

/**
 * Hands out the application context once the application has been created.
 */
class AppContextHolder private constructor() {

    fun get(): Context = BaseApp.getInstance()

    companion object {
        @JvmField
        val instance = AppContextHolder()

        @JvmStatic
        fun getContext(): Context = instance.get()
    }
}
