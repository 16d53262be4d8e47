package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.http.ErrorViewHelper;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.wallet.coins.CoinsActivity;
import com.elnonix.manga.wallet.coins.CoinsConsumeRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The coins screen's callbacks, chosen by kind: 0 the expired-coins entry (opens the expired-coins
 * records), 1 the balances (the gift coins), 2 a page of coin records, 3 an expired login.
 */
public final class CoinsActivityCallback implements Observer<Object>, Function1<View, Unit> {
    public final CoinsActivity activity;
    public final int kind;

    public CoinsActivityCallback(CoinsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(View view) {
        onChanged(view);
        return Unit.INSTANCE;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                UiUtils.startActivityWithDefaults(activity, new Intent(activity, CoinsConsumeRecordActivity.class), "", "", 2);
                return;
            case 1:
                if (value instanceof UserViewModel.Offset) {
                    // Gift coins are whole coins: the balance is rounded up.
                    activity.getBinding().tvCoins.setText(NumberFormatUtils.formatCount(((UserViewModel.Offset) value).getOffsetX(), true));
                }
                return;
            case 2:
                if (value instanceof BaseListModel) {
                    showPage((BaseListModel<?>) value);
                }
                return;
            default:
                // The login has expired: the records are the signed-out user's, so the screen closes
                // (as the gems screen does).
                if (Boolean.TRUE.equals(value)) {
                    activity.finish();
                }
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
                boolean failedBefore = activity.getPlaceholder() != null;
                if (activity.getPlaceholder() == null) {
                    activity.setPlaceholder(LayoutDataEmptyBinding.bind(activity.getBinding().vsError.inflate()));
                }
                ErrorViewHelper.showError(activity, activity.getPlaceholder(), page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore);
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED);
            }
            return;
        }
        if (activity.getPlaceholder() != null) {
            activity.getPlaceholder().getRoot().setVisibility(View.GONE);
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
