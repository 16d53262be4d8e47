/*
 * Serves as a single callback object for many list-click actions and one database query, with the
 * branch chosen by the integer kind given at construction. Each call to invoke casts the stored
 * first and second objects to the types its case expects and checks the argument. It then either
 * forwards the clicked position and item to the owning adapter's listener, updates selection or
 * reload state, or, in case 6, runs a query and returns its rows. Every click branch returns
 * UnitValue.INSTANCE, and any throwable raised inside is rethrown unchanged through an unchecked
 * helper.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.FavoriteComics;
import com.elnonix.manga.comics_reader.ModelReaderPage;
import com.elnonix.manga.comics_reader.fast.ReaderAdapter;
import com.elnonix.manga.comics_reader.pay.PayPopupClickListener;
import com.elnonix.manga.comment.CommentDetailCallbacks;
import com.elnonix.manga.comment.CommentsActivity;
import com.elnonix.manga.comment.CommentsFragment;
import com.elnonix.manga.explore.original.ModelCategoryTab;
import com.elnonix.manga.libbase.payment.ModelPremiumGift;
import com.elnonix.manga.libbase.payment.ModelSku;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.model.comment.ModelComment;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.model.featured.ModelFeaturedMore;
import com.elnonix.manga.model.interaction.ModelUserComment;
import com.elnonix.manga.payment.premium.PremiumClickHandler;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComics;
import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.task.TaskAdapter;
import com.elnonix.manga.task.TaskItemClickListener;
import com.elnonix.manga.task.TaskVM;
import com.elnonix.manga.wallet.ticket.ModelTicketGroup;
import com.dalvano.api.mall.benefits.ModelSpecialDetail;
import com.dalvano.api.mall.home.ModelMallGoodInfo;
import com.dalvano.api.mall.home.ModelMallRecommendInfo;

import java.util.ArrayList;

/**
 * Instances are immutable; the meaning of first and second depends entirely on kind, and the casts
 * in invoke throw ClassCastException when they do not match it.
 */
public final class ClickDispatcher implements ValueTransform {

    /**
     * Selects the branch in invoke; values 0 to 18 have their own case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * Usually the adapter or holder that owns the listener, but in cases 2, 3 and 5 it is the item
     * model, in case 6 the user id string and in case 10 the listener itself.
     */
    public final Object first;
    /**
     * Adapter position of the clicked row; case 6 binds it as the query's language value instead.
     */
    public final int position;
    /**
     * Counterpart of first: the item model, binding or holder, or in case 6 the comic id to
     * exclude.
     */
    public final Object second;

    /**
     * Takes its arguments in the order first, position, second; the other constructor takes first,
     * second, position, so each caller must match the order it uses.
     */
    public ClickDispatcher(Object first, int position, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.position = position;
        this.second = second;
    }

