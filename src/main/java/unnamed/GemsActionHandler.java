package unnamed;

import android.content.Intent;
import android.view.View;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.RechargeActivity;
import com.elnonix.manga.wallet.gems.GemsActivity;
import com.elnonix.manga.wallet.gems.GemsConsumeRecordActivity;

import java.util.List;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

/**
 * Runs one of five actions chosen by mode. obj must have the type that mode casts it to, or the
 * cast throws. Every branch returns UnitValue.INSTANCE.
 */
public final class GemsActionHandler implements ValueTransform {
    public final GemsActivity activity;
    public final int mode;

    public GemsActionHandler(GemsActivity gemsActivity, int i) {
        this.mode = i;
        this.activity = gemsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                GemsActivity gemsActivity = this.activity;
                Intent intent = new Intent(gemsActivity, RechargeActivity.class);
                // Opens recharge with no product preselected.
                intent.putExtra("source_type", 5);
                intent.putExtra("productId", (String) null);
                UnitValue unit = UnitValue.INSTANCE;
                UiUtils.startActivityForResult(gemsActivity, intent, 0, null, null, 28);
                return unit;
            case 1:
                BaseActivity baseActivity = this.activity;
                UiUtils.startActivity(baseActivity, new Intent(baseActivity, GemsConsumeRecordActivity.class), null, null, 14);
                UnitValue unit2 = UnitValue.INSTANCE;
                return unit2;
            case 2:
                // Handles one page of records. The skeleton is hidden first, whatever the outcome.
                BaseListModel baseListModel = (BaseListModel) obj;
                GemsActivity gemsActivity2 = this.activity;
                SkeletonScreen skeletonScreen2 = gemsActivity2.skeletonScreen;
                RecordAdapter recordAdapter = gemsActivity2.adapter;
                if (skeletonScreen2 != null) {
                    skeletonScreen2.hide();
                }
                if (!baseListModel.isSuccessCode()) {
                    ToastUtils.show(baseListModel.errorMsg);
                    if (baseListModel.firstPage) {
                        int code = baseListModel.code;
                        String errorMsg = baseListModel.errorMsg;
                        boolean shouldCheckNetWork = baseListModel.shouldCheckNetWork;
                        ((ActivityGemsBinding) gemsActivity2.getBinding()).refreshLayout.finishRefresh();
                        SkeletonScreen skeletonScreen22 = gemsActivity2.skeletonScreen;
                        if (skeletonScreen22 != null) {
                            skeletonScreen22.hide();
                        }
                        // A failed refresh keeps the records already shown. The error view appears
                        // only over an empty list.
                        if (recordAdapter.items.size() == 0) {
                            ErrorViewBinding errorViewBinding = gemsActivity2.emptyView;
                            if (errorViewBinding != null) {
                                ErrorViewHelper.showError(gemsActivity2, errorViewBinding, code, errorMsg, shouldCheckNetWork, true);
                            } else {
                                // The stub is inflated once and its binding kept in emptyView,
                                // because a ViewStub cannot be inflated a second time.
                                ErrorViewBinding inflate = ErrorViewBinding.bind(((ActivityGemsBinding) gemsActivity2.getBinding()).vsError.inflate());
                                gemsActivity2.emptyView = inflate;
                                View root = inflate.root;
                                if (root != null) {
                                    root.setBackgroundResource(ViewIds2.white_dark_1212);
                                }
                                ErrorViewHelper.showError(gemsActivity2, gemsActivity2.emptyView, code, errorMsg, shouldCheckNetWork, false);
                            }
                        }
                    } else {
                        // A failed later page only changes the load state; loaded items stay.
                        recordAdapter.setLoadState(3);
                    }
                } else if (baseListModel.firstPage) {
                    ((ActivityGemsBinding) gemsActivity2.getBinding()).refreshLayout.finishRefresh();
                    // A successful first page hides any error view left from an earlier failure,
                    // then replaces all items.
                    ErrorViewBinding errorViewBinding2 = gemsActivity2.emptyView;
                    if (errorViewBinding2 != null) {
                        View viewOrNull = errorViewBinding2.root;
                        if (viewOrNull != null) {
                            viewOrNull.setVisibility(8);
                        }
                    }
                    ((ActivityGemsBinding) gemsActivity2.getBinding()).refreshLayout.finishRefresh();
                    SkeletonScreen skeletonScreen23 = gemsActivity2.skeletonScreen;
                    if (skeletonScreen23 != null) {
                        skeletonScreen23.hide();
                    }
                    recordAdapter.setLoadState(baseListModel.loadMoreStatus);
                    recordAdapter.emptyState = false;
                    recordAdapter.items.clear();
                    recordAdapter.items.addAll(baseListModel.list);
                    recordAdapter.notifyDataSetChanged();
                } else {
                    recordAdapter.setLoadState(baseListModel.loadMoreStatus);
                    List list = baseListModel.list;
                    // The count is read before addAll, so the inserted range starts at the old
                    // end: 20 items plus 10 new gives (20, 10).
                    int itemCount = recordAdapter.getItemCount();
                    recordAdapter.items.addAll(list);
                    recordAdapter.notifyItemRangeInserted(itemCount, list.size());
                }
                UnitValue unit3 = UnitValue.INSTANCE;
                return unit3;
            case 3:
                // Closes the screen only when the value is true.
                if (((Boolean) obj).booleanValue()) {
                    this.activity.finish();
                }
                UnitValue unit4 = UnitValue.INSTANCE;
                return unit4;
            default:
                // Any mode other than 0 to 3 expects a BalanceEvent.
                BalanceEvent balanceEvent = (BalanceEvent) obj;
                ((ActivityGemsBinding) this.activity.getBinding()).tvBalance.setText(AppUtils2.formatNumber(balanceEvent.balance, false));
                UnitValue unit5 = UnitValue.INSTANCE;
                return unit5;
        }
    }
}
