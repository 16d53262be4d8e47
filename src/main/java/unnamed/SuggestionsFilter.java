/*
 * Runs search-suggestion queries for a cursor-backed adapter. performFiltering runs on the Filter
 * worker thread and builds results from the host's query cursor. publishResults, on the UI thread,
 * hands a new cursor to the adapter.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

/**
 * SuggestionsAdapter 的过滤器<br>
 * 完成查询工作，并用查询结果替换掉当前 Cursor
 */
public final class SuggestionsFilter extends Filter {
    /**
     * Must be set before filtering, and it must also be a SearchHost, because performFiltering
     * casts it.
     */
    public CursorClient adapter;

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        SearchHost host = ((SearchHost) adapter);
        View view = host.searchView;
        // A null constraint is queried as an empty string.
        String query = constraint == null ? "" : constraint.toString();

        Cursor cursor = null;
        // The query runs only while the search view and its window are both visible; otherwise the
        // results are empty.
        if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = host.querySuggestions(host.searchable, query);
                if (cursor != null) {
                    // getCount makes the cursor do its counting work on the filter thread rather
                    // than later on the UI thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        CursorClient adapter = this.adapter;
        Cursor cursor = adapter.cursor;
        Object values = results.values;
        // Null results, or the adapter's current cursor, leave the adapter unchanged.
        if (values != null && values != cursor) {
            adapter.changeCursor((Cursor) values);
        }
    }
}
