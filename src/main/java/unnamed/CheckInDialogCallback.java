/*
 * Runs one of the check-in dialog's callbacks, chosen by a type fixed at construction; each branch
 * casts obj to what it expects and returns UnitValue.INSTANCE. Type 0 acts on the current check-in
 * entry from the config view model, and type 1 closes the dialog. Type 2 renders a
 * ModelCheckInList into the dialog's views and both step adapters. Type 3 and any other type
 * handle a ResultInfo: the first with a CheckInVM.ModelCheckInResult payload, the second with an
 * Integer reward. Progress shown before a request in branch 0 or the retry dialog is cleared by
 * the ResultInfo branches, which call hideProgress first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.task.checkin.CheckInConfigVM;
import com.elnonix.manga.task.checkin.CheckInDialogAct;
import com.elnonix.manga.task.checkin.CheckInStepAdapter;
import com.elnonix.manga.task.checkin.CheckInStepListAdapter;
import com.elnonix.manga.task.checkin.CheckInVM;

import com.elnonix.manga.libbase.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CheckInDialogCallback implements ValueTransform {

    /**
     * Selects the branch taken in invoke; it is final, so each instance serves one branch for its
     * whole life.
     */
    public final int type;
    public final CheckInDialogAct activity;

    public CheckInDialogCallback(CheckInDialogAct activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        CheckInDialogAct checkInDialogAct = this.activity;
        switch (this.type) {
            // obj is only null-checked; the entry acted on comes from the config view model's
            // current list, not from the view passed in.
            case 0: {
                ConstraintLayout layout = (ConstraintLayout) obj;
                Objects.requireNonNull(layout);
                CheckInConfigVM.ModelCheckInList checkInList = checkInDialogAct.checkInConfigLazy.getValue().getCheckInList().getValue();
                if (checkInList != null) {
                    CheckInConfigVM.ModelCheckIn current = checkInList.getCurrentCheckIn();
                    if (current != null) {
                        // State 2 logs event 2.68.42 and shows an ad; state 1 logs 2.68.41 and
                        // checks in for current.getN(). Any other state, a missing list or a missing
                        // current entry closes the dialog.
                        if (current.getState() == 2) {
                            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.68.42", checkInDialogAct.getPreMdl(), checkInDialogAct.getPreMdlID(), null, 0L, 0L, null, 240, null));
                            checkInDialogAct.showProgress();
                            checkInDialogAct.showRewardAd("每日签到领阅读金", true);
                            return unit;
                        } else if (current.getState() != 1) {
                            checkInDialogAct.finish();
                            return unit;
                        } else {
                            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.68.41", checkInDialogAct.getPreMdl(), checkInDialogAct.getPreMdlID(), null, 0L, 0L, null, 240, null));
                            checkInDialogAct.showProgress();
                            checkInDialogAct.getViewModel().checkIn(current.getN());
                            return unit;
                        }
                    }
                }
                checkInDialogAct.finish();
                return unit;
            }
            case 1:
                ((ImageView) obj).getClass();
                checkInDialogAct.finish();
                return unit;
            case 2: {
                CheckInConfigVM.ModelCheckInList checkInList = (CheckInConfigVM.ModelCheckInList) obj;
                // A failed list closes the dialog before anything is logged or drawn.
                boolean success = checkInList.isSuccess();
                // getDays() may be null; the layout steps below treat null as 8.
                Integer num = checkInList.getDays();
                if (!success) {
                    checkInDialogAct.finish();
                    return unit;
                }
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                CheckInConfigVM.ModelCheckIn logged = checkInList.getCurrentCheckIn();
                boolean adState = logged != null && logged.getState() == 2;
                // Event 2.68.40 carries whether the current entry is in state 2 and the streak
                // length, for example p657=true|||p659=14 for state 2 with a 14-day streak.
                sideWalkLog.logEvent(new EventLog(4, "2.68.40", checkInDialogAct.getPreMdl(), checkInDialogAct.getPreMdlID(), null, 0L, 0L, "p657=" + adState + "|||p659=" + checkInList.getContinuousDays(), 112, null));
                CheckInConfigVM.ModelCheckIn shown = checkInList.getCurrentCheckIn();
                // A missing current entry is logged like state 2, as 2.68.42; only state 1 logs
                // 2.68.41.
                if (shown == null || shown.getState() != 1) {
                    sideWalkLog.logEvent(new EventLog(3, "2.68.42", checkInDialogAct.getPreMdl(), checkInDialogAct.getPreMdlID(), null, 0L, 0L, null, 240, null));
                } else {
                    sideWalkLog.logEvent(new EventLog(3, "2.68.41", checkInDialogAct.getPreMdl(), checkInDialogAct.getPreMdlID(), null, 0L, 0L, null, 240, null));
                }
                // For example, a 14-day streak with the current entry in state 2 shows the
                // continuous-days text formatted with 14, while the same streak in state 1 hides
                // the line.
                int continuousDays = checkInList.getContinuousDays();
                CheckInConfigVM.ModelCheckIn weekCheckIn;
                // The continuous-days line shows for streaks of 7, 14 or 21 while the current
                // state is 2. A streak of 30 uses its own text, and everything else hides it.
                if (1 <= continuousDays && continuousDays < 22 && checkInList.getContinuousDays() % 7 == 0
                        && (weekCheckIn = checkInList.getCurrentCheckIn()) != null && weekCheckIn.getState() == 2) {
                    checkInDialogAct.getBinding().tvContinuousDays.setVisibility(View.VISIBLE);
                    checkInDialogAct.getBinding().tvContinuousDays.setText(checkInDialogAct.getString(StringResourceIds.check_in_dialog_title_continuous_days, Integer.valueOf(checkInList.getContinuousDays())));
                } else if (checkInList.getContinuousDays() == 30) {
                    CheckInConfigVM.ModelCheckIn monthCheckIn = checkInList.getCurrentCheckIn();
                    if (monthCheckIn != null && monthCheckIn.getState() == 2) {
                        checkInDialogAct.getBinding().tvContinuousDays.setVisibility(View.VISIBLE);
                        checkInDialogAct.getBinding().tvContinuousDays.setText(StringResourceIds.check_in_dialog_title_continuous_30_days);
                    } else {
                        checkInDialogAct.getBinding().tvContinuousDays.setVisibility(View.GONE);
                    }
                } else {
                    checkInDialogAct.getBinding().tvContinuousDays.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams layoutParams = checkInDialogAct.getBinding().rvCheckIn.getLayoutParams();
                Objects.requireNonNull(layoutParams);
                // The cast requires rvCheckIn's layout params to be ConstraintLayout params; under
                // a different parent layout this throws.
                ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                // Up to 6 days, or a streak under 7, gives a single 7-column grid with the extra
                // panel hidden and a 12 dp end margin. Otherwise the grid has 6 columns, the extra
                // panel shows and the margin is 18 dp. For example, 8 days with a 10-day streak
                // takes the second layout.
                int intValue = num != null ? num.intValue() : 8;
                if (intValue <= 6 || checkInList.getContinuousDays() < 7) {
                    checkInDialogAct.getBinding().layoutExtra.setVisibility(View.GONE);
                    checkInDialogAct.getBinding().rvCheckIn.setLayoutManager(new GridLayoutManager(checkInDialogAct, 7));
                    checkInDialogAct.getBinding().rvExtra.setVisibility(View.GONE);
                    layoutParams2.setMarginEnd(AndroidViewUtils.dpToPx(checkInDialogAct, 12.0f));
                } else {
                    checkInDialogAct.getBinding().layoutExtra.setVisibility(View.VISIBLE);
                    checkInDialogAct.getBinding().rvCheckIn.setLayoutManager(new GridLayoutManager(checkInDialogAct, 6));
                    checkInDialogAct.getBinding().rvExtra.setVisibility(View.VISIBLE);
                    layoutParams2.setMarginEnd(AndroidViewUtils.dpToPx(checkInDialogAct, 18.0f));
                }
                // Setting the params again is what applies the changed end margin to the view.
                checkInDialogAct.getBinding().rvCheckIn.setLayoutParams(layoutParams2);
                checkInDialogAct.getBinding().rvCheckIn.setAdapter(checkInDialogAct.getStepListAdapter());
                checkInDialogAct.getBinding().rvExtra.setLayoutManager(new GridLayoutManager(checkInDialogAct, 4));
                checkInDialogAct.getBinding().rvExtra.setAdapter(checkInDialogAct.getStepAdapter());
                CheckInStepListAdapter stepListAdapter = checkInDialogAct.getStepListAdapter();
                // Same condition as the layout choice above, so roundLastCircle is true exactly
                // when the extra panel is hidden.
                boolean singleRow = (num != null ? num.intValue() : 8) <= 6 || checkInList.getContinuousDays() < 7;
                CheckInConfigVM.ModelCheckIn listCurrent = checkInList.getCurrentCheckIn();
                // Both adapters mark day N of the current entry, or day 1 when there is none;
                // their items are replaced wholesale and fully redrawn with notifyDataSetChanged.
                int listDay = listCurrent != null ? listCurrent.getN() : 1;
                List days = checkInList.getTopCheckInList();
                stepListAdapter.roundLastCircle = singleRow;
                stepListAdapter.currentDay = listDay;
                ArrayList listItems = stepListAdapter.items;
                listItems.clear();
                listItems.addAll(days);
                stepListAdapter.notifyDataSetChanged();
                CheckInStepAdapter stepAdapter = checkInDialogAct.getStepAdapter();
                CheckInConfigVM.ModelCheckIn extraCurrent = checkInList.getCurrentCheckIn();
                int extraDay = extraCurrent != null ? extraCurrent.getN() : 1;
                List extras = checkInList.getBottomCheckInList();
                stepAdapter.currentDay = extraDay;
                ArrayList extraItems = stepAdapter.items;
                extraItems.clear();
                extraItems.addAll(extras);
                stepAdapter.notifyDataSetChanged();
                // The extra panel background compares the last bottom entry's N with the current
                // N, each falling back to 1. Last 30 and current 12 picks corners_ebeb; equal
                // values, including two missing entries, pick corners_ff8c.
                CheckInConfigVM.ModelCheckIn lastExtra = kotlin.collections.CollectionsKt.lastOrNull(checkInList.getBottomCheckInList());
                int lastExtraDay = lastExtra != null ? lastExtra.getN() : 1;
                CheckInConfigVM.ModelCheckIn today = checkInList.getCurrentCheckIn();
                if (lastExtraDay > (today != null ? today.getN() : 1)) {
                    checkInDialogAct.getBinding().layoutExtra.setBackgroundResource(DrawableResourceIds.corners_ebeb);
                } else {
                    checkInDialogAct.getBinding().layoutExtra.setBackgroundResource(DrawableResourceIds.corners_ff8c);
                }
                // The tree posts one more step here once rvCheckIn is laid out (DispatchingRunnable
                // case 3, with layoutParams2 and checkInList); its body is not in the tree.
                return unit;
            }
            case 3: {
                ResultInfo resultInfo = (ResultInfo) obj;
                checkInDialogAct.hideProgress();
                // On the default code, the title shows the current entry's reward in short form,
                // and day 30 also reveals the last-reward group prefixed with a plus sign.
                if (resultInfo.isDefaultCode()) {
                    CheckInConfigVM.ModelCheckInList checkInList = checkInDialogAct.checkInConfigLazy.getValue().getCheckInList().getValue();
                    if (checkInList != null) {
                        CheckInConfigVM.ModelCheckIn current = checkInList.getCurrentCheckIn();
                        if (current != null) {
                            // The reward is widened to long before formatting; the same text feeds
                            // both the title and, on day 30, the last-reward line.
                            String formatShortNumber = ab.NumberFormatter.formatShortNumber((long) current.getReward());
                            TextView title = checkInDialogAct.getBinding().tvTitle;
                            title.setText(checkInDialogAct.getString(StringResourceIds.check_in_dialog_title_received, formatShortNumber));
                            if (current.getN() == 30) {
                                checkInDialogAct.getBinding().tvCheckInLastReward.setText("+".concat(formatShortNumber));
                                checkInDialogAct.getBinding().groupCheckInLastReward.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // A payload turns the button into the ad offer, showing its extra amount in
                    // red with the compound icons removed, and keeps the dialog open; with no
                    // payload the dialog closes.
                    CheckInVM.ModelCheckInResult modelCheckInResult = (CheckInVM.ModelCheckInResult) resultInfo.payload;
                    if (modelCheckInResult != null) {
                        checkInDialogAct.getBinding().tvCheckIn.setBackgroundResource(DrawableResourceIds.bg_check_in_dialog_ad_button);
                        checkInDialogAct.getBinding().tvCheckInButton.setText(checkInDialogAct.getString(StringResourceIds.check_in_dialog_ad_multi, ab.NumberFormatter.formatShortNumber(modelCheckInResult.getExtra())));
                        checkInDialogAct.getBinding().tvCheckInButton.setTextColor(checkInDialogAct.getColor(ColorIds.red_ff43));
                        checkInDialogAct.getBinding().tvCheckInButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        return unit;
                    }
                    checkInDialogAct.finish();
                    return unit;
                }
                // Codes 2001 to 2004 and 2029 close the dialog silently; any other code only shows
                // the result's message and leaves the dialog open.
                switch (resultInfo.code) {
                    case 2001:
                    case 2002:
                    case 2003:
                    case 2004:
                    case 2029:
                        checkInDialogAct.finish();
                        break;
                    default:
                        ToastUtils.show(resultInfo.message);
                        break;
                }
                return unit;
            }
            default: {
                ResultInfo resultInfo = (ResultInfo) obj;
                checkInDialogAct.hideProgress();
                // Code 1000 shows the reward toast with the payload, or 0 when it is null, then
                // closes. Code 1003 closes here too, unlike the type 3 branch where it would only
                // toast. Any other code offers a retry dialog.
                switch (resultInfo.code) {
                    case 1000:
                        Integer reward = (Integer) resultInfo.payload;
                        ToastUtils.showTaskReward(reward != null ? reward.intValue() : 0);
                        checkInDialogAct.finish();
                        break;
                    case 1003:
                    case 2001:
                    case 2002:
                    case 2003:
                    case 2004:
                    case 2029:
                        checkInDialogAct.finish();
                        break;
                    default:
                        // The dialog has an empty title, the failed-to-claim text and a try-again
                        // button, and it is shown through ViewUtils.showSafely.
                        ViewUtils.showSafely(DialogBuilder.create(checkInDialogAct, 0, "", checkInDialogAct.getString(StringResourceIds.failed_to_claim_try_again), checkInDialogAct.getString(StringResourceIds.try_again), null, new CustomDialog.DialogListener() {
                            // Try again claims the ad bonus once more.
                            @Override
                            public void onConfirm() {
                                checkInDialogAct.showProgress();
                                checkInDialogAct.getViewModel().checkInWithAd();
                            }

                            @Override
                            public void cancel() {
                            }
                        }, false));
                        break;
                }
                return unit;
            }
        }
    }
}
