/*
 * Wraps one SearchBar reference in a final field, set once at construction.
 */
package unnamed;

import com.google.android.material.search.SearchBar;

/** 保存搜索栏引用。 */
public final class SearchBarHolder {
    public final SearchBar searchBar;

    public SearchBarHolder(SearchBar searchBar) {
        this.searchBar = searchBar;
    }
}
