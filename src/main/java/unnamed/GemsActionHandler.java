/*
 * Handles the gems screen's callbacks, with the mode chosen at construction picking what invoke
 * does. Mode 0 opens recharge, mode 1 opens the consume records, and mode 2 applies one page of
 * recharge records to the list. Mode 3 finishes the activity when it gets true, and any other mode
 * writes the balance into tvGems. Every branch returns UnitValue.INSTANCE. The type of obj depends
 * on the mode: it is ignored for 0 and 1, a BaseListModel for 2, a Boolean for 3 and a
 * UserViewModel.Offset otherwise, and a mismatched value throws ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.RechargeActivity;
import com.elnonix.manga.wallet.gems.GemsActivity;
import com.elnonix.manga.wallet.gems.GemsConsumeRecordActivity;

import java.util.List;
import com.elnonix.manga.databinding.ActivityGemsBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.http.ErrorViewHelper;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.wallet.gems.GemsRechargeRecordAdapter;

public final class GemsActionHandler implements ValueTransform {
    public final GemsActivity activity;
    /**
     * Fixed for the lifetime of the handler, so one instance serves exactly one of the five
     * branches in invoke.
     */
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
                intent.putExtra("source_type", 5);
                intent.putExtra("productId", (String) null);
                UnitValue unit = UnitValue.INSTANCE;
                UiUtils.startActivityForResultWithDefaults(gemsActivity, intent, 0, "", "", 28);
                return unit;
            case 1:
                BaseActivity baseActivity = this.activity;
                UiUtils.startActivityWithDefaults(baseActivity, new Intent(baseActivity, GemsConsumeRecordActivity.class), "", "", 14);
                UnitValue unit2 = UnitValue.INSTANCE;
                return unit2;
            case 2:
                BaseListModel baseListModel = (BaseListModel) obj;
                GemsActivity gemsActivity2 = this.activity;
                SkeletonScreen skeletonScreen2 = gemsActivity2.getSkeletonScreen();
                GemsRechargeRecordAdapter recordAdapter = gemsActivity2.getAdapter();
                // The skeleton placeholder is hidden before the result is checked, so it goes away
                // on both success and failure.
                if (skeletonScreen2 != null) {
                    skeletonScreen2.hide();
                }
                // On failure a toast shows errorMsg for every page. A failed first page stops the
                // refresh and shows an error view, while a failed later page only marks load-more
                // as failed and keeps the rows.
                if (!baseListModel.isSuccessCode()) {
                    ToastUtils.show(baseListModel.errorMsg);
                    if (baseListModel.firstPage) {
                        int code = baseListModel.code;
                        String errorMsg = baseListModel.errorMsg;
                        boolean shouldCheckNetWork = baseListModel.shouldCheckNetWork;
                        gemsActivity2.getBinding().srlContainer.finishRefresh();
                        SkeletonScreen skeletonScreen22 = gemsActivity2.getSkeletonScreen();
                        if (skeletonScreen22 != null) {
                            skeletonScreen22.hide();
                        }
                        // The error view appears only when the adapter holds no rows, so a failed
                        // refresh over loaded data leaves that data visible.
                        if (recordAdapter.getDataCount() == 0) {
                            LayoutDataEmptyBinding errorViewBinding = gemsActivity2.getEmptyView();
                            if (errorViewBinding != null) {
                                // On later failures the error binding stored earlier is reused and
                                // passed true as the last argument.
                                ErrorViewHelper.showError(gemsActivity2, errorViewBinding, code, errorMsg, shouldCheckNetWork, true);
                            } else {
                                // On the first failure the vsError stub is inflated and bound. The
                                // binding is stored with setEmptyView so the next failure takes
                                // the reuse branch, and its root gets the white_dark_1212
                                // background.
                                LayoutDataEmptyBinding inflate = LayoutDataEmptyBinding.bind(gemsActivity2.getBinding().vsError.inflate());
                                gemsActivity2.setEmptyView(inflate);
                                View root = inflate.getRoot();
                                if (root != null) {
                                    root.setBackgroundResource(com.elnonix.manga.R.color.white_dark_1212);
                                }
                                // getEmptyView() is read again after setEmptyView, so it returns
                                // the binding stored one step earlier; this call passes false as
                                // the last argument.
                                ErrorViewHelper.showError(gemsActivity2, gemsActivity2.getEmptyView(), code, errorMsg, shouldCheckNetWork, false);
                            }
                        }
                    } else {
                        // A failure past the first page keeps the existing rows and switches the
                        // adapter to LOAD_MODE_FAILED.
                        recordAdapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED);
                    }
                } else if (baseListModel.firstPage) {
                    gemsActivity2.getBinding().srlContainer.finishRefresh();
                    LayoutDataEmptyBinding errorViewBinding2 = gemsActivity2.getEmptyView();
                    if (errorViewBinding2 != null) {
                        View viewOrNull = errorViewBinding2.getRoot();
                        if (viewOrNull != null) {
                            viewOrNull.setVisibility(View.GONE);
                        }
                    }
                    gemsActivity2.getBinding().srlContainer.finishRefresh();
                    SkeletonScreen skeletonScreen23 = gemsActivity2.getSkeletonScreen();
                    if (skeletonScreen23 != null) {
                        skeletonScreen23.hide();
                    }
                    recordAdapter.setData(baseListModel.list);
                    recordAdapter.setLoadMode(baseListModel.loadMoreStatus);
                } else {
                    // addData inserts the new range after the rows already listed.
                    recordAdapter.addData(baseListModel.list);
                    // Later pages also take the load mode from the page's own loadMoreStatus.
                    recordAdapter.setLoadMode(baseListModel.loadMoreStatus);
                }
                UnitValue unit3 = UnitValue.INSTANCE;
                return unit3;
            case 3:
                // Only true finishes the activity. A null obj throws NullPointerException when it
                // is unboxed.
                if (((Boolean) obj).booleanValue()) {
                    this.activity.finish();
                }
                UnitValue unit4 = UnitValue.INSTANCE;
                return unit4;
            default:
                // Any mode other than 0 to 3 expects the balances; the gems are offsetY.
                UserViewModel.Offset balanceEvent = (UserViewModel.Offset) obj;
                // The balance is offsetY, formatted by NumberFormatUtils.formatCount with false as
                // the second argument.
                this.activity.getBinding().tvGems.setText(NumberFormatUtils.formatCount(balanceEvent.getOffsetY(), false));
                UnitValue unit5 = UnitValue.INSTANCE;
                return unit5;
        }
    }
}
