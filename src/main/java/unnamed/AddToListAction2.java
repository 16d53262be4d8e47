/*
 * Wraps an append action for a search-result adapter as an ObjectSupplier. When invoked, it adds
 * the stored string to the adapter's logged events and returns the shared UnitValue. The mode
 * given at construction selects a switch branch, and every branch performs that same append.
 */
package unnamed;


import com.elnonix.manga.search.search_result.SearchResultAdapter;
public final class AddToListAction2 implements ObjectSupplier {
    public final int mode;
    public final SearchResultAdapter adapter;
    public final String value;

    public AddToListAction2(SearchResultAdapter adapter, String value, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        String value = this.value;
        SearchResultAdapter adapter = this.adapter;
        switch (mode) {
            case 0:
                {
                    adapter.getLoggedEvents().add(value);
                    return unit;
                }
            default:
                {
                    adapter.getLoggedEvents().add(value);
                    return unit;
                }
        }
    }
}
