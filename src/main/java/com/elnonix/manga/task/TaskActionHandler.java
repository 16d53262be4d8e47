/*
 * One Function1 callback whose behaviour is chosen by the type given at construction. Type 0
 * handles a limit-box reward response, 1 handles a ResultInfo load result for the task screen, and
 * 2 handles a tap on the gem-exchange button. Any other value handles the confirm button of the
 * email dialog. The first three cast the activity to TaskAct and the last casts it to
 * EnterEmailDialog, so the type must match the activity passed in or the cast throws. Network work
 * is launched as coroutines in the TaskVM's view-model scope.
 */
package com.elnonix.manga.task;

import androidx.lifecycle.MutableLiveData;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import kotlinx.coroutines.Job;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.ColorIds;
import unnamed.ComicUtils;
import unnamed.CommonUtils;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DecorViewWrapper;
import unnamed.DialogBuilder;
import unnamed.DialogEnterEmailBinding;
import unnamed.DispatcherHolder;
import unnamed.ErrorViewBinding;
import unnamed.ExploreLayoutBinding;
import kotlin.jvm.functions.Function1;
import unnamed.InsetsHelper;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import unnamed.LoginHelper;
import unnamed.NumberPrefix;
import unnamed.ResultInfo;
import unnamed.ResultLauncher;
import unnamed.SharedViewModelOwner;
import unnamed.SkeletonScreen;
import unnamed.StringResourceIds;
import unnamed.TextChecks;
import unnamed.ToastUtils;
import unnamed.UiHelpers;
import kotlin.Unit;

public final class TaskActionHandler implements Function1 {
    /**
     * Fixed at construction; 0, 1 and 2 have their own cases and every other value takes the
     * email-dialog case.
     */
    public final int type;
    public final BaseActivity activity;

