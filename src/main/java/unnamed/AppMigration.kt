package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One upgrade step of the app database ("offline") from [startVersion] to [endVersion] (44 to 55);
 * [step] numbers it, 10 for 44 to 45 up to 20 for 54 to 55. The statements of these steps are not
 * in the source tree, so a database stored at one of those versions cannot be brought forward: the
 * step stops the open with an error that names it, instead of leaving the old tables for the schema
 * check to reject.
 */
class AppMigration(startVersion: Int, endVersion: Int, val step: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        throw IllegalStateException(
            "App database step $step ($startVersion to $endVersion): its statements are not in the source tree"
        )
    }
}
