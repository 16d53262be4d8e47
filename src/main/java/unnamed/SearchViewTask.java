/*
 * Runnable that acts on an appcompat SearchView. Kind 0 calls its s() method; any other kind
 * clears the cursor of the adapter in P with changeCursor(null) when that adapter is a SearchHost,
 * and otherwise does nothing.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTask implements Runnable {

    public final int kind;
    public final SearchView view;

    public SearchViewTask(SearchView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                view.s();
                return;
            default:
                CursorListAdapter cursorAdapter = view.P;
                if ((cursorAdapter instanceof SearchHost)) {
                    cursorAdapter.changeCursor(null);
                    return;
                }
                break;
        }
    }
}
