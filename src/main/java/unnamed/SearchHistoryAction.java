/*
 * Runs one search-history database operation on the Database passed to invoke. Mode 0 inserts the
 * entity through the DAO's insert adapter and returns that call's result. Any other mode deletes
 * the row whose id the delete adapter binds, counts the changes and returns Unit.
 */
package unnamed;

public final class SearchHistoryAction
implements ValueTransform {
    public final int mode;
    public final SearchHistoryDao dao;
    public final SearchHistory entity;

    public SearchHistoryAction(SearchHistoryDao dao, SearchHistory entity, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object object) {
        int mode = this.mode;
        SearchHistory entity = this.entity;
        SearchHistoryDao dao = this.dao;
        // The argument must be a Database, otherwise the cast throws ClassCastException.
        Database database = (Database) object;
        switch (mode) {
            case 0:
                {
                    return dao.pool.insert(database, entity);
                }
            default:
                {
                    DeleteAdapter deleteAdapter = dao.cache;
                    Statement statement = database.prepare("DELETE FROM `search_history` WHERE `id` = ?");
                    // The statement is closed on both paths: with the thrown error before it is
                    // rethrown, or with null after a successful step.
                    try {
                        deleteAdapter.bind(statement, entity);
                        statement.step();
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            ResourceUtils.closeFinally(statement, e);
                        }
                    }
                    ResourceUtils.closeFinally(statement, null);
                    ReportUploader.countChanges(database);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
