/*
 * Routes the benefits screen's callbacks through one switch: each instance holds a fixed action
 * number and the activity, and invoke casts its single argument to the type that action expects,
 * then updates views, adapters, view-model LiveData or dialogs and returns UnitValue.INSTANCE. The
 * special-activity load fills the time, status and progress texts, a millisecond countdown drives
 * the hour, minute and second fields and reloads at zero, and the three tab clicks republish a
 * ModelSpecialActivity whose index the adapter branch reads. Exchange and present results log and
 * clear a pending id, patch the ModelSpecial cached in the special view model, and choose a
 * success dialog from goodsCategory. Load failures show the error view only when the other view
 * model's stored result has failed as well.
 */
package unnamed;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.dalvano.api.mall.benefits.BenefitsActivity;
import com.dalvano.api.mall.benefits.ModelPresent;
import com.dalvano.api.mall.benefits.ModelSpecial;
import com.dalvano.api.mall.benefits.ModelSpecialActivity;
import com.dalvano.api.mall.benefits.ModelSpecialDetail;
import com.dalvano.api.mall.detail.ModelExchangeResult;
import com.dalvano.api.mall.detail.ModelExchangeResultInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * One callback object per wiring point: action picks the branch in invoke and activity supplies
 * the binding, view models, adapters, resources and pending ids. The class keeps no state beyond
 * these two final fields, so one activity can back many instances that differ only in action.
 */
public final class BenefitsEventHandler implements ValueTransform {
    /**
     * Branch selector for invoke: values 0 to 13 pick a numbered case and any other value falls
     * through to default, which hides the tip image.
     */
    public final int action;
    /**
     * Screen object every branch reads or writes; it is never null-checked here, so it must be set
     * for any action to run.
     */
    public final BenefitsActivity activity;

    /**
     * Stores both values as given with no range check on i; an action outside 0 to 13 only shows
     * up at invoke time as the default branch.
     */
    public BenefitsEventHandler(BenefitsActivity benefitsActivity, int i) {
        this.action = i;
        this.activity = benefitsActivity;
    }

