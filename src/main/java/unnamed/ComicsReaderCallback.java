/*
 * Routes the comic reader screen's click handlers and data observers through one function object.
 * Each instance pairs the reader activity with an integer id, and invoke casts its single argument
 * to the type that id expects and runs the matching branch. Branches read and change state held on
 * the activity: the chapter list adapter, the presenter and its book detail, popups and banners
 * created on first use, and the view binding. Many branches log a SideWalkLog event built from the
 * activity's previous module fields alongside the screen, dialog or popup they open. The only
 * state an instance keeps beyond its id is the progress animator reused by the progress observer.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ComicsReaderChapterViewModel;
import com.elnonix.manga.comics_reader.ComicsReaderViewPresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.comics_reader.pay.PayRequest;
import com.elnonix.manga.comics_reader.pay.ReaderPayPopup;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo;
import com.elnonix.manga.model.detail.ModelExchangeCode;
import com.elnonix.manga.model.detail.ModelWaitFree;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.task.OnlineTimeVewModel;
import com.elnonix.manga.task.TaskAct;

import java.util.ArrayList;
import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.util.NetworkUtils;

/**
 * Implements ValueTransform so one class can serve as many separate callbacks; each instance is
 * created with the id of the branch it should run, as branch 11 does with new
 * ComicsReaderCallback(activity, 16) for the premium subscribe label.
 */
public final class ComicsReaderCallback implements ValueTransform {
    /**
     * Selects the branch in invoke; values 0 to 28 have explicit cases, and any other value falls
     * to the default branch that toggles the page seek bar popup.
     */
    public final int id;
    public final ComicsReaderActivity activity;
    /**
     * Kept between calls of branch 7 so a new progress value can cancel the animation still
     * running from the previous one; it stays null until the first animated update.
     */
    private ValueAnimator progressAnimator;

