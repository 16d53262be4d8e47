package com.elnonix.manga.explore.featured;

import androidx.recyclerview.widget.GridLayoutManager;

import model.FeaturedData;
import ha.FeaturedGrid;

public final class FeaturedTemplate4ChildHolder$bindView$1$1 extends GridLayoutManager.SpanSizeLookup {
    public final FeaturedData $it;

    public FeaturedTemplate4ChildHolder$bindView$1$1(FeaturedData data) {
        super();
        $it = data;
    }

    @Override
    public int getSpanSize(int i) {
        // each item takes an equal share of the 120 spans in a row
        FeaturedGrid grid = $it.getGrid();
        // A null grid counts as one column, so each item fills the row. 4 columns give 30 spans
        // each. The column count must not be 0.
        return 120 / (grid != null ? grid.getColumnCount() : 1);
    }
}
