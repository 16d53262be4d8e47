/*
 * Feeds a RecyclerView with primary task rows, then one optional online-time row when
 * onlineTimeConfig is set, then secondary task rows. getItemCount, getItemViewType and getTask all
 * work out positions from the two task lists and whether the config is present, so the three must
 * agree whenever either list or the config changes. onCreateViewHolder inflates one of two layouts
 * and gathers their child views into a binding. onBindViewHolder fills task rows from a ModelTask,
 * and fills the online row from the config, rebuilding timeThresholds before calling bindTimeBar
 * for eight stages. refreshTaskLists re-sorts both lists and redraws; a payload bind refreshes
 * only a task row's countdown text.
 */
package com.elnonix.manga.task;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.DrawableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.DrawableResourceIds;
import unnamed.LayoutIds;
import unnamed.ViewLookup;
import unnamed.ColorIds;
import unnamed.EventCodeKt;
import unnamed.UiUtils;
import unnamed.ErrorLogger;
import unnamed.StringResourceIds;
import unnamed.TimeDuration;
import unnamed.TaskComparator;
import unnamed.FormatUtil;

public final class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on the online row's read-now button; while it is null those taps do nothing.
     */
    public TaskItemClickListener itemClickListener;
    /**
     * Raw list whose entries getTask casts to TaskVM.ModelTask; they occupy positions 0 to size-1.
     */
    public ArrayList primaryTasks = new ArrayList();
    /**
     * Raw list of TaskVM.ModelTask shown after the primary tasks and after the online row when
     * that row exists.
     */
    public ArrayList secondaryTasks = new ArrayList();
    /**
     * Being non-null adds exactly one row to the count and supplies every value that row displays;
     * when null, no position maps to the online row.
     */
    public OnlineTimeVewModel.ModelOnlineTimeConfig onlineTimeConfig;
    public final ArrayList placeholderList = new ArrayList();
    /**
     * Current online time that bindTimeBar compares with the stage thresholds to choose which
     * stages show and what the reached stage's label says; it must be set before the online row is
     * bound.
     */
    public int onlineSeconds;
    /**
     * Filled amount for the stage bars, in the same units as the thresholds; bindTimeBar subtracts
     * each stage's previous threshold from it.
     */
    public int timeProgress;
    public String titleText = "";
    public String subtitleText = "";
    /**
     * Ten stage values rebuilt on each bind of the online row; bindTimeBar reads the entries on
     * either side of its index, so the list must be filled before it runs.
     */
    public final ArrayList timeThresholds = new ArrayList();

    // The online-time row, when present, sits right after the primary tasks.
    public final TaskVM.ModelTask getTask(int position) {
        // primaryCount is the online row's position, or -1 when there is no online row, so the
        // comparisons below never match that sentinel.
        int primaryCount;
        if (this.onlineTimeConfig != null) {
            primaryCount = this.primaryTasks.size();
        } else {
            primaryCount = -1;
        }
        if (position < this.primaryTasks.size()) {
            return (TaskVM.ModelTask) this.primaryTasks.get(position);
        }
        // Worked example with 3 primary tasks and a config: position 3 is the online row and
        // returns null, and position 4 maps to secondary index 4-3-1 = 0.
        if (position != primaryCount) {
            if (position > primaryCount && primaryCount != -1) {
                // Subtract one more to step over the online row that sits between the two lists.
                int secondaryIndex = (position - this.primaryTasks.size()) - 1;
                if (secondaryIndex >= 0 && secondaryIndex < this.secondaryTasks.size()) {
                    return (TaskVM.ModelTask) this.secondaryTasks.get(secondaryIndex);
                }
            } else {
                // No online row exists here, so secondary rows start right at primaryTasks.size();
                // with 3 primary tasks, position 3 maps to secondary index 0.
                int secondaryIndex = position - this.primaryTasks.size();
                if (secondaryIndex >= 0 && secondaryIndex < this.secondaryTasks.size()) {
                    return (TaskVM.ModelTask) this.secondaryTasks.get(secondaryIndex);
                }
            }
        }
        // Null is returned for the online row's position and for any index past the end of the
        // secondary list; callers skip binding in that case.
        return null;
    }

    /** A sorted copy of [list] (a stable sort, so equal rows keep their order). */
    private static ArrayList sortedCopy(ArrayList list, TaskComparator comparator) {
        // Sorting a new list leaves the list passed in unchanged; callers store the returned copy.
        ArrayList copy = new ArrayList(list);
        copy.sort(comparator);
        return copy;
    }

    public final void refreshTaskLists() {
        ArrayList tasks = this.primaryTasks;
        // The list is sorted twice. Because the sort is stable, the second comparator decides the
        // main order and the first one only breaks ties among rows the second rates equal.
        ArrayList sortedTasks = this.primaryTasks = sortedCopy(tasks, new TaskComparator(19));
        this.primaryTasks = sortedCopy(sortedTasks, new TaskComparator(21));
        ArrayList otherTasks = this.secondaryTasks;
        // The secondary list gets one sort with its own comparator and is assigned as a new list
        // object, like the primary list.
        this.secondaryTasks = sortedCopy(otherTasks, new TaskComparator(20));
        // The sorted lists have new identities and positions shift, so every row is redrawn rather
        // than notified item by item.
        notifyDataSetChanged();
    }

    // Shows or hides one stage of the online-time bar and fills its progress.
    public final void bindTimeBar(int currentIndex, CustomTextView tvTime, ProgressBar progressBar, View vLine) {
        // Reads the entries at currentIndex-1, currentIndex and currentIndex+1, so currentIndex
        // must lie between 1 and size-2; the callers pass 1 to 8 against the ten-entry list.
        ArrayList arrayList = this.timeThresholds;
        int timeSecs = ((Number) arrayList.get(currentIndex)).intValue();
        int prevTimeSecs = ((Number) arrayList.get(currentIndex - 1)).intValue();
        int nextTimeSecs = ((Number) arrayList.get(currentIndex + 1)).intValue();
        // With the list built in onBindViewHolder, only stage 8 sees a zero after it. There,
        // online time beyond its threshold becomes the stage's value, e.g. 12000 against 10800
        // gives "200m" and a bar max of 12000-7200 = 4800.
        if (nextTimeSecs == 0 && this.onlineSeconds > timeSecs) {
            timeSecs = this.onlineSeconds;
        } else if (prevTimeSecs + 1 <= this.onlineSeconds && this.onlineSeconds <= timeSecs) {
            timeSecs = this.onlineSeconds;
        }
        // Stage 1 is never hidden. Other stages show only when their value exceeds stage 1's
        // threshold and has been reached. Example with thresholds[1]=60 and onlineSeconds=200:
        // stage 2 shows "2m", stage 3 shows "3m" (200 s), and stage 4 (600) is hidden because 200
        // < 600.
        if (currentIndex != 1 && (((Number) arrayList.get(1)).intValue() >= timeSecs || this.onlineSeconds < timeSecs)) {
            tvTime.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            return;
        }
        tvTime.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        // Values over 60 print as whole minutes with integer division and the rest as seconds: 300
        // gives "5m", 90 gives "1m", 60 gives "60s".
        tvTime.setText(timeSecs > 60 ? (timeSecs / 60) + "m" : timeSecs + "s");
        // The bar covers only this stage's span, e.g. 200-120 = 80 for the stage traced above.
        progressBar.setMax(timeSecs - prevTimeSecs);
        int progress = this.timeProgress - prevTimeSecs;
        // A finished stage is drawn with its secondary progress full and its primary progress at
        // 0, while the current stage uses primary progress. With max 80 and prev 120, timeProgress
        // 150 gives progress 30 and timeProgress 250 fills the secondary layer.
        if (progress >= progressBar.getMax()) {
            progressBar.setSecondaryProgress(progressBar.getMax());
            progressBar.setProgress(0);
        } else {
            progressBar.setSecondaryProgress(0);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public final int getItemCount() {
        // The count includes one extra row for the config, matching the slot that getTask and
        // getItemViewType reserve right after the primary tasks.
        int size = this.primaryTasks.size();
        return this.secondaryTasks.size() + size + (this.onlineTimeConfig != null ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 1 selects the online-time layout in onCreateViewHolder; every other position
        // uses type 0, the task layout.
        if (this.onlineTimeConfig != null && position == this.primaryTasks.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Objects.requireNonNull(holder);
        if (holder instanceof TaskViewHolder) {
            // When getTask returns null (the online slot or an out-of-range index), nothing in the
            // task row is rebound.
            TaskVM.ModelTask task = getTask(position);
            if (task != null) {
                String title = task.getTitle();
                int type = task.getType();
                TaskItemBinding binding = ((TaskViewHolder) holder).binding;
                // Only the listed types set an icon here; any other type leaves ivIcon as this
                // recycled view last had it.
                switch (type) {
                    case 7:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_wheel);
                        break;
                    case 8:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_miner);
                        break;
                    case 9:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_gem);
                        break;
                    case 10:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_eat);
                        break;
                    case 11:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_eat);
                        break;
                    case 12:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_mail);
                        break;
                    case 13:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_notification);
                        break;
                    case 14:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_wheel);
                        break;
                    case 15:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_gem);
                        break;
                    case 1001:
                        binding.ivIcon.setImageResource(DrawableResourceIds.ic_task_sign_in);
                        break;
                }
                TextView titleView = (CustomTextView) binding.tvTitle;
                DrawableTextView rewardView = (DrawableTextView) binding.tvReward;
                CustomTextView receiveView = binding.tvReceive;
                int total = task.getTotal();
                // Tasks with more than one step show progress, e.g. title "Watch", n 2 and total 5
                // give "Watch (2/5)". Type 10 always shows the bare title.
                String displayTitle = total > 1 && type != 10 ? title + " (" + task.getN() + "/" + total + ")" : title;
                titleView.setText(displayTitle);
                // The answer carries no reward of its own; the subtitle holds it for the other types.
                String reward = task.getSubtitle();
                // A missing subtitle becomes an empty reward text instead of null.
                if (reward == null) {
                    reward = "";
                }
                // For types 7 to 15 a fixed amount replaces whatever the subtitle held; other
                // types, including 1001, keep the subtitle.
                switch (type) {
                    case 7:
                        reward = "+5,000";
                        break;
                    case 8:
                        reward = "+3,000";
                        break;
                    case 9:
                        reward = "+200";
                        break;
                    case 10:
                        reward = "+6,000";
                        break;
                    case 11:
                        reward = "+6,000";
                        break;
                    case 12:
                        reward = "+5,000";
                        break;
                    case 13:
                        reward = "+3,000";
                        break;
                    case 14:
                        reward = "+100";
                        break;
                    case 15:
                        reward = "+200";
                        break;
                }
                rewardView.setText(reward);
                // The reward's start drawable switches between the gem icon for types 9, 14 and 15
                // and the coin icon for every other type.
                if (type == 9 || type == 14 || type == 15) {
                    rewardView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResourceIds.ic_gems_mini, 0, 0, 0);
                } else {
                    rewardView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResourceIds.ic_catcoin_12, 0, 0, 0);
                }
                int state = task.getState();
                // States 2 and 3 show a countdown or the earn-tomorrow label on the filled
                // background. Every branch below sets text, size, alpha, colour and background, so
                // nothing carries over from a previous binding of this recycled view.
                if (state == 2 || state == 3) {
                    long leftTime = task.getTms();
                    if (leftTime > 0) {
                        // The duration is split into hours, minutes and seconds. Minutes and
                        // seconds of 9 or less go through withPrefix with "0", larger ones print
                        // as plain integers, and hours appear with a trailing colon only when
                        // above zero.
                        TimeDuration duration = FormatUtil.toDuration(leftTime);
                        int hours = duration.hours;
                        String hourText = hours > 0 ? hours + ":" : "";
                        int minutes = duration.minutes;
                        Object minuteText;
                        if (minutes <= 9) {
                            minuteText = EventCodeKt.withPrefix(minutes, "0");
                        } else {
                            minuteText = Integer.valueOf(minutes);
                        }
                        int seconds = duration.seconds;
                        Object secondText;
                        if (seconds > 9) {
                            secondText = Integer.valueOf(seconds);
                        } else {
                            secondText = EventCodeKt.withPrefix(seconds, "0");
                        }
                        // With zero hours the text is just minutes:seconds; with hours it is
                        // hours:minutes:seconds.
                        receiveView.setText(hourText + minuteText + ":" + secondText);
                        receiveView.setAlpha(1.0f);
                        receiveView.setTextSize(12.0f);
                    } else {
                        // A countdown at or below zero shows the earn-tomorrow string, smaller and
                        // at 30% opacity.
                        receiveView.setText(StringResourceIds.earn_tomorrow);
                        receiveView.setAlpha(0.3f);
                        receiveView.setTextSize(10.0f);
                    }
                    receiveView.setTextColor(receiveView.getContext().getColor(ColorIds.white_color));
                    receiveView.setBackgroundResource(DrawableResourceIds.bg_corners_ff43);
                } else {
                    // Claimable state: tasks with some progress (n not 0) other than type 10 get
                    // red text on an outlined background, and the rest get white text on a filled
                    // one.
                    receiveView.setText(StringResourceIds.btn_get);
                    receiveView.setTextSize(12.0f);
                    receiveView.setAlpha(1.0f);
                    if (task.getN() != 0 && type != 10) {
                        receiveView.setTextColor(receiveView.getContext().getColor(ColorIds.red_ff43));
                        receiveView.setBackgroundResource(DrawableResourceIds.bg_corners_white_stroke_ff43);
                    } else {
                        receiveView.setTextColor(receiveView.getContext().getColor(ColorIds.white_color));
                        receiveView.setBackgroundResource(DrawableResourceIds.bg_corners_ff43);
                    }
                }
                // The click captures the task and the position from this bind and hands them, with
                // this adapter and the tapped view, to TaskItemClickAction.
                receiveView.setOnClickListener(v -> new TaskItemClickAction(task, this, position).invoke(receiveView));
                return;
            }
            return;
        }
        if (holder instanceof OnlineTimeViewHolder) {
            OnlineTimeViewHolder onlineTimeViewHolder = (OnlineTimeViewHolder) holder;
            OnlineTimeBinding onlineTimeBinding = onlineTimeViewHolder.binding;
            OnlineTimeVewModel.ModelOnlineTimeConfig config = this.onlineTimeConfig;
            // Without a config the row is hidden; the read-now click listener below is still
            // attached.
            if (config != null) {
                // The title names the tokens a day of reading gives.
                Integer titleValue = config.getDayCoins();
                onlineTimeViewHolder.itemView.setVisibility(View.VISIBLE);
                // The highlighted span is as long as the value's decimal text; for a value of 500
                // it is three characters.
                int valueLength = String.valueOf(titleValue).length();
                String title = onlineTimeViewHolder.itemView.getContext().getString(StringResourceIds.task_online_time_title, titleValue);
                Objects.requireNonNull(title);
                String highlight = "0";
                // highlight stays "0" when dayCoins is null and otherwise is the value's digits,
                // which indexOf then looks for in the formatted title.
                if (titleValue != null) {
                    String valueText = String.valueOf(titleValue.intValue());
                    if (valueText != null) {
                        highlight = valueText;
                    }
                }
                // Only the first place the value's digits occur in the formatted title is
                // coloured.
                int highlightStart = title.indexOf(highlight);
                SpannableString spannableString = new SpannableString(title);
                // indexOf returns -1 when the digits are not in the title, and then no colour span
                // is set. Otherwise, if "500" starts at index 13, characters 13 to 15 are
                // coloured.
                if (highlightStart >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(onlineTimeViewHolder.itemView.getContext().getColor(ColorIds.orange_red_fc7e)), highlightStart, valueLength + highlightStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                onlineTimeBinding.tvOnlineTimeTitle.setText(spannableString);
                Integer subTitleValue = config.getCoin();
                // The subtitle is formatted with three times the coin value, with null treated as
                // 0; e.g. coin 20 gives 60.
                onlineTimeBinding.tvOnlineTimeSubTitle.setText(onlineTimeBinding.tvOnlineTimeSubTitle.getContext().getString(StringResourceIds.task_online_time_sub_title, Integer.valueOf((subTitleValue != null ? subTitleValue.intValue() : 0) * 3)));
                // No reading left today (isCanRead 0) dims the button.
                Integer remainingTimes = config.isCanRead();
                // A null isCanRead counts as able to read and shows the full-opacity read-now
                // button.
                if (remainingTimes != null && remainingTimes.intValue() == 0) {
                    onlineTimeBinding.tvReadNow.setBackground(onlineTimeBinding.tvReadNow.getContext().getDrawable(DrawableResourceIds.bg_corners_ff43_a30));
                    onlineTimeBinding.tvReadNow.setText(onlineTimeBinding.tvReadNow.getContext().getString(StringResourceIds.earn_tomorrow));
                } else {
                    onlineTimeBinding.tvReadNow.setBackground(onlineTimeBinding.tvReadNow.getContext().getDrawable(DrawableResourceIds.bg_corners_ff43));
                    onlineTimeBinding.tvReadNow.setText(onlineTimeBinding.tvReadNow.getContext().getString(StringResourceIds.read_now));
                }
                Integer onlineTime = config.getDaySeconds();
                int onlineTimeValue = onlineTime != null ? onlineTime.intValue() : 0;
                // More than 600 seconds of day time selects animator mode 0 and anything else mode
                // 1. The animator is posted to the scroll view's message queue, so it runs after
                // this bind returns.
                if (onlineTimeValue > 600) {
                    onlineTimeBinding.scrollView.post(new ProgressBarAnimator(onlineTimeBinding, 0));
                } else {
                    onlineTimeBinding.scrollView.post(new ProgressBarAnimator(onlineTimeBinding, 1));
                }
                // Clearing first matters because addAll appends: without it, a second bind would
                // add ten more entries after index 9 while bindTimeBar kept reading the old ones.
                this.timeThresholds.clear();
                ArrayList thresholds = this.timeThresholds;
                Integer firstStage = 0;
                // The layout is a leading 0 that gives stage 1 a previous value, the config's
                // first-stage time (0 when null), seven fixed stage values, and a trailing 0 that
                // marks stage 8 as the last.
                Integer[] stages = new Integer[10];
                stages[0] = 0;
                Integer firstStageTime = config.getTimeSeconds();
                if (firstStageTime != null) {
                    firstStage = Integer.valueOf(firstStageTime.intValue());
                }
                stages[1] = firstStage;
                stages[2] = 120;
                stages[3] = 300;
                stages[4] = 600;
                stages[5] = 1800;
                stages[6] = 3600;
                stages[7] = 7200;
                stages[8] = 10800;
                stages[9] = 0;
                thresholds.addAll(java.util.Arrays.asList(stages));
                // Each of the eight stages reads the thresholds just built plus onlineSeconds and
                // timeProgress, so those fields must hold current values before this bind.
                bindTimeBar(1, onlineTimeBinding.tvTime1, onlineTimeBinding.pb1, onlineTimeBinding.vLine1);
                bindTimeBar(2, onlineTimeBinding.tvTime2, onlineTimeBinding.pb2, onlineTimeBinding.vLine2);
                bindTimeBar(3, onlineTimeBinding.tvTime3, onlineTimeBinding.pb3, onlineTimeBinding.vLine3);
                bindTimeBar(4, onlineTimeBinding.tvTime4, onlineTimeBinding.pb4, onlineTimeBinding.vLine4);
                bindTimeBar(5, onlineTimeBinding.tvTime5, onlineTimeBinding.pb5, onlineTimeBinding.vLine5);
                bindTimeBar(6, onlineTimeBinding.tvTime6, onlineTimeBinding.pb6, onlineTimeBinding.vLine6);
                bindTimeBar(7, onlineTimeBinding.tvTime7, onlineTimeBinding.pb7, onlineTimeBinding.vLine7);
                bindTimeBar(8, onlineTimeBinding.tvTime8, onlineTimeBinding.pb8, onlineTimeBinding.vLine8);
                Integer currentTime = config.getDaySeconds();
                int currentTimeValue = currentTime != null ? currentTime.intValue() : 0;
                Integer targetTime = config.getDayTimeLimit();
                int targetTimeValue = targetTime != null ? targetTime.intValue() : 0;
                ProgressBar progressBar = onlineTimeBinding.pb9;
                // The ninth bar is either full or empty. It fills once day seconds reach the day
                // limit; when both are null they compare as 0 >= 0, so it shows full.
                if (currentTimeValue >= targetTimeValue) {
                    progressBar.setProgress(progressBar.getMax());
                } else {
                    progressBar.setProgress(0);
                }
            } else {
                onlineTimeViewHolder.itemView.setVisibility(View.GONE);
            }
            // Each bind replaces the listener. The tap sends a synthetic task of type 9999 with
            // the fixed type string and an empty id.
            onlineTimeBinding.tvReadNow.setOnClickListener(v -> {
                // Read now: the online reading-time task (type 9999).
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(new TaskVM.ModelTask(9999, "", "", "", 0, 0, 0, 0L), "2.108.9", "");
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Objects.requireNonNull(parent);
        // View type 1 inflates the online-time layout; anything else falls through to the task
        // layout below.
        if (viewType == 1) {
            View viewInflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_task_online_time, parent, false);
            // missingId always holds the id currently being looked up, so when a lookup returns
            // null the id reported below is the first missing view. Some ids (the progress
            // container, iv_icon, v_bottom_line) are only checked for presence and not kept.
            int missingId = com.elnonix.manga.R.id.cl_online_time_progress_container;
            if (ViewLookup.findChildViewById(missingId, viewInflate) != null) {
                missingId = com.elnonix.manga.R.id.iv_icon;
                if (ViewLookup.findChildViewById(missingId, viewInflate) != null) {
                    missingId = com.elnonix.manga.R.id.pb_1;
                    ProgressBar pb1 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                    if (pb1 != null) {
                        missingId = com.elnonix.manga.R.id.pb_2;
                        ProgressBar pb2 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                        if (pb2 != null) {
                            missingId = com.elnonix.manga.R.id.pb_3;
                            ProgressBar pb3 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                            if (pb3 != null) {
                                missingId = com.elnonix.manga.R.id.pb_4;
                                ProgressBar pb4 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                                if (pb4 != null) {
                                    missingId = com.elnonix.manga.R.id.pb_5;
                                    ProgressBar pb5 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                                    if (pb5 != null) {
                                        missingId = com.elnonix.manga.R.id.pb_6;
                                        ProgressBar pb6 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                                        if (pb6 != null) {
                                            missingId = com.elnonix.manga.R.id.pb_7;
                                            ProgressBar pb7 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                                            if (pb7 != null) {
                                                missingId = com.elnonix.manga.R.id.pb_8;
                                                ProgressBar pb8 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                                                if (pb8 != null) {
                                                    missingId = com.elnonix.manga.R.id.pb_9;
                                                    ProgressBar pb9 = (ProgressBar) ViewLookup.findChildViewById(missingId, viewInflate);
                                                    if (pb9 != null) {
                                                        missingId = com.elnonix.manga.R.id.scroll_view;
                                                        HorizontalScrollView scrollView = (HorizontalScrollView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                        if (scrollView != null) {
                                                            missingId = com.elnonix.manga.R.id.tv_online_time_sub_title;
                                                            CustomTextView tvSubTitle = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                            if (tvSubTitle != null) {
                                                                missingId = com.elnonix.manga.R.id.tv_online_time_title;
                                                                CustomTextView tvTitle = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                if (tvTitle != null) {
                                                                    missingId = com.elnonix.manga.R.id.tv_read_now;
                                                                    CustomTextView tvReadNow = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                    if (tvReadNow != null) {
                                                                        missingId = com.elnonix.manga.R.id.tv_time_1;
                                                                        CustomTextView tvTime1 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                        if (tvTime1 != null) {
                                                                            missingId = com.elnonix.manga.R.id.tv_time_2;
                                                                            CustomTextView tvTime2 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                            if (tvTime2 != null) {
                                                                                missingId = com.elnonix.manga.R.id.tv_time_3;
                                                                                CustomTextView tvTime3 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                if (tvTime3 != null) {
                                                                                    missingId = com.elnonix.manga.R.id.tv_time_4;
                                                                                    CustomTextView tvTime4 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                    if (tvTime4 != null) {
                                                                                        missingId = com.elnonix.manga.R.id.tv_time_5;
                                                                                        CustomTextView tvTime5 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                        if (tvTime5 != null) {
                                                                                            missingId = com.elnonix.manga.R.id.tv_time_6;
                                                                                            CustomTextView tvTime6 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                            if (tvTime6 != null) {
                                                                                                missingId = com.elnonix.manga.R.id.tv_time_7;
                                                                                                CustomTextView tvTime7 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                if (tvTime7 != null) {
                                                                                                    missingId = com.elnonix.manga.R.id.tv_time_8;
                                                                                                    CustomTextView tvTime8 = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                    if (tvTime8 != null) {
                                                                                                        missingId = com.elnonix.manga.R.id.v_bottom_line;
                                                                                                        if (ViewLookup.findChildViewById(missingId, viewInflate) != null) {
                                                                                                            missingId = com.elnonix.manga.R.id.v_line_1;
                                                                                                            View vLine1 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                            if (vLine1 != null) {
                                                                                                                missingId = com.elnonix.manga.R.id.v_line_2;
                                                                                                                View vLine2 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                                if (vLine2 != null) {
                                                                                                                    missingId = com.elnonix.manga.R.id.v_line_3;
                                                                                                                    View vLine3 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                                    if (vLine3 != null) {
                                                                                                                        missingId = com.elnonix.manga.R.id.v_line_4;
                                                                                                                        View vLine4 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                                        if (vLine4 != null) {
                                                                                                                            missingId = com.elnonix.manga.R.id.v_line_5;
                                                                                                                            View vLine5 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                                            if (vLine5 != null) {
                                                                                                                                missingId = com.elnonix.manga.R.id.v_line_6;
                                                                                                                                View vLine6 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                                                if (vLine6 != null) {
                                                                                                                                    missingId = com.elnonix.manga.R.id.v_line_7;
                                                                                                                                    View vLine7 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                                                    if (vLine7 != null) {
                                                                                                                                        missingId = com.elnonix.manga.R.id.v_line_8;
                                                                                                                                        View vLine8 = ViewLookup.findChildViewById(missingId, viewInflate);
                                                                                                                                        if (vLine8 != null) {
                                                                                                                                            // Only when every lookup succeeds are the root (cast
                                                                                                                                            // to ConstraintLayout) and all the found children
                                                                                                                                            // packed into the binding the holder keeps for
                                                                                                                                            // onBindViewHolder.
                                                                                                                                            OnlineTimeBinding onlineTimeBinding = new OnlineTimeBinding((ConstraintLayout) viewInflate, pb1, pb2, pb3, pb4, pb5, pb6, pb7, pb8, pb9, scrollView, tvSubTitle, tvTitle, tvReadNow, tvTime1, tvTime2, tvTime3, tvTime4, tvTime5, tvTime6, tvTime7, tvTime8, vLine1, vLine2, vLine3, vLine4, vLine5, vLine6, vLine7, vLine8);
                                                                                                                                            return new OnlineTimeViewHolder(onlineTimeBinding);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On any missing view, the resource name of that id is reported and null is returned
            // in place of a holder.
            ErrorLogger.report("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
            return null;
        }
        // Task rows need four child views plus a bottom line, looked up in the same order-tracked
        // way as the online layout.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_task_other, parent, false);
        int missingId = com.elnonix.manga.R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewLookup.findChildViewById(missingId, viewInflate);
        if (ivIcon != null) {
            missingId = com.elnonix.manga.R.id.tv_receive;
            CustomTextView tvReceive = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
            if (tvReceive != null) {
                missingId = com.elnonix.manga.R.id.tv_reward;
                DrawableTextView tvReward = (DrawableTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                if (tvReward != null) {
                    missingId = com.elnonix.manga.R.id.tv_title;
                    CustomTextView tvTitle = (CustomTextView) ViewLookup.findChildViewById(missingId, viewInflate);
                    if (tvTitle != null) {
                        missingId = com.elnonix.manga.R.id.v_bottom_line;
                        if (ViewLookup.findChildViewById(missingId, viewInflate) != null) {
                            // The root is cast to ConstraintLayout, and the reward and title views
                            // are passed as plain Views together with the constant 11.
                            TaskItemBinding taskItemBinding = new TaskItemBinding((ConstraintLayout) viewInflate, ivIcon, tvReceive, (View) tvReward, (View) tvTitle, 11);
                            return new TaskViewHolder(taskItemBinding);
                        }
                    }
                }
            }
        }
        // Reports the first task-row id whose lookup failed and returns null.
        ErrorLogger.report("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Objects.requireNonNull(holder);
        Objects.requireNonNull(payloads);
        // Only the first payload is inspected. An "update_meal_left_time" payload on a task row
        // rewrites just the countdown text and skips the full rebind.
        if (!payloads.isEmpty() && java.util.Objects.equals(payloads.get(0), "update_meal_left_time") && (holder instanceof TaskViewHolder)) {
            TaskVM.ModelTask task = getTask(position);
            if (task != null) {
                long leftTime = task.getTms();
                // A countdown at or below zero leaves the current text unchanged; the
                // earn-tomorrow switch happens only in a full bind.
                if (leftTime > 0) {
                    TimeDuration duration = FormatUtil.toDuration(leftTime);
                    int hours = duration.hours;
                    String hourText = hours > 0 ? hours + ":" : "";
                    int minutes = duration.minutes;
                    // Uses the same formatting as the full bind, so a payload update and a full
                    // bind produce identical text for the same time.
                    Object minuteText = minutes > 9 ? Integer.valueOf(minutes) : EventCodeKt.withPrefix(minutes, "0");
                    int seconds = duration.seconds;
                    Object secondText = seconds > 9 ? Integer.valueOf(seconds) : EventCodeKt.withPrefix(seconds, "0");
                    StringBuilder sb = new StringBuilder();
                    sb.append(hourText);
                    sb.append(minuteText);
                    sb.append(":");
                    sb.append(secondText);
                    String timeText = sb.toString();
                    ((TaskViewHolder) holder).binding.tvReceive.setText(timeText);
                }
            }
            return;
        }
        // Empty or other payloads, and online rows, go to the default implementation, which calls
        // the two-argument onBindViewHolder for a full bind.
        super.onBindViewHolder(holder, position, payloads);
    }
}
