/*
 * Handles the click and data-change callbacks of the comic detail screen, choosing the branch by
 * the integer passed at construction and acting on the DetailActivity it holds. Click branches
 * mostly log an analytics event through SideWalkLog, then open a screen, dialog or popup, or start
 * a request on the view model. Observer branches take the pushed value and update the activity's
 * binding views, the chapter preview adapter or the accelerate-card dialog. State is read back
 * from the activity: its detail, its view model's detail-state LiveData (wait-free, exchange-code
 * and borrow-ticket data), and its rotateAnim, payListener and sharePopup fields. Case 3 creates
 * rotateAnim and case 19 creates payListener on first use and keeps them on the activity. Case 15
 * updates the dialog countdown only when payListener is already set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.comics_reader.pay.WaitAccelerateCardUseDialog;
import com.elnonix.manga.databinding.ActivityDetailBinding;
import com.elnonix.manga.databinding.PopupWaitAccelerateCardUseBinding;
import com.elnonix.manga.detail.DetailChapterFragment;
import com.elnonix.manga.detail.DetailChapterPreviewAdapter;
import com.elnonix.manga.detail.DetailSuggestComicsAdapter;
import com.elnonix.manga.detail.DetailTicketGuideDialog;
import com.elnonix.manga.detail.DetailWait4FreeDialog;
import com.elnonix.manga.detail.TicketDetailDialog;
import androidx.lifecycle.LiveData;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.detail.DetailViewModel;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.model.detail.ModelAuthor;
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.model.detail.ModelDetail;
import com.elnonix.manga.model.detail.ModelExchangeCode;
import com.elnonix.manga.model.detail.ModelWaitFree;
import com.elnonix.manga.model.favorite.ModelFavoriteResult;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.profile.personal.PersonalDetailActivity;
import com.elnonix.manga.reward_gift.FansRankingActivity;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;

/**
 * Shared callback for the clicks and observed values of {@link DetailActivity};
 * {@code type} selects which event is handled.
 */
public final class DetailClickHandler implements ValueTransform {

    /**
     * Branch selector fixed for the life of the instance. Values 0 to 21 each have their own case,
     * and any other value runs the default branch.
     */
    private final int type;
    /**
     * Screen that every branch reads or writes: its binding views, view model, analytics page ids
     * and the fields shared between branches.
     */
    private final DetailActivity activity;

