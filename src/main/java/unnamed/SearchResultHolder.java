/*
 * RecyclerView view holder for a search result row, built on the root ConstraintLayout of its
 * binding. It keeps the binding, the action listener and the adapter that created it.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.search.search_result.SearchResultActionListener;

public final class SearchResultHolder extends RecyclerView.ViewHolder {

    public final WaitForFreeDetailBinding binding;

    public final ItemActionListener searchCallback;

    public final SearchResultAdapter parentAdapter;

    public SearchResultHolder(SearchResultAdapter adapter, WaitForFreeDetailBinding binding, SearchResultActionListener callback) {
        // The binding's rootView is cast to ConstraintLayout, so a binding with any other root
        // type fails here.
        super((ConstraintLayout) binding.rootView);
        this.parentAdapter = adapter;
        this.binding = binding;
        // The SearchResultActionListener is stored under its ItemActionListener type.
        this.searchCallback = callback;
    }
}
