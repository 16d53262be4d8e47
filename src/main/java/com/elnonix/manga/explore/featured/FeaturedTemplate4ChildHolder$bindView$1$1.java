package com.elnonix.manga.explore.featured;

import androidx.recyclerview.widget.GridLayoutManager;


public final class FeaturedTemplate4ChildHolder$bindView$1$1 extends GridLayoutManager.SpanSizeLookup {
    public final ModelTemplate $it;

    public FeaturedTemplate4ChildHolder$bindView$1$1(ModelTemplate data) {
        super();
        $it = data;
    }

    @Override
    public int getSpanSize(int i) {
        // each item takes an equal share of the 120 spans in a row
        ModelRanksNumber grid = $it.getRanksNumber();
        // A null grid counts as one column, so each item fills the row. 4 columns give 30 spans
        // each. The column count must not be 0.
        return 120 / (grid != null ? grid.getCols() : 1);
    }
}
