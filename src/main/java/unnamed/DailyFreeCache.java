/*
 * Keeps per-account caches for the daily free books: three raw maps, two thread-safe sets, and a
 * recent-books list capped at ten. All of it is wiped and the generation counter bumped whenever
 * the stored user id no longer matches AppSettings. checkAccountToken runs that check and is
 * called first by isUnlocked, so a read never sees another account's unlocks. The concurrent maps
 * and sets need no lock of their own. recentBooks is a plain LinkedHashMap, so every access to it
 * synchronizes on the map itself.
 */
package unnamed;

import com.elnonix.manga.dailyfree.ModelDailyFreeBook;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;

public final class DailyFreeCache {

    /**
     * Shared instance through which the synchronized instance methods are reached; the fields it
     * guards are static.
     */
    public static final DailyFreeCache instance = new DailyFreeCache();

    public static final ConcurrentHashMap pageCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap chapterCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap readCache = new ConcurrentHashMap<>();

    /**
     * Concurrent set backed by a ConcurrentHashMap; this class only clears it.
     */
    public static final Set pendingSet = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Manga ids that isUnlocked answers true for, valid only for the account recorded in
     * accountToken.
     */
    public static final Set unlockedIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * User id the cached data belongs to; null until the first check, which then just records the
     * current id.
     */
    public static volatile String accountToken;

    /**
     * Incremented by each clearAll, so a value read earlier that no longer matches shows a clear
     * happened in between.
     */
    public static volatile long generation;

    /**
     * Insertion-ordered map from manga id to book, oldest first; guarded by its own monitor rather
     * than the class lock.
     */
    public static final LinkedHashMap recentBooks = new LinkedHashMap();

    public final synchronized void clearAll() {
        pageCache.clear();
        chapterCache.clear();
        readCache.clear();
        pendingSet.clear();
        unlockedIds.clear();
        LinkedHashMap linkedHashMap = recentBooks;
        // The static methods lock on the map itself, so holding the instance lock alone would not
        // exclude them.
        synchronized (linkedHashMap) {
            linkedHashMap.clear();
        }
        generation++;
        accountToken = AppSettings.getUserId();
    }

    public final synchronized void checkAccountToken() {
        String newToken = AppSettings.getUserId();
        // A differing id, including null after a non-null one, clears everything; a first-time
        // null token is just replaced.
        if (accountToken != null && !accountToken.equals(newToken)) {
            clearAll();
        } else {
            accountToken = newToken;
        }
    }

    public final boolean isUnlocked(String mangaId) {
        checkAccountToken();
        // Checks the account before reading, so unlocks from a previous user are dropped first; an
        // empty id is never unlocked.
        return mangaId.length() > 0 && unlockedIds.contains(mangaId);
    }

    /**
     * Books with an empty manga id are ignored.
     */
    public static void putRecentBook(ModelDailyFreeBook book) {
        if (book.getMangaId().length() == 0) {
            return;
        }
        LinkedHashMap linkedHashMap = recentBooks;
        synchronized (linkedHashMap) {
            // Removing before putting moves an already present book to the newest end; a plain put
            // would keep its old position.
            recentBooks.remove(book.getMangaId());
            linkedHashMap.put(book.getMangaId(), book);
            // Evicts from the oldest end until ten remain: adding an eleventh distinct book drops
            // exactly the first key.
            while (recentBooks.size() > 10) {
                Set keySet = linkedHashMap.keySet();
                String cls = (String) kotlin.collections.CollectionsKt.firstOrNull(keySet);
                if (cls == null) {
                    return;
                }
                linkedHashMap.remove(cls);
            }
        }
    }

    /**
     * Removes the given ids and takes the snapshot under the same lock, so the list matches the
     * map right after removal.
     */
    public static List removeBooksAndList(HashSet ids) {
        LinkedHashMap linkedHashMap = recentBooks;
        synchronized (linkedHashMap) {
            Iterator<String> it = ids.iterator();
            while (it.hasNext()) {
                recentBooks.remove(it.next());
            }
            // Returns the remaining books in an unmodifiable list, or EmptyList when none
            // remain.
            if (!linkedHashMap.isEmpty()) {
                Collection values = linkedHashMap.values();
                List collection = kotlin.collections.CollectionsKt.toList(values);
                return Collections.unmodifiableList(collection);
            }
            return EmptyList.INSTANCE;
        }
    }
}
