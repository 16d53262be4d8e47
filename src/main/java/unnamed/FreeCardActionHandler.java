/*
 * Handles the callbacks of a FreeCardFragment, with actionType choosing one of six behaviours.
 * Case 0 applies a page of list data to the card adapter and the empty-state view, cases 1 and 2
 * clear or reset the list, and case 3 opens the mall home. Case 4 opens the card record screen and
 * logs an event, and any other value shows a description dialog. The value is cast per case, so
 * the caller must pass the type that case expects, and every case returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.wallet.cards.freeread.FreeCardAdapter;
import com.elnonix.manga.wallet.cards.freeread.FreeCardFragment;
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordActivity;
import com.elnonix.manga.databinding.FragmentPremiumTrialBinding;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.wallet.WalletRoutes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class FreeCardActionHandler implements ValueTransform {

    public final FreeCardFragment fragment;
    public final int actionType;

    public FreeCardActionHandler(FreeCardFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (actionType) {
            case 0: {
                BaseListModel model = (BaseListModel) value;
                FreeCardFragment fragment = this.fragment;
                FragmentPremiumTrialBinding vb = fragment.getBinding();
                FreeCardAdapter adapter = fragment.cardAdapter;
                if (vb != null) {
                    // The refresh indicator stops first, whatever the result, and this step is
                    // skipped when the fragment has no binding.
                    vb.srlContainer.finishRefresh();
                }

                UnitValue unitValue;
                boolean firstPage = model.firstPage;
                List list = model.list;
                int code;
                String errorMsg;
                boolean shouldCheckNetWork;
                int itemCount;

                // There are three paths: a later page appends, a successful first page replaces
                // the list, and a failed first page shows an error. Each path ends by passing
                // loadMoreStatus to setLoadMode.
                if (!firstPage) {
                    if (model.isSuccessCode()) {
                        Objects.requireNonNull(adapter);
                        Objects.requireNonNull(list);
                        // The old count is read before adding, so the insertion range starts after
                        // the existing rows. For example, 20 items plus 10 new ones notifies 10
                        // insertions at position 20.
                        itemCount = adapter.getDataCount();
                        adapter.items.addAll(list);
                        adapter.notifyItemRangeInserted(itemCount, list.size());
                    }

                    // A failed later page changes only the load mode: there is no toast and no
                    // error view.
                    adapter.setLoadMode(model.loadMoreStatus);
                    unitValue = UnitValue.INSTANCE;
                } else if (model.isSuccessCode()) {
                    Objects.requireNonNull(adapter);
                    Objects.requireNonNull(list);
                    // Case 1 sets this end flag to true, and a successful first page sets it back
                    // to false.
                    adapter.setEnd(false);
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(list);
                    // The whole list was replaced, so a full change is notified instead of a
                    // range.
                    adapter.notifyDataSetChanged();
                    // The empty-state view exists only after an earlier error inflated it. It is
                    // null-checked here and hidden once data arrives.
                    LayoutDataEmptyBinding emptyState = fragment.emptyState;
                    if (emptyState != null) {
                        View rootView = emptyState.getRoot();
                        if (rootView != null) {
                            rootView.setVisibility(View.GONE);
                        }
                    }
                    adapter.setLoadMode(model.loadMoreStatus);
                    unitValue = UnitValue.INSTANCE;
                } else {
                    code = model.code;
                    errorMsg = model.errorMsg;
                    shouldCheckNetWork = model.shouldCheckNetWork;
                    itemCount = adapter.items.size();
                    LayoutDataEmptyBinding emptyState = fragment.emptyState;
                    // The error view is shown only when the list has no rows. If rows are already
                    // present, the view is hidden so the old data stays visible.
                    if (itemCount == 0) {
                        if (emptyState != null) {
                            ErrorViewHelper.showError(fragment, emptyState, code, errorMsg, shouldCheckNetWork, true);
                        } else {
                            ViewStub viewStub = null;
                            FragmentPremiumTrialBinding binding = fragment.getBinding();
                            if (binding != null) {
                                viewStub = binding.vsError;
                            }

                            // The stub is inflated at most once, because the binding is stored in
                            // fragment.emptyState and a later failure takes the branch above and
                            // reuses it. If the binding or the stub is missing, no error view
                            // appears and only the toast below shows.
                            if (viewStub != null) {
                                View inflate = viewStub.inflate();
                                emptyState = LayoutDataEmptyBinding.bind(inflate);
                                fragment.emptyState = emptyState;
                                View rootView = emptyState.getRoot();
                                if (rootView != null) {
                                    rootView.setBackgroundResource(ColorIds.white_dark_1212);
                                }

                                ErrorViewHelper.showError(fragment, fragment.emptyState, code, errorMsg, shouldCheckNetWork, false);
                            }
                        }
                    } else if (emptyState != null) {
                        View rootView = emptyState.getRoot();
                        if (rootView != null) {
                            rootView.setVisibility(View.GONE);
                        }
                    }

                    // The toast shows for every failed first page, whether or not an error view
                    // was shown.
                    ToastUtils.showToast(model.errorMsg);
                    adapter.setLoadMode(model.loadMoreStatus);
                    unitValue = UnitValue.INSTANCE;
                }

                return unitValue;
            }
            case 1: {
                FreeCardFragment fragment = this.fragment;
                // The adapter is fully cleared and a full change is notified before reset is
                // called on the fragment.
                fragment.cardAdapter.setEnd(true);
                FreeCardAdapter adapter = fragment.cardAdapter;
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                fragment.reset();
                return UnitValue.INSTANCE;
            }
            case 2: {
                Boolean flag = (Boolean) value;
                FreeCardFragment fragment = this.fragment;
                // reset runs only for true; false does nothing.
                if (flag) {
                    fragment.reset();
                }

                return UnitValue.INSTANCE;
            }
            case 3: {
                View view = (CustomTextView) value;
                Objects.requireNonNull(view);
                Context context = view.getContext();
                Objects.requireNonNull(context);
                Integer mallType = this.fragment.getViewModel().mallType;
                // A null mallType is sent as 0, and empty strings fill the last two arguments.
                WalletRoutes.openMallHome(context, mallType != null ? mallType.intValue() : 0, "", "");
                return UnitValue.INSTANCE;
            }
            case 4: {
                View view = (CustomTextView) value;
                Objects.requireNonNull(view);
                FreeCardFragment fragment = this.fragment;
                FragmentActivity activity = fragment.getActivity();
                // preMdl comes from the host activity only when that activity is a BaseActivity.
                // Any other host, or a null value, gives "".
                BaseActivity baseActivity;
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                } else {
                    baseActivity = null;
                }

                String preMdl;
                label39: {
                    if (baseActivity != null) {
                        preMdl = baseActivity.getPreMdl();
                        if (preMdl != null) {
                            break label39;
                        }
                    }

                    preMdl = "";
                }

                // The activity is looked up a second time for the ID, with the same fallback rule.
                activity = fragment.getActivity();
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                } else {
                    baseActivity = null;
                }

                String preMdlID;
                label31: {
                    if (baseActivity != null) {
                        preMdlID = baseActivity.getPreMdlID();
                        if (preMdlID != null) {
                            break label31;
                        }
                    }

                    preMdlID = "";
                }

                // The event is built from fixed arguments plus the two origin values found above.
                // Its mdl and et then travel with the intent that opens FreeCardRecordActivity.
                EventLog eventLog = new EventLog(1, "2.33.5", preMdl, preMdlID, null, 0L, 0L, "p116=0|||p118=0|||p120=Gem Resupply Card", 112, null);
                Context context = view.getContext();
                Objects.requireNonNull(context);
                String mdl = eventLog.getMdl();
                String params = eventLog.getEt();
                UiUtils.startContextWithDefaults(context, new Intent(context, FreeCardRecordActivity.class), mdl, params, 2);
                // The event is logged only after the record screen has been started.
                SideWalkLog.INSTANCE.logEvent(eventLog);
                return UnitValue.INSTANCE;
            }
            default: {
                View view = (ImageView) value;
                Objects.requireNonNull(view);
                Context ctx = view.getContext();
                Objects.requireNonNull(ctx);
                FreeCardFragment fragment = this.fragment;
                // The title, content and button text come from the fragment's resources. The
                // content is null-checked before the dialog is built and shown.
                String title = fragment.getString(StringResourceIds.free_card_desc_dialog_title);
                String msg = fragment.getString(StringResourceIds.free_card_desc_dialog_content);
                Objects.requireNonNull(msg);
                UiUtils.showDialog(DialogBuilder.create(ctx, -1, title, msg, fragment.getString(StringResourceIds.got_it), null, null, true));
                return UnitValue.INSTANCE;
            }
        }
    }
}
