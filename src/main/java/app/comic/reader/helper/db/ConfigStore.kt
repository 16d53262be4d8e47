package app.comic.reader.helper.db

import app.comic.reader.HotWordRecord
import app.comic.reader.base.util.LanguageUtil
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Cache
import com.elnonix.manga.libbase.model.GsonUtil
import kotlinx.coroutines.runBlocking

/**
 * Server config kept in the app database's cache table (one row per name and language), for
 * callers on a worker thread. byLanguage true keeps the value under the current (or given)
 * content language, false under language 0.
 */
object ConfigStore {
    private fun language(byLanguage: Boolean): Int =
        if (byLanguage) LanguageUtil.getLanguage().coerceAtLeast(0) else 0

    @JvmStatic
    fun save(json: String, name: String, byLanguage: Boolean) {
        saveByLanguage(json, name, byLanguage, language(byLanguage))
    }

    @JvmStatic
    fun saveByLanguage(json: String, name: String, byLanguage: Boolean, lang: Int) = runBlocking {
        val language = if (byLanguage) lang.coerceAtLeast(0) else 0
        val dao = AppDatabase.INSTANCE.cacheDao()
        val old = dao.getCache(name, language)
        dao.insert(Cache(id = old?.id, name = name, data = json, language = language))
    }

    @JvmStatic
    fun delete(name: String, byLanguage: Boolean) = runBlocking {
        AppDatabase.INSTANCE.cacheDao().deleteCache(name, language(byLanguage))
    }

    /** The hot words of one language replace that language's stored ones ("hot_words"). */
    @JvmStatic
    fun saveHotWords(words: List<HotWordRecord>) {
        val lang = words.firstOrNull()?.language ?: return
        saveByLanguage(GsonUtil.toJson(words), "hot_words", true, lang)
    }
}
