package app.comic.reader.base.prefs

import app.comic.reader.base.net.model.InitConfig
import app.comic.reader.base.net.model.InitInfo
import app.comic.reader.base.util.LanguageUtil
import com.elnonix.manga.libbase.model.GsonUtil

/** Keeps the start data in the store of the current content language. */
object InitManager {
    /** The store of the current content language: 1, 2 and 3 have their own, the others En's. */
    @JvmStatic
    fun current(): InitStore = when (LanguageUtil.getLanguage()) {
        1 -> ArInitMySPUtils
        2 -> TrInitMySPUtils
        3 -> IdInitMySPUtils
        else -> EnInitMySPUtils
    }

    @JvmStatic
    fun saveStartPageInfo(info: InitInfo) {
        current().startPageInfo = GsonUtil.toJson(info)
    }

    @JvmStatic
    fun saveBeginPage(beginPage: InitInfo.BeginPage) {
        current().beginPage = GsonUtil.toJson(beginPage)
    }

    /** The config is stored with its version, so the next start fetches it only when it changes. */
    @JvmStatic
    fun saveInitConfig(config: InitConfig) {
        current().initVersion = config.version
    }
}
