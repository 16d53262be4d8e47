/*
 * Backs the feedback chat list. It loads history in an IO coroutine, posts send and upload states,
 * and turns Feedback records into display items with time headers. buildItemList walks the records
 * from last to first. It puts a date item before a message that opens a history load, or that
 * comes an hour or more after the previous header. This lets addFeedbackItem append one sent
 * message with a header only when needed. refresh cancels a running load and resets lastTimestamp
 * before starting again.
 */
package com.elnonix.manga.profile.feedback;

import androidx.lifecycle.MutableLiveData;
import com.elnonix.manga.Feedback;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;
import com.elnonix.manga.model.ModelFeedback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.BaseListModel;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DefaultDispatcher;
import kotlinx.coroutines.Job;
import unnamed.StringResourceIds;
import unnamed.TaskScope;
import unnamed.ViewUtils;

public final class FeedbackChatViewModel extends BaseListViewModel {
    public final String dateFormatPattern;
    public final MutableLiveData sendState;
    public final MutableLiveData uploadState;

    /**
     * Kept so that refresh can cancel a load still running before it launches another.
     */
    public LaunchedJob refreshJob;
    public boolean hasMoreData;

    public FeedbackChatViewModel() {
        this.dateFormatPattern = "yyyy.MM.dd HH:mm";
        this.sendState = new MutableLiveData();
        this.uploadState = new MutableLiveData();
    }

    public static final void addFeedbackItem(Feedback feedback, Feedback feedback2, FeedbackChatViewModel feedbackImViewModel) {
        feedbackImViewModel.getClass();
        List mutableList = new ArrayList();
        mutableList.add(feedback);
        // The previous message's timestamp, or 0 when there is none, is the base for the one-hour
        // header check. With a base of 0, any real timestamp gets a header.
        List feedbackImItems = feedbackImViewModel.buildItemList(mutableList, true, feedback2 != null ? feedback2.timestamp : 0L);
        feedbackImViewModel.listData.post(new BaseListModel(false, 0, 0, feedbackImItems, null, true, 22));
    }

    public static final void uploadFeedback(int type, Feedback feedback, FeedbackChatViewModel feedbackImViewModel) {
        // The sending state is posted before the upload coroutine is launched, so it arrives ahead
        // of anything the coroutine posts.
        feedbackImViewModel.sendState.post(new APIModel(null, 0, 3, null));
        TaskScope scope = CoroutineScopes.scopeOf(feedbackImViewModel);
        // Read only so that the dispatcher class is initialised.
        DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
        CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new FeedbackImViewModel$uploadFeedback$1(feedback, feedbackImViewModel, type, null), 2);
    }

    public static String formatTime(long j, String str) {
        Locale locale;
        // A negative language setting counts as 0. Values 1, 5, 6 and 7 pick Indonesian, French,
        // Portuguese and Spanish; every other value uses English, which also sets the day names
        // printed by the EEEE pattern.
        switch (AppSettings.getLanguage() < 0 ? 0 : AppSettings.getLanguage()) {
            case 0:
                locale = Locale.ENGLISH;
                locale.getClass();
                break;
            case 1:
                locale = new Locale("in", "ID");
                break;
            case 3:
                locale = Locale.ENGLISH;
                locale.getClass();
                break;
            case 4:
                locale = Locale.ENGLISH;
                locale.getClass();
                break;
            case 5:
                locale = Locale.FRENCH;
                locale.getClass();
                break;
            case 6:
                locale = new Locale("pt", "");
                break;
            case 7:
                locale = new Locale("es", "");
                break;
            case 2:
                locale = Locale.ENGLISH;
                locale.getClass();
                break;
            default:
                locale = Locale.ENGLISH;
                locale.getClass();
                break;
        }
        String format = new SimpleDateFormat(str, locale).format(new Date(j));
        format.getClass();
        return format;
    }

    public final ArrayList buildItemList(List items, boolean isSend, long j) {
        items.getClass();
        ArrayList modelFeedbackList = new ArrayList();
        Calendar today = Calendar.getInstance();
        Calendar feedbackCalendar = Calendar.getInstance();
        // Walks from the last index down to 0, so the output is in reverse input order; an empty
        // list skips the loop and returns an empty result.
        int i = items.size() - 1;
        if (i >= 0) {
            while (true) {
                int iLast = i - 1;
                Feedback feedback = (Feedback) items.get(i);
                long j2 = feedback.timestamp;
                feedbackCalendar.setTimeInMillis(j2);
                // A header goes before the first processed item of a history load (isSend false),
                // or before any item an hour or more after the last header. With j at 10:00, an
                // item at 10:59 gets none; one at 11:00 gets a header and becomes the new base.
                if (i == items.size() - 1 && !items.isEmpty() && !isSend || j2 - j >= 3600000) {
                    String formatCustomer;
                    // Whole calendar days between today and the item are compared. An item from a
                    // later day gives a negative value, which falls to the full date pattern.
                    switch (daysBefore(today, feedbackCalendar)) {
                        case 0:
                            formatCustomer = formatTime(j2, "HH:mm");
                            break;
                        case 1:
                            formatCustomer = ViewUtils.concat(AppContext.get().getString(StringResourceIds.yesterday), " ", formatTime(j2, "HH:mm"));
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            formatCustomer = formatTime(j2, "EEEE HH:mm");
                            break;
                        default:
                            formatCustomer = formatTime(j2, this.dateFormatPattern);
                            break;
                    }
                    // Headers are built with 1 as the first constructor argument and messages with
                    // 0 below; the header text goes in the date field.
                    ModelFeedback modelFeedback = new ModelFeedback(1, null, null, 6, null);
                    modelFeedback.date = formatCustomer;
                    modelFeedbackList.add(modelFeedback);
                    // The header's time becomes the new base, so the hour is measured from the
                    // last header, not from the last message.
                    j = j2;
                }
                ModelFeedback modelFeedback2 = new ModelFeedback(0, feedback, null, 4, null);
                modelFeedbackList.add(modelFeedback2);
                if (iLast < 0) {
                    break;
                }
                i = iLast;
            }
        }
        return modelFeedbackList;
    }

    /**
     * Both copies are cut to midnight so that only calendar days count, and rounding absorbs a 23-
     * or 25-hour day. An item from yesterday at 23:00, checked today at 09:00, gives 1.
     */
    private static int daysBefore(Calendar today, Calendar other) {
        Calendar end = (Calendar) today.clone();
        Calendar start = (Calendar) other.clone();
        for (Calendar c : new Calendar[]{end, start}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }

    public final void refresh() {
        kotlinx.coroutines.c job = this.refreshJob;
        if (job != null) {
            // Stops a previous load before a new one starts, so only one load job is active at a
            // time.
            job.cancel(null);
        }
        // lastTimestamp returns to 0 before the new job is launched, so the job starts from this
        // initial value.
        this.lastTimestamp = 0L;
        TaskScope scope = CoroutineScopes.scopeOf(this);
        // Read only so that the dispatcher class is initialised.
        DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
        this.refreshJob = CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new FeedbackImViewModel$refresh$1(this, null), 2);
    }
}