    /**
     * obj is the clicked view in every case except 6, where it is the Database to query; the
     * getClass call in each case throws NullPointerException on a null obj before any work starts.
     */
    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {

        try {
            switch (kind) {
            case 0:
                ReaderUnlockAdapter this$0 = (ReaderUnlockAdapter) first;
                ItemRecentReadBinding binding = (ItemRecentReadBinding) second;
                ((ConstraintLayout) obj).getClass();
                // At position 5 while the adapter is loading, only a loading toast is shown; any
                // other position, or any position once loading ends, goes to the pay popup
                // listener if one is set.
                if (this$0.isLoading && position == 5) {
                    String e = ((ConstraintLayout) binding.root).getContext().getString(StringResourceIds.loadingDot);
                    e.getClass();
                    ToastUtils.showToast(e);
                } else {
                    PayPopupClickListener payPopupClickListener = (PayPopupClickListener) this$0.referCode;
                    if (payPopupClickListener != null) {
                        payPopupClickListener.onSelected(position);
                    }
                }
                return UnitValue.INSTANCE;
            case 1:
                CommentReplyAdapter2 this$02 = (CommentReplyAdapter2) first;
                ModelComment item = (ModelComment) second;
                ((View) obj).getClass();
                CommentDetailCallbacks commentDetailCallbacks = this$02.listener;
                if (commentDetailCallbacks != null) {
                    // Forwards the row position with the comment's id and nickname so the listener
                    // can start a reply to this comment.
                    commentDetailCallbacks.reply(position, item.id, item.userNickName);
                }
                return UnitValue.INSTANCE;
            case 2:
                ModelComment item2 = (ModelComment) first;
                CommentReplyHolder this$03 = (CommentReplyHolder) second;
                ((CustomTextView) obj).getClass();
                String str = item2.id;
                // A comment without an id is ignored entirely; a null nickname becomes an empty
                // string so the hint format still gets an argument.
                if (str != null) {
                    CommentReplyListener replyListener = this$03.listener;
                    if (replyListener != null) {
                        String str2 = item2.userNickName;
                        if (str2 == null) {
                            str2 = "";
                        }
                        CommentsFragment fragment = (CommentsFragment) replyListener.target;
                        FragmentActivity activity = fragment.getActivity();
                        CommentsActivity commentsActivity;
                        // Only a CommentsActivity host gets the reply hint, reply id and keyboard;
                        // the scroll below still runs for any host.
                        if (activity instanceof CommentsActivity) {
                            commentsActivity = (CommentsActivity) activity;
                        } else {
                            commentsActivity = null;
                        }
                        if (commentsActivity != null) {
                            ((ActivityCommentsBinding) commentsActivity.getBinding()).input.setHint(commentsActivity.getString(StringResourceIds.reply_hint, str2));
                            // Records which comment the next input replies to and marks the
                            // activity as replying.
                            commentsActivity.replyCommentId = str;
                            commentsActivity.isReplying = true;
                            KeyboardUtils.showSoftInput(((ActivityCommentsBinding) commentsActivity.getBinding()).input);
                        }
                        LinearLayoutManager layoutManager = fragment.layoutManager;
                        if (layoutManager != null) {
                            // Offset 0 places the clicked reply at the top of the visible list.
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 3:
                ModelCategoryTab item3 = (ModelCategoryTab) first;
                FilterAdapter this$04 = (FilterAdapter) second;
                ((CustomTextView) obj).getClass();
                // Builds the extra payload from the tab's name and id, which is passed with the
                // position to the listener.
                String p4 = StringJoinUtils.concat("p42=", item3.name, "|||p44=", item3.id);
                DelegatingCallbacks delegatingCallbacks = (DelegatingCallbacks) this$04.listener;
                if (delegatingCallbacks != null) {
                    delegatingCallbacks.onItemClick(position, "2.77.3", p4);
                }
                return UnitValue.INSTANCE;
            case 4:
                ChapterListAdapter2 this$05 = (ChapterListAdapter2) first;
                ModelChapter chapter = (ModelChapter) second;
                ((View) obj).getClass();
                ItemClickListener<ModelChapter> itemClickListener = this$05.listener;
                if (itemClickListener != null) {
                    String code = "2.5.17";
                    // In edit mode the fixed code is replaced by one built from the one-based
                    // position with the "2.5.23." prefix, so row 0 passes 1.
                    if (this$05.editMode) {
                        code = EventCodeUtils.buildEventCode(position + 1, "2.5.23.");
                    }
                    ViewUtils.dispatch(itemClickListener, chapter, code, 4);
                }
                return UnitValue.INSTANCE;
            case 5:
                ModelReaderPage item4 = (ModelReaderPage) first;
                ReaderAdapter this$06 = (ReaderAdapter) second;
                ArrayList<ModelReaderPage> arrayList = this$06.pendingItems;
                ((CustomTextView) obj).getClass();
                // Without a network only an error toast is shown; nothing is counted or redrawn.
                if (NetworkStateMonitor.isNetworkAvailable()) {
                    String str3 = item4.src;
                    // A source starting with "file" is swapped for the pending item's source at
                    // the same position, but only when pendingItems is long enough to hold that
                    // position.
                    if (str3 != null && StandardKotlinFeatures.startsWith(str3, "file", false) && arrayList.size() > position) {
                        item4.src = arrayList.get(position).src;
                    }
                    String str4 = item4.src;
                    if (str4 != null) {
                        // count reload attempts per image source
                        ReloadCountMap stateHolder = this$06.stateHolder;
                        Integer count;
                        int intValue;
                        // A missing key and a null stored count both start from 0, so the first
                        // retry stores 1 and a stored 2 becomes 3.
                        if (stateHolder.containsKey(str4) && (count = (Integer) stateHolder.get(str4)) != null) {
                            intValue = count;
                        } else {
                            intValue = 0;
                        }
                        intValue++;
                        stateHolder.put(str4, intValue);
                    }
                    // The refreshed row is one past position, so a click at 0 refreshes row 1.
                    this$06.notifyItemChanged(position + 1);
                } else {
                    ToastUtils.showToast(StringResourceIds.error_no_network);
                }
                return UnitValue.INSTANCE;
            case 6:
                String curUserId = (String) first;
                String comicId = (String) second;
                Database database = (Database) obj;
                database.getClass();
                // Selects at most three favourites for the user and language that have more plus
                // chapters than chapters and are not the excluded comic, most recently read first.
                Cursor2 acquire = database.query("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND last_plus_chapter_count > last_chapter_count AND comic_id != ? ORDER BY read_chapter_time DESC LIMIT 3");
                try {
                    // Placeholders are bound in query order: user id, then position as the
                    // language, then the comic id to exclude.
                    acquire.bindString(1, curUserId);
                    acquire.bindLong(2, position);
                    acquire.bindString(3, comicId);
                    // Column indexes are looked up once by name before the loop, so each row is
                    // read by index whatever order the table's columns have.
                    int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(acquire, "id");
                    int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(acquire, "comic_id");
                    int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(acquire, "name");
                    int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(acquire, "cover");
                    int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(acquire, "img");
                    int columnIndexOrThrow6 = ComicUtils.getColumnIndexOrThrow(acquire, "pic");
                    int columnIndexOrThrow7 = ComicUtils.getColumnIndexOrThrow(acquire, "last_cp_name_info");
                    int columnIndexOrThrow8 = ComicUtils.getColumnIndexOrThrow(acquire, "up_sign");
                    int columnIndexOrThrow9 = ComicUtils.getColumnIndexOrThrow(acquire, "is_top");
                    int columnIndexOrThrow10 = ComicUtils.getColumnIndexOrThrow(acquire, "read_speed");
                    int columnIndexOrThrow11 = ComicUtils.getColumnIndexOrThrow(acquire, "chapter_id");
                    int columnIndexOrThrow12 = ComicUtils.getColumnIndexOrThrow(acquire, "read_cp_name_info");
                    int columnIndexOrThrow13 = ComicUtils.getColumnIndexOrThrow(acquire, "read_chapter_time");
                    int columnIndexOrThrow14 = ComicUtils.getColumnIndexOrThrow(acquire, "last_chapter_update_time");
                    int columnIndexOrThrow15 = ComicUtils.getColumnIndexOrThrow(acquire, "last_chapter_count");
                    int columnIndexOrThrow16 = ComicUtils.getColumnIndexOrThrow(acquire, "last_plus_chapter_count");
                    int columnIndexOrThrow17 = ComicUtils.getColumnIndexOrThrow(acquire, "user_id");
                    int columnIndexOrThrow18 = ComicUtils.getColumnIndexOrThrow(acquire, "update_state");
                    int columnIndexOrThrow19 = ComicUtils.getColumnIndexOrThrow(acquire, "update_is_irregular");
                    int columnIndexOrThrow20 = ComicUtils.getColumnIndexOrThrow(acquire, "last_plus_cp_name_info");
                    int columnIndexOrThrow21 = ComicUtils.getColumnIndexOrThrow(acquire, "language");
                    int columnIndexOrThrow22 = ComicUtils.getColumnIndexOrThrow(acquire, "is_wait_free");
                    int columnIndexOrThrow23 = ComicUtils.getColumnIndexOrThrow(acquire, "wait_free_state");
                    int columnIndexOrThrow24 = ComicUtils.getColumnIndexOrThrow(acquire, "wait_free_left_time");
                    int columnIndexOrThrow25 = ComicUtils.getColumnIndexOrThrow(acquire, "wait_free_interval_time");
                    int columnIndexOrThrow26 = ComicUtils.getColumnIndexOrThrow(acquire, "wait_free_type");
                    int columnIndexOrThrow27 = ComicUtils.getColumnIndexOrThrow(acquire, "state_type");
                    int columnIndexOrThrow28 = ComicUtils.getColumnIndexOrThrow(acquire, "is_sub");
                    int columnIndexOrThrow29 = ComicUtils.getColumnIndexOrThrow(acquire, "next_chapter_update_time");
                    int columnIndexOrThrow30 = ComicUtils.getColumnIndexOrThrow(acquire, "last_plus_chapter_update_time");
                    int columnIndexOrThrow31 = ComicUtils.getColumnIndexOrThrow(acquire, "favorites_id");
                    int columnIndexOrThrow32 = ComicUtils.getColumnIndexOrThrow(acquire, "exp_time");
                    int columnIndexOrThrow33 = ComicUtils.getColumnIndexOrThrow(acquire, "free_card_exp_time");
                    int columnIndexOrThrow34 = ComicUtils.getColumnIndexOrThrow(acquire, "daily_free_num");
                    int columnIndexOrThrow35 = ComicUtils.getColumnIndexOrThrow(acquire, "is_activated");
                    ArrayList arrayList2 = new ArrayList();
                    while (acquire.moveToNext()) {
                        // Integer columns holding flags become booleans by comparing with 0, and a
                        // null id column becomes a null Long rather than 0.
                        arrayList2.add(new FavoriteComics(acquire.isNull(columnIndexOrThrow) ? null : Long.valueOf(acquire.getLong(columnIndexOrThrow)), acquire.getString(columnIndexOrThrow2), acquire.getString(columnIndexOrThrow3), acquire.getString(columnIndexOrThrow4), acquire.getString(columnIndexOrThrow5), acquire.getString(columnIndexOrThrow6), acquire.getString(columnIndexOrThrow7), (int) acquire.getLong(columnIndexOrThrow8), ((int) acquire.getLong(columnIndexOrThrow9)) != 0, (int) acquire.getLong(columnIndexOrThrow10), acquire.getString(columnIndexOrThrow11), acquire.getString(columnIndexOrThrow12), acquire.getLong(columnIndexOrThrow13), acquire.getLong(columnIndexOrThrow14), (int) acquire.getLong(columnIndexOrThrow15), (int) acquire.getLong(columnIndexOrThrow16), acquire.getString(columnIndexOrThrow17), (int) acquire.getLong(columnIndexOrThrow18), ((int) acquire.getLong(columnIndexOrThrow19)) != 0, acquire.getString(columnIndexOrThrow20), (int) acquire.getLong(columnIndexOrThrow21), ((int) acquire.getLong(columnIndexOrThrow22)) != 0, ((int) acquire.getLong(columnIndexOrThrow23)) != 0, acquire.getLong(columnIndexOrThrow24), acquire.getLong(columnIndexOrThrow25), (int) acquire.getLong(columnIndexOrThrow26), (int) acquire.getLong(columnIndexOrThrow27), ((int) acquire.getLong(columnIndexOrThrow28)) != 0, acquire.getLong(columnIndexOrThrow29), acquire.getLong(columnIndexOrThrow30), acquire.getString(columnIndexOrThrow31), acquire.getLong(columnIndexOrThrow32), acquire.getLong(columnIndexOrThrow33), (int) acquire.getLong(columnIndexOrThrow34), ((int) acquire.getLong(columnIndexOrThrow35)) != 0));
                    }
                    return arrayList2;
                } finally {
                    // Closing in finally releases the cursor both after the normal return and when
                    // any read throws.
                    acquire.close();
                }
            case 7:
                MallBannerAdapter this$07 = (MallBannerAdapter) first;
                ModelMallRecommendInfo item5 = (ModelMallRecommendInfo) second;
                ((EventSimpleDraweeView) obj).getClass();
                ViewHelper onItemEventListener = this$07.listener;
                if (onItemEventListener != null) {
                    ViewUtils.dispatch(onItemEventListener, item5, "2.24.1." + (position + 1), 4);
                }
                return UnitValue.INSTANCE;
            case 8:
                GiftSuccessAdapter this$08 = (GiftSuccessAdapter) first;
                String id = (String) second;
                ((View) obj).getClass();
                ItemClickListener<String> itemClickListener2 = this$08.listener;
                if (itemClickListener2 != null) {
                    // Here the position and the id string are passed to dispatch, rather than an
                    // item and an event code.
                    ViewUtils.dispatch(itemClickListener2, position, id, 4);
                }
                return UnitValue.INSTANCE;
            case 9:
                CallbackHolder this$09 = (CallbackHolder) first;
                String id2 = (String) second;
                ((View) obj).getClass();
                DelegatingCallbacks listener = this$09.listener;
                if (listener != null) {
                    ViewUtils.dispatch(listener, position, id2, 4);
                }
                return UnitValue.INSTANCE;
            case 10:
                ItemClickListener onItemClickListener = (ItemClickListener) first;
                ModelMallGoodInfo item6 = (ModelMallGoodInfo) second;
                ((View) obj).getClass();
                // The listener was stored directly as first, so it is null-checked here instead of
                // being read from an adapter.
                if (onItemClickListener != null) {
                    ViewUtils.dispatch(onItemClickListener, item6, "2.24.6." + (position + 1), 4);
                }
                return UnitValue.INSTANCE;
            case 11:
                FilterAdapter this$010 = (FilterAdapter) first;
                ModelSku item7 = (ModelSku) second;
                ((CustomTextView) obj).getClass();
                int previousPosition = this$010.selectedPosition;
                // Clicking the already selected row does nothing; otherwise, moving from 2 to 5
                // stores 5, refreshes row 5, dispatches, then refreshes row 2.
                if (previousPosition != position) {
                    this$010.selectedPosition = position;
                    this$010.notifyItemChanged(position);
                    SkuClickListener onItemEventListener2 = (SkuClickListener) this$010.listener;
                    if (onItemEventListener2 != null) {
                        ViewUtils.dispatch(onItemEventListener2, item7, "2.28.2." + (position + 1), 4);
                    }
                    this$010.notifyItemChanged(previousPosition);
                }
                return UnitValue.INSTANCE;
            case 12:
                CommentAdapter this$011 = (CommentAdapter) first;
                ModelUserComment item8 = (ModelUserComment) second;
                ((CustomTextView) obj).getClass();
                CommentActionHandler actionHandler = this$011.actionHandler;
                if (actionHandler != null) {
                    // Prepares the fragment for a reply by remembering the comment id and row,
                    // setting the hint from the nickname, showing the reply layout and opening the
                    // keyboard; each binding read is null-checked, so with no binding only the id
                    // and position are stored.
                    MyCommentsFragment myCommentsFragment = (MyCommentsFragment) actionHandler.target;
                    myCommentsFragment.replyCommentId = item8.commentId;
                    FragmentMyCommentsBinding commentsBinding = (FragmentMyCommentsBinding) myCommentsFragment.binding;
                    if (commentsBinding != null) {
                        commentsBinding.input.setHint(myCommentsFragment.getString(StringResourceIds.reply_hint, item8.nickName));
                    }
                    FragmentMyCommentsBinding commentsBinding1 = (FragmentMyCommentsBinding) myCommentsFragment.binding;
                    if (commentsBinding1 != null) {
                        commentsBinding1.replyLayout.setVisibility(0);
                    }
                    myCommentsFragment.replyPosition = position;
                    FragmentMyCommentsBinding commentsBinding2 = (FragmentMyCommentsBinding) myCommentsFragment.binding;
                    KeyboardUtils.showSoftInput(commentsBinding2 != null ? commentsBinding2.input : null);
                }
                return UnitValue.INSTANCE;
            case 13:
                FreeComicsAdapter this$012 = (FreeComicsAdapter) first;
                ModelPremiumFreeComics item9 = (ModelPremiumFreeComics) second;
                ((EventSimpleDraweeView) obj).getClass();
                FreeComicsCallback dialogCallback = this$012.listener;
                if (dialogCallback != null) {
                    ViewUtils.dispatch(dialogCallback, item9, "2.10.3." + (position + 1), 4);
                }
                return UnitValue.INSTANCE;
            case 14:
                PremiumGiftAdapter this$013 = (PremiumGiftAdapter) first;
                ModelPremiumGift item10 = (ModelPremiumGift) second;
                ((CustomTextView) obj).getClass();
                PremiumClickHandler premiumClickHandler = this$013.listener;
                if (premiumClickHandler != null) {
                    ViewUtils.dispatch(premiumClickHandler, item10, "2.10.2." + (position + 1), 4);
                }
                return UnitValue.INSTANCE;
            case 15:
                SpecialActivityAdapter this$014 = (SpecialActivityAdapter) first;
                ModelSpecialDetail item11 = (ModelSpecialDetail) second;
                ((CustomTextView) obj).getClass();
                CardClickListener cardClickListener = this$014.listener;
                if (cardClickListener != null) {
                    ViewUtils.dispatch(cardClickListener, item11, "2.29.1." + position, 4);
                }
                return UnitValue.INSTANCE;
            case 16:
                BookAdapter this$015 = (BookAdapter) first;
                ModelFeaturedMore item12 = (ModelFeaturedMore) second;
                ((View) obj).getClass();
                // sourceTag holds this adapter's listener and is cast to MoreItemListener before
                // dispatch.
                MoreItemListener impression = (MoreItemListener) this$015.sourceTag;
                if (impression != null) {
                    ViewUtils.dispatch(impression, item12, "2.60.1." + (position + 1), 4);
                }
                return UnitValue.INSTANCE;
            case 17:
                TaskAdapter this$016 = (TaskAdapter) first;
                TaskVM.ModelTask modelTask = (TaskVM.ModelTask) second;
                ((CustomTextView) obj).getClass();
                TaskItemClickListener taskItemClickListener = this$016.itemClickListener;
                if (taskItemClickListener != null) {
                    // Passes the task, an event code built from the one-based position, and a
                    // payload holding the task title.
                    taskItemClickListener.onItemClick(modelTask, EventCodeUtils.buildEventCode(position + 1, "2.108.10."), "p92=" + modelTask.title);
                }
                return UnitValue.INSTANCE;
            case 18:
                TicketAdapter this$017 = (TicketAdapter) first;
                ModelTicketGroup item13 = (ModelTicketGroup) second;
                ((ConstraintLayout) obj).getClass();
                // The ticket adapter keeps its listener in payload, cast here to DecorViewWrapper.
                DecorViewWrapper eventPayload = (DecorViewWrapper) this$017.payload;
                if (eventPayload != null) {
                    ViewUtils.dispatch(eventPayload, item13, "2.34.2." + (position + 1), 4);
                }
                return UnitValue.INSTANCE;
            default:
                VipFrameAdapter this$018 = (VipFrameAdapter) first;
                VipFrame item14 = (VipFrame) second;
                ((View) obj).getClass();
                // Tapping the selected frame clears selection to -1; tapping any other selects it,
                // so with 3 selected a tap on 3 gives -1 and a tap on 4 gives 4.
                this$018.selectedPosition = this$018.selectedPosition == position ? -1 : position;
                VipFrameHolder vipFrameHolder = this$018.selectedHolder;
                if (vipFrameHolder != null) {
                    // The remembered holder is rebound with the tapped item whether the selection
                    // was set or cleared.
                    vipFrameHolder.bind(item14);
                }
                // The whole list is redrawn only when showSelection is set; otherwise only the
                // holder above reflects the change.
                if (this$018.showSelection) {
                    this$018.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
        }
        }catch (Throwable e){
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw rethrow(e);
        }
    }

    /**
     * Fills the same fields as the first constructor, with second taken before position.
     */
    public ClickDispatcher(Object first, Object second, int position, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as is and no
     * RuntimeException is ever returned; callers write throw rethrow(e) only to satisfy the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