    public ComicsReaderCallback(ComicsReaderActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    /**
     * Handles id 28. The clicked layout is only cast; comments open for the current chapter, and
     * the click is ignored when no chapter is current.
     */
    private final Object onCommentClick(Object obj) {
        RelativeLayout relativeLayout = (RelativeLayout) obj;
        ComicsReaderActivity activity = this.activity;
        ModelChapterDetail chapter = activity.getCurrentChapter();
        if (chapter != null) {
            activity.openComments(chapter);
        }
        return VoidResult.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // Shared defaults used by several branches: str is the empty fallback for the cover in
        // branch 1 and the title in branch 14, visibility starts as View.GONE (8) for the ticket
        // bar in branch 12, zero is the fallback count, and bookDetail stays null in branch 14
        // without a presenter.
        String str = "";
        ModelBookDetail bookDetail = null;
        int visibility = 8;
        int zero = 0;
        // The default branch keeps this 1 as the seek bar maximum when the chapter has no page
        // list, so the bar never gets a maximum of 0 from a null list.
        int pageCount = 1;
        VoidResult result = VoidResult.INSTANCE;
        // Local copy of the field; every branch reaches the screen's state only through this
        // activity.
        ComicsReaderActivity activity = this.activity;

        // Each id selects one of the reader screen's click or observer callbacks.
        switch (this.id) {
            // Flips the order of the chapter drawer list and rotates the sort icon to match the
            // new order.
            case 0: {
                ImageView imageView = (ImageView) obj;
                imageView.clearAnimation();
                // Rotates 0 to 180 degrees, or 180 back to 0 when the list is already reversed,
                // around the view's own centre (type 1 is RELATIVE_TO_SELF). fillAfter keeps the
                // icon in its end position after the 300 ms run.
                boolean wasReversed = activity.chapterAdapter.reversed;
                Animation rotateAnimation = new RotateAnimation(wasReversed ? 180.0f : 0.0f, wasReversed ? 0.0f : 180.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(300L);
                imageView.startAnimation(rotateAnimation);
                ChapterListAdapter chapterListAdapter = activity.chapterAdapter;
                kotlin.collections.a.p1(chapterListAdapter.chapters);
                // The flag is read before the change at the top of this branch to choose the
                // rotation direction, then toggled here so the next tap rotates the other way;
                // branch 12 also reads it to map a chapter to its row.
                chapterListAdapter.reversed ^= true;
                // Rebinds every row from 0 to the item count so each row shows the entry that now
                // sits at its position.
                chapterListAdapter.notifyItemRangeChanged(0, chapterListAdapter.getItemCount());
                return result;
            }

            // Opens the premium purchase screen for this manga; it needs both a presenter and a
            // loaded book detail, otherwise the click does nothing and no event is logged.
            case 1: {
                ConstraintLayout constraintLayout = (ConstraintLayout) obj;
                ComicsReaderBasePresenter comicsReaderBasePresenter = activity.presenter;
                if (comicsReaderBasePresenter != null) {
                    ModelBookDetail modelBookDetail = comicsReaderBasePresenter.bookDetail;
                    if (modelBookDetail != null) {
                        // The event is built first so its module and event tag can be handed to
                        // UiUtils.startActivity with the intent; the event itself is logged only
                        // after the screen has been started.
                        EventLog eventLog = new EventLog(1, "2.8.50", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                        Context context = constraintLayout.getContext();
                        String mdl = eventLog.getMdl();
                        String et = eventLog.getEt();
                        String mangaId = modelBookDetail.mangaId;
                        String cover = modelBookDetail.cover;
                        // A null cover becomes the empty string, so the cover extra is never a
                        // null value.
                        String mangaCover = cover != null ? cover : str;
                        ModelChapterDetail currentChapter = activity.getCurrentChapter();
                        // Without a current chapter the count sent to the purchase screen falls
                        // back to 0.
                        int aheadChapterCount = currentChapter != null ? currentChapter.aheadChapterCount : zero;
                        Intent intent = new Intent(context, PremiumPayActivity2.class);
                        intent.putExtra("source_type", 8);
                        intent.putExtra("aheadComicsId", mangaId);
                        intent.putExtra("aheadComicsCover", mangaCover);
                        intent.putExtra("aheadChapterCount", aheadChapterCount);
                        // The last argument 2 is passed as given; branch 3 passes the same value
                        // when it starts the task screen.
                        UiUtils.startActivity(context, intent, mdl, et, 2);
                        SideWalkLog.INSTANCE.logEvent(eventLog);
                    }
                }
                return result;
            }

            // Logs two events, one of type 1 and one of type 4 with the following code, then shows
            // a TypedDialog created with this activity and 2.
            case 2: {
                ImageView imageView2 = (ImageView) obj;
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                sideWalkLog.logEvent(new EventLog(1, "2.8.64", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                sideWalkLog.logEvent(new EventLog(4, "2.8.65", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                UiUtils.showDialog(new TypedDialog(activity, 2));
                return result;
            }

            // Logs the event before starting the task screen with source type 2; the event tag
            // comes from ReaderUtils.getEventTag using the logged event and its module.
            case 3: {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) obj;
                EventLog eventLog2 = new EventLog(1, "2.8.118", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog2);
                String mdl = eventLog2.getMdl();
                // Unlike branch 1, which reads the tag straight from the event, this branch
                // derives it through ReaderUtils.
                String eventTag = ReaderUtils.getEventTag(eventLog2, mdl);
                Intent intent = new Intent(activity, TaskAct.class);
                intent.putExtra("source_type", 2);
                UiUtils.startActivity(activity, intent, mdl, eventTag, 2);
                return result;
            }

            // Logs the click and asks the activity to show the subscribe bar, passing 0L as its
            // argument.
            case 4: {
                ImageView imageView3 = (ImageView) obj;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.121", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                activity.showSubscribeBar(0L);
                return result;
            }

            // Observer branch: the Boolean value is ignored, and each emission reloads the current
            // chapter with true as the last argument, the same call branch 8 makes when premium
            // status changes.
            case 5: {
                Boolean bool = (Boolean) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                // With no current chapter there is nothing to reload and the emission is dropped.
                if (currentChapter != null) {
                    activity.reloadChapter(currentChapter.chapterIndex, currentChapter.chapterId, true);
                }
                return result;
            }

            // Any click on the given view toggles the reader toolbars; the view itself is not
            // used.
            case 6: {
                View view = (View) obj;
                activity.toggleToolbars();
                return result;
            }

            // Observer for a progress value: animates the circular indicator from its current
            // progress to the new value over 800 ms with a decelerating curve.
            case 7: {
                Long l10 = (Long) obj;
                CircularProgressIndicator circularProgressIndicator = ((ReaderBinding) activity.getBinding()).progressIndicator;
                // A reset to 0 while the indicator is full jumps straight to 0 instead of
                // animating backwards; for example with a maximum of 100 and progress 100, a value
                // of 0 sets 0 at once.
                if ((int) l10.longValue() == 0 && circularProgressIndicator.getProgress() == circularProgressIndicator.getMax()) {
                    circularProgressIndicator.setProgress(0);
                } else if (circularProgressIndicator.getProgress() != (int) l10.longValue()) {
                    circularProgressIndicator.clearAnimation();
                    // The previous run is cancelled before the new animator is stored, so the
                    // earlier animation stops writing to the indicator.
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    // Starts from the indicator's current progress, which may be a value left by
                    // an interrupted run, so the bar continues from where it is toward the new
                    // target.
                    ValueAnimator ofInt = ValueAnimator.ofInt(circularProgressIndicator.getProgress(), (int) l10.longValue());
                    progressAnimator = ofInt;
                    ofInt.setDuration(800L);
                    ofInt.setInterpolator(new DecelerateInterpolator());
                    // Each new animator gets its own ProgressUpdateListener holding the indicator
                    // and 1.
                    ofInt.addUpdateListener(new ProgressUpdateListener(circularProgressIndicator, 1));
                    ofInt.start();
                }
                return result;
            }

            // Observer for subscription info: the current chapter is reloaded when its free flag
            // and the user's subscription type disagree in sign, that is when exactly one of them
            // is positive.
            case 8: {
                UserSubInfo userSubInfo = (UserSubInfo) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                // For example a chapter with freeFlag 0 and a user of type 1 gives false != true,
                // so the chapter reloads; freeFlag 1 with type 2 gives true == true and no reload.
                if (currentChapter != null && (currentChapter.freeFlag > 0) != (userSubInfo.type > 0)) {
                    activity.reloadChapter(currentChapter.chapterIndex, currentChapter.chapterId, true);
                }
                ChapterListAdapter chapterListAdapter2 = activity.chapterAdapter;
                int type = userSubInfo.type;
                // Only types 1 and 2 count as premium for the chapter list; any other value,
                // including 0 or a negative one, clears the flag, and all rows are then rebound
                // with it.
                chapterListAdapter2.isPremium = type == 1 || type == 2;
                chapterListAdapter2.notifyDataSetChanged();
                return result;
            }

            // Observer branch: the Long value is ignored, and each emission reloads the current
            // chapter with false as the last argument, unlike branches 5 and 8 which pass true.
            case 9: {
                Long l11 = (Long) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                if (currentChapter != null) {
                    activity.reloadChapter(currentChapter.chapterIndex, currentChapter.chapterId, false);
                }
                return result;
            }

            // Shows the rate reward subscribe dialog only when the value is true and the activity
            // reports no other popup showing.
            case 10: {
                Boolean bool2 = (Boolean) obj;
                if (bool2 && !activity.isAnyPopupShowing()) {
                    ComicsReaderPresenter comicsReaderPresenter = activity.presenter;
                    if (comicsReaderPresenter != null) {
                        // The setting is stored as true before the view target is checked, so it
                        // is set even when the dialog is not shown.
                        AppSettings.isGpRateRewardShowed.setValue(AppSettings.properties[36], true);
                        // The presenter holds its view through getWeakTarget; a null target skips
                        // both the event and the dialog.
                        ComicsReaderView readerView = (ComicsReaderView) comicsReaderPresenter.getWeakTarget();
                        if (readerView != null) {
                            BaseActivity baseActivity = (ComicsReaderActivity) readerView;
                            SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.83", baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                            SubscribeDialogHolder subscribeDialogHolder = new SubscribeDialogHolder(baseActivity, R.style.dlg_transparent);
                            // Actions on the dialog go back to the presenter through an
                            // ActionHandler created with 10, and dismissal is handled by a
                            // SettingsDismissListener created with 0.
                            subscribeDialogHolder.actionHandler = new ActionHandler(comicsReaderPresenter, 10);
                            subscribeDialogHolder.setOnDismissListener(new SettingsDismissListener(0));
                            UiUtils.showDialog(subscribeDialogHolder);
                        }
                    }
                }
                return result;
            }

            // Observer that shows or hides the premium label bar; the view stub is inflated only
            // on the first true value and the result is kept in activity.popupBinding.
            case 11: {
                Boolean bool3 = (Boolean) obj;
                boolean show = bool3;
                AppBarBinding popupBinding = activity.popupBinding;
                if (show) {
                    if (popupBinding == null) {
                        View inflate = ((ReaderBinding) activity.getBinding()).premiumStub.inflate();
                        int viewId = R.id.tv_premium_label;
                        // Both labels are checked before the binding is built; a missing view is
                        // reported with its resource name and the branch returns null, the one
                        // branch that does not return VoidResult, leaving popupBinding unset.
                        if ((CustomTextView) ViewLookup.findChildView(viewId, inflate) == null) {
                            ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
                            return null;
                        }
                        viewId = R.id.tv_premium_subscribe;
                        CustomTextView tvPremiumSubscribe = (CustomTextView) ViewLookup.findChildView(viewId, inflate);
                        if (tvPremiumSubscribe == null) {
                            ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
                            return null;
                        }
                        // The binding keeps the inflated root as a ConstraintLayout together with
                        // the subscribe label.
                        activity.popupBinding = new AppBarBinding((ConstraintLayout) inflate, tvPremiumSubscribe, 0);
                        // Tapping the subscribe label runs branch 16, which logs its event and
                        // opens the premium pay dialog.
                        UiUtils.setClickCallback(tvPremiumSubscribe, new ComicsReaderCallback(activity, 16));
                    }
                    // Read again from the activity because the field may have just been assigned
                    // above.
                    AppBarBinding appBarBinding = activity.popupBinding;
                    if (appBarBinding != null) {
                        View root = (ConstraintLayout) appBarBinding.root;
                        if (root != null) {
                            root.setVisibility(0);
                        }
                    }
                    // The show event is logged on every true value, including repeats while the
                    // bar is already visible.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.116", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                } else if (popupBinding != null) {
                    View root = (ConstraintLayout) popupBinding.root;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }
                return result;
            }

            // Observer for ticket state. On a default result code it refreshes the chapter drawer
            // data, scrolls to the current chapter on first load, shows or hides the borrow ticket
            // bar and writes the count and status line; on any other code it may act on the drawer
            // and toast the message.
            case 12: {
                ChapterListAdapter chapterListAdapter3 = activity.chapterAdapter;
                ResultInfo resultInfo = (ResultInfo) obj;
                if (resultInfo.isDefaultCode()) {
                    BookTicketState bookTicketState = (BookTicketState) resultInfo.payload;
                    if (bookTicketState != null) {
                        List ladders = bookTicketState.ladders;
                        // Measured before setData: a list of one item or none has not been filled
                        // yet, and only in that case does the scroll to the current chapter happen
                        // afterwards.
                        boolean isFirstLoad = chapterListAdapter3.getItemCount() <= 1;
                        ChapterListAdapter chapterListAdapter4 = activity.chapterAdapter;
                        int ticketCount = bookTicketState.ticketCount;
                        ModelWaitFree waitFree = bookTicketState.waitFree;
                        ModelBorrowTicketInfo borrowTicket = bookTicketState.borrowTicket;
                        List waitFreeList = bookTicketState.waitFreeList;
                        ComicsReaderBasePresenter comicsReaderPresenter3 = activity.presenter;
                        if (comicsReaderPresenter3 != null) {
                            ModelBookDetail modelBookDetail = comicsReaderPresenter3.bookDetail;
                            if (modelBookDetail != null) {
                                modelBookDetail.isCreator();
                            }
                        }
                        ComicsReaderBasePresenter comicsReaderPresenter4 = activity.presenter;
                        ModelBookDetail modelBookDetail2;
                        boolean adMode;
                        // adMode is true only when a presenter exists, its book detail is loaded
                        // and the book's adMode flag is set; any missing piece gives false.
                        if (comicsReaderPresenter4 != null && (modelBookDetail2 = comicsReaderPresenter4.bookDetail) != null && modelBookDetail2.adMode) {
                            adMode = true;
                        } else {
                            adMode = false;
                        }
                        // The adapter receives the ticket count, chapter ladders, wait-free info,
                        // borrow ticket info, wait-free list and adMode in one call.
                        chapterListAdapter4.setData(ticketCount, ladders, waitFree, borrowTicket, waitFreeList, adMode);
                        if (isFirstLoad) {
                            ModelChapterDetail currentChapter = activity.getCurrentChapter();
                            int position = (currentChapter != null ? currentChapter.chapterIndex : 1) - 1;
                            if (chapterListAdapter3.reversed) {
                                // Chapter indexes count from 1, so the row is chapterIndex - 1 (0
                                // with no current chapter). In reversed order it becomes itemCount
                                // - 1 - position: with 50 items and chapter 3, row 2 becomes row 47.
                                // The item count is read after setData, so it reflects the new
                                // list.
                                position = chapterListAdapter3.getItemCount() - 1 - position;
                            }
                            RecyclerView.LayoutManager layoutManager = ((RecyclerView) ((ReaderBinding) activity.getBinding()).infoPanel.appResultLabel).getLayoutManager();
                            LinearLayoutManager linearLayoutManager;
                            if (layoutManager instanceof LinearLayoutManager) {
                                linearLayoutManager = (LinearLayoutManager) layoutManager;
                            } else {
                                linearLayoutManager = null;
                            }
                            if (linearLayoutManager != null) {
                                // The offset is half the list's measured height, so the row's top
                                // edge lands halfway down the list; a layout manager that is not a
                                // LinearLayoutManager gets no scroll.
                                linearLayoutManager.scrollToPositionWithOffset(position, ((RecyclerView) ((ReaderBinding) activity.getBinding()).infoPanel.appResultLabel).getMeasuredHeight() / 2);
                            }
                        }
                        ModelBorrowTicketInfo borrowTicket2 = bookTicketState.borrowTicket;
                        // The ticket bar's visibility is only changed when the state carries
                        // borrow ticket info; without it the bar keeps its previous visibility.
                        if (borrowTicket2 != null) {
                            int count = borrowTicket2.count;
                            ComicsReaderBasePresenter comicsReaderPresenter5 = activity.presenter;
                            boolean exchangeCodeActive;
                            if (comicsReaderPresenter5 != null) {
                                ModelBookDetail modelBookDetail3 = comicsReaderPresenter5.bookDetail;
                                if (modelBookDetail3 != null) {
                                    ModelExchangeCode exchangeCode = modelBookDetail3.exchangeCode;
                                    if (exchangeCode != null && exchangeCode.show) {
                                        // The exchange code counts as active while time is left
                                        // after removing the stored server time difference: with
                                        // 10000 ms left and a difference of 4000 ms, 6000 > 0
                                        // keeps it active; with a difference of 12000 it is
                                        // treated as expired.
                                        long remaining = exchangeCode.freeExpiredTimestamp - System.currentTimeMillis();
                                        exchangeCodeActive = remaining - ServerPrefs.serverDiffTime.getValue(ServerPrefs.properties[1]) > 0L;
                                    } else {
                                        exchangeCodeActive = false;
                                    }
                                } else {
                                    exchangeCodeActive = false;
                                }
                            } else {
                                exchangeCodeActive = false;
                            }
                            View ticketBar = (ConstraintLayout) ((ReaderBinding) activity.getBinding()).infoPanel.ticketBar;
                            // The bar shows only when no exchange code is active, the borrow
                            // ticket state is on and at least one ticket remains; in every other
                            // case visibility keeps its GONE default.
                            if (!exchangeCodeActive && borrowTicket2.state && count > 0) {
                                SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.64", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                                ((CustomTextView) ((ReaderBinding) activity.getBinding()).infoPanel.ticketCountText).setText(activity.getResources().getQuantityString(R.plurals.ticket_detail, count, Integer.valueOf(count)));
                                ((CustomTextView) ((ReaderBinding) activity.getBinding()).infoPanel.ticketTimeText).setText(activity.getString(R.string.ticket_detail_time, DialogBuilder.formatTime(borrowTicket2.time)));
                                // Changed to View.VISIBLE (0) only after both labels have been
                                // filled with the ticket count and formatted time.
                                visibility = 0;
                            }
                            ticketBar.setVisibility(visibility);
                        }
                        TextView textView = ((ReaderBinding) activity.getBinding()).infoPanel.countText;
                        // The chapter count uses the size of the ladders list; with 12 ladders the
                        // plural for 12 is followed by a comma and the status label.
                        String quantityString = activity.getResources().getQuantityString(R.plurals.count_chapters, ladders.size(), Integer.valueOf(ladders.size()));
                        ComicsReaderBasePresenter comicsReaderPresenter6 = activity.presenter;
                        ModelBookDetail modelBookDetail4;
                        int stateRes;
                        // A true book state selects the ongoing label; a false state or a missing
                        // presenter or book detail selects the completed label.
                        if (comicsReaderPresenter6 != null && (modelBookDetail4 = comicsReaderPresenter6.bookDetail) != null && modelBookDetail4.state) {
                            stateRes = R.string.state_ongoing;
                        } else {
                            stateRes = R.string.state_completed;
                        }
                        textView.setText(quantityString + ", " + activity.getString(stateRes));
                    }
                } else {
                    DrawerLayout drawerLayout = ((ReaderBinding) activity.getBinding()).drawerLayout;
                    // On an error result the drawer layout is called with the info panel and the
                    // message is toasted, but only when the static DrawerLayout check on that
                    // panel passes and the list still has at most one item, so a failed refresh of
                    // a filled list stays silent.
                    if (DrawerLayout.j((ConstraintLayout) ((ReaderBinding) activity.getBinding()).infoPanel.notifyCount) && chapterListAdapter3.getItemCount() <= 1) {
                        ((ReaderBinding) activity.getBinding()).drawerLayout.c((ConstraintLayout) ((ReaderBinding) activity.getBinding()).infoPanel.notifyCount, true);
                        ToastUtils.show(resultInfo.message);
                    }
                }
                return result;
            }

            // Observer for unlock results: code 1000 logs an event and picks a follow-up for the
            // chapter in the pay request, or the current chapter when the request or its chapter
            // is missing; any other code makes the activity report its scroll position.
            case 13: {
                ResultInfo resultInfo2 = (ResultInfo) obj;
                if (resultInfo2.code == 1000) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.140", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    PayRequest payRequest = (PayRequest) resultInfo2.payload;
                    ModelChapterDetail modelChapterDetail;
                    if (payRequest == null || (modelChapterDetail = payRequest.chapter) == null) {
                        modelChapterDetail = activity.getCurrentChapter();
                    }
                    if (modelChapterDetail != null) {
                        ComicsReaderViewPresenter comicsReaderPresenter7 = activity.presenter;
                        if (comicsReaderPresenter7 != null) {
                            // An unlockMode above 1 shows a confirm dialog with the ad unlock
                            // error text and retry and cancel buttons; the retry listener receives
                            // the presenter, the chapter and 1.
                            if (modelChapterDetail.unlockMode > 1) {
                                ComicsReaderView readerView = (ComicsReaderView) comicsReaderPresenter7.getWeakTarget();
                                if (readerView != null) {
                                    Context context = (ComicsReaderActivity) readerView;
                                    UiUtils.showDialog(DialogBuilder.buildConfirmDialog(context, "", context.getString(R.string.unlock_chapter_by_ad_error), context.getString(R.string.retry), context.getString(R.string.dlg_cancel), new ChapterActionListener(comicsReaderPresenter7, modelChapterDetail, 1), false));
                                }
                            } else if (modelChapterDetail.isPaid() && modelChapterDetail.coins <= modelChapterDetail.balance) {
                                ComicsReaderView readerView = (ComicsReaderView) comicsReaderPresenter7.getWeakTarget();
                                if (readerView != null) {
                                    ComicsReaderActivity comicsReaderActivity3 = (ComicsReaderActivity) readerView;
                                    // ViewModelProvider returns the same ComicsPayViewModel for
                                    // the same activity and class, so this call works on the
                                    // instance other branches fetch the same way.
                                    ComicsPayViewModel comicsPayViewModel = (ComicsPayViewModel) new ViewModelProvider(comicsReaderActivity3, new androidx.lifecycle.h()).get(ComicsPayViewModel.class);
                                    String mangaId = comicsReaderPresenter7.mangaId;
                                    ModelBookDetail modelBookDetail5 = comicsReaderPresenter7.bookDetail;
                                    String mangaName;
                                    if (modelBookDetail5 == null || (mangaName = modelBookDetail5.name) == null) {
                                        mangaName = "";
                                    }
                                    // The manga name falls back to the empty string and the
                                    // creator flag is false when no book detail is loaded; 7 and
                                    // the two flags are passed as given.
                                    comicsPayViewModel.pay(7, false, mangaId, mangaName, modelBookDetail5 != null && modelBookDetail5.isCreator(), modelChapterDetail, true);
                                }
                            } else {
                                // Remaining chapters, including ones that are not paid and paid
                                // ones the balance cannot cover, open the daily free popup for
                                // this chapter.
                                ComicsReaderView readerView = (ComicsReaderView) comicsReaderPresenter7.getWeakTarget();
                                if (readerView != null) {
                                    ((ComicsReaderActivity) readerView).showDailyFreePopup(modelChapterDetail);
                                }
                            }
                        }
                    }
                } else {
                    activity.reportScrollPosition();
                }
                return result;
            }

            // Opens the slide-in chapter window. It logs only while one of the two pay popups is
            // showing, then either shows a network error toast or fills and animates the window.
            case 14: {
                View view2 = (View) obj;
                PopupWindow popupWindow = activity.payDialogPopup;
                // The labeled block breaks out past the log when neither the pay dialog popup nor
                // the pay popup is showing.
                popupCheck: {
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        PopupWindow payPopup = activity.payPopup;
                        if (payPopup == null || !payPopup.isShowing()) {
                            break popupCheck;
                        }
                    }
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.168", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                }
                // Offline with at most one chapter row shows a toast instead of an empty window;
                // offline with a filled list still opens it from the data already held.
                if (!NetworkUtils.isNetworkAvailable() && activity.chapterAdapter.getItemCount() <= 1) {
                    ToastUtils.showRes(R.string.error_no_network);
                } else {
                    // The window is created once and kept on the activity; its callbacks are a
                    // DelegatingCallbacks built with the activity and 9.
                    if (activity.rewardPopup == null) {
                        (activity.rewardPopup = new ReaderWindowHolder(activity)).callbacks = new DelegatingCallbacks(activity, 9);
                    }
                    ReaderWindowHolder readerWindowHolder2 = activity.rewardPopup;
                    if (readerWindowHolder2 != null) {
                        LayoutBinding3 layoutBinding3 = readerWindowHolder2.binding;
                        ModelChapterDetail currentChapter = activity.getCurrentChapter();
                        ComicsReaderBasePresenter comicsReaderPresenter11 = activity.presenter;
                        if (comicsReaderPresenter11 != null) {
                            bookDetail = comicsReaderPresenter11.bookDetail;
                        }
                        ComicsReaderActivity holderActivity = readerWindowHolder2.activity;
                        ItemRecentReadBinding views = (ItemRecentReadBinding) layoutBinding3.views;
                        View background = layoutBinding3.view;
                        SimpleDraweeView coverImage = (SimpleDraweeView) views.coverImage;
                        String mangaCover;
                        if (bookDetail == null || (mangaCover = bookDetail.cover) == null) {
                            mangaCover = "";
                        }
                        // The cover loads at 36 dp converted to pixels, with 0.75 and true as the
                        // remaining arguments; a missing book detail or cover loads the empty
                        // string.
                        ImageLoader.loadImage(coverImage, mangaCover, AndroidViewUtils.dpToPx(holderActivity, 36.0f), 0.75f, true);
                        TextView titleView = views.titleView;
                        View contentLayout = (ConstraintLayout) views.contentLayout;
                        if (bookDetail != null) {
                            String mangaName = bookDetail.name;
                            if (mangaName != null) {
                                str = mangaName;
                            }
                        }
                        // Shows the book name, or the empty default held in str when the detail or
                        // its name is missing.
                        titleView.setText(str);
                        ((ConstraintLayout) views.footerLayout).setVisibility(8);
                        if (currentChapter != null) {
                            ChapterListAdapter chapterListAdapter6 = readerWindowHolder2.chapterAdapter;
                            String chapterId = currentChapter.chapterId;
                            ComicsReaderBasePresenter holderPresenter = holderActivity.presenter;
                            ArrayList readChapterIds;
                            // The adapter's own read list is cleared and refilled from the
                            // presenter's, so later changes to the presenter's list do not reach
                            // the adapter until the next opening; a missing presenter gives an
                            // empty list.
                            if (holderPresenter == null || (readChapterIds = holderPresenter.readChapterIds) == null) {
                                readChapterIds = new ArrayList<>();
                            }
                            chapterListAdapter6.currentChapterId = chapterId;
                            ArrayList arrayList = chapterListAdapter6.readChapterIds;
                            arrayList.clear();
                            arrayList.addAll(readChapterIds);
                            chapterListAdapter6.notifyItemRangeChanged(0, chapterListAdapter6.getItemCount());
                        }
                        ((ComicsReaderChapterViewModel) new ViewModelProvider(holderActivity, new androidx.lifecycle.h()).get(ComicsReaderChapterViewModel.class)).loadChapters(holderActivity.mangaId);
                        readerWindowHolder2.closing = false;
                        // Pending animations are cancelled before the start values are set, so a
                        // close animation still running cannot override them; content starts one
                        // popup width to the left and the background fully transparent.
                        contentLayout.animate().cancel();
                        background.animate().cancel();
                        contentLayout.setTranslationX(-(float) readerWindowHolder2.getPopupWidth());
                        background.setAlpha(0.0f);
                        // Gravity 80 is Gravity.BOTTOM, with no offset, anchored to the activity's
                        // decor view.
                        readerWindowHolder2.showAtLocation(holderActivity.getWindow().getDecorView(), 80, 0, 0);
                        // Content slides in and the background fades in over the same 250 ms.
                        contentLayout.animate().translationX(0.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator()).start();
                        background.animate().alpha(1.0f).setDuration(250L).start();
                        // The scroll to the current chapter is posted to the list, so it runs in a
                        // later pass of the UI thread after the window has been shown.
                        if (currentChapter != null) {
                            int chapterIndex = currentChapter.chapterIndex;
                            ((RecyclerView) ((ItemRecentReadBinding) layoutBinding3.views).recyclerView).post(new ViewActionRunnable(chapterIndex, 1, readerWindowHolder2));
                        }
                    }
                }
                return result;
            }

            // Creates the ad popup on first use and shows it aligned to the clicked label; later
            // taps reuse the same popup.
            case 15: {
                CustomTextView customTextView4 = (CustomTextView) obj;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.92", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                if (activity.adPopup == null) {
                    activity.adPopup = new ReaderAdPopup(activity);
                }
                ReaderAdPopup readerAdPopup = activity.adPopup;
                if (readerAdPopup != null) {
                    AndroidViewUtils.showPopupAligned(customTextView4, readerAdPopup);
                }
                return result;
            }

            // Also the click handler attached to the premium label in branch 11; the event's
            // module and tag are passed on to the premium pay dialog.
            case 16: {
                CustomTextView customTextView5 = (CustomTextView) obj;
                EventLog eventLog3 = new EventLog(1, "2.8.116", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog3);
                ReaderUtils.showPremiumPayDialog(activity, eventLog3.getMdl(), eventLog3.getEt());
                return result;
            }

            // Finishes task 47 through the online time view model, hides the reward banner if it
            // was created, then shows the activity's progress indicator.
            case 17: {
                CustomTextView customTextView6 = (CustomTextView) obj;
                ViewModelFactory viewModelFactory = ComicsUtils.getInstance(BaseAppCompanion.getInstance());
                ((OnlineTimeVewModel) new ViewModelProvider(AppContext.INSTANCE, viewModelFactory, 0).get(OnlineTimeVewModel.class)).finishTask(47);
                ItemList itemList = activity.rewardBanner;
                if (itemList != null) {
                    View root = itemList.root;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }
                activity.showProgress();
                return result;
            }

            // Hides the reward banner without finishing its task, unlike branch 17.
            case 18: {
                ImageView imageView4 = (ImageView) obj;
                ItemList itemList2 = activity.rewardBanner;
                if (itemList2 != null) {
                    View root = itemList2.root;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }
                return result;
            }

            // Observer for a chapter to open: a null value does nothing; otherwise the report menu
            // item is shown and the presenter loads the chapter, locked when the reader adapter
            // says so.
            case 19: {
                ModelChapterDetail modelChapterDetail2 = (ModelChapterDetail) obj;
                if (modelChapterDetail2 != null) {
                    Toolbar toolbar = activity.getToolbar();
                    if (toolbar != null) {
                        Menu menu = toolbar.getMenu();
                        if (menu != null) {
                            MenuItem findItem = menu.findItem(R.id.menu_reader_report);
                            if (findItem != null) {
                                findItem.setVisible(true);
                            }
                        }
                    }
                    // Set before the load starts; branch 20 sets the same flag when no countdown
                    // is running.
                    activity.shouldPostChange = true;
                    ComicsReaderBasePresenter comicsReaderPresenter12 = activity.presenter;
                    ComicsReaderAdapter comicsReaderAdapter;
                    boolean showLock;
                    // showLock is false when the presenter or its reader adapter is missing, as
                    // well as when the adapter does not ask for a lock.
                    if (comicsReaderPresenter12 != null && (comicsReaderAdapter = comicsReaderPresenter12.readerAdapter) != null && comicsReaderAdapter.shouldShowLock(modelChapterDetail2)) {
                        showLock = true;
                    } else {
                        showLock = false;
                    }
                    ComicsReaderBasePresenter comicsReaderPresenter13 = activity.presenter;
                    if (comicsReaderPresenter13 != null) {
                        // The chapter's unlock count is passed along, with true for the other
                        // flags, and scrolling is enabled again afterwards.
                        comicsReaderPresenter13.load(modelChapterDetail2.chapterIndex, modelChapterDetail2.chapterId, showLock, true, modelChapterDetail2.unlockCount, true);
                    }
                    activity.setScrollEnabled(true);
                }
                return result;
            }

            // Observer for a countdown value. While the current chapter still has a positive
            // countdown it stores the new value, otherwise only shouldPostChange is set; an open
            // pay popup is then updated or, at zero, closed.
            case 20: {
                Long l12 = (Long) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                // A missing current chapter counts as a countdown of 0 and takes the else path.
                if ((currentChapter != null ? currentChapter.countdown : 0L) > 0L) {
                    ModelChapterDetail currentChapter2 = activity.getCurrentChapter();
                    if (currentChapter2 != null) {
                        currentChapter2.countdown = l12;
                    }
                } else {
                    activity.shouldPostChange = true;
                }
                ReaderPayPopup readerPayPopup = activity.payPopup;
                if (readerPayPopup != null) {
                    long longValue = l12;
                    if (readerPayPopup.isShowing()) {
                        ModelChapterDetail modelChapterDetail3 = readerPayPopup.chapter;
                        // Only a showing popup whose chapter has an unlock count above 0 and whose
                        // pay adapter does not list unlock type 9 follows the countdown.
                        if ((modelChapterDetail3 != null ? modelChapterDetail3.unlockCount : zero) > 0 && !readerPayPopup.payAdapter.unlockTypes.contains(9)) {
                            // A value of 0 or less dismisses the popup, hides progress on the
                            // activity if the popup's weak reference still holds it, and passes
                            // the popup's chapter to the pay view model's chapterUnlock.
                            if (longValue <= 0L) {
                                UiUtils.dismissPopup(readerPayPopup);
                                BaseActivity baseActivity = (ComicsReaderActivity) readerPayPopup.activityRef.get();
                                if (baseActivity != null) {
                                    baseActivity.hideProgress();
                                    ((ComicsPayViewModel) new ViewModelProvider(baseActivity, new androidx.lifecycle.h()).get(ComicsPayViewModel.class)).chapterUnlock.i(readerPayPopup.chapter);
                                }
                            } else {
                                // Positive values only refresh the countdown shown in the popup.
                                readerPayPopup.updateCountdown(longValue);
                            }
                        }
                    }
                }
                return result;
            }

            // Closing the new-user banner hides it and marks the record for refresh; branch 25
            // repeats the same steps for a second close view.
            case 21: {
                ImageView imageView5 = (ImageView) obj;
                activity.needRefreshRecord = true;
                ItemList itemList3 = activity.newUserBanner;
                if (itemList3 != null) {
                    View root = itemList3.root;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }
                return result;
            }

            // Subscribes to the comic from the current chapter's index with false and 28 as the
            // remaining arguments, then hides the bar held in progressBinding; nothing happens
            // without a current chapter.
            case 22: {
                CustomTextView customTextView7 = (CustomTextView) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                if (currentChapter != null) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.107", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    ComicsReaderViewPresenter comicsReaderPresenter14 = activity.presenter;
                    if (comicsReaderPresenter14 != null) {
                        ComicsReaderBasePresenter.subscribeComics$default(comicsReaderPresenter14, currentChapter.chapterIndex, false, 28);
                    }
                    AppBarBinding appBarBinding3 = activity.progressBinding;
                    if (appBarBinding3 != null) {
                        View root = (ConstraintLayout) appBarBinding3.root;
                        if (root != null) {
                            root.setVisibility(8);
                        }
                    }
                }
                return result;
            }

            // Cancels the subscribe bar job before requesting the subscription with true and 24,
            // so the job stops once the user has acted; branch 26 does the same from another view
            // with its own event.
            case 23: {
                CustomTextView customTextView8 = (CustomTextView) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                if (currentChapter != null) {
                    CoroutineJob coroutineJob = activity.subscribeBarJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel(null);
                    }
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.120", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    ComicsReaderViewPresenter comicsReaderPresenter15 = activity.presenter;
                    if (comicsReaderPresenter15 != null) {
                        ComicsReaderBasePresenter.subscribeComics$default(comicsReaderPresenter15, currentChapter.chapterIndex, true, 24);
                    }
                }
                return result;
            }

            // Releases the ad view only on a false value; true is ignored.
            case 24: {
                Boolean bool4 = (Boolean) obj;
                if (!bool4) {
                    activity.releaseAdView();
                }
                return result;
            }

            // Same steps as branch 21 for another close view of the new-user banner.
            case 25: {
                ImageView imageView6 = (ImageView) obj;
                activity.needRefreshRecord = true;
                ItemList itemList4 = activity.newUserBanner;
                if (itemList4 != null) {
                    View root = itemList4.root;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }
                return result;
            }

            // Same steps as branch 23, logging a different event for this layout.
            case 26: {
                ConstraintLayout constraintLayout10 = (ConstraintLayout) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                if (currentChapter != null) {
                    CoroutineJob coroutineJob2 = activity.subscribeBarJob;
                    if (coroutineJob2 != null) {
                        coroutineJob2.cancel(null);
                    }
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.119", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    ComicsReaderViewPresenter comicsReaderPresenter16 = activity.presenter;
                    if (comicsReaderPresenter16 != null) {
                        ComicsReaderBasePresenter.subscribeComics$default(comicsReaderPresenter16, currentChapter.chapterIndex, true, 24);
                    }
                }
                return result;
            }

            // Opens the chapter drawer: the same offline guard as branch 14, then toolbars are
            // hidden, the current and read chapter marks refreshed, chapters reloaded and hasAd
            // cleared before the drawer layout is called with the info panel.
            case 27: {
                RelativeLayout relativeLayout2 = (RelativeLayout) obj;
                ChapterListAdapter chapterListAdapter7 = activity.chapterAdapter;
                if (!NetworkUtils.isNetworkAvailable() && chapterListAdapter7.getItemCount() <= 1) {
                    ToastUtils.showRes(R.string.error_no_network);
                } else {
                    activity.hideToolbars();
                    ModelChapterDetail currentChapter = activity.getCurrentChapter();
                    if (currentChapter != null) {
                        String chapterId = currentChapter.chapterId;
                        ComicsReaderBasePresenter comicsReaderPresenter17 = activity.presenter;
                        ArrayList readChapterIds;
                        // A missing presenter or read list gives an empty list, so no chapter is
                        // marked as read.
                        if (comicsReaderPresenter17 == null || (readChapterIds = comicsReaderPresenter17.readChapterIds) == null) {
                            readChapterIds = new ArrayList<>();
                        }
                        chapterListAdapter7.currentChapterId = chapterId;
                        ArrayList arrayList2 = chapterListAdapter7.readChapterIds;
                        arrayList2.clear();
                        arrayList2.addAll(readChapterIds);
                        chapterListAdapter7.notifyItemRangeChanged(0, chapterListAdapter7.getItemCount());
                    }
                    activity.getChapterViewModel().loadChapters(activity.mangaId);
                    activity.hasAd = false;
                    ((ReaderBinding) activity.getBinding()).drawerLayout.m((ConstraintLayout) ((ReaderBinding) activity.getBinding()).infoPanel.notifyCount);
                }
                return result;
            }

            case 28:
                return onCommentClick(obj);

            // Any id outside 0 to 28 toggles the page seek bar popup below the anchor view, and
            // its event is logged even when no chapter is current.
            default: {
                RelativeLayout relativeLayout4 = (RelativeLayout) obj;
                ModelChapterDetail currentChapter = activity.getCurrentChapter();
                if (currentChapter != null) {
                    // Created once; its y position is computed then as the anchor's top on screen
                    // minus the popup's measured height, so an anchor top of 1500 px and a 200 px
                    // popup give 1300, stored in lastCount.
                    if (activity.dailyFreePopup == null) {
                        (activity.dailyFreePopup = new ReaderPopupHolder(activity, 0)).setOnDismissListener(new ComicsReaderDismissListener(activity, 1));
                        int[] location = new int[2];
                        ((ReaderBinding) activity.getBinding()).anchorView.getLocationOnScreen(location);
                        PopupWindow popupWindow3 = activity.dailyFreePopup;
                        if (popupWindow3 != null) {
                            int top = location[1];
                            // Measuring with 0 for both specs, which is MeasureSpec.UNSPECIFIED,
                            // gives the content's natural height before it is ever shown.
                            popupWindow3.getContentView().measure(0, 0);
                            activity.lastCount = top - popupWindow3.getContentView().getMeasuredHeight();
                        }
                    }
                    ReaderPopupHolder readerPopupHolder = activity.dailyFreeTip;
                    if (readerPopupHolder != null) {
                        // The separate daily free tip is dismissed on every tap before the toggle.
                        UiUtils.dismissPopup(readerPopupHolder);
                    }
                    PopupWindow popupWindow6 = activity.dailyFreePopup;
                    // A popup already showing is dismissed; otherwise its seek bar is refreshed
                    // and it is shown.
                    if (popupWindow6 != null && popupWindow6.isShowing()) {
                        ReaderPopupHolder dailyFreePopup = activity.dailyFreePopup;
                        if (dailyFreePopup != null) {
                            UiUtils.dismissPopup(dailyFreePopup);
                        }
                    } else {
                        ReaderPopupHolder readerPopupHolder2 = activity.dailyFreePopup;
                        if (readerPopupHolder2 != null) {
                            List pageImages = currentChapter.pageImages;
                            if (pageImages != null) {
                                pageCount = pageImages.size();
                            }
                            ComicsReaderBasePresenter comicsReaderPresenter18 = activity.presenter;
                            ComicsReaderAdapter comicsReaderAdapter;
                            ChapterItem chapterItem;
                            int progress;
                            // Progress is the page of the item at the reader's current position,
                            // or 0 when the presenter, adapter or item is missing; the maximum is
                            // the page count.
                            if (comicsReaderPresenter18 != null && (comicsReaderAdapter = comicsReaderPresenter18.readerAdapter) != null && (chapterItem = comicsReaderAdapter.getChapterItem(activity.getCurrentPosition())) != null) {
                                progress = chapterItem.page;
                            } else {
                                progress = 0;
                            }
                            AdContainerBinding adContainerBinding = (AdContainerBinding) readerPopupHolder2.binding;
                            ((SeekBar) adContainerBinding.seekBar).setMax(pageCount);
                            ((SeekBar) adContainerBinding.seekBar).setProgress(progress);
                        }
                        // The popup and the chevron on the title change only when no other popup
                        // is showing, although the seek bar was updated either way.
                        if (!activity.isAnyPopupShowing()) {
                            PopupWindow popupWindow7 = activity.dailyFreePopup;
                            if (popupWindow7 != null) {
                                // Gravity 0 places the popup at x 0 and y lastCount, the position
                                // computed when it was created.
                                popupWindow7.showAtLocation(((ReaderBinding) activity.getBinding()).anchorView, 0, 0, activity.lastCount);
                            }
                            ((ReaderBinding) activity.getBinding()).titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_arrow_chevron_down_black, 0, 0);
                        }
                    }
                }
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.5", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                return result;
            }
        }
    }
}
