/*
 * Runs feedback inserts through Room's performSuspending as a writable transaction, handing this
 * DAO and the feedback to block objects that carry out the insert.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

import com.elnonix.manga.Feedback

class FeedbackDaoImpl(database: RoomDatabase) {
    @JvmField
    val database: RoomDatabase

    @JvmField
    val mutex: ObjectPool

    @JvmField
    val helper: RequestQueue2

    init {
        this.database = database
        mutex = ObjectPool(7)
        helper = RequestQueue2(1)
    }

    suspend fun saveFeedback(feedback: Feedback?) =
        performSuspending(database, false, true, InsertFeedbackBlock(0, this, feedback))

    /**
     * The whole list goes to one block, so every row is written inside a single transaction.
     */
    suspend fun saveFeedbacks(feedbackList: List<Feedback>) {
        performSuspending(database, false, true, InsertFeedbacksBlock(this, feedbackList, 0))
    }
}
