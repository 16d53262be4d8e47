/*
 * Applies window insets to a material search view. The plain callback forwards the insets to the
 * search view. The padding callback pads the view held in the search view's g field with its
 * recorded padding plus the insets' left and right sides. Both callbacks return the insets
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements InsetsListener, PaddingInsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // unnamed.InsetsListener
    public nh5 onApplyInsets(View view, nh5 insets) {
        SearchView.e(this.searchView, insets);
        return insets;
    }

    @Override // unnamed.PaddingInsetsListener
    public nh5 onApplyInsetsWithPadding(View view, nh5 insets, InsetsSnapshot padding) {
        View toolbarContainer = this.searchView.g;
        boolean isRtl = HashUtils.isLayoutRtl(toolbarContainer);
        // In right-to-left layouts start and end swap. With start 16 and end 8, the left padding
        // becomes 8 plus the left inset.
        int left = isRtl ? padding.end : padding.start;
        int right = isRtl ? padding.start : padding.end;
        InsetsValue insetsValue = insets.a.f(647);
        toolbarContainer.setPadding(left + insetsValue.left, padding.top, right + insetsValue.right, padding.bottom);
        return insets;
    }
}
