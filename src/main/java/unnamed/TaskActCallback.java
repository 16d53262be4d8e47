/*
 * Turns the task screen's view events and data results into screen updates, with one class
 * standing in for many callbacks. Each instance holds the screen activity and a case number, and
 * invoke switches on that number to run one of eighteen numbered branches or the default. The
 * argument is a tapped view or a data result, and invoke casts it to the type that branch expects.
 * Branches read and write state on the activity (the binding's views, the hint animator, the auto
 * check-in flag, the offer callback) and on the task and check-in adapters. Each branch returns
 * UnitValue.INSTANCE, so callers get no result from it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.libstyle.rolling_text.RollingTextView;
import com.elnonix.manga.task.CheckInPushSwitchListener;
import com.elnonix.manga.task.LimitBoxVM;
import com.elnonix.manga.task.OnlineTimeVewModel;
import com.elnonix.manga.task.TaskAct;
import com.elnonix.manga.task.TaskAdapter;
import com.elnonix.manga.task.TaskOfferCallbacks;
import com.elnonix.manga.task.TaskVM;
import com.elnonix.manga.task.checkin.CheckInConfigVM;
import com.elnonix.manga.task.checkin.CheckInDialogAct;
import com.elnonix.manga.task.checkin.CheckInStepAdapter;
import com.elnonix.manga.task.checkin.CheckInStepListAdapter;
import com.elnonix.manga.task.checkin.CheckInVM;
import com.elnonix.manga.task.token.TokenRecordAct;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import ab.NumberFormatter;
import com.elnonix.manga.task.TaskFirstGiftDialog;

/**
 * Implements the Kotlin Function1 interface so one type can serve every listener and observer
 * slot; the branch is fixed when the instance is built and cannot change later.
 */
public final class TaskActCallback implements Function1<Object, Object> {
    /**
     * Screen whose binding, view models, adapters and mutable fields every branch reads or
     * changes.
     */
    public final TaskAct act;
    /**
     * Selects the branch of invoke; 0 to 17 pick their own case, and any other value, including
     * 18, falls to the default.
     */
    public final int caseId;

    public TaskActCallback(TaskAct taskAct, int caseId) {
        this.caseId = caseId;
        this.act = taskAct;
    }

