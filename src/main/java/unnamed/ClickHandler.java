/*
 * Routes click callbacks for many screens through one ValueTransform whose invoke method switches
 * on an integer kind. Each instance captures three objects when it is built. invoke casts them to
 * the types its case expects, together with the clicked view it receives as the argument. The
 * cases check network or selection state, update adapter and model fields, post download events,
 * log analytics events through SideWalkLog, start activities with intent extras, or dismiss
 * dialogs. Every branch returns the shared UnitValue instance, so the click has no result beyond
 * these side effects. The kind and the three captured objects must match, or the first cast in the
 * case throws a ClassCastException.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.FavoriteComics;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.comics_reader.adapter.ModelRelated;
import com.elnonix.manga.comics_reader.adapter.ModelRelatedItem;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.dailyfree.DailyFreeCategoryActivity;
import com.elnonix.manga.dailyfree.DailyFreeContinueActivity;
import com.elnonix.manga.dailyfree.DailyFreeMoreActivity;
import com.elnonix.manga.dailyfree.ModelDailyFreeSection;
import com.elnonix.manga.download.DownloadDetailActivity;
import com.elnonix.manga.explore.free.FreeActivityHelper;
import com.elnonix.manga.explore.free.FreeFragmentClickListener;
import com.elnonix.manga.explore.free.FreeItemAdapter;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.increase.free_code.FreeCodeRecordAdapter;
import com.elnonix.manga.increase.free_code.FreeCodeViewModel;
import com.elnonix.manga.increase.invite.ModelInviteBook;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.mine.download.DownloadFragment;
import com.elnonix.manga.mine.subscribe.SubscribeViewModel;
import com.elnonix.manga.model.comment.ModelComment;
import com.elnonix.manga.model.comment.ModelCommentReplyDetail;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.model.download.BookDetail;
import com.elnonix.manga.model.download.ChapterInfo;
import com.elnonix.manga.model.featured.ModelRank;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct;
import com.elnonix.manga.payment.recharge.RechargeItemClickHandler;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.reward_gift.FansRankingActivity;
import com.elnonix.manga.reward_gift.RewardGiftFragment;
import com.elnonix.manga.activities.search.SearchActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// Shared click callback; kind selects which handler runs with the three captured values.
public final class ClickHandler implements ValueTransform {
    /**
     * Selects the switch branch in invoke. Values 0 through 23 each have their own case, and any
     * other value falls to the default subscription purchase branch.
     */
    public final int kind;
    /**
     * First captured object. Each case casts it to its own expected type, for example the chapter
     * row binding in case 0 or the reader activity in case 4.
     */
    public final Object first;
    /**
     * Second captured object, cast per case like first. In many cases it is the model behind the
     * clicked row, such as a chapter, comment or product.
     */
    public final Object second;
    /**
     * Third captured object. In several cases it is the analytics string forwarded to listeners or
     * event logs.
     */
    public final Object third;

    /**
     * The first captured object comes before the kind, so the argument order is (first, kind,
     * second, third) and differs from the field order. Swapping arguments would route the wrong
     * objects into every case.
     */
    public ClickHandler(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Handles one click; obj is the clicked view. Each case casts it and calls getClass on it, so
     * a null or wrongly typed view throws before any work is done. Case 21 and the default branch
     * never touch it.
     */
    @Override
    public final Object invoke(Object obj) {
        // Empty-string fallback for null model ids and user ids, so downstream calls and intent
        // extras get a non-null value.
        String str = "";

        // Every branch returns this singleton, so the click result carries no data.
        UnitValue unit = UnitValue.INSTANCE;
        Object other = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (kind) {
            // Chapter row in the download picker. With the checkbox enabled, the box is set to the
            // inverse of the chapter's membership in checkedChapters, so a chapter already checked
            // becomes unchecked. With it disabled, a toast explains why the chapter cannot be
            // picked.
            case 0:
                ChapterRowBinding chapterRowBinding = (ChapterRowBinding) obj3;
                ModelChapter modelChapter = (ModelChapter) obj2;
                ChapterDownloadAdapter chapterDownloadAdapter = (ChapterDownloadAdapter) other;

                ((LinearLayout) obj).getClass();
                // For a disabled checkbox, toasts are chosen in priority order: borrowed chapters
                // (type 3) first, then free pay chapters (type 1 with isPay), then locked
                // chapters, and otherwise already downloaded.
                if (!((AppCompatCheckBox) chapterRowBinding.checkBox).isEnabled()) {
                    int i2 = modelChapter.type;
                    boolean z2 = modelChapter.isPay;
                    if (i2 == 3) {
                        ToastUtils.showToast(Strings.borrowing_can_not_download);
                    } else if (i2 != 1 || !z2) {
                        // Because && binds tighter than ||, this reads as (not lockAll and isPay
                        // and not isPaid) or isLocked. For example, a chapter with isLocked true
                        // and isPay false still enters this block.
                        if (!chapterDownloadAdapter.lockAll && z2 && !modelChapter.isPaid || modelChapter.isLocked) {
                            // A cached entry with state 1 overrides the lock and falls through to
                            // the already_download toast. A missing entry or any other state shows
                            // the need_unlock_to_download toast and returns early.
                            ChapterInfo chapterInfo = (ChapterInfo) chapterDownloadAdapter.holderCache.get(modelChapter.index);
                            if (chapterInfo == null || chapterInfo.state != 1) {
                                ToastUtils.showToast(Strings.need_unlock_to_download);
                                return unit;
                            }
                        }
                        ToastUtils.showToast(Strings.already_download);
                    } else {
                        ToastUtils.showToast(Strings.free_not_arrow_download);
                    }
                } else {
                    ((AppCompatCheckBox) chapterRowBinding.checkBox).setChecked(!chapterDownloadAdapter.checkedChapters.contains(modelChapter));
                }
                return unit;
            // Closes the reader guide overlay. It stores the comicsReaderGuide setting as true,
            // stops the overlay animation, hides the layout and detaches it from the reader
            // container.
            case 1:
                AnimatorSet animatorSet = (AnimatorSet) obj3;
                WaitForFreeDetailBinding waitForFreeDetailBinding = (WaitForFreeDetailBinding) obj2;
                ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) other;

                ((CustomTextView) obj).getClass();
                int i3 = ComicsReaderActivity.NO_VALUE;
                AppSettings.INSTANCE.getClass();
                AppSettings.comicsReaderGuide.setValue(AppSettings.properties[33], true);
                // The animation is cancelled before the view is hidden and removed, so it does not
                // keep running against a view that leaves the hierarchy.
                animatorSet.cancel();
                ConstraintLayout constraintLayout = (ConstraintLayout) waitForFreeDetailBinding.rootLayout;
                // 8 is View.GONE. The layout is hidden first and then removed from the activity's
                // container view.
                constraintLayout.setVisibility(8);
                ((ReaderBinding) comicsReaderActivity.getBinding()).container.removeView(constraintLayout);
                return unit;
            // Feedback button. It closes the dialog, opens the feedback screen with empty
            // arguments, and then exits the reader if the presenter still has an attached view.
            case 2:
                final Dialog dialog = (Dialog) obj3;
                ComicsReaderActivity comicsReaderActivity2 = (ComicsReaderActivity) obj2;
                BasePresenter basePresenter = (ComicsReaderBasePresenter) other;
                ((CustomTextView) obj).getClass();
                UiUtils.dismissDialog(dialog);
                int i4 = FeedbackImActivity.DEFAULT_STATE;
                FeedbackNavigator.start(comicsReaderActivity2, "", "");
                // getAttachedView can be null once the reader is detached; in that case only the
                // feedback screen opens.
                ReaderActivityRef readerActivityRef = (ReaderActivityRef) basePresenter.getAttachedView();
                if (readerActivityRef != null) {
                    ((ComicsReaderActivity) readerActivityRef).exitReader();
                }
                return unit;
            // Next-chapter button in a reader dialog. It logs the click while the dialog's weakly
            // held activity is still alive, then either loads the next chapter or reports that
            // this is the last one.
            case 3:
                final ComicsDialog comicsDialog = (ComicsDialog) obj3;
                ModelChapterDetail modelChapterDetail = (ModelChapterDetail) obj2;
                final ComicsReaderActivity comicsReaderActivity3 = (ComicsReaderActivity) other;

                ((CustomTextView) obj).getClass();
                // The WeakReference may already be cleared. The event is then skipped, but the
                // navigation below still runs on the captured activity in third.
                ComicsReaderActivity comicsReaderActivity4 = (ComicsReaderActivity) ((WeakReference) comicsDialog.holder).get();
                if (comicsReaderActivity4 != null) {
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    String preMdl = comicsReaderActivity4.getPreMdl();
                    String preMdlID = comicsReaderActivity4.getPreMdlID();
                    // The dialog's data field supplies the event's string argument; the module
                    // fields come from the live activity.
                    sideWalkLog.logEvent(new EventLog(1, "2.8.104", preMdl, preMdlID, null, 0L, 0L, (String) comicsDialog.data, 112, null));
                }
                // On the last chapter the dialog stays open and only a toast is shown; the dialog
                // closes only after a successful reload request.
                if (!modelChapterDetail.hasNextChapter()) {
                    ToastUtils.showToast(Strings.is_last_chapter);
                } else {
                    int i5 = ComicsReaderActivity.NO_VALUE;
                    // The next chapter is addressed by chapterIndex plus one and the id from
                    // getNextChapterId. For example, chapterIndex 4 reloads index 5.
                    comicsReaderActivity3.reloadChapter(modelChapterDetail.chapterIndex + 1, modelChapterDetail.getNextChapterId(), false);
                    UiUtils.dismissDialog(comicsDialog);
                }

                return unit;
            // Buy button. It asks the activity-scoped ComicsPayViewModel to pay for the manga at
            // the chosen priceType, closes the dialog and logs the click. ViewModelProvider
            // returns the instance already stored for the activity or creates one with the given
            // factory.
            case 4:
                ComicsReaderActivity comicsReaderActivity5 = (ComicsReaderActivity) obj3;
                ComicsPayViewModel.ModelChapterPay modelChapterPay = (ComicsPayViewModel.ModelChapterPay) obj2;
                final Dialog dialog2 = (Dialog) other;

                ((CustomTextView) obj).getClass();
                ((ComicsPayViewModel) new ViewModelProvider(comicsReaderActivity5, new androidx.lifecycle.h()).get(ComicsPayViewModel.class)).payChapter(modelChapterPay.priceType, comicsReaderActivity5.mangaId);
                UiUtils.dismissDialog(dialog2);
                SideWalkLog sideWalkLog2 = SideWalkLog.INSTANCE;
                String preMdl2 = comicsReaderActivity5.getPreMdl();
                String preMdlID2 = comicsReaderActivity5.getPreMdlID();
                // Logged after the payment request and the dialog dismissal, using the activity's
                // module fields.
                sideWalkLog2.logEvent(new EventLog(1, "2.8.46", preMdl2, preMdlID2, null, 0L, 0L, null, 240, null));
                return unit;
            // Related-book cover. It opens the first entry of the related list through the reader
            // callback with the given string, and passes null as the item when the list is null.
            case 5:
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) obj3;
                ModelRelated modelRelated = (ModelRelated) obj2;
                String str4 = (String) other;

                ((EventSimpleDraweeView) obj).getClass();
                // With no callback set, the click does nothing.
                ReaderActionDelegate readerActionDelegate = recommendViewHolder.callback;
                if (readerActionDelegate != null) {
                    List<ModelRelatedItem> list = modelRelated.list;
                    ModelRelatedItem modelRelatedItem;
                    if (list != null) {
                        modelRelatedItem = list.get(0);
                    } else {
                        modelRelatedItem = null;
                    }
                    readerActionDelegate.openRelatedItem(modelRelatedItem, "2.8.61.1", str4);
                }
                return unit;
            // More button on a reply row. It opens the report popup for the reply, taking the
            // manga and chapter fields from the parent comment. Nothing happens while the adapter
            // holds no comment.
            case 6:
                CommentReplyAdapter2 commentReplyAdapter2 = (CommentReplyAdapter2) obj3;
                CommentReplyHolder commentReplyHolder = (CommentReplyHolder) obj2;
                ModelCommentReplyDetail modelCommentReplyDetail = (ModelCommentReplyDetail) other;

                ((ImageView) obj).getClass();
                ModelComment modelComment = commentReplyAdapter2.comment;
                if (modelComment != null) {
                    // getBindingAdapterPosition gives the row's position at click time, not at
                    // bind time.
                    int bindingAdapterPosition = commentReplyHolder.getBindingAdapterPosition();
                    ImageView imageView = (ImageView) commentReplyHolder.binding.ivMore;
                    String str6 = modelCommentReplyDetail.id;
                    String str7 = modelCommentReplyDetail.userId;
                    // userId is passed twice: once with null replaced by the empty string, and
                    // once unchanged.
                    commentReplyAdapter2.showReportPopup(bindingAdapterPosition, imageView, str6, str7 == null ? str : str7, modelComment.mangaId, modelComment.mangaName, modelCommentReplyDetail.content, modelComment.chapterId, modelComment.mangaChapterName, str7, modelCommentReplyDetail.userNickName);
                }
                return unit;
            // The same report popup for a top-level comment row. Here the comment supplies its own
            // id, content and user fields as well as the manga and chapter fields, and there is no
            // null guard on the adapter's comment.
            case 7:
                CommentReplyAdapter2 commentReplyAdapter22 = (CommentReplyAdapter2) obj3;
                RelativeViewHolder relativeViewHolder = (RelativeViewHolder) obj2;
                ModelComment modelComment2 = (ModelComment) other;

                ((ImageView) obj).getClass();
                int bindingAdapterPosition2 = relativeViewHolder.getBindingAdapterPosition();
                ImageView imageView2 = (ImageView) relativeViewHolder.binding.ivMore;
                String id2 = modelComment2.id;
                String str8 = modelComment2.userId;
                commentReplyAdapter22.showReportPopup(bindingAdapterPosition2, imageView2, id2, str8 == null ? str : str8, modelComment2.mangaId, modelComment2.mangaName, modelComment2.content, modelComment2.chapterId, modelComment2.mangaChapterName, str8, modelComment2.userNickName);
                return unit;
            // Like button. It needs network, then asks the listener to record the praise. Only a
            // true result flips the local like state and count and replays the animation, which
            // clearAnimation resets first.
            case 8:
                final PraiseViewHolder praiseViewHolder = (PraiseViewHolder) obj3;
                ModelComment modelComment3 = (ModelComment) obj2;
                final AccelerateCardViews accelerateCardViews = (AccelerateCardViews) other;

                ((CustomTextView) obj).getClass();
                int i10 = NetworkStateMonitor.networkType;
                if (!NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.showToast(Strings.error_no_network);
                } else {
                    ReaderActionDelegate readerActionDelegate2 = praiseViewHolder.listener;
                    // A null listener or a false return leaves the model, label and animation
                    // unchanged.
                    if (readerActionDelegate2 != null && readerActionDelegate2.praiseComment(modelComment3)) {
                        // The like state toggles: a liked comment loses one from hotCount and an
                        // unliked one gains one. For example, hotCount 10 becomes 11 on like, and
                        // the label shows formatLargeNumber of 11.
                        if (modelComment3.isLike) {
                            modelComment3.isLike = false;
                            ((CustomTextView) accelerateCardViews.tvPraise).setSelected(false);

                            ModelComment modelComment4 = modelComment3;
                            long j2 = modelComment4.hotCount - 1;

                            modelComment4.hotCount = j2;
                            ((CustomTextView) accelerateCardViews.tvPraise).setText(AppUtils2.formatLargeNumber(j2));
                        } else {
                            modelComment3.isLike = true;
                            ((CustomTextView) accelerateCardViews.tvPraise).setSelected(true);

                            ModelComment modelComment5 = modelComment3;
                            long j3 = modelComment5.hotCount + 1;

                            modelComment5.hotCount = j3;
                            ((CustomTextView) accelerateCardViews.tvPraise).setText(AppUtils2.formatLargeNumber(j3));
                        }
                        ((CustomTextView) accelerateCardViews.tvPraise).clearAnimation();
                        ((CustomTextView) accelerateCardViews.tvPraise).startAnimation(praiseViewHolder.praiseAnim);
                    }
                }
                return unit;
            // Category header. It logs the click with the given event id and the adapter's page
            // and source names, then opens the daily-free category screen with an empty category.
            case 9:
                String str9 = (String) obj3;
                DailyFreeAdapter dailyFreeAdapter = (DailyFreeAdapter) obj2;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) other;

                String str10 = "";
                ((FrameLayout) obj).getClass();
                String pageName = dailyFreeAdapter.pageName;
                String sourceName = dailyFreeAdapter.sourceName;
                // pageName and sourceName must be non-null; getClass throws on null before the
                // event is built.
                pageName.getClass();
                sourceName.getClass();
                EventLog eventLog = new EventLog(1, str9, pageName, sourceName, null, 0L, 0L, str10, 112, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                int i11 = DailyFreeCategoryActivity.DEFAULT_STATE;
                // The context comes from the holder's item view, not from the clicked view.
                Context context = viewHolder.itemView.getContext();
                context.getClass();
                // The category screen receives getMdl and getEt from the event just logged, not
                // the adapter's names directly.
                DailyFreeNavigator.openCategory(context, "", eventLog.getMdl(), eventLog.getEt());
                return unit;
            // More link on a daily-free section. moreAction 1 opens the continue screen, 2 opens
            // the more screen titled with the section title, and any other value opens the
            // category screen for the section's category.
            case 10:
                View view = (View) obj3;
                ModelDailyFreeSection modelDailyFreeSection = (ModelDailyFreeSection) obj2;
                DailyFreeAdapter dailyFreeAdapter2 = (DailyFreeAdapter) other;
                ((View) obj).getClass();
                Context context2 = view.getContext();
                int i = modelDailyFreeSection.moreAction;
                if (i == 1) {
                    int i12 = DailyFreeContinueActivity.DEFAULT_STATE;
                    // The context comes from the captured view in first and must be non-null.
                    context2.getClass();
                    String pageName2 = dailyFreeAdapter2.pageName;
                    String sourceName2 = dailyFreeAdapter2.sourceName;
                    pageName2.getClass();
                    sourceName2.getClass();
                    UiUtils.startContextWithDefaults(context2, new Intent(context2, DailyFreeContinueActivity.class), pageName2, sourceName2, 2);
                } else if (i == 2) {
                    int i13 = DailyFreeMoreActivity.DEFAULT_STATE;
                    context2.getClass();
                    String title = modelDailyFreeSection.title;
                    String pageName3 = dailyFreeAdapter2.pageName;
                    String sourceName3 = dailyFreeAdapter2.sourceName;
                    title.getClass();
                    pageName3.getClass();
                    sourceName3.getClass();
                    Intent intent = new Intent(context2, DailyFreeMoreActivity.class);
                    // The title travels under the extra key extra_title; the getClass check above
                    // requires it to be non-null.
                    intent.putExtra("extra_title", title);
                    UiUtils.startContextWithDefaults(context2, intent, pageName3, sourceName3, 2);
                } else {
                    int i14 = DailyFreeCategoryActivity.DEFAULT_STATE;
                    context2.getClass();
                    // Unlike case 9, this path passes the adapter's page and source names straight
                    // through and logs no event.
                    DailyFreeNavigator.openCategory(context2, modelDailyFreeSection.category, dailyFreeAdapter2.pageName, dailyFreeAdapter2.sourceName);
                }
                return unit;
            // Downloaded book row. In edit mode the row's checkbox toggles. Otherwise the host
            // fragment opens the download detail screen for the book.
            case 11:
                DownloadAdapter downloadAdapter = (DownloadAdapter) obj3;
                BookDetail bookDetail = (BookDetail) obj2;
                DownloadRowHolder downloadRowHolder = (DownloadRowHolder) other;
                ((View) obj).getClass();
                if (!downloadAdapter.editMode) {
                    PooledMultiHandler pooledMultiHandler = downloadAdapter.listener;
                    if (pooledMultiHandler != null) {
                        // The listener's target is cast to DownloadFragment. The screen opens only
                        // while the fragment is not destroyed and still returns a context.
                        DownloadFragment downloadFragment = (DownloadFragment) pooledMultiHandler.target;
                        Context fragmentContext;
                        if (!downloadFragment.isDestroy() && (fragmentContext = downloadFragment.getContext()) != null) {
                            int i15 = DownloadDetailActivity.DEFAULT_STATE;
                            String str11 = bookDetail.mangaId;
                            // Null book fields become empty strings, so each string extra is
                            // non-null. The author field also falls back to the empty string,
                            // through str12.
                            String mangaId = str11 == null ? "" : str11;
                            String mangaName = bookDetail.mangaName;
                            mangaName = mangaName == null ? "" : mangaName;
                            String str12 = str;
                            String mangaCover = bookDetail.mangaCover;
                            mangaCover = mangaCover == null ? "" : mangaCover;
                            String mangaPic = bookDetail.mangaPic;
                            mangaPic = mangaPic == null ? str12 : mangaPic;
                            String author = bookDetail.author;
                            if (author != null) {
                                str12 = author;
                            }
                            List<String> categories = bookDetail.category;
                            categories.getClass();
                            // The category list is sent as a string ArrayList extra under the key
                            // category; the getClass call requires it to be non-null.
                            ArrayList<String> arrayList = (ArrayList<String>) categories;
                            Intent intent2 = new Intent(fragmentContext, DownloadDetailActivity.class);
                            intent2.putExtra("manga_id", mangaId);
                            intent2.putExtra("manga_name", mangaName);
                            intent2.putExtra("manga_cover", mangaCover);
                            intent2.putExtra("manga_pic", mangaPic);
                            intent2.putExtra("author", str12);
                            intent2.putStringArrayListExtra("category", arrayList);

                            // Started from the fragment rather than the context, with the helper's
                            // defaults for the remaining parameters.
                            UiUtils.startFragmentWithDefaults(downloadFragment, intent2, null, null, 14);
                        }
                    }
                } else {
                    ((AppCompatCheckBox) downloadRowHolder.binding.checkBox).toggle();
                }
                return unit;
            // Downloaded chapter row. In edit mode the checkbox toggles; otherwise the chapter's
            // state picks the action. The whole block is skipped when the adapter has no listener.
            case 12:
                final DownloadDetailAdapter downloadDetailAdapter = (DownloadDetailAdapter) obj3;
                ChapterRowHolder chapterRowHolder = (ChapterRowHolder) obj2;
                final ChapterInfo chapterInfo2 = (ChapterInfo) other;

                ((View) obj).getClass();
                ValueHolder valueHolder = downloadDetailAdapter.listener;
                if (valueHolder != null) {
                    if (downloadDetailAdapter.editMode) {
                        ((AppCompatCheckBox) chapterRowHolder.binding.checkBox).toggle();
                    } else {
                        int i6 = chapterInfo2.state;
                        // States 2, 3 and -1 post a DownloadItem with action 4. States 0, -2, -3
                        // and 4 post action 6, but only when the network is available. State 1
                        // opens the chapter, and any other state does nothing.
                        if (i6 == 2 || i6 == 3 || i6 == -1) {
                            DownloadEventBusHolder downloadEventBusHolder = DownloadEventBus.instance;
                            String str13 = chapterInfo2.mangaId;
                            str13 = str13 == null ? str : str13;
                            // A null mangaId is posted as the empty string, with the chapterIndex
                            // unchanged.
                            DownloadEventBus.post(new DownloadItem(4, str13, chapterInfo2.chapterIndex));
                        } else if (i6 == 0 || i6 == -2 || i6 == -3 || i6 == 4) {
                            int i16 = NetworkStateMonitor.networkType;
                            if (!NetworkStateMonitor.isNetworkAvailable()) {
                                ToastUtils.showToast(Strings.error_no_network);
                            } else {
                                DownloadEventBusHolder downloadEventBusHolder2 = DownloadEventBus.instance;
                                String str14 = chapterInfo2.mangaId;
                                str14 = str14 == null ? str : str14;
                                DownloadEventBus.post(new DownloadItem(6, str14, chapterInfo2.chapterIndex));
                            }
                        } else if (i6 == 1) {
                            // The activity is read from the listener's second field, which must
                            // hold a DownloadDetailActivity.
                            DownloadDetailActivity.openChapter((DownloadDetailActivity) valueHolder.second, chapterInfo2);
                        }
                    }
                }
                return unit;
            // Free item card. While the sale is on and the item is not yet received, a sold-out
            // item goes to onItemClick and an available one is claimed through receiveActivity. In
            // every other case onItemClick runs with the fixed event id.
            case 13:
                final FreeItemAdapter freeItemAdapter = (FreeItemAdapter) obj3;
                final FreeVm.ModelFreeItem modelFreeItem = (FreeVm.ModelFreeItem) obj2;
                String str15 = (String) other;

                ((ConstraintLayout) obj).getClass();
                if (freeItemAdapter.isOnSale && !modelFreeItem.isReceived) {
                    // Sold out means stocks not above salesVolume. For example, stocks 50 with
                    // salesVolume 50 calls onItemClick, while stocks 51 leads to receiveActivity.
                    if (modelFreeItem.stocks <= modelFreeItem.salesVolume) {
                        FreeFragmentClickListener freeFragmentClickListener = freeItemAdapter.listener;
                        if (freeFragmentClickListener != null) {
                            freeFragmentClickListener.onItemClick(modelFreeItem, "2.90.2", str15);
                        }
                    } else {
                        FreeFragmentClickListener freeFragmentClickListener2 = freeItemAdapter.listener;
                        if (freeFragmentClickListener2 != null) {
                            FreeActivityHelper.receiveActivity(freeFragmentClickListener2, modelFreeItem);
                        }
                    }
                } else {
                    FreeFragmentClickListener freeFragmentClickListener3 = freeItemAdapter.listener;
                    if (freeFragmentClickListener3 != null) {
                        freeFragmentClickListener3.onItemClick(modelFreeItem, "2.90.2", str15);
                    }
                }
                return unit;
            // Code record row. It logs the click using the given event id and the adapter's module
            // fields, then passes the record's code to the item listener.
            case 14:
                String str16 = (String) obj3;
                FreeCodeRecordAdapter freeCodeRecordAdapter = (FreeCodeRecordAdapter) obj2;
                FreeCodeViewModel.ModelCodeRecord modelCodeRecord = (FreeCodeViewModel.ModelCodeRecord) other;

                ((EventTextView) obj).getClass();
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, str16, freeCodeRecordAdapter.preMdl, freeCodeRecordAdapter.preMdlId, null, 0L, 0L, null, 240, null));
                DelegatingCallbacks delegatingCallbacks = freeCodeRecordAdapter.itemListener;
                if (delegatingCallbacks != null) {
                    // With no listener set, the event is still logged and only the forward is
                    // skipped.
                    delegatingCallbacks.onUpdate(modelCodeRecord.code);
                }
                return unit;
            // Reader tip button. It needs network, a callback and a live reader view, then shows a
            // fragment through FabAnimationBehavior.show with the given string and the event's
            // module fields.
            case 15:
                final ReaderTipViewHolder readerTipViewHolder = (ReaderTipViewHolder) obj3;
                String str17 = (String) obj2;
                final String str18 = (String) other;

                ((EventTextView) obj).getClass();
                int i17 = NetworkStateMonitor.networkType;
                if (!NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.showToast(Strings.error_no_network);
                } else {
                    ReaderActionDelegate readerActionDelegate3 = readerTipViewHolder.callback;
                    if (readerActionDelegate3 != null) {
                        str17.getClass();
                        ReaderActivityRef readerActivityRef2 = (ReaderActivityRef) readerActionDelegate3.viewModel.getAttachedView();
                        if (readerActivityRef2 != null) {
                            ComicsReaderActivity comicsReaderActivity6 = (ComicsReaderActivity) readerActivityRef2;
                            String preMdl3 = comicsReaderActivity6.getPreMdl();
                            String preMdlID3 = comicsReaderActivity6.getPreMdlID();
                            EventLog eventLog2 = new EventLog(1, "2.8.71", preMdl3, preMdlID3, null, 0L, 0L, str18, 112, null);
                            FragmentManager supportFragmentManager = comicsReaderActivity6.getSupportFragmentManager();
                            supportFragmentManager.getClass();
                            // The event is logged only after show returns, so an exception inside
                            // show skips the log.
                            FabAnimationBehavior.show(supportFragmentManager, str17, 0, eventLog2.getMdl(), eventLog2.getEt());
                            SideWalkLog.INSTANCE.logEvent(eventLog2);
                        }
                    }
                }
                return unit;
            // Share tip. It calls the presenter's getShortUrl with the chapter index and the
            // presenter's bookId, then logs the click.
            case 16:
                ReaderTipViewHolder readerTipViewHolder2 = (ReaderTipViewHolder) obj3;
                ModelChapterDetail modelChapterDetail2 = (ModelChapterDetail) obj2;
                String str19 = (String) other;

                ((EventTextView) obj).getClass();
                ReaderActionDelegate readerActionDelegate4 = readerTipViewHolder2.callback;
                if (readerActionDelegate4 != null) {
                    ComicsReaderBasePresenter comicsReaderBasePresenter2 = readerActionDelegate4.viewModel;
                    comicsReaderBasePresenter2.getShortUrl(modelChapterDetail2.chapterIndex, comicsReaderBasePresenter2.bookId);
                    SideWalkLog sideWalkLog3 = SideWalkLog.INSTANCE;
                    // getAttachedView is read once per field. Each module field falls back to the
                    // empty string on its own when the view is detached or the getter returns
                    // null.
                    ReaderActivityRef readerActivityRef3 = (ReaderActivityRef) comicsReaderBasePresenter2.getAttachedView();
                    String preMdl4;
                    if (readerActivityRef3 == null || (preMdl4 = ((ComicsReaderActivity) readerActivityRef3).getPreMdl()) == null) {
                        preMdl4 = "";
                    }
                    ReaderActivityRef readerActivityRef4 = (ReaderActivityRef) comicsReaderBasePresenter2.getAttachedView();
                    String preMdlID4;
                    if (readerActivityRef4 == null || (preMdlID4 = ((ComicsReaderActivity) readerActivityRef4).getPreMdlID()) == null) {
                        preMdlID4 = "";
                    }
                    sideWalkLog3.logEvent(new EventLog(1, "2.8.73", preMdl4, preMdlID4, null, 0L, 0L, str19, 112, null));
                }
                return unit;
            // Invite book row. When the adapter is selectable, each tap adds or removes the book
            // id in selectedIds, with a limit of three, and then reports the current list to the
            // listener.
            case 17:
                InviteAdapter inviteAdapter = (InviteAdapter) obj3;
                ModelInviteBook modelInviteBook = (ModelInviteBook) obj2;
                InviteRowHolder inviteRowHolder = (InviteRowHolder) other;

                View view2 = (View) obj;
                view2.getClass();
                if (inviteAdapter.selectable) {
                    ArrayList<String> arrayList2 = inviteAdapter.selectedIds;
                    String str21 = modelInviteBook.bookId;
                    // The membership check uses the raw bookId, while the removal and the addition
                    // below replace a null id with the empty string.
                    if (kotlin.collections.a.T0(arrayList2, str21)) {
                        int size = inviteAdapter.selectedIds.size();
                        ArrayList<String> arrayList3 = inviteAdapter.selectedIds;
                        String str22 = modelInviteBook.bookId;
                        arrayList3.remove(str22 != null ? str22 : str);
                        // The whole list rebinds only when the count crosses the limit: either
                        // removing from three selections or adding the third. For example, two
                        // selected plus one tap gives three and calls notifyDataSetChanged.
                        if (size == 3) {
                            inviteAdapter.notifyDataSetChanged();
                        }
                        ((ImageView) inviteRowHolder.binding.ivSelected).setVisibility(8);
                    } else if (inviteAdapter.selectedIds.size() >= 3) {
                        // A fourth pick is refused with a toast and returns before the row or the
                        // listener changes.
                        String string = view2.getContext().getString(Strings.invite_chose_3_at_most);
                        string.getClass();
                        ToastUtils.showToastText(string);
                        return unit;
                    } else {
                        ArrayList<String> arrayList4 = inviteAdapter.selectedIds;
                        if (str21 == null) {
                            str21 = str;
                        }
                        arrayList4.add(str21);
                        if (inviteAdapter.selectedIds.size() == 3) {
                            inviteAdapter.notifyDataSetChanged();
                        }
                        ((ImageView) inviteRowHolder.binding.ivSelected).setVisibility(0);
                    }
                    // Reached after every add or remove, so the listener sees each change to
                    // selectedIds.
                    PooledMultiHandler pooledMultiHandler2 = inviteAdapter.listener;
                    if (pooledMultiHandler2 != null) {
                        ItemClickListeners.dispatchClick(pooledMultiHandler2, inviteAdapter.selectedIds, null, 6);
                    }
                }
                return unit;
            // Premium product row. A tap on a row with a valid position that differs from the
            // current selection moves selectedPosition there, logs the click, rebinds the list and
            // tells the listener about the new product.
            case 18:
                RecyclerView.ViewHolder viewHolder2 = (PremiumProductHolder) obj3;
                PremiumProductAdapter premiumProductAdapter = (PremiumProductAdapter) obj2;
                String str23 = (String) other;

                ((ConstraintLayout) obj).getClass();
                // -1 is RecyclerView.NO_POSITION, which is returned when the row has no adapter
                // position. Tapping the already selected row is ignored as well.
                if (viewHolder2.getBindingAdapterPosition() != -1 && premiumProductAdapter.selectedPosition != viewHolder2.getBindingAdapterPosition()) {
                    premiumProductAdapter.selectedPosition = viewHolder2.getBindingAdapterPosition();
                    SideWalkLog sideWalkLog4 = SideWalkLog.INSTANCE;
                    sideWalkLog4.logEvent(new EventLog(1, str23, premiumProductAdapter.preMdl, premiumProductAdapter.preMdlId, null, 0L, 0L, null, 240, null));
                    premiumProductAdapter.notifyDataSetChanged();
                    // When getSelectedProduct returns null, the selection and the event still
                    // stand, but no listener is called.
                    ModelPremiumPayProduct selectedProduct = premiumProductAdapter.getSelectedProduct();
                    if (selectedProduct != null) {
                        GreenCouponClickListener productListener = premiumProductAdapter.listener;
                        if (productListener != null) {
                            productListener.onSelect(selectedProduct);
                        }
                    }
                }
                return unit;
            // Ranking entry. It forwards the rank and the given string to the adapter's click
            // listener if one is set.
            case 19:
                FeaturedRankAdapter featuredRankAdapter = (FeaturedRankAdapter) obj3;
                ModelRank modelRank = (ModelRank) obj2;
                String str24 = (String) other;

                ((View) obj).getClass();
                GreenCouponClickListener greenCouponClickListener = (GreenCouponClickListener) featuredRankAdapter.clickListener;
                if (greenCouponClickListener != null) {
                    ItemClickListeners.dispatchClick(greenCouponClickListener, modelRank, str24, 4);
                }
                return unit;
            // Recharge product. It forwards the product and the given string to the adapter's
            // recharge listener if one is set.
            case 20:
                RechargeDetailAdapter rechargeDetailAdapter = (RechargeDetailAdapter) obj3;
                ModelProduct modelProduct = (ModelProduct) obj2;
                String str25 = (String) other;

                ((View) obj).getClass();
                RechargeItemClickHandler rechargeItemClickHandler = rechargeDetailAdapter.rechargeListener;
                if (rechargeItemClickHandler != null) {
                    ItemClickListeners.dispatchClick(rechargeItemClickHandler, modelProduct, str25, 4);
                }
                return unit;
            // Fans ranking link. It opens the ranking screen for the fragment's manga, closes the
            // dialog, then dismisses the gift fragment itself.
            case 21:
                Context context3 = (Context) obj3;
                RewardGiftFragment rewardGiftFragment = (RewardGiftFragment) obj2;
                Dialog dialog3 = (Dialog) other;

                int i18 = FansRankingActivity.DEFAULT_STATE;
                String mangaId2 = rewardGiftFragment.mangaId;
                // mangaId must be non-null; getClass throws before the intent is built.
                mangaId2.getClass();
                Intent intent3 = new Intent(context3, FansRankingActivity.class);
                intent3.putExtra("mangaId", mangaId2);
                intent3.putExtra("sourceType", 1);
                UiUtils.startContextWithDefaults(context3, intent3, "2.11.1", "", 2);
                UiUtils.dismissDialog(dialog3);
                // dismissAllowingStateLoss closes the fragment even after its state has been
                // saved, where a plain dismiss would throw.
                rewardGiftFragment.dismissAllowingStateLoss();
                return unit;
            // Search history entry. It logs the click, then fills the search box with the keyword,
            // drops input focus and runs the search.
            case 22:
                String str26 = (String) obj3;
                SearchHistoryAdapter searchHistoryAdapter = (SearchHistoryAdapter) obj2;
                SearchHistory searchHistory = (SearchHistory) other;

                ((EventTextView) obj).getClass();
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, str26, searchHistoryAdapter.preMdl, searchHistoryAdapter.preMdlId, null, 0L, 0L, null, 240, null));
                // The event is logged even when no listener is attached. The listener's target
                // must be the SearchActivity.
                SearchHistoryListener searchHistoryListener = searchHistoryAdapter.listener;
                if (searchHistoryListener != null) {
                    String str27 = searchHistory.keyword;
                    str27.getClass();
                    SearchActivity searchActivity = (SearchActivity) searchHistoryListener.target;
                    ((SearchBinding) searchActivity.getBinding()).etSearch.setText(str27);
                    searchActivity.setInputFocus(false);
                    searchActivity.searchKeyword(str27);
                }
                return unit;
            // Subscribe button on a recommended book. It builds a FavoriteComics that carries the
            // bookId with default values elsewhere, and subscribes through the wrapper with a
            // fixed event id and the given string.
            case 23:
                DecorViewWrapper decorViewWrapper = (DecorViewWrapper) obj3;
                SubscribeViewModel.ModelSubRecommendInfo modelSubRecommendInfo = (SubscribeViewModel.ModelSubRecommendInfo) obj2;
                String str29 = (String) other;

                ((View) obj).getClass();
                // A null wrapper makes the click do nothing.
                if (decorViewWrapper != null) {
                    decorViewWrapper.subscribe(new FavoriteComics(null, modelSubRecommendInfo.bookId, null, null, null, null, null, 0, false, 0, null, null, 0L, 0L, 0, 0, null, 0, false, null, 0, false, false, 0L, 0L, 0, 0, false, 0L, 0L, null, 0L, 0L, 0, false, -3, 7, null), "2.3.34", str29);
                }
                return unit;
            // Every kind outside 0 to 23 lands here. It buys the product through the subscription
            // activity and then dismisses the dialog.
            default:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) obj3;
                ModelProduct modelProduct2 = (ModelProduct) obj2;
                final Dialog dialog4 = (Dialog) other;

                int i8 = SubscriptionActivity.DEFAULT_SOURCE_TYPE;
                subscriptionActivity.purchase(modelProduct2);
                UiUtils.dismissDialog(dialog4);
                return unit;
        }
    }
}