    /**
     * The runtime type of obj depends on action: Boolean for 0 and 8, ResultInfo for 1, 5, 6 and
     * 7, Long for 2 and 4, ModelSpecialActivity for 3, LinearLayout for 9, 11 and 12,
     * ConstraintLayout for 10, CustomTextView for 13 and ImageView otherwise. Each branch casts
     * before using it, so a caller that wires an action to the wrong source gets a
     * ClassCastException. Every branch returns the same UnitValue.INSTANCE, so callers receive no
     * data back.
     */
    @Override
    public final Object invoke(Object obj) {
        String redText;
        String str;
        String benefits_router;
        String str2;
        String str5;
        String str6;
        String str7;
        int i = this.action;
        BenefitsActivity benefitsActivity = this.activity;
        // Zero fallback handed to DialogBuilder.toDuration when the designated red ticket in case
        // 5 has no info or no timestamp.
        long j = 0;
        String str3 = null;
        String str4 = null;
        // Empty defaults for manga names: str8 stays empty in the designated green ticket dialog
        // when info or its name is missing, and str9 serves the designated red ticket scope text
        // in case 5 and the present cover fallback in case 7.
        String str8 = "";
        String str9 = "";
        UnitValue unitValue = UnitValue.INSTANCE;
        // Starts true and is cleared in case 3 when the activity has not begun yet; it ends up as
        // the adapter's started flag for index 0.
        boolean z = true;
        switch (i) {
            // The Boolean's value is not read: any emission closes the login dialog, but only when
            // the dialog exists and reports isShowing, so a missing or hidden dialog is left
            // alone.
            case 0:
                Boolean bool = (Boolean) obj;
                PopupDialog popupDialog = benefitsActivity.loginDialog;
                if (popupDialog != null && popupDialog.isShowing()) {
                    PopupDialog popupDialog2 = benefitsActivity.loginDialog;
                    if (popupDialog2 != null) {
                        UiUtils.dismissDialog(popupDialog2);
                    }
                }
                return unitValue;
            // Result of loading the special activities. On the default code it logs an event,
            // fills the time, status and progress texts from the ModelSpecial payload and then
            // makes the countdown layout VISIBLE (0), which happens even when the payload is null.
            // On any other code it may show the error view, and in both cases it may hide the
            // progress indicator.
            case 1:
                ResultInfo resultInfo = (ResultInfo) obj;
                int i3 = BenefitsActivity.STATE_NONE;
                if (resultInfo.isDefaultCode()) {
                    // The event is logged before any view is touched, so it is recorded for every
                    // successful load even when the payload turns out to be null.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.29", benefitsActivity.getPreMdl(), benefitsActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    ModelSpecial modelSpecial = (ModelSpecial) resultInfo.payload;
                    if (modelSpecial != null) {
                        // bigActivity, preBigActivity and nextBigActivity are read without null
                        // checks, so a successful payload must carry all three. Their begin times
                        // go through DialogBuilder.formatDate, and the progress text formats
                        // collected and collectedEveryWeek of the big activity into
                        // benefits_progress as two integer arguments.
                        ModelSpecialActivity modelSpecialActivity = modelSpecial.bigActivity;
                        ((BenefitsBinding) benefitsActivity.getBinding()).preTimeText.setText(DialogBuilder.formatDate(modelSpecial.preBigActivity.beginTime));
                        ((BenefitsBinding) benefitsActivity.getBinding()).bigTimeText.setText(DialogBuilder.formatDate(modelSpecialActivity.beginTime));
                        // Compares the big activity's begin time with the device clock: a time
                        // still ahead shows not_started_yet, a time equal to or before now shows
                        // activity_ongoing. For example, beginTime one minute after
                        // System.currentTimeMillis() gives not_started_yet, one minute before
                        // gives activity_ongoing.
                        if (modelSpecialActivity.beginTime > System.currentTimeMillis()) {
                            ((BenefitsBinding) benefitsActivity.getBinding()).statusText.setText(StringResourceIds2.not_started_yet);
                        } else {
                            ((BenefitsBinding) benefitsActivity.getBinding()).statusText.setText(StringResourceIds2.activity_ongoing);
                        }
                        ((BenefitsBinding) benefitsActivity.getBinding()).nextTimeText.setText(DialogBuilder.formatDate(modelSpecial.nextBigActivity.beginTime));
                        ((BenefitsBinding) benefitsActivity.getBinding()).progressText.setText(benefitsActivity.getString(StringResourceIds2.benefits_progress, Integer.valueOf(modelSpecialActivity.collected), Integer.valueOf(modelSpecialActivity.collectedEveryWeek)));
                    }
                    ((BenefitsBinding) benefitsActivity.getBinding()).countdownLayout.setVisibility(0);
                } else {
                    // On failure, the error view and toast appear only when the present view model
                    // already holds a result and that result is also not the default code. If the
                    // present result is still null or succeeded, this failure is left silent on
                    // screen.
                    ResultInfo resultInfo2 = (ResultInfo) benefitsActivity.getPresentViewModel().resultLiveData.getValue();
                    if (!(resultInfo2 == null || resultInfo2.isDefaultCode())) {
                        benefitsActivity.showErrorView(resultInfo.code, resultInfo.message, resultInfo.retryable);
                        ToastUtils.showToast(resultInfo.message);
                    }
                }
                // The progress indicator is hidden only when the present view model holds a value,
                // so it stays up until that result exists too; case 6 applies the same rule in the
                // other direction with the special view model.
                if (benefitsActivity.getPresentViewModel().resultLiveData.getValue() != null) {
                    benefitsActivity.hideProgress();
                }
                return unitValue;
            // Countdown tick in milliseconds. At zero or below, the countdown layout becomes GONE
            // (8) and loadData starts a fresh load; above zero the value is split into hours,
            // minutes and seconds for the three text fields.
            case 2:
                Long l = (Long) obj;
                int i4 = BenefitsActivity.STATE_NONE;
                if (l.longValue() <= 0) {
                    ((BenefitsBinding) benefitsActivity.getBinding()).countdownLayout.setVisibility(8);
                    benefitsActivity.loadData();
                } else {
                    // Integer division truncates at each step: milliseconds to whole seconds,
                    // seconds to minutes, minutes to hours. Hours are not reduced modulo 24, so
                    // 90,061,000 ms gives 90061 s, 1501 min and 25 h.
                    long longValue = l.longValue() / 1000;
                    long j2 = longValue / 60;
                    long j3 = j2 / 60;
                    // Remainders give the displayed second and minute parts. Tracing 3,725,000 ms:
                    // 3725 s, 62 min, 1 h; seconds are 3725 % 60 = 5 and minutes 62 % 60 = 2, so
                    // the fields show hour 1, minute 2, second 5 before padding.
                    long j4 = longValue % 60;
                    // Each part below 10 is passed to ReaderUtils.appendLongToString together with
                    // "0" before display; parts of 10 or more use String.valueOf unchanged, so 25
                    // hours appears as 25.
                    long j5 = j2 % 60;
                    ((BenefitsBinding) benefitsActivity.getBinding()).hourText.setText(j3 < 10 ? ReaderUtils.appendLongToString(j3, "0") : String.valueOf(j3));
                    ((BenefitsBinding) benefitsActivity.getBinding()).minuteText.setText(j5 < 10 ? ReaderUtils.appendLongToString(j5, "0") : String.valueOf(j5));
                    ((BenefitsBinding) benefitsActivity.getBinding()).secondText.setText(j4 < 10 ? ReaderUtils.appendLongToString(j4, "0") : String.valueOf(j4));
                }
                return unitValue;
            // Shows one ModelSpecialActivity in the present adapter. Index 0, which the big tab
            // sets, marks the list as started only when beginTime is earlier than now; any other
            // index, such as -1 from the previous tab or 1 from the next tab, forces started to
            // false.
            case 3:
                ModelSpecialActivity modelSpecialActivity2 = (ModelSpecialActivity) obj;
                int i5 = BenefitsActivity.STATE_NONE;
                int i6 = modelSpecialActivity2.index;
                List<ModelSpecialDetail> list = modelSpecialActivity2.activity;
                if (i6 == 0) {
                    SpecialActivityAdapter adapter = (SpecialActivityAdapter) benefitsActivity.presentAdapter.getValue();
                    int i7 = modelSpecialActivity2.index;
                    // The test is >=, so a beginTime equal to the current millisecond still counts
                    // as not started; a beginTime 1 ms in the past leaves z true.
                    if (modelSpecialActivity2.beginTime >= System.currentTimeMillis()) {
                        z = false;
                    }
                    // index and started are set before the items are cleared and refilled, so
                    // notifyDataSetChanged redraws every row with the new flags; the activity's
                    // list must not be null, since addAll throws on null.
                    adapter.index = i7;
                    adapter.started = z;
                    adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Same refill as the index 0 path, but started is fixed to false whatever
                    // beginTime is.
                    SpecialActivityAdapter adapter2 = (SpecialActivityAdapter) benefitsActivity.presentAdapter.getValue();
                    int i8 = modelSpecialActivity2.index;
                    adapter2.index = i8;
                    adapter2.started = false;
                    adapter2.items.clear();
                    adapter2.items.addAll(list);
                    adapter2.notifyDataSetChanged();
                }
                return unitValue;
            // Starts a countdown of the given milliseconds on the special view model. Any earlier
            // timer is cancelled and the field cleared first, so only one timer stored on that
            // view model keeps running; the new CountdownTimerDispatcher is stored before start so
            // a later call can cancel it in turn.
            case 4:
                Long l2 = (Long) obj;
                int i9 = BenefitsActivity.STATE_NONE;
                BenefitsViewModel specialViewModel = benefitsActivity.getSpecialViewModel();
                long longValue2 = l2.longValue();
                CountDownTimer countDownTimer = specialViewModel.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                specialViewModel.countDownTimer = null;
                CountdownTimerDispatcher countdownTimerDispatcher = new CountdownTimerDispatcher(longValue2, specialViewModel, 4);
                specialViewModel.countDownTimer = countdownTimerDispatcher;
                countdownTimerDispatcher.start();
                return unitValue;
            // Result of an exchange from the special activity list. Progress is hidden and the
            // pending id logged once; then the default code patches the cached ModelSpecial and
            // shows a success dialog chosen by goodsCategory, code 102202100 patches the cached
            // list and toasts the message, and any other code only toasts the message.
            case 5:
                ResultInfo resultInfo3 = (ResultInfo) obj;
                int i10 = BenefitsActivity.STATE_NONE;
                benefitsActivity.hideProgress();
                // A non-empty pending id is logged with an extra p108 field holding isDefaultCode
                // as text, then reset to empty so a second result for the same request does not
                // log again; an empty id skips logging entirely.
                if (benefitsActivity.pendingSpecialId.length() > 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, benefitsActivity.pendingSpecialId, benefitsActivity.getPreMdl(), benefitsActivity.getPreMdlID(), null, 0L, 0L, "p108=" + resultInfo3.isDefaultCode(), 112, null));
                    benefitsActivity.pendingSpecialId = "";
                }
                if (resultInfo3.isDefaultCode()) {
                    // The payload may be null even on the default code; then neither the cached
                    // list nor a dialog is touched, and only progress handling runs.
                    SpecialDetailResult specialDetailResult = (SpecialDetailResult) resultInfo3.payload;
                    if (specialDetailResult != null) {
                        ModelSpecialDetail modelSpecialDetail = specialDetailResult.detail;
                        // Patches the ModelSpecial cached in the special view model in place
                        // instead of reloading it: collected grows by one for this claim and the
                        // entry matching the returned detail is swapped for it. Nothing happens
                        // when no result has been cached yet.
                        ResultInfo resultInfo4 = (ResultInfo) benefitsActivity.getSpecialViewModel().resultLiveData.getValue();
                        if (resultInfo4 != null) {
                            ModelSpecial modelSpecial2 = (ModelSpecial) resultInfo4.payload;
                            ModelSpecialActivity modelSpecialActivity;
                            if (modelSpecial2 != null && (modelSpecialActivity = modelSpecial2.bigActivity) != null) {
                                List<ModelSpecialDetail> list2 = modelSpecialActivity.activity;
                                // The incremented count reaches observers only when resultLiveData
                                // is set again below; a progress of 3 of 7 becomes 4 of 7 in the
                                // cached object.
                                modelSpecialActivity.collected++;
                                // replace the entry with the same activity id by the updated detail
                                Iterator<ModelSpecialDetail> it = list2.iterator();
                                // Linear search for the first entry whose activityId equals the
                                // returned detail's id by ObjectUtils.isEqual; i19 ends at that
                                // position, or at -1 when nothing matches, in which case the list
                                // stays as it was. With three entries where the second matches,
                                // i19 is 1 and only that slot is replaced.
                                int i19 = 0;
                                while (true) {
                                    if (!it.hasNext()) {
                                        i19 = -1;
                                        break;
                                    }
                                    if (ObjectUtils.isEqual(it.next().activityId, modelSpecialDetail.activityId)) {
                                        break;
                                    }
                                    i19++;
                                }
                                if (i19 >= 0) {
                                    list2.set(i19, modelSpecialDetail);
                                }
                                // activityLiveData is republished only while the big tab is
                                // selected, so a previous or next activity currently shown through
                                // activityLiveData is not replaced by the big one.
                                if (((BenefitsBinding) benefitsActivity.getBinding()).bigTab.isSelected()) {
                                    benefitsActivity.getSpecialViewModel().activityLiveData.setValue(modelSpecialActivity);
                                }
                            }
                            // LiveData.setValue notifies observers even when given the same
                            // object, which is how the in-place changes above are pushed out; it
                            // runs even when bigActivity is missing.
                            benefitsActivity.getSpecialViewModel().resultLiveData.setValue(resultInfo4);
                        }
                        // A null exchange section means no dialog, although the returned detail
                        // has already been applied to the cached list.
                        ModelExchangeResult modelExchangeResult = specialDetailResult.exchange;
                        if (modelExchangeResult != null) {
                            Long l3 = modelExchangeResult.effectiveTime;
                            ModelExchangeResultInfo modelExchangeResultInfo = modelExchangeResult.info;
                            Integer num2 = modelExchangeResult.goodsNum;
                            // A null effectiveTime counts as 0. DialogBuilder.toDuration splits it
                            // into amount and unit; unit 1, 2 and 3 pick the valid_for_use day,
                            // hour and minute plurals, with amount as both the quantity and the
                            // format argument, and any other unit leaves the validity text empty.
                            DurationParts duration = DialogBuilder.toDuration(l3 != null ? l3.longValue() : 0);
                            int i21 = duration.amount;
                            if (duration.unit != 1) {
                                if (duration.unit != 2) {
                                    if (duration.unit != 3) {
                                        str = "";
                                    } else {
                                        str = benefitsActivity.getResources().getQuantityString(IntegerIds.valid_for_use_min, i21, Integer.valueOf(i21));
                                    }
                                } else {
                                    str = benefitsActivity.getResources().getQuantityString(IntegerIds.valid_for_use_hour, i21, Integer.valueOf(i21));
                                }
                            } else {
                                str = benefitsActivity.getResources().getQuantityString(IntegerIds.valid_for_use_day, i21, Integer.valueOf(i21));
                            }
                            // goodsCategory picks the dialog by its title string: 1 coins, 2 gems,
                            // 3 general green ticket, 4 general red ticket, 5 designated green
                            // ticket, 6 designated red ticket, 7 red ticket fragment, 8 general
                            // free card, 9 designated free card, 10 gem resupply card, 11 premium
                            // trial card, 12 pass card. A null category or any other value shows
                            // no dialog.
                            Integer num3 = modelExchangeResult.goodsCategory;
                            if (num3 == null || num3.intValue() != 1) {
                                if (num3 == null || num3.intValue() != 2) {
                                    if (num3 == null || num3.intValue() != 3) {
                                        if (num3 == null || num3.intValue() != 4) {
                                            if (num3 == null || num3.intValue() != 5) {
                                                if (num3 == null || num3.intValue() != 6) {
                                                    if (num3 == null || num3.intValue() != 7) {
                                                        if (num3 == null || num3.intValue() != 8) {
                                                            if (num3 == null || num3.intValue() != 9) {
                                                                if (num3 == null || num3.intValue() != 10) {
                                                                    if (num3 == null || num3.intValue() != 11) {
                                                                        if (num3 != null && num3.intValue() == 12) {
                                                                            // Each title is the category string joined by
                                                                            // StringConcat.concat with StringConcat.plus("*",
                                                                            // goodsNum) when goodsNum is above zero; a null or
                                                                            // zero goodsNum adds an empty suffix, leaving the
                                                                            // bare category string.
                                                                            String sb2 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.pass_card), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                                            // The pass card is the one icon dialog here that
                                                                            // also passes a cover; a null cover becomes empty.
                                                                            String str11 = modelExchangeResult.cover;
                                                                            if (str11 == null) {
                                                                                str11 = "";
                                                                            }
                                                                            int i22 = DrawableResources2.ic_savings_card_purchase;
                                                                            String string = benefitsActivity.getString(StringResourceIds2.dirction_save);
                                                                            String string2 = benefitsActivity.getString(StringResourceIds2.save_router);
                                                                            String string3 = benefitsActivity.getString(StringResourceIds2.use_it_now);
                                                                            // Each dialog in this branch is filled the same way
                                                                            // before UiUtils.showDialog: claimed and showIcon
                                                                            // set true, validTime from effectiveTime, then
                                                                            // title, icon resource, cover, scopeText, scope,
                                                                            // router label, button text and a click listener
                                                                            // bound to the activity or left null.
                                                                            TaggedHolder taggedHolder = new TaggedHolder(benefitsActivity, 3);
                                                                            MallSuccessDialog baseClickListener = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                                            baseClickListener.claimed = true;
                                                                            baseClickListener.title = sb2;
                                                                            baseClickListener.iconRes = i22;
                                                                            baseClickListener.coverUrl = str11;
                                                                            baseClickListener.scopeText = "";
                                                                            baseClickListener.validTime = str;
                                                                            baseClickListener.scope = string;
                                                                            baseClickListener.label = string2;
                                                                            baseClickListener.directionText = string3;
                                                                            baseClickListener.listener = taggedHolder;
                                                                            baseClickListener.showIcon = true;
                                                                            UiUtils.showDialog(baseClickListener);
                                                                        }
                                                                    } else {
                                                                        // Premium trial card: icon only, with empty cover
                                                                        // and scopeText, the dirction_premium scope and a
                                                                        // DelegatingCallbacks listener on the activity.
                                                                        String sb4 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.premium_trial_card), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                                        int ic_premium_trial_purchase = DrawableResources2.ic_premium_trial_purchase;
                                                                        String string4a = benefitsActivity.getString(StringResourceIds2.dirction_premium);
                                                                        String string4 = benefitsActivity.getString(StringResourceIds2.premium_trail_card_router);
                                                                        String string5 = benefitsActivity.getString(StringResourceIds2.use_it_now);
                                                                        DelegatingCallbacks delegatingCallbacks = new DelegatingCallbacks(benefitsActivity, 5);
                                                                        MallSuccessDialog baseClickListener2 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                                        baseClickListener2.claimed = true;
                                                                        baseClickListener2.title = sb4;
                                                                        baseClickListener2.iconRes = ic_premium_trial_purchase;
                                                                        baseClickListener2.coverUrl = "";
                                                                        baseClickListener2.scopeText = "";
                                                                        baseClickListener2.validTime = str;
                                                                        baseClickListener2.scope = string4a;
                                                                        baseClickListener2.label = string4;
                                                                        baseClickListener2.directionText = string5;
                                                                        baseClickListener2.listener = delegatingCallbacks;
                                                                        baseClickListener2.showIcon = true;
                                                                        UiUtils.showDialog(baseClickListener2);
                                                                    }
                                                                } else {
                                                                    // Gem resupply card: icon only, with the
                                                                    // dirction_resupply scope, its own router label and
                                                                    // a CardClickListener on the activity.
                                                                    String sb6 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.gem_resupply_card), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                                    int ic_resupply_purchase = DrawableResources2.ic_resupply_purchase;
                                                                    String string6 = benefitsActivity.getString(StringResourceIds2.dirction_resupply);
                                                                    String string7 = benefitsActivity.getString(StringResourceIds2.resupply_card_router);
                                                                    String string8 = benefitsActivity.getString(StringResourceIds2.use_it_now);
                                                                    CardClickListener cardClickListener = new CardClickListener(benefitsActivity, 1);
                                                                    MallSuccessDialog mallSuccessDialog = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                                    mallSuccessDialog.claimed = true;
                                                                    mallSuccessDialog.title = sb6;
                                                                    mallSuccessDialog.iconRes = ic_resupply_purchase;
                                                                    mallSuccessDialog.coverUrl = "";
                                                                    mallSuccessDialog.scopeText = "";
                                                                    mallSuccessDialog.validTime = str;
                                                                    mallSuccessDialog.scope = string6;
                                                                    mallSuccessDialog.label = string7;
                                                                    mallSuccessDialog.directionText = string8;
                                                                    mallSuccessDialog.listener = cardClickListener;
                                                                    mallSuccessDialog.showIcon = true;
                                                                    UiUtils.showDialog(mallSuccessDialog);
                                                                }
                                                            } else {
                                                                // The designated free card shows the manga cover
                                                                // from info instead of an icon (iconRes 0). A null
                                                                // info or manga name puts an empty name into
                                                                // scope_free_card, and a null info leaves the cover
                                                                // null.
                                                                String sb8 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.designated_free_to_read_card), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                                String str17 = modelExchangeResultInfo != null ? modelExchangeResultInfo.mangaCover : null;
                                                                String string9 = benefitsActivity.getString(StringResourceIds2.scope_free_card, (modelExchangeResultInfo == null || (str2 = modelExchangeResultInfo.mangaName) == null) ? "" : str2);
                                                                String string10 = benefitsActivity.getString(StringResourceIds2.dirction_free);
                                                                String string11 = benefitsActivity.getString(StringResourceIds2.free_card_router);
                                                                String string12 = benefitsActivity.getString(StringResourceIds2.use_and_read);
                                                                PooledMultiHandler pooledMultiHandler = new PooledMultiHandler(benefitsActivity, 4);
                                                                MallSuccessDialog baseClickListener3 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                                baseClickListener3.claimed = true;
                                                                baseClickListener3.title = sb8;
                                                                baseClickListener3.iconRes = 0;
                                                                baseClickListener3.coverUrl = str17;
                                                                baseClickListener3.scopeText = string9;
                                                                baseClickListener3.validTime = str;
                                                                baseClickListener3.scope = string10;
                                                                baseClickListener3.label = string11;
                                                                baseClickListener3.directionText = string12;
                                                                baseClickListener3.listener = pooledMultiHandler;
                                                                baseClickListener3.showIcon = true;
                                                                UiUtils.showDialog(baseClickListener3);
                                                            }
                                                        } else {
                                                            // General free card: icon only, with the same
                                                            // dirction_free scope, router and use_and_read
                                                            // button as the designated card but no manga data.
                                                            String sb10 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.general_free_to_read_card), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                            int ic_freecard_purchase = DrawableResources2.ic_freecard_purchase;
                                                            String string13 = benefitsActivity.getString(StringResourceIds2.dirction_free);
                                                            String string14 = benefitsActivity.getString(StringResourceIds2.free_card_router);
                                                            String string15 = benefitsActivity.getString(StringResourceIds2.use_and_read);
                                                            ActionHandler actionHandler = new ActionHandler(benefitsActivity, 5);
                                                            MallSuccessDialog mallSuccessDialog2 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                            mallSuccessDialog2.claimed = true;
                                                            mallSuccessDialog2.title = sb10;
                                                            mallSuccessDialog2.iconRes = ic_freecard_purchase;
                                                            mallSuccessDialog2.coverUrl = "";
                                                            mallSuccessDialog2.scopeText = "";
                                                            mallSuccessDialog2.validTime = str;
                                                            mallSuccessDialog2.scope = string13;
                                                            mallSuccessDialog2.label = string14;
                                                            mallSuccessDialog2.directionText = string15;
                                                            mallSuccessDialog2.listener = actionHandler;
                                                            mallSuccessDialog2.showIcon = true;
                                                            UiUtils.showDialog(mallSuccessDialog2);
                                                        }
                                                    } else {
                                                        // The fragment, gem and coin dialogs pass a null
                                                        // listener and use the ok string as their button
                                                        // text; the fragment dialog alone has a scope text,
                                                        // dirction_fragement.
                                                        String sb12 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.fragment_of_red_ticket), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                        int ic_fragments_success = DrawableResources2.ic_fragments_success;
                                                        String string16 = benefitsActivity.getString(StringResourceIds2.dirction_fragement);
                                                        String string17 = benefitsActivity.getString(StringResourceIds2.ticket_router);
                                                        String string18 = benefitsActivity.getString(StringResourceIds2.ok);
                                                        MallSuccessDialog mallSuccessDialog3 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                        mallSuccessDialog3.claimed = true;
                                                        mallSuccessDialog3.title = sb12;
                                                        mallSuccessDialog3.iconRes = ic_fragments_success;
                                                        mallSuccessDialog3.coverUrl = "";
                                                        mallSuccessDialog3.scopeText = "";
                                                        mallSuccessDialog3.validTime = str;
                                                        mallSuccessDialog3.scope = string16;
                                                        mallSuccessDialog3.label = string17;
                                                        mallSuccessDialog3.directionText = string18;
                                                        mallSuccessDialog3.listener = null;
                                                        mallSuccessDialog3.showIcon = true;
                                                        UiUtils.showDialog(mallSuccessDialog3);
                                                    }
                                                } else {
                                                    // The designated red ticket converts a second
                                                    // duration from info.timestamp, with j (0) when info
                                                    // or timestamp is null, into the dirction_red
                                                    // plurals by the same unit mapping, and shows it as
                                                    // scope while validTime keeps the effectiveTime
                                                    // text.
                                                    String sb14 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.designated_red_ticket), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                    Long l4 = modelExchangeResultInfo != null ? modelExchangeResultInfo.timestamp : null;
                                                    DurationParts duration2 = DialogBuilder.toDuration(l4 != null ? l4.longValue() : j);
                                                    int i23 = duration2.amount;
                                                    if (duration2.unit != 1) {
                                                        if (duration2.unit != 2) {
                                                            if (duration2.unit != 3) {
                                                                redText = "";
                                                            } else {
                                                                redText = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_min, i23, Integer.valueOf(i23));
                                                            }
                                                        } else {
                                                            redText = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_hour, i23, Integer.valueOf(i23));
                                                        }
                                                    } else {
                                                        redText = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_day, i23, Integer.valueOf(i23));
                                                    }
                                                    String str23 = modelExchangeResultInfo != null ? modelExchangeResultInfo.mangaCover : null;
                                                    // When info exists, str9 takes the manga name and a
                                                    // null name turns into empty; when info is null the
                                                    // condition fails and str9 keeps its empty default.
                                                    if (modelExchangeResultInfo != null && (str9 = modelExchangeResultInfo.mangaName) == null) {
                                                        str9 = "";
                                                    }
                                                    String string19 = benefitsActivity.getString(StringResourceIds2.ticket_router);
                                                    String string20 = benefitsActivity.getString(StringResourceIds2.read_it_now);
                                                    RedTicketReadListener redTicketReadListener = new RedTicketReadListener(6);
                                                    MallSuccessDialog baseClickListener4 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                    baseClickListener4.claimed = true;
                                                    baseClickListener4.title = sb14;
                                                    baseClickListener4.iconRes = 0;
                                                    baseClickListener4.coverUrl = str23;
                                                    baseClickListener4.scopeText = str9;
                                                    baseClickListener4.validTime = str;
                                                    baseClickListener4.scope = redText;
                                                    baseClickListener4.label = string19;
                                                    baseClickListener4.directionText = string20;
                                                    baseClickListener4.listener = redTicketReadListener;
                                                    baseClickListener4.showIcon = true;
                                                    UiUtils.showDialog(baseClickListener4);
                                                }
                                            } else {
                                                // The designated green ticket takes cover and name
                                                // from info when present, otherwise a null cover and
                                                // the empty str8; its listener is an ImageLoader
                                                // created with 6.
                                                String sb16 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.designated_green_ticket), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                                if (modelExchangeResultInfo != null) {
                                                    str4 = modelExchangeResultInfo.mangaCover;
                                                }
                                                if (modelExchangeResultInfo != null && (str7 = modelExchangeResultInfo.mangaName) != null) {
                                                    str8 = str7;
                                                }
                                                String string21 = benefitsActivity.getString(StringResourceIds2.dirction_green);
                                                String string22 = benefitsActivity.getString(StringResourceIds2.ticket_router);
                                                String string23 = benefitsActivity.getString(StringResourceIds2.read_it_now);
                                                ImageLoader imageLoader = new ImageLoader(6);
                                                MallSuccessDialog mallSuccessDialog4 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                                mallSuccessDialog4.claimed = true;
                                                mallSuccessDialog4.title = sb16;
                                                mallSuccessDialog4.iconRes = 0;
                                                mallSuccessDialog4.coverUrl = str4;
                                                mallSuccessDialog4.scopeText = str8;
                                                mallSuccessDialog4.validTime = str;
                                                mallSuccessDialog4.scope = string21;
                                                mallSuccessDialog4.label = string22;
                                                mallSuccessDialog4.directionText = string23;
                                                mallSuccessDialog4.listener = imageLoader;
                                                mallSuccessDialog4.showIcon = true;
                                                UiUtils.showDialog(mallSuccessDialog4);
                                            }
                                        } else {
                                            // The general red ticket also renders info.timestamp
                                            // through the red plurals, but puts that text in scope
                                            // and the fixed scope_red_ticket string in scopeText,
                                            // with an icon and no cover.
                                            String sb18 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.general_red_ticket), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                            Long l5 = modelExchangeResultInfo != null ? modelExchangeResultInfo.timestamp : null;
                                            DurationParts duration3 = DialogBuilder.toDuration(l5 != null ? l5.longValue() : 0);
                                            int i24 = duration3.amount;
                                            if (duration3.unit != 1) {
                                                if (duration3.unit != 2) {
                                                    if (duration3.unit != 3) {
                                                        benefits_router = "";
                                                    } else {
                                                        benefits_router = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_min, i24, Integer.valueOf(i24));
                                                    }
                                                } else {
                                                    benefits_router = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_hour, i24, Integer.valueOf(i24));
                                                }
                                            } else {
                                                benefits_router = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_day, i24, Integer.valueOf(i24));
                                            }
                                            int i25 = DrawableResources2.ic_redcoupon_purchase;
                                            String string24 = benefitsActivity.getString(StringResourceIds2.scope_red_ticket);
                                            String string25 = benefitsActivity.getString(StringResourceIds2.ticket_router);
                                            String string26 = benefitsActivity.getString(StringResourceIds2.read_it_now);
                                            CardClickListener cardClickListener2 = new CardClickListener(benefitsActivity, 0);
                                            MallSuccessDialog mallSuccessDialog5 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                            mallSuccessDialog5.claimed = true;
                                            mallSuccessDialog5.title = sb18;
                                            mallSuccessDialog5.iconRes = i25;
                                            mallSuccessDialog5.coverUrl = "";
                                            mallSuccessDialog5.scopeText = string24;
                                            mallSuccessDialog5.validTime = str;
                                            mallSuccessDialog5.scope = benefits_router;
                                            mallSuccessDialog5.label = string25;
                                            mallSuccessDialog5.directionText = string26;
                                            mallSuccessDialog5.listener = cardClickListener2;
                                            mallSuccessDialog5.showIcon = true;
                                            UiUtils.showDialog(mallSuccessDialog5);
                                        }
                                    } else {
                                        // The general green ticket uses the fixed
                                        // scope_green_ticket and dirction_green strings and an
                                        // icon; its only duration text is the validity line.
                                        String sb20 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.general_green_ticket), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                        int ic_greencoupon_purchased = DrawableResources2.ic_greencoupon_purchased;
                                        String string27 = benefitsActivity.getString(StringResourceIds2.scope_green_ticket);
                                        String string28 = benefitsActivity.getString(StringResourceIds2.dirction_green);
                                        String string29 = benefitsActivity.getString(StringResourceIds2.ticket_router);
                                        String string30 = benefitsActivity.getString(StringResourceIds2.read_it_now);
                                        GreenCouponClickListener greenCouponClickListener = new GreenCouponClickListener(benefitsActivity, 4);
                                        MallSuccessDialog baseClickListener5 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                        baseClickListener5.claimed = true;
                                        baseClickListener5.title = sb20;
                                        baseClickListener5.iconRes = ic_greencoupon_purchased;
                                        baseClickListener5.coverUrl = "";
                                        baseClickListener5.scopeText = string27;
                                        baseClickListener5.validTime = str;
                                        baseClickListener5.scope = string28;
                                        baseClickListener5.label = string29;
                                        baseClickListener5.directionText = string30;
                                        baseClickListener5.listener = greenCouponClickListener;
                                        baseClickListener5.showIcon = true;
                                        UiUtils.showDialog(baseClickListener5);
                                    }
                                } else {
                                    // Gems and coins dialogs carry just an icon, a router label
                                    // and the ok button, with empty scope fields and no listener.
                                    String sb22 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.gems), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                    int ic_gems_big = DrawableResources2.ic_gems_big;
                                    String string31 = benefitsActivity.getString(StringResourceIds2.gems_router);
                                    String string32 = benefitsActivity.getString(StringResourceIds2.ok);
                                    MallSuccessDialog baseClickListener6 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                    baseClickListener6.claimed = true;
                                    baseClickListener6.title = sb22;
                                    baseClickListener6.iconRes = ic_gems_big;
                                    baseClickListener6.coverUrl = "";
                                    baseClickListener6.scopeText = "";
                                    baseClickListener6.validTime = str;
                                    baseClickListener6.scope = "";
                                    baseClickListener6.label = string31;
                                    baseClickListener6.directionText = string32;
                                    baseClickListener6.listener = null;
                                    baseClickListener6.showIcon = true;
                                    UiUtils.showDialog(baseClickListener6);
                                }
                            } else {
                                String sb24 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.coins), (num2 != null ? num2.intValue() : 0) > 0 ? StringConcat.plus("*", num2) : "");
                                int ic_coin_big = DrawableResources2.ic_coin_big;
                                String string33 = benefitsActivity.getString(StringResourceIds2.coins_router);
                                String string34 = benefitsActivity.getString(StringResourceIds2.ok);
                                MallSuccessDialog baseClickListener7 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                                baseClickListener7.claimed = true;
                                baseClickListener7.title = sb24;
                                baseClickListener7.iconRes = ic_coin_big;
                                baseClickListener7.coverUrl = "";
                                baseClickListener7.scopeText = "";
                                baseClickListener7.validTime = str;
                                baseClickListener7.scope = "";
                                baseClickListener7.label = string33;
                                baseClickListener7.directionText = string34;
                                baseClickListener7.listener = null;
                                baseClickListener7.showIcon = true;
                                UiUtils.showDialog(baseClickListener7);
                            }
                        }
                    }
                } else if (resultInfo3.code == 102202100) {
                    // For code 102202100 the payload is still read: the matching entry is replaced
                    // and activityLiveData republished as on success, but collected is not
                    // incremented and the server message is toasted instead of a dialog.
                    SpecialDetailResult specialDetailResult2 = (SpecialDetailResult) resultInfo3.payload;
                    if (specialDetailResult2 != null) {
                        ModelSpecialDetail modelSpecialDetail2 = specialDetailResult2.detail;
                        ResultInfo resultInfo5 = (ResultInfo) benefitsActivity.getSpecialViewModel().resultLiveData.getValue();
                        if (resultInfo5 != null) {
                            ModelSpecial modelSpecial3 = (ModelSpecial) resultInfo5.payload;
                            ModelSpecialActivity modelSpecialActivity3;
                            if (modelSpecial3 != null && (modelSpecialActivity3 = modelSpecial3.bigActivity) != null) {
                                List<ModelSpecialDetail> list3 = modelSpecialActivity3.activity;
                                Iterator<ModelSpecialDetail> it2 = list3.iterator();
                                int i26 = 0;
                                while (true) {
                                    if (!it2.hasNext()) {
                                        i26 = -1;
                                        break;
                                    }
                                    if (ObjectUtils.isEqual(it2.next().activityId, modelSpecialDetail2.activityId)) {
                                        break;
                                    }
                                    i26++;
                                }
                                if (i26 >= 0) {
                                    list3.set(i26, modelSpecialDetail2);
                                }
                                if (((BenefitsBinding) benefitsActivity.getBinding()).bigTab.isSelected()) {
                                    benefitsActivity.getSpecialViewModel().activityLiveData.setValue(modelSpecialActivity3);
                                }
                            }
                            benefitsActivity.getSpecialViewModel().resultLiveData.setValue(resultInfo5);
                        }
                    }
                    // The message toast is shown whether or not a payload arrived with code
                    // 102202100.
                    ToastUtils.showToast(resultInfo3.message);
                } else {
                    ToastUtils.showToast(resultInfo3.message);
                }
                benefitsActivity.hideProgress();
                return unitValue;
            // Product list result. On success with a non-empty list, the list container becomes
            // VISIBLE and the ProductAdapter's items are replaced and redrawn; an empty or null
            // list leaves both the container and the adapter untouched.
            case 6:
                ResultInfo resultInfo6 = (ResultInfo) obj;
                int i27 = BenefitsActivity.STATE_NONE;
                if (resultInfo6.isDefaultCode()) {
                    Collection collection = (Collection) resultInfo6.payload;
                    if (!(collection == null || collection.isEmpty())) {
                        ((BenefitsBinding) benefitsActivity.getBinding()).listContainer.setVisibility(0);
                        ProductAdapter productAdapter = (ProductAdapter) benefitsActivity.specialAdapter.getValue();
                        List list4 = (List) resultInfo6.payload;
                        List list5 = list4 == null ? new ArrayList<>() : list4;
                        productAdapter.items.clear();
                        productAdapter.items.addAll(list5);
                        productAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Mirror of the failure rule in case 1: the error view and toast appear only
                    // when the special view model's stored result is present and also not the
                    // default code.
                    ResultInfo resultInfo7 = (ResultInfo) benefitsActivity.getSpecialViewModel().resultLiveData.getValue();
                    if (!(resultInfo7 == null || resultInfo7.isDefaultCode())) {
                        benefitsActivity.showErrorView(resultInfo6.code, resultInfo6.message, resultInfo6.retryable);
                        ToastUtils.showToast(resultInfo6.message);
                    }
                }
                // Progress is hidden only once the special view model holds a result, pairing with
                // the check in case 1.
                if (benefitsActivity.getSpecialViewModel().resultLiveData.getValue() != null) {
                    benefitsActivity.hideProgress();
                }
                return unitValue;
            // Result of claiming the present from the product adapter. It follows the logging and
            // toast pattern of case 5 with pendingPresentId, and on success updates the adapter's
            // present before showing a designated red ticket dialog.
            case 7:
                LazyValue lazyValue2 = benefitsActivity.specialAdapter;
                ResultInfo resultInfo8 = (ResultInfo) obj;
                int i28 = BenefitsActivity.STATE_NONE;
                benefitsActivity.hideProgress();
                if (benefitsActivity.pendingPresentId.length() > 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, benefitsActivity.pendingPresentId, benefitsActivity.getPreMdl(), benefitsActivity.getPreMdlID(), null, 0L, 0L, "p108=" + resultInfo8.isDefaultCode(), 112, null));
                    benefitsActivity.pendingPresentId = "";
                }
                if (resultInfo8.isDefaultCode()) {
                    PresentResult presentResult = (PresentResult) resultInfo8.payload;
                    if (presentResult != null) {
                        // setPresent receives the returned present so the adapter holds its new
                        // state; this also happens for code 102202100 when a payload is present.
                        ModelPresent modelPresent = presentResult.present;
                        ((ProductAdapter) lazyValue2.getValue()).setPresent(modelPresent);
                        // validDuration feeds the validity text and redDuration the scope text,
                        // each through the unit 1, 2, 3 to day, hour, minute mapping used in case
                        // 5; any other unit leaves that text empty.
                        DurationParts duration4 = DialogBuilder.toDuration(presentResult.validDuration);
                        int i29 = duration4.amount;
                        if (duration4.unit != 1) {
                            if (duration4.unit != 2) {
                                if (duration4.unit != 3) {
                                    str5 = "";
                                } else {
                                    str5 = benefitsActivity.getResources().getQuantityString(IntegerIds.valid_for_use_min, i29, Integer.valueOf(i29));
                                }
                            } else {
                                str5 = benefitsActivity.getResources().getQuantityString(IntegerIds.valid_for_use_hour, i29, Integer.valueOf(i29));
                            }
                        } else {
                            str5 = benefitsActivity.getResources().getQuantityString(IntegerIds.valid_for_use_day, i29, Integer.valueOf(i29));
                        }
                        DurationParts duration5 = DialogBuilder.toDuration(presentResult.redDuration);
                        int i30 = duration5.amount;
                        if (duration5.unit != 1) {
                            if (duration5.unit != 2) {
                                if (duration5.unit != 3) {
                                    str6 = "";
                                } else {
                                    str6 = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_min, i30, Integer.valueOf(i30));
                                }
                            } else {
                                str6 = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_hour, i30, Integer.valueOf(i30));
                            }
                        } else {
                            str6 = benefitsActivity.getResources().getQuantityString(IntegerIds.dirction_red_day, i30, Integer.valueOf(i30));
                        }
                        // The title always names a single ticket: the designated_red_ticket string
                        // joined with "*1", whatever the present holds.
                        String sb26 = StringConcat.concat(benefitsActivity.getString(StringResourceIds2.designated_red_ticket), "*1");
                        // A null cover falls back to str9, which no code on this path changes from
                        // its empty default; bookName is passed as scopeText as it arrives.
                        String str29 = modelPresent.cover;
                        if (str29 == null) {
                            str29 = str9;
                        }
                        String str30 = modelPresent.bookName;
                        String string35 = benefitsActivity.getString(StringResourceIds2.ticket_router);
                        String string36 = benefitsActivity.getString(StringResourceIds2.read_it_now);
                        PresentReadListener presentReadListener = new PresentReadListener(6);
                        MallSuccessDialog baseClickListener8 = new MallSuccessDialog(benefitsActivity, AppResourceIds.dlg_transparent);
                        baseClickListener8.claimed = true;
                        baseClickListener8.title = sb26;
                        baseClickListener8.iconRes = 0;
                        baseClickListener8.coverUrl = str29;
                        baseClickListener8.scopeText = str30;
                        baseClickListener8.validTime = str5;
                        baseClickListener8.scope = str6;
                        baseClickListener8.label = string35;
                        baseClickListener8.directionText = string36;
                        baseClickListener8.listener = presentReadListener;
                        baseClickListener8.showIcon = true;
                        UiUtils.showDialog(baseClickListener8);
                    }
                } else if (resultInfo8.code == 102202100) {
                    // Code 102202100 still updates the adapter's present when a payload exists,
                    // then toasts the message; no dialog is shown.
                    PresentResult presentResult2 = (PresentResult) resultInfo8.payload;
                    if (presentResult2 != null) {
                        ((ProductAdapter) lazyValue2.getValue()).setPresent(presentResult2.present);
                    }
                    ToastUtils.showToast(resultInfo8.message);
                } else {
                    ToastUtils.showToast(resultInfo8.message);
                }
                benefitsActivity.hideProgress();
                return unitValue;
            // Any Boolean emission resets the screen: the countdown layout and list container
            // become GONE and loadData starts a new load; cases 1 and 6 are the branches here that
            // make them visible again.
            case 8:
                Boolean bool2 = (Boolean) obj;
                int i31 = BenefitsActivity.STATE_NONE;
                ((BenefitsBinding) benefitsActivity.getBinding()).countdownLayout.setVisibility(8);
                ((BenefitsBinding) benefitsActivity.getBinding()).listContainer.setVisibility(8);
                benefitsActivity.loadData();
                return unitValue;
            // Previous-tab click. An already selected tab does nothing; otherwise it becomes
            // selected, the big and next tabs are cleared, and preBigActivity is published with
            // index -1, which case 3 treats as not started.
            case 9:
                LinearLayout linearLayout = (LinearLayout) obj;
                int i32 = BenefitsActivity.STATE_NONE;
                if (!linearLayout.isSelected()) {
                    linearLayout.setSelected(true);
                    ((BenefitsBinding) benefitsActivity.getBinding()).bigTab.setSelected(false);
                    ((BenefitsBinding) benefitsActivity.getBinding()).nextTab.setSelected(false);
                    ResultInfo resultInfo9 = (ResultInfo) benefitsActivity.getSpecialViewModel().resultLiveData.getValue();
                    if (resultInfo9 != null) {
                        ModelSpecial modelSpecial4 = (ModelSpecial) resultInfo9.payload;
                        if (modelSpecial4 != null) {
                            ModelSpecialActivity modelSpecialActivity6 = modelSpecial4.preBigActivity;
                            // The index is written into the cached ModelSpecialActivity itself, so
                            // the object held in resultLiveData keeps the last tab index assigned.
                            modelSpecialActivity6.index = -1;
                            benefitsActivity.getSpecialViewModel().activityLiveData.setValue(modelSpecialActivity6);
                        }
                    }
                }
                return unitValue;
            // Any tap on the layout dismisses the tips popup when one has been created; the layout
            // argument itself is not used.
            case 10:
                ConstraintLayout constraintLayout3 = (ConstraintLayout) obj;
                int i33 = BenefitsActivity.STATE_NONE;
                PopupWindow popupWindow = benefitsActivity.tipsPopup;
                if (popupWindow != null) {
                    UiUtils.dismissPopup(popupWindow);
                }
                return unitValue;
            // Big-tab click: same pattern with bigActivity and index 0, the only index for which
            // case 3 compares beginTime with the clock.
            case 11:
                LinearLayout linearLayout2 = (LinearLayout) obj;
                int i34 = BenefitsActivity.STATE_NONE;
                if (!linearLayout2.isSelected()) {
                    linearLayout2.setSelected(true);
                    ((BenefitsBinding) benefitsActivity.getBinding()).preTab.setSelected(false);
                    ((BenefitsBinding) benefitsActivity.getBinding()).nextTab.setSelected(false);
                    ResultInfo resultInfo10 = (ResultInfo) benefitsActivity.getSpecialViewModel().resultLiveData.getValue();
                    if (resultInfo10 != null) {
                        ModelSpecial modelSpecial5 = (ModelSpecial) resultInfo10.payload;
                        if (modelSpecial5 != null) {
                            ModelSpecialActivity modelSpecialActivity7 = modelSpecial5.bigActivity;
                            modelSpecialActivity7.index = 0;
                            benefitsActivity.getSpecialViewModel().activityLiveData.setValue(modelSpecialActivity7);
                        }
                    }
                }
                return unitValue;
            // Next-tab click: same pattern with nextBigActivity and index 1, which case 3 always
            // shows with started false.
            case 12:
                LinearLayout linearLayout3 = (LinearLayout) obj;
                int i35 = BenefitsActivity.STATE_NONE;
                if (!linearLayout3.isSelected()) {
                    linearLayout3.setSelected(true);
                    ((BenefitsBinding) benefitsActivity.getBinding()).preTab.setSelected(false);
                    ((BenefitsBinding) benefitsActivity.getBinding()).bigTab.setSelected(false);
                    ResultInfo resultInfo11 = (ResultInfo) benefitsActivity.getSpecialViewModel().resultLiveData.getValue();
                    if (resultInfo11 != null) {
                        ModelSpecial modelSpecial6 = (ModelSpecial) resultInfo11.payload;
                        if (modelSpecial6 != null) {
                            ModelSpecialActivity modelSpecialActivity8 = modelSpecial6.nextBigActivity;
                            modelSpecialActivity8.index = 1;
                            benefitsActivity.getSpecialViewModel().activityLiveData.setValue(modelSpecialActivity8);
                        }
                    }
                }
                return unitValue;
            // Shows the rules dialog from dialog_rules_tips. Back key and outside taps are both
            // disabled, and the tv_confirm view is given a DismissListener for this dialog, so
            // tapping it closes the dialog.
            case 13:
                CustomTextView customTextView = (CustomTextView) obj;
                int i36 = BenefitsActivity.STATE_NONE;
                View inflate = View.inflate(benefitsActivity, LayoutRes2.dialog_rules_tips, null);
                TextView textView = (TextView) inflate.findViewById(IdRes.tv_confirm);
                Dialog dialog = new Dialog(benefitsActivity, ResourceIds3.dlg_transparent);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Width is the screen width minus 32 dp in pixels, with wrap-content height (-2).
                // If dpToPx returns 96 for 32 dp on a 1080-pixel-wide screen, the dialog is 984
                // pixels wide.
                int screenWidth = AndroidViewUtils.getScreenWidth(benefitsActivity) - AndroidViewUtils.dpToPx(benefitsActivity, 32.0f);
                dialog.setContentView(inflate, new LinearLayout.LayoutParams(screenWidth, -2));
                UiUtils.setClickCallback(textView, new DismissListener(dialog, 0));
                UiUtils.showDialog(dialog);
                return unitValue;
            // Any other action hides the tip image (GONE) and stores true in
            // AppSettings.presentTipsShow, passing properties[39].
            default:
                ImageView imageView = (ImageView) obj;
                int i37 = BenefitsActivity.STATE_NONE;
                ((BenefitsBinding) benefitsActivity.getBinding()).tipImage.setVisibility(8);
                AppSettings.presentTipsShow.setValue(AppSettings.properties[39], true);
                return unitValue;
        }
    }
}
