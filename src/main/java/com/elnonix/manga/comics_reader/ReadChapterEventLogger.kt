/*
 * Builds and sends one event describing a chapter being read. It gathers the page name and source
 * from the activity, details from the chapter and book models, and a variation value from a stored
 * read count. It then joins them into one string of pN=value pairs separated by "|||" and posts it
 * through SideWalkLog with logType 2. SaveReadChapterTask calls log() on Dispatchers.IO, since
 * log() queries the database.
 */
package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp

internal class ReadChapterEventLogger(
    private val activity: BaseActivity<*>,
    private val chapter: ModelChapterDetail,
    private val book: ModelBookDetail,
    private val presenter: ComicsReaderBasePresenter
) {
    suspend fun log() {
        // A null count from the DAO becomes 0 before it goes to getVariationParam.
        val headCount = AppDatabase.db.getDao().getReadCount("2.8.98") ?: 0
        val variation = EventParamsBuilder.getVariationParam(headCount, BaseApp.inst().variation)
        val pageName = activity.getPageName()
        val pageSource = activity.getPageSource()
        val sequence = chapter.getSerial()
        // Type is 2 for original books and 1 for all others.
        val type = if (book.isOriginal()) {
            2
        } else {
            1
        }
        val chapterId = chapter.getChapterId()
        // The manga id comes from the presenter's bookId, not from the book model.
        val mangaId = presenter.bookId
        val mangaName = book.getName()
        val status = if (book.isOngoing()) {
            "Ongoing"
        } else {
            "Completed"
        }
        val vip = book.isSubscribed()
        // Keys and their order are fixed, and values are appended as they are. For example, serial
        // 3 of an ongoing book gives "p114=3|||p537=...|||p100=Ongoing|||...".
        val param = StringBuilder().let {
            it.append("p114=")
            it.append(sequence)
            it.append("|||p537=")
            it.append(type)
            it.append("|||p618=")
            it.append(chapterId)
            it.append("|||p14=")
            it.append(mangaId)
            it.append("|||p16=")
            it.append(mangaName)
            // p18, p20, p22, p56 and p58 are always sent as constants.
            it.append("|||p18=comics")
            it.append("|||p20=0")
            it.append("|||p22=0")
            it.append("|||p56=0")
            it.append("|||p58=0")
            it.append("|||p100=")
            it.append(status)
            it.append("|||p395=")
            it.append(vip)
            it.append("|||p352=")
            it.append(variation)
            it.toString()
        }
        SideWalkLog.logEvent(
            EventLog(
                logType = 2,
                ver = "2.8.98",
                pageName = pageName,
                pageSource = pageSource,
                eventParam = param
            )
        )
    }
}
