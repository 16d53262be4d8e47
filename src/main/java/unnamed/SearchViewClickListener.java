/*
 * Click listener that runs one of three actions on a material SearchView, chosen by mode: emptying
 * both text fields and calling i, calling k, or calling f.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {

    public final int mode;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SearchView searchView = this.searchView;
        switch (mode) {
            case 0:
                // Both text fields are emptied before i is called.
                searchView.k.setText("");
                searchView.j.setText("");
                searchView.i();
                return;
            case 1: {
                // Reads the static G before calling k; any mode other than 0 or 1 takes the
                // default path to f.
                int i = SearchView.G;
                searchView.k();
                return;
            }
            default: {
                int i = SearchView.G;
                searchView.f();
                return;
            }
        }
    }
}