    /**
     * Casts obj to the type the chosen branch expects, so an instance built with the wrong case
     * number for its argument throws ClassCastException. The result is always UnitValue.INSTANCE,
     * never obj or a computed value.
     */
    @Override
    public final Object invoke(Object obj) {
        EventLog eventLog;
        switch (this.caseId) {
            // Branch 0 receives a ConstraintLayout. Casting it and calling getClass() throws on a
            // null or wrong-typed argument, and the view is not used otherwise. It starts a
            // check-in with false, while the automatic path in branch 8 passes true.
            case 0:
                ((ConstraintLayout) obj).getClass();
                this.act.onCheckInClick(false);
                return UnitValue.INSTANCE;
            // Branch 1 looks for the first task of type 9 in the current task list and opens it as
            // a task item, logged under code 2.108.20.
            case 1:
                ((ConstraintLayout) obj).getClass();
                // The list is read from the view model's current value rather than from obj, so a
                // null result or a null payload leaves modelTask null.
                ResultInfo taskResult = this.act.getTaskViewModel().getTaskListData().getValue();
                TaskVM.ModelTask modelTask = null;
                if (taskResult != null) {
                    List list = (List) taskResult.payload;
                    if (list != null) {
                        Iterator iterator = list.iterator();
                        // The loop leaves obj holding the first type 9 task, or null when the
                        // iterator runs out, and so an empty list also ends at null.
                        while (true) {
                            if (!iterator.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = iterator.next();
                            if (((TaskVM.ModelTask) obj).getType() == 9) {
                                break;
                            }
                        }
                        modelTask = (TaskVM.ModelTask) obj;
                    }
                }
                if (modelTask != null) {
                    this.act.onTaskItemClick(modelTask, "2.108.20", "");
                } else {
                    // With no type 9 task loaded, the branch shows a progress indicator, sets
                    // awaitingOfferResult on the activity, and binds the offer service so a later
                    // result can be matched to this tap.
                    this.act.showProgress();
                    this.act.awaitingOfferResult = true;
                    this.act.bindOfferwall();
                }
                return UnitValue.INSTANCE;
            // Branch 2 handles a tap on the box animation: it logs the tap, pauses the animation,
            // and asks the limit box view model to receive the box with 5 and its current box
            // state.
            case 2:
                ((LottieAnimationView) obj).getClass();
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                sideWalkLog.logEvent(new EventLog(1, "2.108.11", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, "p773=\u53ef\u9886\u53d6", 112, null));
                this.act.getBinding().animationFourth.pauseAnimation();
                LimitBoxVM limitBoxVM = this.act.getLimitBoxViewModel();
                limitBoxVM.receiveLimitBox(5, limitBoxVM.getBoxState());
                // Disabling the view keeps further taps from sending a second receive request
                // before a new config result arrives.
                this.act.getBinding().animationFourth.setEnabled(false);
                return UnitValue.INSTANCE;
            // Branch 3 logs the same event code as branch 2 with the other p773 value, then only
            // shows a toast. Nothing is requested from the view model.
            case 3:
                ((ImageView) obj).getClass();
                sideWalkLog = SideWalkLog.INSTANCE;
                sideWalkLog.logEvent(new EventLog(1, "2.108.11", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, "p773=\u4e0d\u53ef\u9886\u53d6", 112, null));
                ToastUtils.showToastRes(StringResourceIds.reward_timer_ends);
                return UnitValue.INSTANCE;
            // Branch 4 shows a successful balance. The coin count is formatted by NumberFormatter,
            // and the diamond amount by the rules below. A failed balance leaves both texts as
            // they were.
            case 4:
                TaskVM.ModelBalance modelBalance = (TaskVM.ModelBalance) obj;
                if (modelBalance.isSuccess()) {
                    this.act.getBinding().rollingCount.setText(NumberFormatter.formatNumber(modelBalance.getCoin()));
                    RollingTextView rollingTextView = this.act.getBinding().rollingTitle;
                    float diamond = modelBalance.getDiamond();
                    String text;
                    // Below one million the amount keeps up to two decimals with DecimalFormat's
                    // default half-even rounding, so 12345.678 shows as "12,345.68".
                    if (diamond < 1000000.0f) {
                        DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###.##");
                        text = decimalFormat.format((double) diamond);
                        Objects.requireNonNull(text);
                    } else {
                        DecimalFormat decimalFormat2 = new DecimalFormat("#,###,###,###.##");
                        decimalFormat2.setRoundingMode(RoundingMode.DOWN);
                        text = decimalFormat2.format(((double) ((int) diamond)) / 1000000.0d) + "M";
                    }
                    rollingTextView.setText(text);
                }
                return UnitValue.INSTANCE;
            // Branch 5 receives the time left on the box timer. A non-zero value shows the
            // countdown icon and text, and zero swaps in the playing box animation.
            case 5:
                Long leftTime = (Long) obj;
                // A null value enters this branch, and the null check on the next lines then
                // throws.
                if (leftTime == null || leftTime.longValue() != 0) {
                    this.act.getBinding().animationFourth.setVisibility(View.GONE);
                    this.act.getBinding().iconThird.setVisibility(View.VISIBLE);
                    this.act.getBinding().countText.setVisibility(View.VISIBLE);
                    this.act.getBinding().iconFourth.setVisibility(View.GONE);
                    TextView textView = this.act.getBinding().countText;
                    Objects.requireNonNull(leftTime);
                    textView.setText(FormatUtil.formatTime(leftTime.longValue()));
                } else {
                    this.act.getBinding().animationFourth.setVisibility(View.VISIBLE);
                    this.act.getBinding().iconThird.setVisibility(View.GONE);
                    this.act.getBinding().countText.setVisibility(View.GONE);
                    this.act.getBinding().iconFourth.setVisibility(View.GONE);
                    this.act.getBinding().animationFourth.playAnimation();
                }
                return UnitValue.INSTANCE;
            // Branch 6 pushes a new time left into the first type 10 task of the adapter's primary
            // list. It rebinds only that row with the "update_meal_left_time" payload, and a null
            // value throws.
            case 6:
                Long mealLeftTime = (Long) obj;
                TaskAdapter adapter = this.act.getTaskAdapter();
                Objects.requireNonNull(mealLeftTime);
                long longValue = mealLeftTime.longValue();
                // The search yields the row position, or -1 when no task has type 10. For example,
                // types [3, 10, 10] give position 1.
                Iterator taskIterator = adapter.primaryTasks.iterator();
                int index = 0;
                while (true) {
                    if (!taskIterator.hasNext()) {
                        index = -1;
                        break;
                    } else if (((TaskVM.ModelTask) taskIterator.next()).getType() == 10) {
                        break;
                    } else {
                        index++;
                    }
                }
                // When no type 10 row exists, no row is updated, but the reload check below still
                // runs.
                if (index >= 0) {
                    ((TaskVM.ModelTask) adapter.primaryTasks.get(index)).setTms(longValue);
                    adapter.notifyItemChanged(index, "update_meal_left_time");
                }
                // At zero the whole task list is reloaded; that later result reaches branch 14
                // when such an instance observes the list.
                if (mealLeftTime.longValue() == 0) {
                    this.act.getTaskViewModel().loadTask();
                }
                return UnitValue.INSTANCE;
            // Branch 7 ignores its argument and asks the activity to refresh all of its data.
            case 7:
                this.act.refreshData();
                return UnitValue.INSTANCE;
            // Branch 8 receives a gift count; a null count throws on intValue.
            case 8:
                Integer giftCount = (Integer) obj;
                // A positive count logs code 2.108.13, then shows the first-gift dialog in mode 1
                // with a dismiss listener that keeps the count.
                if (giftCount.intValue() > 0) {
                    sideWalkLog = SideWalkLog.INSTANCE;
                    EventLog giftEventLog = new EventLog(4, "2.108.13", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, (String) null, 240, null);
                    sideWalkLog.logEvent(giftEventLog);
                    TaskFirstGiftDialog giftDialog = new TaskFirstGiftDialog(this.act, giftCount.intValue(), 1);
                    giftDialog.setOnDismissListener(new BalanceDismissListener(1, this.act, giftCount));
                    ViewUtils.showSafely(giftDialog);
                    // The same timestamp gates the hint animation below, so showing this dialog
                    // also blocks the hint for the rest of that day.
                    AppSettings.setLastGiftDialogTime(System.currentTimeMillis());
                } else {
                    TaskVM.ModelBalance balance = this.act.getTaskViewModel().getBalanceData().getValue();
                    // The hint needs a balance of at least 240 coins (0 when no balance is loaded)
                    // and needs iconSecond to be not VISIBLE at the time of the check.
                    if ((balance != null ? balance.getCoin() : 0) >= 240 && this.act.getBinding().iconSecond.getVisibility() != View.VISIBLE) {
                        // the hint animation runs at most once a day
                        if (!DateUtils.isToday(AppSettings.getLastGiftDialogTime())) {
                            // Listeners are detached from the previous animator before the field
                            // is replaced, so its listener cannot act on the activity after the
                            // new animator takes over.
                            Animator animator = this.act.hintAnimator;
                            if (animator != null) {
                                animator.removeAllListeners();
                            }
                            // The new animator moves iconSecond from 0 to 10 pixels down. Each
                            // pass lasts 300 ms, and with REVERSE and 6 repeats it makes 7 passes,
                            // about 2100 ms in total.
                            this.act.hintAnimator = ObjectAnimator.ofFloat(this.act.getBinding().iconSecond, View.TRANSLATION_Y, new float[]{0.0f, 10.0f});
                            ObjectAnimator withInterpolator = this.act.hintAnimator;
                            if (withInterpolator != null) {
                                withInterpolator.setInterpolator(new AccelerateDecelerateInterpolator());
                            }
                            ObjectAnimator withDuration = this.act.hintAnimator;
                            if (withDuration != null) {
                                withDuration.setDuration(300);
                            }
                            ObjectAnimator withRepeatMode = this.act.hintAnimator;
                            if (withRepeatMode != null) {
                                withRepeatMode.setRepeatMode(ValueAnimator.REVERSE);
                            }
                            ObjectAnimator withRepeatCount = this.act.hintAnimator;
                            if (withRepeatCount != null) {
                                withRepeatCount.setRepeatCount(6);
                            }
                            ObjectAnimator withListener = this.act.hintAnimator;
                            if (withListener != null) {
                                withListener.addListener(new PulseAnimListener(this.act, 2));
                            }
                            ObjectAnimator toStart = this.act.hintAnimator;
                            if (toStart != null) {
                                toStart.start();
                            }
                            // Recording the time here keeps a second zero count on the same day
                            // from restarting the hint.
                            AppSettings.setLastGiftDialogTime(System.currentTimeMillis());
                        }
                    }
                    // The flag is cleared before the call, so an automatic check-in runs at most
                    // once per setting of the flag, and only when the count is not positive.
                    if (this.act.autoCheckIn) {
                        this.act.autoCheckIn = false;
                        this.act.onCheckInClick(true);
                    }
                }
                return UnitValue.INSTANCE;
            // Branch 9 handles a redeem result. The loading state is undone whether it succeeded
            // or not.
            case 9:
                ResultInfo redeemResult = (ResultInfo) obj;
                // stop the loading animation
                LottieAnimationView animationFirst = this.act.getBinding().animationFirst;
                animationFirst.cancelAnimation();
                this.act.getBinding().animationFirst.setVisibility(View.GONE);
                // Re-enabling the action text lets the user try again after a failure; it is
                // re-enabled on success as well.
                this.act.getBinding().actionText.setEnabled(true);
                if (redeemResult.isDefaultCode()) {
                    sideWalkLog = SideWalkLog.INSTANCE;
                    // The logged p771 value is the redeemed amount from the payload, formatted by
                    // NumberFormatter, or 0 when the payload is null.
                    Float redeemed = (Float) redeemResult.payload;
                    sideWalkLog.logEvent(new EventLog(2, "2.108.4", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, "p771=" + NumberFormatter.formatFloat(redeemed != null ? redeemed.floatValue() : 0.0f), 112, null));
                    // On success the activity sets the rolling duration and plays the second
                    // animation; a later balance result through branch 4 is what changes the
                    // displayed numbers.
                    this.act.setRollingDuration(true);
                    this.act.getBinding().animationSecond.setVisibility(View.VISIBLE);
                    this.act.getBinding().animationSecond.playAnimation();
                    ToastUtils.showToast(this.act.getString(StringResourceIds.successfully_redeemed));
                } else {
                    ToastUtils.showToast(this.act.getString(StringResourceIds.redemption_failed));
                }
                return UnitValue.INSTANCE;
            // Branch 10 handles a task reward result. The progress indicator is hidden first, so
            // every outcome clears it.
            case 10:
                TaskVM.ModelTaskReward modelTaskReward = (TaskVM.ModelTaskReward) obj;
                this.act.hideProgress();
                if (modelTaskReward.isSuccess()) {
                    int rewardCount = modelTaskReward.getReward();
                    // A successful result with a reward of 0 or less shows nothing and logs
                    // nothing.
                    if (rewardCount > 0) {
                        SideWalkLog rewardLog = SideWalkLog.INSTANCE;
                        rewardLog.logEvent(new EventLog(2, "2.68.22", (String) null, (String) null, (String) null, 0, 0, "p92=" + (modelTaskReward.hasEmailReward() ? "Bind Email" : "Turn on notification") + "|||p431=" + rewardCount + "|||p437=Tokens", 124, null));
                        // The dialog mode and the logged p92 label both follow hasEmailReward:
                        // mode 3 with "Bind Email", or mode 2 with "Turn on notification".
                        TaskFirstGiftDialog rewardDialog = new TaskFirstGiftDialog(this.act, rewardCount, modelTaskReward.hasEmailReward() ? 3 : 2);
                        rewardDialog.setOnDismissListener(new TaskDismissListener(this.act, 0));
                        ViewUtils.showSafely(rewardDialog);
                    }
                } else {
                    String msg = modelTaskReward.getMsg();
                    // A failure with no server message falls back to the network error string, so
                    // the toast never gets a null text.
                    if (msg == null) {
                        msg = this.act.getString(StringResourceIds.error_load_data_network);
                        Objects.requireNonNull(msg);
                    }
                    ToastUtils.showToast(msg);
                }
                return UnitValue.INSTANCE;
            case 11:
                // Branch 11 lays out the check-in section from the check-in list result.
                CheckInConfigVM.ModelCheckInList modelCheckInList = (CheckInConfigVM.ModelCheckInList) obj;
                boolean showExtra = true;
                // A failed load hides both content views; nothing else in the section changes, so
                // adapters keep their old items.
                if (!modelCheckInList.isSuccess()) {
                    this.act.getBinding().contentLayout.setVisibility(View.GONE);
                    this.act.getBinding().groupContent.setVisibility(View.GONE);
                } else {
                    this.act.getBinding().contentLayout.setVisibility(View.VISIBLE);
                    // The listener is removed before setChecked and attached again after it, so
                    // setting the saved state does not run CheckInPushSwitchListener as if the
                    // user had flipped the switch.
                    this.act.getBinding().switchView.setOnCheckedChangeListener(null);
                    this.act.getBinding().switchView.setChecked(ObjectUtils.areEqual(modelCheckInList.getEnable(), Boolean.TRUE));
                    this.act.getBinding().switchView.setOnCheckedChangeListener(new CheckInPushSwitchListener(this.act));
                    // The plural form is chosen by the continuous day count, and the same count is
                    // the format argument.
                    String quantityString = this.act.getResources().getQuantityString(PluralRes.check_in_continuous_days, modelCheckInList.getContinuousDays(), new Object[]{Integer.valueOf(modelCheckInList.getContinuousDays())});
                    SpannableString spannableString = new SpannableString(quantityString);
                    // Only the first occurrence of the day count is coloured, e.g. "12" in the
                    // text for 12 days. If the number is not found in the text, no span is added.
                    int spanStart = StringsKt.indexOf(spannableString, String.valueOf(modelCheckInList.getContinuousDays()), 0, false);
                    if (spanStart >= 0) {
                        // The span ends after the digits, for example 9 to 11 when "12" starts at
                        // index 9. INCLUSIVE_INCLUSIVE only matters if text is later inserted at
                        // either edge.
                        spannableString.setSpan(new ForegroundColorSpan(this.act.getColor(ColorIds.orange_fc70)), spanStart, String.valueOf(modelCheckInList.getContinuousDays()).length() + spanStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    this.act.getBinding().descText.setText(spannableString);
                    // Today's entry (the claimable one) of type 2 gives 7 reward days. Any other
                    // type, or no entry today, gives 8. For example, newUserDays 3 with a type-1 day
                    // leaves 8 − 3 = 5: the footer shows and the top margin is 62 dp. A null
                    // newUserDays (the answer's days) counts as 8, which leaves 0 or −1, so the
                    // footer is hidden.
                    CheckInConfigVM.ModelCheckIn today = modelCheckInList.getCurrentCheckIn();
                    int totalRewardDays = 7;
                    if (today == null || today.getType() != 2) {
                        totalRewardDays = 8;
                    }
                    Integer newUserDays = modelCheckInList.getDays();
                    int rewardsLeft = totalRewardDays - (newUserDays != null ? newUserDays.intValue() : 8);
                    // The same LayoutParams object is changed in place and passed back through
                    // setLayoutParams, which makes the list lay out again with the new top margin.
                    ViewGroup.LayoutParams layoutParams = this.act.getBinding().listSecond.getLayoutParams();
                    Objects.requireNonNull(layoutParams);
                    ConstraintLayout.LayoutParams marginParams = (ConstraintLayout.LayoutParams) layoutParams;
                    if (rewardsLeft > 0) {
                        this.act.getBinding().titleText.setText(this.act.getResources().getQuantityString(PluralRes.check_in_new_user_rewards_left, rewardsLeft, new Object[]{Integer.valueOf(rewardsLeft)}));
                        this.act.getBinding().footerLayout.setVisibility(View.VISIBLE);
                        marginParams.topMargin = AndroidViewUtils.dpToPx(this.act, 62.0f);
                    } else {
                        this.act.getBinding().footerLayout.setVisibility(View.GONE);
                        marginParams.topMargin = AndroidViewUtils.dpToPx(this.act, 32.0f);
                    }
                    this.act.getBinding().listSecond.setLayoutParams(marginParams);
                    ViewGroup.LayoutParams endLayoutParams = this.act.getBinding().listSecond.getLayoutParams();
                    Objects.requireNonNull(endLayoutParams);
                    ConstraintLayout.LayoutParams endMarginParams = (ConstraintLayout.LayoutParams) endLayoutParams;
                    Integer newUserDays2 = modelCheckInList.getDays();
                    int newUserDayCount = newUserDays2 != null ? newUserDays2.intValue() : 8;
                    // The extra layout needs both a day count of 7 or more (null counts as 8) and
                    // at least 7 continuous days. For example, 8 days with 10 continuous days show
                    // it, while 8 days with 5 continuous days do not.
                    if (newUserDayCount <= 6 || modelCheckInList.getContinuousDays() < 7) {
                        showExtra = false;
                    }
                    // With the extra layout the top grid uses 6 columns, the lower list shows, and
                    // the end margin is 22 dp. Otherwise the grid uses 7 columns, the lower list
                    // is hidden and the margin is 16 dp.
                    if (showExtra) {
                        this.act.getBinding().overlayView.setVisibility(View.VISIBLE);
                        this.act.getBinding().listSecond.setLayoutManager(new GridLayoutManager(this.act, 6));
                        this.act.getBinding().listFirst.setVisibility(View.VISIBLE);
                        endMarginParams.setMarginEnd(AndroidViewUtils.dpToPx(this.act, 22.0f));
                    } else {
                        this.act.getBinding().overlayView.setVisibility(View.GONE);
                        this.act.getBinding().listSecond.setLayoutManager(new GridLayoutManager(this.act, 7));
                        this.act.getBinding().listFirst.setVisibility(View.GONE);
                        endMarginParams.setMarginEnd(AndroidViewUtils.dpToPx(this.act, 16.0f));
                    }
                    this.act.getBinding().listSecond.setLayoutParams(endMarginParams);
                    this.act.getBinding().listSecond.setAdapter(this.act.getCheckInHandler());
                    this.act.getBinding().listFirst.setLayoutManager(new GridLayoutManager(this.act, 4));
                    this.act.getBinding().listFirst.setAdapter(this.act.getCheckInListAdapter());
                    CheckInStepListAdapter checkInHandler = this.act.getCheckInHandler();
                    Integer newUserDays3 = modelCheckInList.getDays();
                    // The same test as for the extra layout, negated; when the extra layout is
                    // hidden the top adapter is told to round its last circle.
                    boolean singleList = (newUserDays3 != null ? newUserDays3.intValue() : 8) <= 6 || modelCheckInList.getContinuousDays() < 7;
                    CheckInConfigVM.ModelCheckIn todayForList = modelCheckInList.getCurrentCheckIn();
                    int listCurrentDay = todayForList != null ? todayForList.getN() : 1;
                    List dailyList = modelCheckInList.getTopCheckInList();
                    Objects.requireNonNull(checkInHandler);
                    Objects.requireNonNull(dailyList);
                    // Adapter fields are assigned before notifyDataSetChanged, so the rebind sees
                    // the new day and items. Today's position is its n value, or 1 when no entry
                    // is current.
                    checkInHandler.roundLastCircle = singleList;
                    checkInHandler.currentDay = listCurrentDay;
                    checkInHandler.items.clear();
                    checkInHandler.items.addAll(dailyList);
                    checkInHandler.notifyDataSetChanged();
                    CheckInStepAdapter checkInListAdapter = this.act.getCheckInListAdapter();
                    CheckInConfigVM.ModelCheckIn todayForExtra = modelCheckInList.getCurrentCheckIn();
                    int extraCurrentDay = todayForExtra != null ? todayForExtra.getN() : 1;
                    List extraList = modelCheckInList.getBottomCheckInList();
                    Objects.requireNonNull(checkInListAdapter);
                    Objects.requireNonNull(extraList);
                    checkInListAdapter.currentDay = extraCurrentDay;
                    checkInListAdapter.items.clear();
                    checkInListAdapter.items.addAll(extraList);
                    checkInListAdapter.notifyDataSetChanged();
                    // An empty bottom list and a missing current entry both count as day 1, so 1 >
                    // 1 is false and the ff8c background is used. A last entry at day 30 with
                    // today at day 12 picks ebeb.
                    CheckInConfigVM.ModelCheckIn lastExtra = kotlin.collections.CollectionsKt.lastOrNull(modelCheckInList.getBottomCheckInList());
                    int lastExtraDay = lastExtra != null ? lastExtra.getN() : 1;
                    CheckInConfigVM.ModelCheckIn todayForOverlay = modelCheckInList.getCurrentCheckIn();
                    if (lastExtraDay > (todayForOverlay != null ? todayForOverlay.getN() : 1)) {
                        this.act.getBinding().overlayView.setBackgroundResource(DrawableResourceIds.corners_ebeb);
                    } else {
                        this.act.getBinding().overlayView.setBackgroundResource(DrawableResourceIds.corners_ff8c);
                    }
                    // The tree posts one more step here once listSecond is laid out (DispatchingRunnable
                    // case 22, with endMarginParams and modelCheckInList); its body is not in the tree.
                }
                return UnitValue.INSTANCE;
            // Branch 12 handles the result of changing the check-in reminder switch; the payload
            // is read as the switch state, with anything but TRUE counting as off.
            case 12:
                ResultInfo switchResult = (ResultInfo) obj;
                if (!switchResult.isDefaultCode()) {
                    // On failure the switch is set to the payload state and the server message is
                    // shown; the switch listener is not removed here as it is in branch 11.
                    this.act.getBinding().switchView.setChecked(ObjectUtils.areEqual(switchResult.payload, Boolean.TRUE));
                    ToastUtils.showToast(switchResult.message);
                } else {
                    // On success only a toast is shown, picked by the payload, since the switch
                    // already shows the user's choice.
                    ToastUtils.showToastRes(ObjectUtils.areEqual(switchResult.payload, Boolean.TRUE) ? StringResourceIds.check_in_notify_enable : StringResourceIds.check_in_notify_disable);
                }
                return UnitValue.INSTANCE;
            // Branch 13 handles a check-in result. The progress indicator is hidden first in every
            // outcome.
            case 13:
                ResultInfo checkInResult = (ResultInfo) obj;
                // A null pageModule or pageModuleId throws below, even when no dialog would be
                // opened.
                this.act.hideProgress();
                if (checkInResult.isDefaultCode()) {
                    CheckInVM.ModelCheckInResult modelCheckInResult = (CheckInVM.ModelCheckInResult) checkInResult.payload;
                    if (modelCheckInResult != null) {
                        long rewardId = modelCheckInResult.getId();
                        int extraReward = modelCheckInResult.getExtra();
                        String pageModule = this.act.pageModule;
                        String pageModuleId = this.act.pageModuleId;
                        Objects.requireNonNull(pageModule);
                        Objects.requireNonNull(pageModuleId);
                        // Only an extra reward above 0 opens the dialog activity; it receives the
                        // reward id and amount with checkInForAd set to true.
                        if (extraReward > 0) {
                            Intent intent = new Intent(this.act, CheckInDialogAct.class);
                            intent.putExtra("checkInForAd", true);
                            intent.putExtra("extraRewardId", rewardId);
                            intent.putExtra("extraReward", extraReward);
                            UiUtils.startContextWithDefaults(this.act, intent, pageModule, pageModuleId, 2);
                            // The same null animation is passed for enter and exit, so the dialog
                            // activity opens with that transition.
                            int animNull = AnimRes.anim_null;
                            UiUtils.applyActivityTransition(this.act, animNull, animNull, false);
                        }
                    } else {
                        this.act.getCheckInConfigViewModel().loadCheckIn();
                    }
                } else {
                    ToastUtils.showToast(checkInResult.message);
                }
                return UnitValue.INSTANCE;
            // Branch 14 splits a task list result between the main task list, the offer section
            // and the adapter's secondary list.
            case 14:
                ResultInfo taskListResult = (ResultInfo) obj;
                List taskList = (List) taskListResult.payload;
                // A null payload is treated as an empty list, so the adapter is still cleared and
                // refilled.
                if (taskList == null) {
                    taskList = new ArrayList();
                }
                TaskVM.ModelTask modelTask2 = null;
                for (Object next : taskList) {
                    if (((TaskVM.ModelTask) next).getType() == 9) {
                        modelTask2 = (TaskVM.ModelTask) next;
                        break;
                    }
                }
                // The offer callback is created once and kept on the activity, and each later
                // result with a type 9 task connects that same object again.
                if (modelTask2 != null) {
                    TaskOfferCallbacks offerCallbacks = this.act.offerwallCallback;
                    if (offerCallbacks == null) {
                        offerCallbacks = new TaskOfferCallbacks(this.act);
                        this.act.offerwallCallback = offerCallbacks;
                    }
                    OfferWallManager.connect(offerCallbacks);
                }
                // Working on a copy keeps the type 9 removals below from changing the payload list
                // held in the result.
                ArrayList tasks = new ArrayList(taskList);
                boolean isNewDevice = ServerPrefs.INSTANCE.getUserIsNewDevice();
                boolean isPay = ServerPrefs.INSTANCE.getUserIsPay();
                // This default only survives for a device that is not new and whose country is in
                // the second list; every other path sets showOffer again.
                boolean showOffer = !isPay;
                boolean isChannel = ServerPrefs.INSTANCE.isChannelUser();
                // Lowering with Locale.ROOT gives the same result on every device locale, so "ID"
                // matches "id".
                String country = ServerPrefs.INSTANCE.getCountry().toLowerCase(Locale.ROOT);
                Objects.requireNonNull(country);
                long unlockDialogTime = AppSettings.getLastReachedUnlockDialogTime();
                AppSettings.getLastReachedRechargePageTime2();
                // whether the offer section is shown depends on device, payment, channel and country
                if (isNewDevice) {
                    boolean inCountryList;
                    // The switch on hashCode only narrows the candidates, and equals confirms the
                    // match. For a new device the list is id, in and ph.
                    switch (country.hashCode()) {
                        case 3355:
                            inCountryList = country.equals("id");
                            break;
                        case 3365:
                            inCountryList = country.equals("in");
                            break;
                        case 3576:
                            inCountryList = country.equals("ph");
                            break;
                        default:
                            inCountryList = false;
                            break;
                    }
                    // In those countries a new device sees offers unless it has paid or is a
                    // channel user. Elsewhere it also needs a positive unlock dialog time and a
                    // zero recharge page time.
                    if (inCountryList ? isPay || isChannel : isPay || isChannel || unlockDialogTime <= 0 || AppSettings.getLastReachedRechargePageTime2() > 0) {
                        showOffer = false;
                    } else {
                        showOffer = true;
                    }
                } else {
                    boolean inCountryList;
                    // For a device that is not new the list is br, id, in, mx and ph; in these
                    // countries showOffer stays as the not-paid default.
                    switch (country.hashCode()) {
                        case 3152:
                            inCountryList = country.equals("br");
                            break;
                        case 3355:
                            inCountryList = country.equals("id");
                            break;
                        case 3365:
                            inCountryList = country.equals("in");
                            break;
                        case 3499:
                            inCountryList = country.equals("mx");
                            break;
                        case 3576:
                            inCountryList = country.equals("ph");
                            break;
                        default:
                            inCountryList = false;
                            break;
                    }
                    if (!inCountryList) {
                        // 1,209,600,000 ms is 14 days. For example, a user outside the list who
                        // has not paid and reached the recharge page 20 days ago gets
                        // recentRecharge false and sees offers, while 3 days ago hides them.
                        boolean recentRecharge = AppSettings.getLastReachedRechargePageTime2() > 0 && System.currentTimeMillis() - AppSettings.getLastReachedRechargePageTime2() <= 1209600000L;
                        if (isPay || recentRecharge) {
                            showOffer = false;
                        } else {
                            showOffer = true;
                        }
                    }
                }
                ArrayList offerTasks = new ArrayList();
                // When shown, the section root is visible and its container only appears if the
                // list has a type 9 task. The impression is logged under 2.108.20 only in that
                // case.
                if (showOffer) {
                    this.act.getBinding().itemBinding.root.setVisibility(View.VISIBLE);
                    boolean hasOfferTask = false;
                    for (Object next : tasks) {
                        if (((TaskVM.ModelTask) next).getType() == 9) {
                            hasOfferTask = true;
                            break;
                        }
                    }
                    this.act.getBinding().itemBinding.container.setVisibility(hasOfferTask ? View.VISIBLE : View.GONE);
                    if (this.act.getBinding().itemBinding.container.getVisibility() == View.VISIBLE) {
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.108.20", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, (String) null, 240, null));
                    }
                    // Type 9 tasks are dropped from the main list in both branches; only the
                    // hidden branch keeps them, in the secondary list.
                    kotlin.collections.CollectionsKt.removeAll(tasks, (Function1<TaskVM.ModelTask, Boolean>) task -> task.getType() == 9);
                } else {
                    this.act.getBinding().itemBinding.root.setVisibility(View.GONE);
                    // Hidden offers are copied to the secondary list; the primary list drops them, as
                    // it does when they show in their own section.
                    ArrayList filtered = new ArrayList();
                    for (Object next : tasks) {
                        if (((TaskVM.ModelTask) next).getType() == 9) {
                            filtered.add(next);
                        }
                    }
                    offerTasks.addAll(filtered);
                    kotlin.collections.CollectionsKt.removeAll(tasks, (Function1<TaskVM.ModelTask, Boolean>) task -> task.getType() == 9);
                }
                // A null preMdl or preMdlID throws here, before the adapter is changed, so the
                // adapter keeps its old lists.
                TaskAdapter taskAdapter = this.act.getTaskAdapter();
                String preMdl = this.act.getPreMdl();
                String preMdlID = this.act.getPreMdlID();
                Objects.requireNonNull(taskAdapter);
                Objects.requireNonNull(preMdl);
                Objects.requireNonNull(preMdlID);
                // Both lists are replaced before refreshTaskLists runs, and notifyDataSetChanged
                // comes last, after the title, subtitle and cleared placeholders are set.
                taskAdapter.primaryTasks.clear();
                taskAdapter.primaryTasks.addAll(tasks);
                taskAdapter.secondaryTasks.clear();
                taskAdapter.secondaryTasks.addAll(offerTasks);
                taskAdapter.refreshTaskLists();
                taskAdapter.titleText = preMdl;
                taskAdapter.subtitleText = preMdlID;
                taskAdapter.placeholderList.clear();
                taskAdapter.notifyDataSetChanged();
                return UnitValue.INSTANCE;
            // Branch 15 hands a successful online time config to the task adapter and rebinds it;
            // a failed config changes nothing.
            case 15:
                OnlineTimeVewModel.ModelOnlineTimeConfig modelOnlineTimeConfig = (OnlineTimeVewModel.ModelOnlineTimeConfig) obj;
                if (modelOnlineTimeConfig.isSuccess()) {
                    sideWalkLog = SideWalkLog.INSTANCE;
                    sideWalkLog.logEvent(new EventLog(3, "2.108.9", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, (String) null, 240, null));
                    TaskAdapter onlineAdapter = this.act.getTaskAdapter();
                    // The two numbers come from the view model's current config value, not from
                    // obj, and each is 0 when that value or the field is null.
                    OnlineTimeVewModel.ModelOnlineTimeConfig currentConfig = this.act.getOnlineTimeViewModel().getConfigLiveData().getValue();
                    Integer daySeconds = currentConfig != null ? currentConfig.getDaySeconds() : null;
                    if (daySeconds == null) {
                        daySeconds = 0;
                    }
                    int daySecondsValue = daySeconds.intValue();
                    OnlineTimeVewModel.ModelOnlineTimeConfig limitConfig = this.act.getOnlineTimeViewModel().getConfigLiveData().getValue();
                    Integer dayTimeLimit = limitConfig != null ? limitConfig.getDayTimeLimit() : null;
                    if (dayTimeLimit == null) {
                        dayTimeLimit = 0;
                    }
                    Objects.requireNonNull(onlineAdapter);
                    // onlineSeconds takes the day time limit and timeProgress takes the day
                    // seconds, and the full rebind happens after both are set.
                    onlineAdapter.onlineTimeConfig = modelOnlineTimeConfig;
                    onlineAdapter.onlineSeconds = dayTimeLimit.intValue();
                    onlineAdapter.timeProgress = daySecondsValue;
                    onlineAdapter.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
            // Branch 16 sets the box's look from its config and logs the state under code
            // 2.108.11; a failed config hides all four box views.
            case 16:
                TaskVM.ModelLimitBoxConfig modelLimitBoxConfig = (TaskVM.ModelLimitBoxConfig) obj;
                if (modelLimitBoxConfig.isSuccess()) {
                    this.act.getBinding().animationFourth.pauseAnimation();
                    Integer dayTimes = modelLimitBoxConfig.getDayTimes();
                    // A dayTimes of exactly 0 goes to the ready state at the end, where the
                    // animation plays; null or any other value is compared with the limit.
                    if (dayTimes == null || dayTimes.intValue() != 0) {
                        Integer currentTimes = modelLimitBoxConfig.getDayTimes();
                        int times = currentTimes != null ? currentTimes.intValue() : 0;
                        Integer timesLimit = modelLimitBoxConfig.getDayTimesLimit();
                        // Null counts and limits become 0. For example, 2 of 5 shows the countdown
                        // views, while 5 of 5, or a null limit (0 < 0 is false), shows iconFourth.
                        if (times < (timesLimit != null ? timesLimit.intValue() : 0)) {
                            this.act.getBinding().animationFourth.setVisibility(View.GONE);
                            this.act.getBinding().iconThird.setVisibility(View.VISIBLE);
                            this.act.getBinding().countText.setVisibility(View.VISIBLE);
                            this.act.getBinding().iconFourth.setVisibility(View.GONE);
                            this.act.getBinding().animationFourth.pauseAnimation();
                            sideWalkLog = SideWalkLog.INSTANCE;
                            sideWalkLog.logEvent(new EventLog(2, "2.108.11", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, "p773=\u4e0d\u53ef\u9886\u53d6", 112, null));
                        } else {
                            this.act.getBinding().animationFourth.setVisibility(View.GONE);
                            this.act.getBinding().iconThird.setVisibility(View.GONE);
                            this.act.getBinding().countText.setVisibility(View.GONE);
                            this.act.getBinding().iconFourth.setVisibility(View.VISIBLE);
                            sideWalkLog = SideWalkLog.INSTANCE;
                            sideWalkLog.logEvent(new EventLog(2, "2.108.11", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, "p773=\u9886\u53d6\u4e0a\u9650", 112, null));
                        }
                    } else {
                        this.act.getBinding().animationFourth.setVisibility(View.VISIBLE);
                        this.act.getBinding().iconThird.setVisibility(View.GONE);
                        this.act.getBinding().countText.setVisibility(View.GONE);
                        this.act.getBinding().iconFourth.setVisibility(View.GONE);
                        this.act.getBinding().animationFourth.playAnimation();
                        sideWalkLog = SideWalkLog.INSTANCE;
                        sideWalkLog.logEvent(new EventLog(2, "2.108.11", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, "p773=\u53ef\u9886\u53d6", 112, null));
                    }
                } else {
                    this.act.getBinding().animationFourth.setVisibility(View.GONE);
                    this.act.getBinding().iconThird.setVisibility(View.GONE);
                    this.act.getBinding().countText.setVisibility(View.GONE);
                    this.act.getBinding().iconFourth.setVisibility(View.GONE);
                }
                return UnitValue.INSTANCE;
            // Branch 17 logs code 2.108.1 and opens the token record screen on position 0.
            case 17:
                ((CustomTextView) obj).getClass();
                eventLog = new EventLog(1, "2.108.1", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, (String) null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                TaskVM.ModelBalance modelBalance3 = this.act.getTaskViewModel().getBalanceData().getValue();
                // expiredDays falls back to 30 when no balance is loaded.
                int expiredDays = modelBalance3 != null ? modelBalance3.getExpired() : 30;
                String mdl = eventLog.getMdl();
                // The module passed to the new screen is read back from the event just logged, and
                // its id is taken from the event and that module.
                String mdlId = ReaderUtils.INSTANCE.getMdlId(eventLog, mdl);
                Intent intent2 = new Intent(this.act, TokenRecordAct.class);
                intent2.putExtra("turn_position", 0);
                intent2.putExtra("expiredDays", expiredDays);
                UiUtils.startContextWithDefaults(this.act, intent2, mdl, mdlId, 2);
                return UnitValue.INSTANCE;
            // The default branch serves case 18 and any other number. It does the same as branch
            // 17 with code 2.108.2 and position 1.
            default:
                ((CustomTextView) obj).getClass();
                eventLog = new EventLog(1, "2.108.2", this.act.getPreMdl(), this.act.getPreMdlID(), (String) null, 0, 0, (String) null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                TaskVM.ModelBalance modelBalance4 = this.act.getTaskViewModel().getBalanceData().getValue();
                int expiredDays2 = modelBalance4 != null ? modelBalance4.getExpired() : 30;
                String mdl2 = eventLog.getMdl();
                String mdlId2 = ReaderUtils.INSTANCE.getMdlId(eventLog, mdl2);
                Intent intent3 = new Intent(this.act, TokenRecordAct.class);
                intent3.putExtra("turn_position", 1);
                intent3.putExtra("expiredDays", expiredDays2);
                UiUtils.startContextWithDefaults(this.act, intent3, mdl2, mdlId2, 2);
                return UnitValue.INSTANCE;
        }
    }
}
