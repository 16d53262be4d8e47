/*
 * Single callback that serves four roles on the premium bookshelf screen, picked by mode. It
 * applies the receive-record result to the next-receive label, loads books for a string, opens the
 * free-comics record screen after logging the click, or applies a page of books. Every branch
 * returns the shared UnitValue instance. The book-page branch reads the receive record held in the
 * view model's getCategoryBooks value to work out how many claims remain.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveCfg;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveRecord;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ActivityPremiumBookshelfBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.activities.pay.PremiumFreeComicsRecordActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class PremiumBookshelfHandler implements ValueTransform {

    /**
     * Selects the branch in invoke: 0 to 2 pick the named cases, and any other value handles a
     * book page.
     */
    public final int mode;
    public final PremiumBookshelfActivity activity;

    public PremiumBookshelfHandler(PremiumBookshelfActivity premiumBookshelfActivity, int mode) {
        this.mode = mode;
        this.activity = premiumBookshelfActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        PremiumBookshelfActivity premiumBookshelfActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                ResultInfo result = (ResultInfo) obj;
                // The label changes only when the result has the default code and the receive
                // config is non-null. Otherwise it is left as it was.
                boolean isDefaultCode = result.isDefaultCode();
                ModelPremiumReceiveRecord modelPremiumReceiveRecord = (ModelPremiumReceiveRecord) result.payload;
                ModelPremiumReceiveCfg modelPremiumReceiveCfg = modelPremiumReceiveRecord != null ? modelPremiumReceiveRecord.premiumBookCfg : null;
                if (isDefaultCode && modelPremiumReceiveCfg != null) {
                    // Example: receivedNum 3 with limitNum 3 counts as reached; receivedNum 2 with
                    // limitNum 3 does not.
                    boolean reachedLimit = modelPremiumReceiveCfg.receivedNum >= modelPremiumReceiveCfg.limitNum;
                    UserViewModel userViewModel = premiumBookshelfActivity.getUserViewModel();
                    // The label is shown only when logged in, the quota is used up and nextTime is
                    // positive. Otherwise it is GONE.
                    if (userViewModel.isLoggedIn() && reachedLimit && modelPremiumReceiveCfg.nextTime > 0L) {
                        premiumBookshelfActivity.getBinding().tvNextReceiveTime.setVisibility(View.VISIBLE);
                        premiumBookshelfActivity.getBinding().tvNextReceiveTime.setText(premiumBookshelfActivity.getString(R.string.premium_free_comics_next_receive_time, modelPremiumReceiveCfg.nextTimeStr));
                    } else {
                        premiumBookshelfActivity.getBinding().tvNextReceiveTime.setVisibility(View.GONE);
                    }
                }
                return unitValue;
            }
            case 1: {
                String it = (String) obj;
                premiumBookshelfActivity.getViewModel().loadBooks(it);
                return unitValue;
            }
            case 2: {
                CustomTextView it2 = (CustomTextView) obj;
                // One EventLog is logged and then supplies the mdl and et passed to the record
                // activity, so the click event and the launch share one code.
                EventLog eventLog = new EventLog(1, "2.113.6", premiumBookshelfActivity.getPreMdl(), premiumBookshelfActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                UiUtils.startActivityWithDefaults(premiumBookshelfActivity, new Intent(premiumBookshelfActivity, PremiumFreeComicsRecordActivity.class), eventLog.getMdl(), eventLog.getEt(), 2);
                return unitValue;
            }
            default: {
                BaseListModel it3 = (BaseListModel) obj;
                // The refresh indicator is stopped before the result code is checked, so it ends
                // on both success and failure.
                premiumBookshelfActivity.getBinding().srlContainer.finishRefresh();
                if (it3.isSuccessCode()) {
                    ResultInfo resultInfo = premiumBookshelfActivity.getViewModel().getCategoryBooks().getValue();
                    ModelPremiumReceiveRecord modelPremiumReceiveRecord2 = resultInfo != null ? (ModelPremiumReceiveRecord) resultInfo.payload : null;
                    ModelPremiumReceiveCfg modelPremiumReceiveCfg2 = modelPremiumReceiveRecord2 != null ? modelPremiumReceiveRecord2.premiumBookCfg : null;
                    // Remaining claims are limitNum minus receivedNum, so 5 and 2 give 3. With no
                    // record or no config the count is 0.
                    int limitNum = modelPremiumReceiveCfg2 != null ? modelPremiumReceiveCfg2.limitNum - modelPremiumReceiveCfg2.receivedNum : 0;
                    ItemCollectionHolder itemCollectionHolder = premiumBookshelfActivity.categoryAdapter;
                    if (itemCollectionHolder == null) {
                        ObjectUtils.throwUninitialized("categoryAdapter");
                        throw null;
                    }
                    ArrayList arrayList = itemCollectionHolder.getData();
                    int selected = itemCollectionHolder.getSelectedPosition();
                    // getOrNull gives null for a selected position outside the list, and that
                    // becomes "" as the page reference.
                    String str = (String) CollectionsKt.getOrNull(arrayList, selected);
                    if (str == null) {
                        str = "";
                    }
                    // A first page resets the screen. The error view is hidden, an empty list
                    // shows the content_empty message with code -1000, and the adapter's books,
                    // claim count and page reference are replaced.
                    if (it3.firstPage) {
                        LayoutDataEmptyBinding errorViewBinding = premiumBookshelfActivity.getErrorBinding();
                        View view = errorViewBinding != null ? errorViewBinding.getRoot() : null;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        if (it3.list.isEmpty()) {
                            String errorMsg = premiumBookshelfActivity.getString(R.string.content_empty);
                            premiumBookshelfActivity.showErrorView(-1000, errorMsg, false);
                        }
                        PremiumBookAdapter premiumBookAdapter = premiumBookshelfActivity.bookAdapter;
                        if (premiumBookAdapter == null) {
                            ObjectUtils.throwUninitialized("bookAdapter");
                            throw null;
                        }
                        premiumBookAdapter.pageReference = str;
                        premiumBookAdapter.claimCount = limitNum;
                        ArrayList books = premiumBookAdapter.books;
                        books.clear();
                        books.addAll(it3.list);
                        // loggedKeys is cleared together with the books, so no key from the
                        // previous list carries over to the new first page.
                        premiumBookAdapter.loggedKeys.clear();
                        premiumBookAdapter.notifyDataSetChanged();
                    } else {
                        PremiumBookAdapter premiumBookAdapter2 = premiumBookshelfActivity.bookAdapter;
                        if (premiumBookAdapter2 == null) {
                            ObjectUtils.throwUninitialized("bookAdapter");
                            throw null;
                        }
                        // Later pages append to the current books and keep the claim count and
                        // page reference set by the first page.
                        premiumBookAdapter2.books.addAll(it3.list);
                        premiumBookAdapter2.notifyDataSetChanged();
                    }
                    BaseMoreAdapter loadMoreAdapter = premiumBookshelfActivity.bookAdapter;
                    if (loadMoreAdapter == null) {
                        ObjectUtils.throwUninitialized("bookAdapter");
                        throw null;
                    }
                    // The load-more state is applied after first and later pages alike.
                    loadMoreAdapter.setLoadMode(it3.loadMoreStatus);
                } else if (it3.firstPage) {
                    // A failed later page shows no error view; only the refresh indicator is
                    // stopped.
                    premiumBookshelfActivity.showErrorView(it3.code, it3.errorMsg, it3.shouldCheckNetWork);
                }
                return unitValue;
            }
        }
    }
}