    public TaskActionHandler(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        int type = this.type;
        // Stays 0 when no balance is cached, which sends case 2 to the insufficient-tokens dialog.
        long coin = 0L;
        // Default check-in day for case 1 when no current check-in is known.
        int day = 1;
        Unit unit = Unit.INSTANCE;
        BaseActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    TaskAct taskAct = (TaskAct) activity;
                    LimitBoxVM.ModelLimitBoxReceive receive = (LimitBoxVM.ModelLimitBoxReceive) o;
                    ((ExploreLayoutBinding) taskAct.getBinding()).animationFourth.cancelAnimation();
                    ((ExploreLayoutBinding) taskAct.getBinding()).animationFourth.setEnabled(true);
                    // On success the cached limit-box config is updated with the new daily count
                    // and expiry and set back into the LiveData.
                    if (receive.isSuccess()) {
                        TaskVM taskViewModel = taskAct.getTaskViewModel();
                        Integer dayTimes = receive.dayTimes;
                        // Missing fields in the response are stored as 0 rather than null.
                        int times = dayTimes != null ? dayTimes.intValue() : 0;
                        Long expiredTime = receive.expiredTime;
                        long expired = expiredTime != null ? expiredTime.longValue() : 0L;
                        MutableLiveData configData = taskViewModel.limitBoxConfigData;
                        TaskVM.ModelLimitBoxConfig config = (TaskVM.ModelLimitBoxConfig) configData.getValue();
                        if (config == null) {
                            // With no cached config a new one is built, so the counts are still
                            // stored.
                            config = new TaskVM.ModelLimitBoxConfig(null, null, null, 7, null);
                        }
                        config.dayTimes = times;
                        config.expiredTime = expired;
                        configData.setValue(config);
                        Integer currentTimes = config.dayTimes;
                        int current = currentTimes != null ? currentTimes.intValue() : 0;
                        Integer timesLimit = config.dayTimesLimit;
                        // The countdown starts only if the count is below the limit and the expiry
                        // is positive; a null limit counts as 0, so no timer starts then. Example:
                        // dayTimes 2, limit 3 and a positive expiry start the timer.
                        if (current < (timesLimit != null ? timesLimit.intValue() : 0)) {
                            Long configExpired = config.expiredTime;
                            if ((configExpired != null ? configExpired.longValue() : 0L) > 0L) {
                                Long expiredAt = config.expiredTime;
                                // Milliseconds until expiry; an expiry 5000 ms ahead gives 5000,
                                // and an expiry already past gives a negative value that is passed
                                // on as is.
                                long remaining = (expiredAt != null ? expiredAt.longValue() : 0L) - System.currentTimeMillis();
                                LaunchScope scope = CoroutineScopes.viewModelScope(taskViewModel);
                                CoroutineScopes.launch(scope, DispatcherHolder.dispatcher, null,
                                        new TaskVM$startLimitBoxReceiveTimer$1(taskViewModel, remaining, null), 2);
                            }
                        }
                        // The success dialog opens only if the result launcher is set; resultType
                        // is set to 2 just before the launch.
                        ResultLauncher activityResultLauncher = taskAct.activityResultLauncher;
                        if (activityResultLauncher != null) {
                            new LimitBoxGetSuccessDialogAct();
                            Intent intent = new Intent(taskAct, LimitBoxGetSuccessDialogAct.class);
                            intent.putExtra("reward", receive.reward);
                            intent.putExtra("nextReward", receive.nextReward);
                            intent.putExtra("taskId", receive.taskId);
                            taskAct.resultType = 2;
                            UiHelpers.launchForResult(taskAct, activityResultLauncher, intent, taskAct.getPreMdl(),
                                    taskAct.getPreMdlID());
                        }
                    } else if (receive.getCode() == 2004) {
                        ((ExploreLayoutBinding) taskAct.getBinding()).animationFourth.setVisibility(8);
                        ((ExploreLayoutBinding) taskAct.getBinding()).iconThird.setVisibility(8);
                        ((ExploreLayoutBinding) taskAct.getBinding()).countText.setVisibility(8);
                        ((ExploreLayoutBinding) taskAct.getBinding()).iconFourth.setVisibility(0);
                    } else if (receive.getCode() == 2001 || receive.getCode() == 2002 || receive.getCode() == 2003
                            || receive.getCode() == 2005 || receive.getCode() == 2029) {
                        // For codes 2001, 2002, 2003, 2005 and 2029 the config is fetched again on
                        // the IO dispatcher and no message is shown.
                        TaskVM taskViewModel = taskAct.getTaskViewModel();
                        LaunchScope scope = CoroutineScopes.viewModelScope(taskViewModel);
                        CoroutineScopes.launch(scope, IoDispatcherHolder.io, null,
                                new TaskVM$loadLimitBoxConfig$1(taskViewModel, null), 2);
                    } else {
                        // Any other code shows the server message, or the network error string
                        // when the message is null.
                        String msg = receive.getMsg();
                        if (msg == null) {
                            msg = taskAct.getString(StringResourceIds.error_load_data_network);
                        }
                        ToastUtils.show(msg);
                    }
                    return unit;
                }
            case 1:
                {
                    TaskAct taskAct = (TaskAct) activity;
                    ResultInfo resultInfo = (ResultInfo) o;
                    // The skeleton placeholder is hidden on success and failure alike.
                    SkeletonScreen skeletonLoader = taskAct.skeletonLoader;
                    if (skeletonLoader != null) {
                        skeletonLoader.hide();
                    }
                    // On success three events are logged, and the third carries the current
                    // check-in day in et.
                    if (resultInfo.isDefaultCode()) {
                        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                        String preMdl = taskAct.getPreMdl();
                        String preMdlID = taskAct.getPreMdlID();
                        sideWalkLog.logEvent(new EventLog(2, "2.108", preMdl, preMdlID, null, 0L, 0L, null, 240, null));
                        String preMdl2 = taskAct.getPreMdl();
                        String preMdlID2 = taskAct.getPreMdlID();
                        sideWalkLog.logEvent(new EventLog(3, "2.108.7", preMdl2, preMdlID2, null, 0L, 0L, null, 240, null));
                        String preMdl3 = taskAct.getPreMdl();
                        String preMdlID3 = taskAct.getPreMdlID();
                        // CheckInConfigVM comes from the shared AppContext owner rather than from
                        // this activity, so it is not tied to the activity's lifetime.
                        ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getViewModelFactory(BaseAppCompanion.getInstance());
                        SharedViewModelOwner owner = AppContext.viewModelOwner;
                        CheckInConfigVM.ModelCheckInList checkInList = (CheckInConfigVM.ModelCheckInList) ((CheckInConfigVM) new ViewModelProvider(owner,
                                factory, 0).get(CheckInConfigVM.class)).checkInData.getValue();
                        if (checkInList != null) {
                            CheckInConfigVM.ModelCheckIn checkIn = checkInList.getCurrentCheckIn();
                            if (checkIn != null) {
                                // day keeps its default of 1 when the check-in data or its current
                                // entry is absent.
                                day = checkIn.day;
                            }
                        }
                        String et = NumberPrefix.withPrefix(day, "p659=");
                        sideWalkLog.logEvent(new EventLog(3, "2.108.8", preMdl3, preMdlID3, null, 0L, 0L, et, 112, null));
                        TaskVM taskViewModel = taskAct.getTaskViewModel();
                        // When isFirstEnterTask reads false, emailCheckData is set to 0; when it
                        // reads true, the first-enter gift request runs on IO instead.
                        if (!AppSettings.isFirstEnterTask.getValue(AppSettings.PROPERTIES[73])) {
                            taskViewModel.emailCheckData.setValue(0);
                        } else {
                            LaunchScope scope = CoroutineScopes.viewModelScope(taskViewModel);
                            CoroutineScopes.launch(scope, IoDispatcherHolder.io, null,
                                    new TaskVM$firstEnterGift$1(taskViewModel, null), 2);
                        }
                    } else {
                        int code = resultInfo.code;
                        String message = resultInfo.message;
                        boolean retryable = resultInfo.retryable;
                        // The error view is inflated once and cached in loadingView; later
                        // failures take this branch and reuse it.
                        ErrorViewBinding loadingView = taskAct.loadingView;
                        if (loadingView != null) {
                            CommonUtils.showErrorView(taskAct, loadingView, code, message, retryable, true);
                        } else {
                            // First failure: the stub is inflated and bound here, and the binding
                            // is stored in loadingView so later errors take the branch above.
                            View errorView = (taskAct.loadingView = ErrorViewBinding.bind(((ExploreLayoutBinding) taskAct.getBinding()).stubView.inflate())).contentView;
                            if (errorView != null) {
                                errorView.setBackgroundResource(ColorIds.white_dark_1212);
                            }
                            ErrorViewBinding inflatedView = taskAct.loadingView;
                            if (inflatedView != null) {
                                View view = inflatedView.contentView;
                                if (view != null) {
                                    ConstraintLayout rootLayout = ((ExploreLayoutBinding) taskAct.getBinding()).rootLayout;
                                    // Bottom padding equals the navigation bar height so the error
                                    // content stays clear of it.
                                    int navigationBarHeight = InsetsHelper.getNavigationBarHeight(rootLayout);
                                    view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(),
                                            navigationBarHeight);
                                }
                            }
                            // Passes false here, while the reuse branch above passes true.
                            CommonUtils.showErrorView(taskAct, taskAct.loadingView, code, message, retryable, false);
                        }
                        // The toolbar is darkened after every failure, whichever branch showed the
                        // error.
                        taskAct.makeToolbarDark();
                    }
                    return unit;
                }
            case 2:
                {
                    TaskAct taskAct = (TaskAct) activity;
                    // The argument is the tapped button, which is disabled while an exchange runs.
                    View customTextView = (CustomTextView) o;
                    String preMdl = taskAct.getPreMdl();
                    String preMdlID = taskAct.getPreMdlID();
                    EventLog eventLog = new EventLog(1, "2.108.3", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    sideWalkLog.logEvent(eventLog);
                    TaskVM.ModelBalance balance = (TaskVM.ModelBalance) taskAct.getTaskViewModel().balanceData.getValue();
                    if (balance != null) {
                        coin = balance.coin;
                    }
                    // At least 240 coins are needed; below that, an insufficient-tokens dialog is
                    // shown and its own event is logged.
                    if (coin >= 240L) {
                        customTextView.setEnabled(false);
                        ((ExploreLayoutBinding) taskAct.getBinding()).animationFirst.setVisibility(0);
                        ((ExploreLayoutBinding) taskAct.getBinding()).animationFirst.playAnimation();
                        TaskVM taskViewModel = taskAct.getTaskViewModel();
                        // only whole multiples of 240 are exchanged
                        long exchangeCoin = coin - coin % 240L;
                        // Any running reloadJob is cancelled and replaced, so only the newest
                        // exchange stays in that slot.
                        Job reloadJob = taskViewModel.reloadJob;
                        if (reloadJob != null) {
                            reloadJob.cancel(null);
                        }
                        LaunchScope scope = CoroutineScopes.viewModelScope(taskViewModel);
                        taskViewModel.reloadJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null,
                                new TaskVM$exchangeGems$1(exchangeCoin, taskViewModel, null), 2);
                    } else {
                        String preMdl5 = taskAct.getPreMdl();
                        String preMdlID5 = taskAct.getPreMdlID();
                        sideWalkLog.logEvent(new EventLog(4, "2.108.5", preMdl5, preMdlID5, null, 0L, 0L, null, 240, null));
                        String string = taskAct.getString(StringResourceIds.insufficient_tokens);
                        String string2 = taskAct.getString(StringResourceIds.insufficient_tokens_content);
                        UiHelpers.showSafely(DialogBuilder.buildCustomDialog(taskAct, -1, string, string2,
                                taskAct.getString(StringResourceIds.get_more_tokens), "", new DecorViewWrapper(taskAct, 17),
                                true, false, 0, 768));
                    }
                    return unit;
                }
            default:
                {
                    // Every type other than 0, 1 and 2 arrives here and assumes the activity is an
                    // EnterEmailDialog.
                    EnterEmailDialog enterEmailDialog = (EnterEmailDialog) activity;
                    // String.valueOf turns a null text into the string "null".
                    String email = String.valueOf(((DialogEnterEmailBinding) enterEmailDialog.getBinding()).emailInput.getText());
                    // Only state 0 logs this click before the state dispatch.
                    if (enterEmailDialog.state == 0) {
                        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                        String preMdl = enterEmailDialog.getPreMdl();
                        String preMdlID = enterEmailDialog.getPreMdlID();
                        sideWalkLog.logEvent(new EventLog(1, "2.108.15", preMdl, preMdlID, null, 0L, 0L, null, 240, null));
                    }
                    int state = enterEmailDialog.state;
                    // States 0 and 1 validate and submit the email; 2 logs, starts login and goes
                    // back; 3 returns to input; 4 goes back; any other state does nothing.
                    if (state != 0 && state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                if (state == 4) {
                                    enterEmailDialog.back();
                                }
                            } else {
                                enterEmailDialog.resetToInput();
                            }
                        } else {
                            String preMdl = enterEmailDialog.getPreMdl();
                            String preMdlID = enterEmailDialog.getPreMdlID();
                            EventLog eventLog = new EventLog(2, "2.108.19", preMdl, preMdlID, null, 0L, 0L, null, 240, null);
                            SideWalkLog.INSTANCE.logEvent(eventLog);
                            // Login receives the mdl and et of the event just logged.
                            LoginHelper.startLogin(enterEmailDialog, eventLog.getMdl(), eventLog.getEt(), 8);
                            enterEmailDialog.back();
                        }
                    } else {
                        ((DialogEnterEmailBinding) enterEmailDialog.getBinding()).emailLayout.setError("");
                        // The old error was cleared just above, so a stale message never remains;
                        // an invalid address then sets a new error.
                        if (!TextChecks.isEmail(email)) {
                            String error = enterEmailDialog.getString(StringResourceIds.enter_email_incorrect_email_format);
                            enterEmailDialog.showError(error);
                        } else {
                            // Progress shows before the check, which runs on IO in the scope of
                            // the TaskVM taken from the dialog's delegate.
                            enterEmailDialog.showProgress();
                            TaskVM taskVM = (TaskVM) enterEmailDialog.taskViewModel$delegate.getValue();
                            LaunchScope scope = CoroutineScopes.viewModelScope(taskVM);
                            CoroutineScopes.launch(scope, IoDispatcherHolder.io, null,
                                    new TaskVM$checkEmail$1(email, taskVM, null), 2);
                        }
                    }
                    return unit;
                }
        }
    }
}
