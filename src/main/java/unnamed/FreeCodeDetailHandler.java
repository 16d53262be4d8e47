/*
 * Handles three kinds of event on the free-code detail screen, reading and writing fields of the
 * activity it was built with. A click logs an event and jumps to the comic library. A page load
 * hides the skeleton and, on success, logs the code and sets the title. It then works out the
 * selection state and refills the adapter with pre-checked items before writing the valid or
 * expired time text. A failed load shows the error layout and inflates it on first use. The
 * library-add result hides the progress view and reports success or error.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.increase.free_code.FreeCodeDetailAct;
import com.elnonix.manga.increase.free_code.ModelCode;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.util.JumpHelper;
import lib.manga.app.data.reward.DataResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.http.ErrorViewHelper;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;

/**
 * Mode picks the handler: 0 for a CustomTextView click, 1 for a DataResult page load, anything
 * else for the ActionResult of adding the picked books to the library. The result must match that type or the cast fails.
 */
public final class FreeCodeDetailHandler implements ValueTransform {
    /**
     * Its adapter, skeletonScreen, errorView and selectionState fields are shared with the
     * activity's other code, so writes here are seen there.
     */
    public final FreeCodeDetailAct activity;
    public final int mode;

    public FreeCodeDetailHandler(FreeCodeDetailAct activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.mode) {
            case 0:
                invoke((CustomTextView) result);
                break;
            case 1:
                invoke((DataResult) result);
                break;
            default:
                invoke((ActionResult) result);
                break;
        }
        // Returns the unit value in every mode; only the side effects differ.
        return UnitValue.INSTANCE;
    }

    private final void invoke(CustomTextView customTextView) {
        FreeCodeDetailAct freeCodeDetailAct = this.activity;
        // Type-1 event tagged with the activity's previous module and its id; the jump reads mdl
        // and et back from this log before it is sent.
        EventLog eventLog = new EventLog(1, "2.94.3", freeCodeDetailAct.getPreMdl(),
                freeCodeDetailAct.getPreMdlID(), null, 0L, 0L, null, 240, null);
        // Same jump target arguments as the library jump after a successful add, plus the log's
        // module fields.
        JumpHelper.INSTANCE.jump(freeCodeDetailAct, 24, "", 0, eventLog.getMdl(), eventLog.getEt(), 0L, "comic", 0);
        SideWalkLog.INSTANCE.logEvent(eventLog);
    }

    /**
     * The picked books were sent to the library: on success a toast, and when one of them is a
     * comic (type 1) the library opens. The picked books are the adapter's checked items.
     */
    private final void invoke(ActionResult result) {
        FreeCodeDetailAct freeCodeDetailAct = this.activity;
        freeCodeDetailAct.hideProgress();
        if (result.getSuccess()) {
            ToastUtils.showToastRes(StringResourceIds.subscribe_success);
            FreeCodeDetailAdapter adapter = freeCodeDetailAct.adapter;
            // A missing adapter gives an empty list, so no jump happens even on success.
            List<ModelCodeDetail> list = adapter == null ? new ArrayList<>() : (List<ModelCodeDetail>) adapter.checkedItems;
            for (ModelCodeDetail detail : list) {
                // Opens at most once, for the first detail of type 1, however many match.
                if (detail.getType() == 1) {
                    JumpHelper.INSTANCE.jump(freeCodeDetailAct, 24, "", 0, "", "", 0L, "comic", 0);
                    break;
                }
            }
        } else {
            ToastUtils.showToastText(result.getErrorMsg());
        }
    }

    private final void invoke(DataResult resultInfo) {
        FreeCodeDetailAct freeCodeDetailAct = this.activity;
        // The skeleton is hidden before the success check, so it goes away on failure too.
        SkeletonScreen skeletonScreen = freeCodeDetailAct.skeletonScreen;
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        if (resultInfo.isSuccess()) {
            ModelCode modelCode = (ModelCode) resultInfo.payload;
            // A success with no payload stops here: no log, no title, no list update.
            if (modelCode != null) {
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                // Extra data joins the exchange code, id and channel id as p644, p646 and p648
                // pairs separated by "|||".
                EventLog eventLog = new EventLog(2, "2.94", freeCodeDetailAct.getPreMdl(),
                        freeCodeDetailAct.getPreMdlID(), null, 0L, 0L, "p644=" +
                        modelCode.getExchangeCode() + "|||p646=" + modelCode.getId() + "|||p648=" +
                        modelCode.getChannelId(), 112, null);
                sideWalkLog.logEvent(eventLog);
                Toolbar toolbar = freeCodeDetailAct.getToolbar();
                if (toolbar != null) {
                    toolbar.setTitle(modelCode.getTitle());
                }
                // State 2 means the free period has expired; otherwise 1 when the favourite count
                // equals the list size (every item favourite), else 0. For example, 5 items with 3
                // favourites gives 3 vs 5, so 0, and with 5 favourites it gives 1.
                int selectionState;
                if (modelCode.getFreeExpiredTimestamp() < System.currentTimeMillis()) {
                    selectionState = 2;
                } else {
                    Iterable<ModelCodeDetail> iterable = modelCode.getList();
                    Integer selectedCount = null;
                    Integer freeCount;
                    if (iterable != null) {
                        ArrayList<ModelCodeDetail> matched = new ArrayList<>();
                        for (ModelCodeDetail detail : iterable) {
                            if (detail.isFavorite()) {
                                matched.add(detail);
                            }
                        }
                        // Counts only favourite items, for comparison with the full list size
                        // below.
                        freeCount = matched.size();
                    } else {
                        freeCount = null;
                    }
                    List<ModelCodeDetail> list = modelCode.getList();
                    if (list != null) {
                        selectedCount = list.size();
                    }
                    selectionState = ObjectUtils.areEqual(freeCount, selectedCount) ? 1 : 0;
                }
                // Stored on the activity first and read back below, so the adapter and the time
                // text both use this same value.
                freeCodeDetailAct.selectionState = selectionState;
                FreeCodeDetailAdapter adapter = freeCodeDetailAct.adapter;
                if (adapter != null) {
                    List<ModelCodeDetail> data = modelCode.getList();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    selectionState = freeCodeDetailAct.selectionState;
                    ArrayList<ModelCodeDetail> items = adapter.items;
                    // Items, checked items and logged keys are all cleared, so a reload replaces
                    // the old page rather than adding to it.
                    items.clear();
                    adapter.checkedItems.clear();
                    adapter.loggedKeys.clear();
                    items.addAll(data);
                    // Receives the state 0, 1 or 2, not a count of items.
                    adapter.selectedCount = selectionState;
                    // True for states 0 and 1, false once the code has expired.
                    adapter.pageSource = selectionState < 2;
                    // Items not yet favourite start checked; these checked items are what the
                    // library-add handler later walks. For example, 5 items with 2 favourites
                    // leaves 3 checked.
                    ArrayList<ModelCodeDetail> list2 = new ArrayList<>();
                    Iterator<ModelCodeDetail> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        ModelCodeDetail next = iterator.next();
                        if (!next.isFavorite()) {
                            list2.add(next);
                        }
                    }
                    for (ModelCodeDetail item : list2) {
                        adapter.checkedItems.add(item);
                    }
                    // Records how many items start checked, 3 in the example above.
                    adapter.pageFlag = adapter.checkedItems.size();
                    adapter.notifyDataSetChanged();
                }
                // Integer division by 86,400,000 ms per day truncates; for example 259,200,000
                // gives 3, and 250,000,000 also gives 2.
                long freeTimeHours = modelCode.getFreeTimestamp() / 86400000L;
                // Still raw milliseconds, the expiry instant; the remaining time is derived from
                // it below.
                long freeExpireDays = modelCode.getFreeExpiredTimestamp();
                // The expired branch shows only the expired text, built from the free length in
                // days.
                if (freeCodeDetailAct.selectionState >= 2) {
                    ActFreeCodeDetailBinding bindingObject2 = freeCodeDetailAct.getBinding();
                    bindingObject2.tvValidTime.setVisibility(View.GONE);
                    ActFreeCodeDetailBinding bindingObject3 = freeCodeDetailAct.getBinding();
                    bindingObject3.tvExpiredTime.setVisibility(View.VISIBLE);
                    // The long day count is cast to int for both the plural choice and the format
                    // argument.
                    String quantityString = freeCodeDetailAct.getResources().getQuantityString(PluralRes.new_in_day,
                            (int)freeTimeHours, Integer.valueOf((int)freeTimeHours));
                    Objects.requireNonNull(quantityString);
                    String string = freeCodeDetailAct.getString(StringResourceIds.code_expired_time, quantityString);
                    SpannableStringBuilder spannableStr = new SpannableStringBuilder(string);
                    ActFreeCodeDetailBinding bindingObject4 = freeCodeDetailAct.getBinding();
                    bindingObject4.tvExpiredTime.setText(spannableStr);
                } else {
                    ActFreeCodeDetailBinding bindingObject5 = freeCodeDetailAct.getBinding();
                    bindingObject5.tvValidTime.setVisibility(View.VISIBLE);
                    ActFreeCodeDetailBinding bindingObject6 = freeCodeDetailAct.getBinding();
                    bindingObject6.tvExpiredTime.setVisibility(View.GONE);
                    // Milliseconds left until expiry; the days or hours from the duration are
                    // rounded up when a remainder is left over.
                    long diff = freeExpireDays - System.currentTimeMillis();
                    TimeDuration timeDuration = FormatUtil.toDuration(diff);
                    String mCodeValidTime;
                    if (timeDuration.days > 0) {
                        long day = timeDuration.days;
                        // For example, with 2 days reported and diff at 190,080,000 ms (more than
                        // 172,800,000), dayDiff is 1 and the text shows 3 days; exactly
                        // 172,800,000 shows 2.
                        long dayDiff = diff > day * 86400000L ? 1 : 0;
                        mCodeValidTime = freeCodeDetailAct.getResources().getQuantityString(PluralRes.new_in_day,
                                (int)(day + dayDiff), Integer.valueOf((int)(day + dayDiff)));
                        Objects.requireNonNull(mCodeValidTime);
                    } else if (timeDuration.hours > 0) {
                        long hour = timeDuration.hours;
                        // The same rounding applies to hours: 3 hours and 1 ms left shows 4 hours.
                        long hourDiff = diff > hour * 3600000L ? 1 : 0;
                        mCodeValidTime = freeCodeDetailAct.getResources().getQuantityString(PluralRes.new_in_hour,
                                (int)(hour + hourDiff), Integer.valueOf((int)(hour + hourDiff)));
                        Objects.requireNonNull(mCodeValidTime);
                    } else {
                        // When neither days nor hours are positive, the text shows at least 1
                        // hour.
                        mCodeValidTime = freeCodeDetailAct.getResources().getQuantityString(PluralRes.new_in_hour,
                                1, Integer.valueOf(1));
                        Objects.requireNonNull(mCodeValidTime);
                    }
                    String quantityString2 = freeCodeDetailAct.getResources().getQuantityString(PluralRes.new_in_day,
                            (int)freeTimeHours, Integer.valueOf((int)freeTimeHours));
                    Objects.requireNonNull(quantityString2);
                    // The format is filled with the free length in days and the remaining time.
                    String string2 = freeCodeDetailAct.getString(StringResourceIds.code_valid_time2, quantityString2, mCodeValidTime);
                    SpannableStringBuilder spannableStr2 = new SpannableStringBuilder(string2);
                    // Finds the first occurrence of the remaining-time text in the full string;
                    // that range is the one coloured orange.
                    int indexOfValidTime = string2.indexOf(mCodeValidTime);
                    // Only a match after the first character is coloured; not found (-1) or a
                    // match at index 0 stays plain.
                    if (indexOfValidTime > 0) {
                        spannableStr2.setSpan(new ForegroundColorSpan(freeCodeDetailAct.getColor(ColorIds.orange_ff74)),
                                indexOfValidTime, indexOfValidTime + mCodeValidTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ActFreeCodeDetailBinding bindingObject7 = freeCodeDetailAct.getBinding();
                    bindingObject7.tvValidTime.setText(spannableStr2);
                }
                // Called last, after the state, adapter and time texts are all set.
                freeCodeDetailAct.refreshSelectionView();
            }
        } else {
            int code = resultInfo.code;
            String message = resultInfo.message;
            // A retry is offered only for the no-network code.
            boolean retry = code == ErrorViewHelper.CODE_NO_NETWORK;
            // Once inflated, the error binding is reused and shown with true as the last argument;
            // the first failure takes the inflate path below and passes false.
            if (freeCodeDetailAct.errorView != null) {
                LayoutDataEmptyBinding errorViewBinding = freeCodeDetailAct.errorView;
                ErrorViewHelper.showError(freeCodeDetailAct, errorViewBinding,
                        code, message, retry, true);
                return;
            }
            ActFreeCodeDetailBinding bindingObject8 = freeCodeDetailAct.getBinding();
            // The stub is inflated here and its binding kept in errorView, so later failures take
            // the reuse branch above.
            freeCodeDetailAct.errorView = LayoutDataEmptyBinding.bind(bindingObject8.vsError.inflate());
            View errorRoot = freeCodeDetailAct.errorView.getRoot();
            if (errorRoot != null) {
                errorRoot.setBackgroundResource(ColorIds.white_dark_1212);
            }
            LayoutDataEmptyBinding errorViewBinding3 = freeCodeDetailAct.errorView;
            if (errorViewBinding3 != null) {
                View errorRoot2 = errorViewBinding3.getRoot();
                if (errorRoot2 != null) {
                    ActFreeCodeDetailBinding bindingObject9 = freeCodeDetailAct.getBinding();
                    CoordinatorLayout root = bindingObject9.root;
                    Objects.requireNonNull(root);
                    // The bottom padding is set to the navigation bar height read from the root
                    // layout, and start, top and end padding stay as they were.
                    int bottom = AndroidViewUtils.getNavigationBarHeight(root);
                    errorRoot2.setPaddingRelative(errorRoot2.getPaddingStart(),
                            errorRoot2.getPaddingTop(), errorRoot2.getPaddingEnd(), bottom);
                }
            }
            LayoutDataEmptyBinding errorViewBinding4 = freeCodeDetailAct.errorView;
            ErrorViewHelper.showError(freeCodeDetailAct, errorViewBinding4,
                    code, message, retry, false);
        }
    }
}
