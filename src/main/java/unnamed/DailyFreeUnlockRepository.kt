package unnamed

import com.elnonix.manga.libbase.http.HttpApiBuilder

/**
 * api/new/dailyfree/unlock: opens a chapter of a daily-free book with today's free unlock
 * (type 1) or with a watched rewarded ad (type 2). The answer's code and message tell how it went.
 */
object DailyFreeUnlockRepository {

    class UnlockResult(val code: Int, val msg: String) {
        val isSuccess: Boolean get() = code == 1000
    }

    suspend fun unlock(mangaId: String, chapterId: String, type: Int): UnlockResult {
        val answer = HttpApiBuilder("api/new/dailyfree/unlock").apply {
            params["mangaId"] = mangaId
            params["chapterId"] = chapterId
            params["type"] = type
        }.postSynchronize()
        return UnlockResult(answer.code, answer.msg ?: "")
    }
}
