/*
 * Exposes a title string and accepts an SQLiteProgram as its listener.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;
public interface TitleListenerHolder {
    String getTitle();

    void setListener(SQLiteProgram sQLiteProgram);
}