    /**
     * One instance is made per callback, and each pairs the same activity with a different type.
     */
    public DetailClickHandler(DetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Runs the action chosen by type. o must be the type cast below, or the cast throws
     * ClassCastException. Every branch returns UnitValue.INSTANCE. A getClass() call on an
     * argument or value throws NullPointerException when it is null, so those calls act as
     * non-null checks.
     */
    @Override
    public final Object invoke(Object o) {
        switch (this.type) {
            // Fans-ranking entry. Without a loaded detail, nothing is logged and no screen opens.
            case 0: {
                LinearLayout layout = (LinearLayout) o;
                int layoutResID = DetailActivity.defaultIndex;
                Objects.requireNonNull(layout);
                ModelDetail it = this.activity.getDetail();
                if (it != null) {
                    String contentId = this.activity.getChapterId();
                    // A missing chapter id is sent as "0" in the analytics params, not as null.
                    if (contentId == null) {
                        contentId = "0";
                    }

                    String mdl = this.activity.getPreMdl();
                    String prePageId = this.activity.getPreMdlID();
                    // Builds the event's extra params from the manga id, chapter id and the
                    // detail's plus and paid flags; the other arguments are passed as null or
                    // zero.
                    String ep = ComicUtils.buildAnalyticsParams(this.activity.mangaId, contentId, it.isPlusCp(), null, 0L, null, it.isPayBook(), null, 56);
                    // The event is built before navigation so that its mdl and et can be handed to
                    // the next screen as its source page.
                    EventLog eventLog = new EventLog(1, "2.5.22", mdl, prePageId, null, 0L, 0L, ep, 112, null);
                    String mangaId = this.activity.mangaId;

                    // Both local variables are reused here: from this point they hold the event's
                    // mdl and et, not the previous page's values.
                    mdl = eventLog.getMdl();
                    prePageId = eventLog.getEt();

                    // Each of the three values must be non-null. requireNonNull throws
                    // NullPointerException before the intent is built, so nothing is logged in
                    // that case.
                    Objects.requireNonNull(mangaId);
                    Objects.requireNonNull(mdl);
                    Objects.requireNonNull(prePageId);
                    Intent entranceIntent = new Intent(this.activity, FansRankingActivity.class);
                    entranceIntent.putExtra("mangaId", mangaId);
                    // Source type 0 is passed as is to the ranking screen.
                    entranceIntent.putExtra("sourceType", 0);
                    UiUtils.startContextWithDefaults(this.activity, entranceIntent, mdl, prePageId, 2);
                    // Logged after the start call, so if starting the screen throws, the event is
                    // not logged.
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                }

                return UnitValue.INSTANCE;
            }
            // Author-name click: opens the author's profile or shows a tip, depending on the
            // author id and type.
            case 1: {
                CustomTextView view = (CustomTextView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(view);

                String mdl = this.activity.getPreMdl();
                String prePageId = this.activity.getPreMdlID();
                // Stays null when there is no detail, no author or no author id, which leads to
                // one of the toast branches below.
                String contentId = null;
                EventLog eventLog = new EventLog(1, "2.5.5", mdl, prePageId, null, 0L, 0L, null, 240, null);
                ModelDetail it = this.activity.getDetail();
                if (it != null) {
                    ModelAuthor author = it.getAuthor();
                    if (author != null) {
                        contentId = author.getId();
                    }
                }

                // The author type defaults to 0 when the detail or the author is missing.
                int userType = 0;
                it = this.activity.getDetail();
                if (it != null) {
                    ModelAuthor author = it.getAuthor();
                    if (author != null) {
                        userType = author.getType();
                    }
                }

                mdl = eventLog.getMdl();
                // Here the page id comes from ReaderUtils.getEventTag, not from the event's getEt
                // as in the other branches.
                prePageId = ReaderUtils.getEventTag(eventLog, mdl);
                // Only a non-blank id other than "0" opens the profile. For example, id "0" with
                // type 2 shows the under-construction toast, and a null id with type 0 shows the
                // anonymous tip.
                if (contentId != null && !StringsKt.isBlank(contentId) && !contentId.equals("0")) {
                    Intent entranceIntent = new Intent(this.activity, PersonalDetailActivity.class);
                    entranceIntent.putExtra("user_id", contentId);
                    entranceIntent.putExtra("user_type", userType);
                    UiUtils.startContextWithDefaults(this.activity, entranceIntent, mdl, prePageId, 2);
                } else if (userType == 2) {
                    ToastUtils.showToast(StringResourceIds.personal_author_construction);
                } else {
                    ToastUtils.showToast(StringResourceIds.personal_anonymous_tips);
                }

                // Logged in each of the three outcomes above.
                SideWalkLog.INSTANCE.logEvent(eventLog);

                return UnitValue.INSTANCE;
            }
            // Premium-label click: opens the premium purchase screen.
            case 2: {
                CustomTextView view = (CustomTextView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(view);

                String mdl = this.activity.getPreMdl();
                String prePageId = this.activity.getPreMdlID();
                EventLog eventLog = new EventLog(1, "2.5.2", mdl, prePageId, null, 0L, 0L, null, 240, null);
                int value = PremiumPayActivity2.DEFAULT_VALUE;
                // The names are swapped here: prePageId now holds the event's mdl and mdl holds
                // its et, so start receives mdl first and et second.
                prePageId = eventLog.getMdl();
                mdl = eventLog.getEt();

                // Source 9 is passed as is. The event is logged after the screen is started.
                PremiumPayActivity2.start(this.activity, 9, prePageId, mdl);
                SideWalkLog.INSTANCE.logEvent(eventLog);

                return UnitValue.INSTANCE;
            }
            // Change-suggestions click: spins the progress icon and asks the view model for a new
            // list.
            case 3: {
                CustomTextView view = (CustomTextView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(view);

                String mdl = this.activity.getPreMdl();
                String prePageId = this.activity.getPreMdlID();
                EventLog eventLog = new EventLog(1, "2.5.26", mdl, prePageId, null, 0L, 0L, null, 240, null);
                // Logged before anything else, so each tap counts even while a spin is already
                // running.
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // The animation is built only once and stored on the activity, so later taps reuse
                // the same instance and skip this setup.
                if (this.activity.rotateAnim == null) {
                    // Pivots relative to the view itself, so the icon turns about its own
                    // centre.
                    this.activity.rotateAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    Animation rotate = this.activity.rotateAnim;
                    if (rotate != null) {
                        // One full turn takes 600 ms.
                        rotate.setDuration(600L);
                    }

                    Animation it = this.activity.rotateAnim;
                    if (it != null) {
                        // The spin repeats without end at a constant speed.
                        it.setRepeatCount(Animation.INFINITE);
                    }

                    it = this.activity.rotateAnim;
                    if (it != null) {
                        // RESTART makes each repeat start again from 0 degrees, not reverse
                        // direction.
                        it.setRepeatMode(Animation.RESTART);
                    }

                    it = this.activity.rotateAnim;
                    if (it != null) {
                        // A linear interpolator keeps the speed constant, with no easing at the
                        // start or end of each turn.
                        it.setInterpolator(new LinearInterpolator());
                    }
                }

                // Clearing first makes a tap during a spin restart the rotation from its start
                // angle.
                this.activity.getBinding().progress.clearAnimation();
                this.activity.getBinding().progress.startAnimation(this.activity.rotateAnim);
                // Requests a fresh suggestion list. Case 11, which handles a suggestion list,
                // clears this animation and hides the icon.
                this.activity.getViewModel().getGuessLike(4, 0, this.activity.mangaId);

                return UnitValue.INSTANCE;
            }
            // Wait-for-free label click. Unlike cases 5 and 14, it logs no event.
            case 4: {
                CustomTextView view = (CustomTextView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(view);

                String mdl = this.activity.getPreMdl();
                String prePageId = this.activity.getPreMdlID();
                // The dialog gets the manga id and the previous page's mdl.
                DetailWait4FreeDialog dialog = new DetailWait4FreeDialog(this.activity, this.activity.mangaId, mdl);
                UiUtils.showDialog(dialog);

                return UnitValue.INSTANCE;
            }
            // Wait-for-free icon click: shows the same dialog as case 4, then logs it.
            case 5: {
                ImageView view = (ImageView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(view);

                String mdl = this.activity.getPreMdl();
                String prePageId = this.activity.getPreMdlID();
                DetailWait4FreeDialog dialog = new DetailWait4FreeDialog(this.activity, this.activity.mangaId, mdl);
                UiUtils.showDialog(dialog);

                // The event is logged only when the detail-state LiveData holds a value that has
                // wait-free data. If any link in that chain is missing, the dialog still shows but
                // nothing is logged.
                LiveData stateLive = this.activity.getViewModel().getDetailStateLive();
                if (stateLive != null) {
                    DetailState it = (DetailState) stateLive.getValue();
                    if (it != null) {
                        ModelWaitFree data = it.waitFree;
                        if (data != null) {
                            // The flag is true when the wait-free time is positive. For example, a
                            // time of 0 logs "p399=false".
                            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.5.27", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, "p399=" + (data.getTime() > 0L), 112, null));
                        }
                    }
                }

                return UnitValue.INSTANCE;
            }
            // Observer of the current reading history; it sets the read button's label. A null
            // value means there is no history.
            case 6: {
                ComicHistory readStatus = (ComicHistory) o;
                int layoutResID = DetailActivity.defaultIndex;

                // The countdown stays 0 unless an exchange code is present and shown, which
                // selects one of the non-free labels.
                long countdownTime = 0L;
                LiveData stateLive = this.activity.getViewModel().getDetailStateLive();
                if (stateLive != null) {
                    DetailState it = (DetailState) stateLive.getValue();
                    if (it != null) {
                        ModelExchangeCode data = it.exchangeCode;
                        if (data != null) {
                            if (data.getShow()) {
                                // Milliseconds until the free period ends, measured by the local
                                // clock.
                                long e = data.getFreeExpiredTimestamp() - System.currentTimeMillis();
                                                                // correct the local clock by the server time offset
                                countdownTime = e - ServerPrefs.getServerDiffTime();
                            }
                        }
                    }
                }

                // Picks one of four labels. For example, with expiry 10,000 ms ahead and a server
                // offset of 4,000 ms, the countdown is 6,000, so a free label is shown. It
                // includes the last chapter when there is history.
                if (countdownTime > 0L) {
                    if (readStatus != null) {
                        this.activity.getBinding().tvRead.setText(this.activity.getString(StringResourceIds.read_for_free_chapter, readStatus.getLastReadChapter()));
                    } else {
                        this.activity.getBinding().tvRead.setText(StringResourceIds.read_for_free);
                    }
                } else if (readStatus != null) {
                    // With no free period running, history gives the continue-reading label with
                    // the last chapter, and no history gives the read-now label.
                    this.activity.getBinding().tvRead.setText(this.activity.getString(StringResourceIds.read_speed_info, readStatus.getLastReadChapter()));
                } else {
                    this.activity.getBinding().tvRead.setText(StringResourceIds.read_now);
                }

                return UnitValue.INSTANCE;
            }
            // Observer of the ids to highlight in the chapter preview.
            case 7: {
                List highlightedIds = (List) o;

                DetailChapterPreviewAdapter adapter = this.activity.chapterAdapter;
                // A null list throws here before the adapter is touched, so the old highlights
                // stay.
                Objects.requireNonNull(highlightedIds);

                Objects.requireNonNull(adapter);
                // Clearing before adding replaces the set, so ids from an earlier update are not
                // kept.
                adapter.getHighlightIds().clear();
                adapter.getHighlightIds().addAll(highlightedIds);
                // Redraws every row, using the chapter count as the range, because any row may
                // have gained or lost its highlight.
                adapter.notifyItemRangeChanged(0, adapter.getChapters().size());

                return UnitValue.INSTANCE;
            }
            // Observer of the user's subscription info. A null value throws NullPointerException
            // at the field read.
            case 8: {
                UserSubInfo it = (UserSubInfo) o;
                int layoutResID = DetailActivity.defaultIndex;

                // Any positive type hides the premium label. This branch never makes it visible
                // again for other types.
                if (it.type > 0) {
                    this.activity.getBinding().tvPremium.setVisibility(View.GONE);
                }

                DetailChapterPreviewAdapter adapter = this.activity.chapterAdapter;
                // Only types 1 and 2 hide the chapter locks. For example, type 3 hides the premium
                // label but keeps the locks.
                adapter.setLockHidden(it.type == 1 || it.type == 2);
                adapter.notifyItemRangeChanged(0, adapter.getChapters().size());

                return UnitValue.INSTANCE;
            }
            // Observer of the subscribe or unsubscribe result.
            case 9: {
                ModelFavoriteResult result = (ModelFavoriteResult) o;
                int layoutResID = DetailActivity.defaultIndex;

                // The progress indicator is hidden first, whatever the outcome.
                this.activity.hideProgress();

                // Only code 1000 leads to the subscribe or unsubscribe toast. Any other code shows
                // the result's own message.
                if (result.getCode() == 1000) {
                    // getFavorite tells whether the comic is now subscribed, which picks between
                    // the two toasts.
                    if (result.getFavorite()) {
                        String text = this.activity.getString(StringResourceIds.subscribe_success);
                        Objects.requireNonNull(text);
                        ModelDetail it = this.activity.getDetail();
                        String description;
                        // Missing detail fields become "" (the share popup's texts); the built page
                        // has no share popup, so the subscribe text shows as a toast.
                        if (it == null || (description = it.getDescription()) == null) {
                            description = "";
                        }

                        it = this.activity.getDetail();
                        String imagePath;
                        if (it == null || (imagePath = it.getCover()) == null) {
                            imagePath = "";
                        }

                        it = this.activity.getDetail();
                        String title;
                        if (it == null || (title = it.getName()) == null) {
                            title = "";
                        }

                        it = this.activity.getDetail();
                        // The subscribe text is shown as a message toast once the three values
                        // above have been computed.
                        ToastUtils.showMessage(text);
                    } else {
                        ToastUtils.showToast(StringResourceIds.cancel_subscribe_success);
                    }
                } else {
                    // A null message is shown as an empty string.
                    String title = result.getMsg();
                    if (title == null) {
                        title = "";
                    }

                    ToastUtils.showMessage(title);
                }

                return UnitValue.INSTANCE;
            }
            // Observer of the share-link result.
            case 10: {
                ResultInfo info = (ResultInfo) o;
                int layoutResID = DetailActivity.defaultIndex;

                // On the default code, the progress indicator is hidden and the URL from the share
                // payload is passed to HashUtils.share.
                if (info.isDefaultCode()) {
                    this.activity.hideProgress();
                    DetailViewModel.ComicsShare share = (DetailViewModel.ComicsShare) info.payload;
                    // A null payload shares nothing, but the progress indicator has already been
                    // hidden.
                    if (share != null) {
                        HashUtils.share(this.activity, share.getUrl());
                    }
                } else {
                    this.activity.hideProgress();
                    // On any other code, the result's message is shown instead.
                    ToastUtils.showMessage(info.message);
                }

                return UnitValue.INSTANCE;
            }
            // Observer of the suggested-comics list. It switches the section from loading to
            // showing the list.
            case 11: {
                List it = (List) o;
                int layoutResID = DetailActivity.defaultIndex;

                this.activity.getBinding().tvSuggestComics.setVisibility(View.VISIBLE);
                this.activity.getBinding().tvSuggestComics.setText(this.activity.getString(StringResourceIds.reader_similar_manga));
                this.activity.getBinding().tvChange.setVisibility(View.GONE);
                this.activity.getBinding().tvChange.setVisibility(View.GONE);
                // The animation is cleared before the icon is hidden, so the spin started in case
                // 3 stops.
                this.activity.getBinding().progress.clearAnimation();
                this.activity.getBinding().progress.setVisibility(View.GONE);
                this.activity.getBinding().rvSuggestComics.setVisibility(View.VISIBLE);
                // Each update gets a new adapter built from the list, the manga id, false and the
                // previous page ids.
                this.activity.getBinding().rvSuggestComics.setAdapter(new DetailSuggestComicsAdapter(this.activity.mangaId, it, false, this.activity.getPreMdl(), this.activity.getPreMdlID()));

                return UnitValue.INSTANCE;
            }
            // Observer of the chapter list; it sets the subtitle.
            case 12: {
                List it = (List) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(it);
                // An empty list shows the view-more text in place of a chapter name.
                if (!it.isEmpty()) {
                    // The element taken by EventCodeKt.getFromEnd(1, it) must be a ModelChapter,
                    // or the cast throws.
                    String chapterName = ((ModelChapter) EventCodeKt.getFromEnd(1, it)).getName();
                    if (chapterName == null) {
                        // A chapter with no name falls back to a short label formatted with the
                        // list size. For example, 35 chapters give the label for 35.
                        chapterName = this.activity.getString(StringResourceIds.reade_speed_chapter_short, it.size());
                        Objects.requireNonNull(chapterName);
                    }

                    this.activity.getBinding().tvSubTitle.setText(this.activity.getString(StringResourceIds.up_to_ch, chapterName));
                } else {
                    this.activity.getBinding().tvSubTitle.setText(this.activity.getString(StringResourceIds.search_recommend_view_more));
                }

                return UnitValue.INSTANCE;
            }
            // Observer of the accelerate-card info; it shows or hides the card icon.
            case 13: {
                ComicsPayViewModel.ModelWait4FreeAccelerateCard card = (ComicsPayViewModel.ModelWait4FreeAccelerateCard) o;
                int layoutResID = DetailActivity.defaultIndex;

                // The icon is hidden unless the show flag is set and both counts are positive,
                // with null counts taken as 0. For example, count 3 with a null book count hides
                // it.
                if (!card.getShow() || (card.getCount() != null ? card.getCount() : 0) <= 0 || (card.getBookCount() != null ? card.getBookCount() : 0) <= 0) {
                    this.activity.getBinding().ivWaitAccelerateCard.setVisibility(View.GONE);
                } else if (this.activity.getBinding().ivWaitAccelerateCard.getVisibility() != View.VISIBLE) {
                    this.activity.getBinding().ivWaitAccelerateCard.setVisibility(View.VISIBLE);
                    SideWalkLog.INSTANCE.logEvent(new EventLog(3, "2.5.34", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                }

                return UnitValue.INSTANCE;
            }
            // Wait-for-free area click: logs its own event, then opens the same dialog as cases 4
            // and 5.
            case 14: {
                ConstraintLayout layout = (ConstraintLayout) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(layout);

                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.5.30", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                String mdl = this.activity.getPreMdl();
                String prePageId = this.activity.getPreMdlID();
                DetailWait4FreeDialog dialog = new DetailWait4FreeDialog(this.activity, this.activity.mangaId, mdl);
                UiUtils.showDialog(dialog);

                return UnitValue.INSTANCE;
            }
            // Observer of the wait-for-free countdown, in milliseconds left. A null value throws
            // NullPointerException while unboxing.
            case 15: {
                long millisUntilFinished = (Long) o;
                int layoutResID = DetailActivity.defaultIndex;

                // The status text and progress bar change only while time remains. The dialog
                // countdown below is updated on every tick, including zero.
                if (millisUntilFinished > 0L) {
                    long totalTime;
                    label56: {
                        // The total wait comes from the wait-free finish time, or 0 when there is
                        // no such data.
                        LiveData stateLive = this.activity.getViewModel().getDetailStateLive();
                        if (stateLive != null) {
                            DetailState it = (DetailState) stateLive.getValue();
                            if (it != null) {
                                ModelWaitFree data = it.waitFree;
                                if (data != null) {
                                    totalTime = data.getFinishTime();
                                    break label56;
                                }
                            }
                        }

                        totalTime = 0L;
                    }

                    TimeDuration duration = DialogBuilder.toDuration(millisUntilFinished);
                    if (totalTime == 0L) {
                        // A missing or zero total becomes 86,400,000 ms (one day), which also
                        // keeps the division below from dividing by zero.
                        totalTime = 86400000L;
                    }

                    // elapsed share of the waiting time, shown as at least 10%
                    long progress = (totalTime - millisUntilFinished) * 100L / totalTime;
                    // For example, a total of 86,400,000 with 82,080,000 left gives 4,320,000 ×
                    // 100 / 86,400,000 = 5, which is raised to 10.
                    if (progress < 10L) {
                        progress = 10L;
                    }

                    TextView timeView = this.activity.getBinding().tvWaitFreeStatus;
                    int day = duration.days;
                    int hour = duration.hours;
                    String timeText;
                    // A duration with days shows days and hours, one under a day shows hours, and
                    // one under an hour shows 1.
                    if (day > 0) {
                        timeText = this.activity.getString(StringResourceIds.wait4free_day, day, hour);
                    } else if (hour > 0) {
                        timeText = this.activity.getString(StringResourceIds.wait4free_time, hour);
                    } else {
                        timeText = this.activity.getString(StringResourceIds.wait4free_time, 1);
                    }

                    timeView.setText(timeText);
                    // Since time left is positive here, the elapsed share stays below 100 whenever
                    // the total is at least the time left.
                    this.activity.getBinding().pbWaitFree.setProgress((int) progress);
                }

                // A separate lookup for the dialog. When data is missing it falls back to
                // 86,400,000 directly, while a finish time of 0 is passed on as 0.
                long waitTime;
                label48: {
                    LiveData stateLive = this.activity.getViewModel().getDetailStateLive();
                    if (stateLive != null) {
                        DetailState detailState = (DetailState) stateLive.getValue();
                        if (detailState != null) {
                            ModelWaitFree modelWaitFree = detailState.waitFree;
                            if (modelWaitFree != null) {
                                waitTime = modelWaitFree.getFinishTime();
                                break label48;
                            }
                        }
                    }

                    waitTime = 86400000L;
                }

                // The dialog exists only after it has been set on the activity, as case 19 does.
                // Until then, ticks do not reach it.
                WaitAccelerateCardUseDialog readerPayHelper = this.activity.payListener;
                if (readerPayHelper != null) {
                    readerPayHelper.updateCountdown(millisUntilFinished, waitTime);
                }

                return UnitValue.INSTANCE;
            }
            // Close click on the share popup. The clicked view plays no part.
            case 16: {
                View it = (View) o;
                // With no popup open, nothing happens.
                PopupWindow popup = this.activity.sharePopup;
                if (popup != null) {
                    UiUtils.dismissPopup(popup);
                }
                return UnitValue.INSTANCE;
            }
            case 17: {
                CustomTextView it = (CustomTextView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(it);

                // The full chapter list opens only when there is more than one chapter.
                if (this.activity.chapterAdapter.getChapters().size() > 1) {
                    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

                    Objects.requireNonNull(fragmentManager);
                    // The creator flag stays false when the detail LiveData holds no result or no
                    // detail payload.
                    ResultInfo info = this.activity.getViewModel().getDetailLive().getValue();
                    boolean isCreatorBook = false;
                    if (info != null) {
                        ModelDetail detail = (ModelDetail) info.payload;
                        if (detail != null) {
                            // The book counts as a creator book when its source equals "creator".
                            isCreatorBook = ObjectUtils.areEqual(detail.getSource(), "creator");
                        }
                    }

                    DetailChapterFragment chapterList = new DetailChapterFragment();
                    Bundle bundle = new Bundle();
                    // The list opened from here is never in wait-for-free mode.
                    bundle.putBoolean("is_wait_free", false);
                    bundle.putBoolean("is_creator_book", isCreatorBook);
                    chapterList.setArguments(bundle);
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Any fragment already tagged "chapters" is removed in the same transaction,
                    // so a second tap does not stack two lists.
                    Fragment previous = fragmentManager.findFragmentByTag("chapters");
                    if (previous != null) {
                        transaction.remove(previous);
                    }

                    // Putting the transaction on the back stack lets Back close the list.
                    transaction.addToBackStack(null);
                    chapterList.show(transaction, "chapters");
                }

                return UnitValue.INSTANCE;
            }
            // Ticket-guide icon click: logs two events, then shows the guide dialog.
            case 18: {
                ImageView it = (ImageView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(it);

                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.5.31", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.5.33", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                DetailTicketGuideDialog dialog = new DetailTicketGuideDialog(this.activity);
                UiUtils.showDialog(dialog);

                return UnitValue.INSTANCE;
            }
            // Accelerate-card icon click: fills in the card dialog and shows it.
            case 19: {
                ImageView it = (ImageView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(it);

                SideWalkLog log = SideWalkLog.INSTANCE;
                // Logged before any check, so it is recorded even when no card data has arrived.
                log.logEvent(new EventLog(1, "2.5.34", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                LiveData cardLive = this.activity.getViewModel().getAccelerateCardLive();
                // Without a card value, nothing more happens.
                if (cardLive != null) {
                    ComicsPayViewModel.ModelWait4FreeAccelerateCard card = (ComicsPayViewModel.ModelWait4FreeAccelerateCard) cardLive.getValue();
                    if (card != null) {
                        // The dialog is created once and kept on the activity, so case 15 can
                        // update its countdown later.
                        if (this.activity.payListener == null) {
                            this.activity.payListener = new WaitAccelerateCardUseDialog(this.activity);
                        }

                        // A null time left becomes 0, and the dialog is then not shown.
                        Long countdown = this.activity.getViewModel().getWaitFreeLeftTime().getValue();
                        long millisUntilFinished;
                        if (countdown != null) {
                            millisUntilFinished = countdown;
                        } else {
                            millisUntilFinished = 0L;
                        }

                        // Same finish-time lookup as case 15, with the one-day fallback.
                        long waitTime;
                        label87: {
                            LiveData stateLive = this.activity.getViewModel().getDetailStateLive();
                            if (stateLive != null) {
                                DetailState state = (DetailState) stateLive.getValue();
                                if (state != null) {
                                    ModelWaitFree data = state.waitFree;
                                    if (data != null) {
                                        waitTime = data.getFinishTime();
                                        break label87;
                                    }
                                }
                            }

                            waitTime = 86400000L;
                        }

                        // The dialog is shown only while the wait-free countdown is still running.
                        if (millisUntilFinished > 0L) {
                            WaitAccelerateCardUseDialog helper = this.activity.payListener;
                            if (helper != null) {
                                String toId = this.activity.mangaId;
                                ModelDetail detail = this.activity.getDetail();
                                String chapterId;
                                // The chapter id is an empty string when there is no detail or no
                                // chapter id.
                                if (detail == null || (chapterId = this.activity.getChapterId()) == null) {
                                    chapterId = "";
                                }

                                PopupWaitAccelerateCardUseBinding views = helper.getBinding();
                                // The dialog's reference to its activity decides which events are
                                // logged after it is shown.
                                Reference activityRef = helper.activityRef;
                                Objects.requireNonNull(toId);
                                Integer totalCount = card.getCount();
                                // Null counts are stored as 0. The available count set here is
                                // read back below to build the text.
                                helper.setCardCount(totalCount != null ? totalCount : 0);
                                Integer availableCount = card.getBookCount();
                                helper.setAvailableChances(availableCount != null ? availableCount : 0);
                                helper.setMangaId(toId);
                                helper.setChapterId(chapterId);
                                                                Resources resources = helper.getContext().getResources();
                                int pluralId = PluralRes.available_chances;
                                int count = helper.getAvailableChances();
                                // The plural form is picked by the available count, and the same
                                // count is formatted into the string.
                                String quantityString = resources.getQuantityString(pluralId, count, count);
                                SpannableString chancesText = new SpannableString(quantityString);
                                // highlight the number of chances
                                int countStart = chancesText.toString().indexOf(String.valueOf(helper.getAvailableChances()));
                                // When the digits are not found in the text, the index is negative
                                // and no span is set. The span length is the digit count, so an
                                // availableCount of 12 colours 2 characters.
                                if (countStart >= 0) {
                                    // The span covers the digits just found. An available count of
                                    // 7 in the text colours that one character.
                                    int color = AppContext.get().getColor(ColorIds.green_0b8e);
                                    chancesText.setSpan(new ForegroundColorSpan(color), countStart, String.valueOf(helper.getAvailableChances()).length() + countStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }

                                views.tvAvailableCount.setText(chancesText);
                                Long expireTime = card.getExpireTime();
                                // A null expiry is formatted as time 0.
                                String date = DialogBuilder.formatDate(expireTime != null ? expireTime : 0L);
                                String validText = helper.getContext().getString(StringResourceIds.valid_through, date);
                                SpannableString validSpan = new SpannableString(validText);
                                // highlight the expiry date
                                int dateStart = validSpan.toString().indexOf(date);
                                // As above, no span is set when the date text is not found in the
                                // string.
                                if (dateStart >= 0) {
                                    int color = AppContext.get().getColor(ColorIds.green_0b8e);
                                    validSpan.setSpan(new ForegroundColorSpan(color), dateStart, date.length() + dateStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }

                                views.tvExpireTime.setText(validSpan);
                                // The countdown is set before the dialog is shown, so it opens
                                // with current values.
                                helper.updateCountdown(millisUntilFinished, waitTime);
                                UiUtils.showDialog(helper);
                                // When the dialog belongs to the reader screen, two events are
                                // logged. When it belongs to the detail screen, one event is
                                // logged.
                                if (activityRef.get() instanceof ComicsReaderActivity) {
                                    BaseActivity current = (BaseActivity) activityRef.get();
                                    String preMdl;
                                    // Each value falls back to an empty string when the activity
                                    // is gone or its value is null. The reference is read again
                                    // for each value.
                                    if (current == null || (preMdl = current.getPreMdl()) == null) {
                                        preMdl = "";
                                    }

                                    BaseActivity current1 = (BaseActivity) activityRef.get();
                                    String preMdlID;
                                    if (current1 == null || (preMdlID = current1.getPreMdlID()) == null) {
                                        preMdlID = "";
                                    }

                                    log.logEvent(new EventLog(4, "2.8.67", preMdl, preMdlID, null, 0L, 0L, "p114=0", 112, null));
                                    BaseActivity current2 = (BaseActivity) activityRef.get();
                                    String preMdl2;
                                    if (current2 == null || (preMdl2 = current2.getPreMdl()) == null) {
                                        preMdl2 = "";
                                    }

                                    BaseActivity current3 = (BaseActivity) activityRef.get();
                                    String preMdlID2;
                                    if (current3 == null || (preMdlID2 = current3.getPreMdlID()) == null) {
                                        preMdlID2 = "";
                                    }

                                    // The extra params are the basic manga and chapter params
                                    // followed by "|||p114=0".
                                    String et = ComicUtils.buildBasicParams(toId, chapterId).concat("|||p114=0");
                                    log.logEvent(new EventLog(2, "2.8.68", preMdl2, preMdlID2, null, 0L, 0L, et, 112, null));
                                } else if (activityRef.get() instanceof DetailActivity) {
                                    BaseActivity current = (BaseActivity) activityRef.get();
                                    String preMdl;
                                    if (current == null || (preMdl = current.getPreMdl()) == null) {
                                        preMdl = "";
                                    }

                                    BaseActivity current1 = (BaseActivity) activityRef.get();
                                    String preMdlID;
                                    if (current1 == null || (preMdlID = current1.getPreMdlID()) == null) {
                                        preMdlID = "";
                                    }

                                    log.logEvent(new EventLog(4, "2.5.35", preMdl, preMdlID, null, 0L, 0L, null, 240, null));
                                }
                            }
                        }
                    }
                }

                return UnitValue.INSTANCE;
            }
            // Borrow-ticket click: logs, then lists the tickets in a dialog.
            case 20: {
                CustomTextView it = (CustomTextView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(it);

                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.5.39", this.activity.getPreMdl(), this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                LiveData stateLive = this.activity.getViewModel().getDetailStateLive();
                if (stateLive != null) {
                    DetailState state = (DetailState) stateLive.getValue();
                    if (state != null) {
                        ModelBorrowTicketInfo ticketInfo = state.borrowTicket;
                        // Without borrow-ticket data in the detail state, no dialog opens,
                        // although the event has already been logged.
                        if (ticketInfo != null) {
                            List tickets = ticketInfo.getList();
                            // A null ticket list becomes an empty list, so the dialog still opens.
                            List ticketList = tickets != null ? tickets : new ArrayList();
                            TicketDetailDialog dialog = new TicketDetailDialog(this.activity, ticketList);
                            UiUtils.showDialog(dialog);
                        }
                    }
                }

                return UnitValue.INSTANCE;
            }
            // Read-button click: opens the reader at the last read chapter.
            case 21: {
                CustomTextView it = (CustomTextView) o;
                int layoutResID = DetailActivity.defaultIndex;

                Objects.requireNonNull(it);

                ModelDetail detail = this.activity.getDetail();
                if (detail != null) {
                    Collection chapters = detail.getChapters();
                    // A detail with no chapters shows a toast instead of opening the reader.
                    if (chapters != null && !chapters.isEmpty()) {
                        LiveData historyLive = this.activity.getViewModel().getCurrentReadChapter();
                        ComicHistory history;
                        int chapterIndex;
                        // The chapter index comes from the history's read speed, or 1 when there
                        // is no history.
                        if (historyLive != null && (history = (ComicHistory) historyLive.getValue()) != null) {
                            chapterIndex = history.getReadSpeed();
                        } else {
                            chapterIndex = 1;
                        }

                        String detailChapterId = this.activity.getChapterId();
                        // A missing chapter id is logged as "0".
                        String contentId = detailChapterId == null ? "0" : detailChapterId;
                        boolean isPlusCp = detail.isPlusCp();
                        boolean isPaid = detail.isPayBook();
                        String mdl = this.activity.getPreMdl();
                        String prePageId = this.activity.getPreMdlID();
                        String ep = ComicUtils.buildAnalyticsParams(this.activity.mangaId, contentId, isPlusCp, null, 0L, null, isPaid, null, 56);
                        // The event is logged before the reader starts, and its mdl and et are
                        // passed to the reader as the source page.
                        EventLog eventLog = new EventLog(1, "2.5.14", mdl, prePageId, null, 0L, 0L, ep, 112, null);
                        SideWalkLog.INSTANCE.logEvent(eventLog);
                        String mangaId = this.activity.mangaId;
                        LiveData lastHistoryLive = this.activity.getViewModel().getCurrentReadChapter();
                        ComicHistory lastHistory;
                        String chapterId;
                        // With no history or no chapter id in it, the reader is asked for chapter
                        // "0".
                        if (lastHistoryLive == null || (lastHistory = (ComicHistory) lastHistoryLive.getValue()) == null || (chapterId = lastHistory.getChapterId()) == null) {
                            chapterId = "0";
                        }

                        ReaderLauncher.start(this.activity, mangaId, chapterIndex, chapterId, this.activity.getSourceType(), this.activity.getSourceContent(), 0, 0, 0, 0L, eventLog.getMdl(), eventLog.getEt(), false);
                        // When this screen was opened to select a chapter, it closes after
                        // starting the reader.
                        if (this.activity.getSelectChapter()) {
                            this.activity.finish();
                        }
                    } else {
                        ToastUtils.showToast(StringResourceIds.toast_chapter_empty);
                    }
                }

                return UnitValue.INSTANCE;
            }
            // Runs for any type outside 0 to 21: another premium entry, with its own event.
            default: {
                CustomTextView it = (CustomTextView) o;
                Objects.requireNonNull(it);

                String mdl = this.activity.getPreMdl();
                String prePageId = this.activity.getPreMdlID();
                EventLog eventLog = new EventLog(1, "2.5.16", mdl, prePageId, null, 0L, 0L, null, 240, null);
                int value = PremiumPayActivity2.DEFAULT_VALUE;
                // The context comes from the clicked view, not from the activity as in case 2.
                Context context = it.getContext();

                Objects.requireNonNull(context);
                prePageId = eventLog.getMdl();
                mdl = eventLog.getEt();
                // Same call and source 9 as case 2, with the event's mdl first and et second. The
                // event is logged afterwards.
                PremiumPayActivity2.start(context, 9, prePageId, mdl);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                return UnitValue.INSTANCE;
            }
        }
    }
}
