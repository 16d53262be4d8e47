/*
 * Handles results for the ticket detail screen, with the branch set by kind. Kind 0 takes a page
 * of records and updates the refresh indicator, skeleton, list, empty or error layout and
 * load-more state. Kind 1 sets the title from a ticket count. Any other kind clears the title and
 * list, then asks the view model to reload for the same manga id. The branches share the
 * activity's adapter items and its lazily created empty-state binding.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.wallet.ticket.TicketDetailActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import com.elnonix.manga.databinding.ActivityTicketDetailBinding;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.http.ErrorViewHelper;
import com.elnonix.manga.libbase.view.ToastHelper;

public final class TicketDetailCallback implements ValueTransform {
    /**
     * 0 handles a page result, 1 handles a count, and any other value triggers a reset and reload.
     */
    public final int kind;
    public final TicketDetailActivity activity;

    public TicketDetailCallback(TicketDetailActivity ticketDetailActivity, int kind) {
        this.kind = kind;
        this.activity = ticketDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        TicketDetailActivity ticketDetailActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                BaseListModel baseListModel = (BaseListModel) obj;
                ActivityTicketDetailBinding binding = ticketDetailActivity.getBinding();
                RecordListAdapter adapter = ticketDetailActivity.getAdapter();
                // The refresh indicator is stopped first, whatever the outcome, so it also ends on
                // failure.
                binding.srlContainer.finishRefresh();
                List data = baseListModel.list;
                // A first page replaces the list, and any later page is appended.
                if (baseListModel.firstPage) {
                    SkeletonScreen skeletonScreen = ticketDetailActivity.getSkeletonScreen();
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                    if (baseListModel.isSuccessCode()) {
                        // The event is logged only for a successful first page, tagged with the
                        // activity's getPreMdl and getPreMdlID values.
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.35", ticketDetailActivity.getPreMdl(), ticketDetailActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                        // This undoes the hidden flag set by the reset branch.
                        adapter.hidden = false;
                        ArrayList list = adapter.items;
                        // Clearing and refilling keeps the same adapter.items list, so the adapter
                        // still holds the same reference. notifyDataSetChanged then redraws every
                        // row.
                        list.clear();
                        list.addAll(data);
                        adapter.notifyDataSetChanged();
                        LayoutDataEmptyBinding emptyState = ticketDetailActivity.getEmptyState();
                        if (emptyState != null) {
                            View root = emptyState.getRoot();
                            if (root != null) {
                                // This hides an error layout left over from an earlier failure.
                                root.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A failed first page starts here.
                        int code = baseListModel.code;
                        String message = baseListModel.errorMsg;
                        boolean networkError = baseListModel.shouldCheckNetWork;
                        int size = adapter.items.size();
                        LayoutDataEmptyBinding emptyView = ticketDetailActivity.getEmptyState();
                        // With no rows, the error layout is shown. With rows already present, they
                        // stay and only the error layout is hidden.
                        if (size == 0) {
                            if (emptyView != null) {
                                // An existing layout gets true as the last argument, while a newly
                                // inflated one gets false.
                                ErrorViewHelper.showError(ticketDetailActivity, emptyView, code, message, networkError, true);
                            } else {
                                // The empty/error layout is inflated lazily on the first failed load.
                                ticketDetailActivity.setEmptyState(LayoutDataEmptyBinding.bind(ticketDetailActivity.getBinding().vsError.inflate()));
                                View root = ticketDetailActivity.getEmptyState().getRoot();
                                if (root != null) {
                                    // The background is set only when the layout is first
                                    // inflated.
                                    root.setBackgroundResource(ColorIds.white_dark_1212);
                                }
                                ErrorViewHelper.showError(ticketDetailActivity, ticketDetailActivity.getEmptyState(), code, message, networkError, false);
                            }
                        } else if (emptyView != null) {
                            View root = emptyView.getRoot();
                            if (root != null) {
                                root.setVisibility(View.GONE);
                            }
                        }
                        // The toast appears for every failed first page, whether or not rows
                        // remain.
                        ToastHelper.show(baseListModel.errorMsg);
                    }
                } else if (baseListModel.isSuccessCode()) {
                    // The count is taken before appending and becomes the insert position. For
                    // example, 20 rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
                    int itemCount = adapter.getItemCount();
                    adapter.items.addAll(data);
                    adapter.notifyItemRangeInserted(itemCount, data.size());
                }
                // The load-more state is applied for every result, successful or not.
                adapter.setLoadMode(baseListModel.loadMoreStatus);
                return unitValue;
            case 1:
                Integer count = (Integer) obj;
                TextView textView = ticketDetailActivity.getBinding().tvTitle;
                Resources resources = ticketDetailActivity.getResources();
                String mangaId = ticketDetailActivity.getMangaId();
                // A blank or whitespace-only manga id selects the universal plural. The count
                // serves as both the plural quantity and the format argument, so a count of 1
                // picks the singular form.
                textView.setText(resources.getQuantityString(StringsKt.isBlank(mangaId) ? PluralRes.ticket_detail_universal : PluralRes.ticket_detail_exclusive, count.intValue(), count));
                return unitValue;
            default:
                Boolean bool = (Boolean) obj;
                // The list is emptied and hidden before the reload, so old rows do not show while
                // new data loads.
                ticketDetailActivity.getBinding().tvTitle.setText("");
                RecordListAdapter listAdapter = ticketDetailActivity.getAdapter();
                listAdapter.hidden = true;
                listAdapter.items.clear();
                listAdapter.notifyDataSetChanged();
                // The reload's result is not handled in this branch.
                ticketDetailActivity.getDetailViewModel().loadData(ticketDetailActivity.getMangaId());
                return unitValue;
        }
    }
}
