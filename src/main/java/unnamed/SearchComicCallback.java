/*
 * Observes search results for a comic search fragment. Kind 0 adds data with the total count,
 * saves the keyword to history and logs search events; other kinds append data with -1. In both, a
 * result with the default code carries a ModelSearch, whose next-page flag sets the adapter's load
 * mode to 1 or 0. Any other result goes to error handling. The activity is read from the
 * fragment's reference afresh at each use, and a missing activity only empties the logged ids.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.model.ModelSearch;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.databinding.LayoutRecyclerviewEmptyBinding;
import com.elnonix.manga.search.SearchActivity;
import com.elnonix.manga.search.search_result.SearchComicFragment;
import com.elnonix.manga.search.search_result.SearchResultAdapter;

import java.lang.ref.Reference;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

// kind selects which of the fragment's two search result observers this instance is.
public final class SearchComicCallback implements ValueTransform {
    public final int kind;
    public final SearchComicFragment fragment;

    public SearchComicCallback(SearchComicFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        switch (kind) {
            case 0: {
                ResultInfo result = (ResultInfo) value;
                SearchComicFragment fragment = this.fragment;
                Reference activityRef = fragment.activityRef;
                SearchResultAdapter adapter = fragment.adapter;

                // History is saved before the result is checked, so the keyword is stored even
                // when the search failed or the result is null.
                if (activityRef != null) {
                    SearchActivity activity = (SearchActivity) activityRef.get();
                    if (activity != null) {
                        activity.saveSearchHistory(fragment.keyword);
                    }
                }

                // A non-null result without the default code takes the error branch.
                if (result != null && result.isDefaultCode()) {
                    ModelSearch data = (ModelSearch) result.payload;
                    // A successful result with a null payload does nothing more: the skeleton
                    // stays visible and the load mode is left unchanged.
                    if (data != null) {
                        int totalCount = data.getCount();
                        // Log event 2.57 with the activity's pre_mdl/pre_mdl_id
                        String preMdl;
                        String preMdlId;
                        SearchActivity activity;

                        activity = fragment.activityRef != null ? fragment.activityRef.get() : null;
                        // Each id falls back to an empty string when the activity is gone or
                        // returns null.
                        preMdl = "";
                        if (activity != null) {
                            String activityPreMdl = activity.getPreMdl();
                            if (activityPreMdl != null) {
                                preMdl = activityPreMdl;
                            }
                        }
                        activity = fragment.activityRef != null ? fragment.activityRef.get() : null;
                        preMdlId = "";
                        if (activity != null) {
                            String activityPreMdlId = activity.getPreMdlID();
                            if (activityPreMdlId != null) {
                                preMdlId = activityPreMdlId;
                            }
                        }
                        SideWalkLog.INSTANCE.logEvent(new EventLog(
                                2, "2.57", preMdl, preMdlId,
                                null, 0L, 0L, null, 240, null));

                        // If no results, log 2.57.5 with the keyword
                        if (data.getList() == null || data.getList().isEmpty()) {
                            // The same fallbacks are applied again for the empty-result event.
                            activity = fragment.activityRef != null ? fragment.activityRef.get() : null;

                            String e_preMdl = "";
                            if (activity != null) {
                                String activityPreMdl = activity.getPreMdl();
                                if (activityPreMdl != null) {
                                    e_preMdl = activityPreMdl;
                                }
                            }
                            activity = fragment.activityRef != null ? fragment.activityRef.get() : null;
                            String e_preMdlid = "";
                            if (activity != null) {
                                String activityPreMdlId = activity.getPreMdlID();
                                if (activityPreMdlId != null) {
                                    e_preMdlid = activityPreMdlId;
                                }
                            }
                            // Pipes in the keyword become underscores; for example, the keyword
                            // a|b is logged as p286=a_b.
                            String encodedKeyword = fragment.keyword.replace("|", "_");

                            SideWalkLog.INSTANCE.logEvent(new EventLog(
                                    2, "2.57.5", e_preMdl, e_preMdlid,
                                    null, 0L, 0L, "p286=" + encodedKeyword, 112, null));
                        }

                        // The skeleton is hidden only on this success path.
                        SkeletonScreen skeleton = fragment.skeleton;
                        if (skeleton != null) {
                            skeleton.hide();
                        }

                        // Both arms add the data with the total count; only the load mode differs,
                        // 1 when another page follows and 0 otherwise.
                        if (data.getNextPage()) {
                            adapter.addData(data, totalCount);
                            adapter.setLoadMode(1);
                        } else {
                            adapter.addData(data, totalCount);
                            adapter.setLoadMode(0);
                        }
                    }
                } else if (result != null) {

                    // The code, message and retryable flag are passed to the error view.
                    int code = result.code;
                    String msg = result.message;
                    boolean canRelogin = result.retryable;

                    fragment.hideProgress();
                    // pageListener holds the inflated error layout. Once set, it is reused with a
                    // final argument of true; otherwise the error stub is inflated, stored there
                    // and shown with false, so later errors take the reuse path.
                    LayoutDataEmptyBinding pl = fragment.pageListener;
                    if (pl != null) {
                        ErrorViewHelper.showError(fragment, pl, code, msg, canRelogin, true);
                    } else {
                        LayoutRecyclerviewEmptyBinding binding = fragment.getBinding();

                        ViewStub vb = null;

                        if (binding != null) {
                            vb = binding.vsError;
                        }

                        // With no binding or stub, no error view is shown, but the load mode reset
                        // and toast below still run.
                        if (vb != null) {
                            LayoutDataEmptyBinding bind = LayoutDataEmptyBinding.bind(vb.inflate());
                            fragment.pageListener = bind;
                            View rootView = bind.getRoot();
                            if (rootView != null) {
                                rootView.setBackgroundResource(R.color.white_dark_1212);
                            }
                            ErrorViewHelper.showError(fragment, fragment.pageListener, code, msg, canRelogin, false);
                        }
                    }
                    adapter.setLoadMode(0);
                    // The message is shown as a toast whether or not an error view could be
                    // displayed.
                    ToastUtils.show(result.message);
                }
                return unit;
            }

            default: {
                SearchResultAdapter adapter = this.fragment.adapter;
                ResultInfo result = (ResultInfo) value;

                // A null result or one without the default code sets load mode 3; a successful
                // result with a null payload leaves the mode as it was.
                if (result != null && result.isDefaultCode()) {
                    ModelSearch data = (ModelSearch) result.payload;
                    if (data != null) {
                        // Passes -1 as the count (a further page is appended), while kind 0 passes
                        // data.count.
                        adapter.addData(data, -1);

                        if (data.getNextPage()) {
                            adapter.setLoadMode(1);
                        } else {
                            adapter.setLoadMode(0);
                        }

                    }
                } else {
                    adapter.setLoadMode(3);
                }

                return unit;
            }
        }
    }
}
