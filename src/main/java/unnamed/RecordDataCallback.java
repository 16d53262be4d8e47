package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.http.ErrorViewHelper;
import com.elnonix.manga.wallet.gems.GemsConsumeRecordActivity;

/**
 * The expired-gems screen's observers, chosen by kind: 0 a page of expired-gem records, 1 an
 * expired login.
 */
public final class RecordDataCallback implements Observer<Object> {
    public final GemsConsumeRecordActivity activity;
    public final int kind;

    public RecordDataCallback(GemsConsumeRecordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            if (value instanceof BaseListModel) {
                showPage((BaseListModel<?>) value);
            }
        } else if (Boolean.TRUE.equals(value)) {
            // The login has expired: the records are the signed-out user's, so the screen closes
            //.
            activity.finish();
        }
    }

    private void stopLoading() {
        if (activity.getSkeleton() != null) {
            activity.getSkeleton().hide();
        }
        activity.getBinding().srlContainer.finishRefresh();
    }

    /**
     * A first page replaces the records, a further page is appended. A failed first page shows the
     * error view while no record is listed; a failed further page leaves the load-more row waiting
     * for a tap.
     */
    private void showPage(BaseListModel<?> page) {
        ConsumeRecordAdapter adapter = activity.getAdapter();
        if (page.firstPage) {
            stopLoading();
        }
        if (!page.isSuccessCode()) {
            if (page.firstPage && adapter.data.isEmpty()) {
                boolean failedBefore = activity.getEmptyView() != null;
                if (activity.getEmptyView() == null) {
                    activity.setEmptyView(LayoutDataEmptyBinding.bind(activity.getBinding().vsError.inflate()));
                }
                ErrorViewHelper.showError(activity, activity.getEmptyView(), page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore);
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED);
            }
            return;
        }
        if (activity.getEmptyView() != null) {
            activity.getEmptyView().getRoot().setVisibility(View.GONE);
        }
        if (page.firstPage) {
            adapter.data.clear();
        }
        adapter.data.addAll(page.list);
        adapter.hasNoMore = false;
        adapter.notifyDataSetChanged();
        adapter.setLoadMode(page.loadMoreStatus);
    }
}
