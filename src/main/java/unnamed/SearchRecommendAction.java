/*
 * Callback for a search recommend fragment, with its branch fixed by a kind at construction; it
 * always returns the unit value. Kind 0 takes a loaded list result. On success it replaces the
 * adapter's recommendations and clears the adapter's tracked items. A result with code 0 that is
 * not a success only empties the list. Any other kind logs an event carrying the hosting search
 * activity's getPreMdl and getPreMdlID values, then runs a search for the fragment's keyword.
 */
package unnamed;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.search.search_recommend.SearchRecommendFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

public final class SearchRecommendAction implements ValueTransform {
    public final int kind;
    public final SearchRecommendFragment fragment;

    public SearchRecommendAction(SearchRecommendFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        SearchRecommendFragment fragment = this.fragment;
        switch(kind) {
            case 0:
                BaseListModel result = (BaseListModel)p1;
                // Nothing happens while the fragment has no adapter; the new list is copied into
                // the adapter's own list rather than replacing it.
                if (result.isSuccessCode()) {
                    SearchRecommendAdapter adapter = fragment.recommendAdapter;
                    if (adapter != null) {
                        List list = result.list;
                        ArrayList items = adapter.recommendList;
                        items.clear();
                        items.addAll(list);
                        // Tracked items are reset together with the list, before the full redraw.
                        adapter.trackedItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else if (result.code == 0) {
                    SearchRecommendAdapter adapter = fragment.recommendAdapter;
                    if (adapter != null) {
                        adapter.recommendList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                SideWalkLog log = SideWalkLog.INSTANCE;
                Reference reference1 = fragment.activityRef;
                BaseActivity activity;
                String preMdl;
                // A missing reference, a collected activity or a null value each fall back to an
                // empty string, so neither field of the event is ever null.
                if (reference1 == null || (activity = (SearchActivity)reference1.get()) == null
                        || (preMdl = activity.getPreMdl()) == null) {
                    preMdl = "";
                }

                reference1 = fragment.activityRef;
                BaseActivity activity1;
                String preMdlID;
                if (reference1 == null || (activity1 = (SearchActivity)reference1.get()) == null
                        || (preMdlID = activity1.getPreMdlID()) == null) {
                    preMdlID = "";
                }

                log.logEvent(new EventLog(1, "2.58.12", preMdl, preMdlID, null, 0L, 0L, null, 240, null));
                // The weak reference is read again for each use, so the activity may be gone by
                // the time the search would run.
                reference1 = fragment.activityRef;
                if (reference1 != null) {
                    SearchActivity searchActivity = (SearchActivity)reference1.get();
                    if (searchActivity != null) {
                        String keyword = fragment.keyword;
                        // Focus leaves the input before the search starts. With no live activity
                        // the search is skipped, but the event has already been logged.
                        searchActivity.setInputFocus(false);
                        searchActivity.searchKeyword(keyword);
                        break;
                    }
                }

                break;
        }

        return UnitValue.INSTANCE;
    }
}
