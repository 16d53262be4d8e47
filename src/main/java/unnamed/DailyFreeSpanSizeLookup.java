package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elnonix.manga.dailyfree.DailyFreeActivity;

/**
 * Spans of the daily-free home's two-column grid: a waterfall book (section type 7) takes one
 * column, every other row (sections, the footer) the whole width.
 */
public final class DailyFreeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DailyFreeActivity activity;
    public final int kind;

    public DailyFreeSpanSizeLookup(DailyFreeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        DailyFreeAdapter adapter = activity.getCompleteAdapter();
        return position < adapter.getDataCount() && adapter.getDataViewType(position) == 7 ? 1 : 2;
    }
}
