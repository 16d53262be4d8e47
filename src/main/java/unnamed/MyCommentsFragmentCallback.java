/*
 * Groups a comments screen's callbacks in one class, where the variant fixed at construction picks
 * what invoke does. Variant 0 shows a tab-choice popup, 1 applies a page of loaded comments to the
 * adapter, 2 reacts to posting a reply, 3 reloads the list, 4 handles a tap on the comments tab,
 * and any other value, such as 5, handles a tap on the reply tab. Every branch reads and writes
 * state held on the shared fragment, such as its popup, tab views, adapter and binding, and
 * returns UnitValue.INSTANCE. Variants 4 and 5 are attached by variant 0 when it first builds the
 * popup, so tab taps are wired only after the popup has been opened once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.FragmentMyCommentsBinding;
import com.elnonix.manga.libbase.view.MuteDialog;
import com.elnonix.manga.profile.inbox.MyCommentsAdapter;
import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.profile.inbox.MyCommentsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MyCommentsFragmentCallback implements ValueTransform {

    /**
     * Selects the branch of invoke. The object passed to invoke must have the type that branch
     * casts to, or a ClassCastException is thrown.
     */
    public final int variant;

    public final MyCommentsFragment fragment;

    public MyCommentsFragmentCallback(MyCommentsFragment myCommentsFragment, int i) {
        this.variant = i;
        this.fragment = myCommentsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = variant;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                CustomTextView customTextView = (CustomTextView) obj;
                Intrinsics.checkNotNullParameter(customTextView, "");
                PopupWindow popupWindow = fragment.popupWindow;
                // The popup is built once and cached on the fragment, and later calls only resync
                // the tab selection. Without a context nothing is built, the popup stays null and
                // nothing is shown.
                if (popupWindow == null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        View viewInflate = View.inflate(context, R.layout.popup_comment, null);
                        fragment.myCommentsTab = (TextView) viewInflate.findViewById(ViewIds2.tv_comment);
                        fragment.replyToMeTab = (TextView) viewInflate.findViewById(ViewIds2.tv_reply);
                        // Exactly one tab is marked selected to match the view model's showReplies
                        // flag: true selects the reply tab, false the comments tab.
                        if (fragment.getViewModel().showReplies) {
                            TextView tvComment = fragment.myCommentsTab;
                            if (tvComment != null) {
                                tvComment.setSelected(false);
                            }
                            TextView tvReply = fragment.replyToMeTab;
                            if (tvReply != null) {
                                tvReply.setSelected(true);
                            }
                        } else {
                            TextView tvComment2 = fragment.myCommentsTab;
                            if (tvComment2 != null) {
                                tvComment2.setSelected(true);
                            }
                            TextView tvReply2 = fragment.replyToMeTab;
                            if (tvReply2 != null) {
                                tvReply2.setSelected(false);
                            }
                        }
                        TextView tvComment3 = fragment.myCommentsTab;
                        if (tvComment3 != null) {
                            // The popup's tabs get callbacks of this same class with variants 4
                            // and 5, sharing the same fragment.
                            UiUtils.setClickCallback(tvComment3, new MyCommentsFragmentCallback(fragment, 4));
                        }
                        TextView tvReply3 = fragment.replyToMeTab;
                        if (tvReply3 != null) {
                            UiUtils.setClickCallback(tvReply3, new MyCommentsFragmentCallback(fragment, 5));
                        }
                        // Width is 224dp converted to pixels, and true makes the popup focusable.
                        PopupWindow popupWindow2 = new PopupWindow(viewInflate, AndroidViewUtils.dpToPx(context, 224.0f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        fragment.popupWindow = popupWindow2;
                        popupWindow2.setTouchable(true);
                        // Together with the focusable flag, this lets a tap outside the popup
                        // dismiss it.
                        popupWindow2.setOutsideTouchable(true);
                        popupWindow2.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), (Bitmap) null));
                        popupWindow2.setOnDismissListener(new PopupDismissListener(2));
                    }
                } else {
                    // The popup already exists, so only the selection is refreshed, since
                    // showReplies may have changed after it was built.
                    if (fragment.getViewModel().showReplies) {
                        TextView tvComment4 = fragment.myCommentsTab;
                        if (tvComment4 != null) {
                            tvComment4.setSelected(false);
                        }
                        TextView tvReply4 = fragment.replyToMeTab;
                        if (tvReply4 != null) {
                            tvReply4.setSelected(true);
                        }
                    } else {
                        TextView tvComment5 = fragment.myCommentsTab;
                        if (tvComment5 != null) {
                            tvComment5.setSelected(true);
                        }
                        TextView tvReply5 = fragment.replyToMeTab;
                        if (tvReply5 != null) {
                            tvReply5.setSelected(false);
                        }
                    }
                }
                // Reached on both paths, so the popup is shown on every call, anchored below the
                // binding's vHolder view.
                PopupWindow popupWindow3 = fragment.popupWindow;
                if (popupWindow3 != null) {
                    FragmentMyCommentsBinding commentBinding = fragment.getBinding();
                    popupWindow3.showAsDropDown(commentBinding != null ? commentBinding.vHolder : null);
                }
                return unit;
            // Applies one page of a paged result. A first page either replaces the adapter's
            // content or shows an error, while a later page is appended.
            case 1:
                BaseListModel baseListModel = (BaseListModel) obj;
                Intrinsics.checkNotNullParameter(baseListModel, "");
                MyCommentsAdapter commentAdapter = fragment.adapter;
                boolean isFirstPage = baseListModel.firstPage;
                String errorMsg = baseListModel.errorMsg;
                int loadMoreStatus = baseListModel.loadMoreStatus;
                List list = baseListModel.list;
                if (isFirstPage) {
                    // The skeleton placeholder is hidden on any first-page result, success or
                    // failure.
                    SkeletonScreen skeletonScreen2 = fragment.skeletonScreen;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    if (baseListModel.isSuccessCode()) {
                        FragmentMyCommentsBinding commentBinding2 = fragment.getBinding();
                        if (commentBinding2 != null) {
                            // The header text follows the current tab: reply_to_me when
                            // showReplies is true, otherwise my_comment.
                            commentBinding2.tvComment.setText(fragment.getString(fragment.getViewModel().showReplies ? StringResourceIds.reply_to_me : StringResourceIds.my_comment));
                        }
                        // The refresh indicator is finished on both the success and the failure
                        // path of a first page.
                        FragmentMyCommentsBinding commentBinding3 = fragment.getBinding();
                        if (commentBinding3 != null) {
                            commentBinding3.srlContainer.finishRefresh();
                        }
                        boolean showReplies = fragment.getViewModel().showReplies;
                        Objects.requireNonNull(commentAdapter);
                        Intrinsics.checkNotNullParameter(list, "");
                        commentAdapter.setLoadFailed(false);
                        commentAdapter.setPlaceholder(showReplies);
                        // The list object from getUserComments is changed in place, cleared and
                        // then refilled. A full notifyDataSetChanged follows because every row may
                        // differ.
                        ArrayList comments = commentAdapter.getUserComments();
                        comments.clear();
                        comments.addAll(list);
                        commentAdapter.notifyDataSetChanged();
                        commentAdapter.setLoadMode(loadMoreStatus);
                    } else {
                        // On first-page failure, the result's code, message and shouldCheckNetWork
                        // flag are handed to the adapter for its error display.
                        int errorCode = baseListModel.code;
                        boolean shouldCheckNetWork = baseListModel.shouldCheckNetWork;
                        FragmentMyCommentsBinding commentBinding4 = fragment.getBinding();
                        if (commentBinding4 != null) {
                            commentBinding4.srlContainer.finishRefresh();
                        }
                        Objects.requireNonNull(commentAdapter);
                        Intrinsics.checkNotNullParameter(errorMsg, "");
                        // the error state is only applied once
                        if (!commentAdapter.isErrorState()) {
                            commentAdapter.setErrorCode(errorCode);
                            commentAdapter.setErrorMessage(errorMsg);
                            commentAdapter.setLoadFailed(shouldCheckNetWork);
                            commentAdapter.setErrorState(true);
                            commentAdapter.notifyDataSetChanged();
                        }
                        // The toast appears on every first-page failure, even when the adapter was
                        // already in error state and was left untouched.
                        ToastUtils.showToast(errorMsg);
                    }
                }else if(baseListModel.isSuccessCode()) {
                    // A later page that fails leaves the existing rows in place and only sets load
                    // mode 3.
                    Objects.requireNonNull(commentAdapter);
                    Intrinsics.checkNotNullParameter(list, "");
                    // The count is read before addAll, so it marks where the new rows start. With
                    // 20 rows and a page of 10, positions 20 to 29 are reported as inserted.
                    int itemCount = commentAdapter.getDataCount();
                    commentAdapter.getUserComments().addAll(list);
                    commentAdapter.notifyItemRangeInserted(itemCount, list.size());
                    commentAdapter.setLoadMode(loadMoreStatus);
                } else commentAdapter.setLoadMode(3);
                return unit;
            // Tracks the posting of a reply. A progress update only shows the indicator, and the
            // final result hides it.
            case 2:
                MyCommentsViewModel.ModelCommentResult modelCommentResult = (MyCommentsViewModel.ModelCommentResult) obj;
                Intrinsics.checkNotNullParameter(modelCommentResult, "");
                boolean showProgress = modelCommentResult.getShowProgress();
                String msg = modelCommentResult.getMsg();
                if (showProgress) {
                    fragment.showProgress();
                } else {
                    fragment.hideProgress();
                    // Code 1000 counts as success: the input text is cleared, the reply box is
                    // hidden and the list is reloaded.
                    if(modelCommentResult.getCode() == 1000) {
                        FragmentMyCommentsBinding commentBinding5 = fragment.getBinding();
                        if (commentBinding5 != null) {
                            Editable text = commentBinding5.etCommentsReplyInput.getText();
                            if (text != null) {
                                text.clear();
                            }
                        }
                        fragment.hideProgress();
                        FragmentMyCommentsBinding commentBinding6 = fragment.getBinding();
                        if (commentBinding6 != null) {
                            commentBinding6.llCommentsRect.setVisibility(View.GONE);
                        }
                        fragment.reloadComments(false, false);
                    } else {
                        // For any other code, a positive expireTime opens the mute dialog with
                        // that time; zero or a negative value shows no dialog.
                        long expireTime = modelCommentResult.getExpireTime();
                        if (expireTime > 0) {
                            Context context = fragment.getContext();
                            if (context != null) {
                                MuteDialog.MuteDialogLauncher.show(context, expireTime);
                            }
                        }
                    }
                    // A non-blank message is toasted for success and failure alike; a
                    // progress-only update shows no toast.
                    if (!StringsKt.isBlank(msg)) {
                        ToastUtils.showToast(msg);
                    }
                }
                return unit;
            // Reloads whatever Boolean is passed. The second argument is true only when the
            // adapter currently holds no data.
            case 3:
                Boolean bool = (Boolean) obj;
                fragment.reloadComments(false, fragment.adapter.getDataCount() == 0);
                return unit;
            case 4:
                TextView commentsTabView = (TextView) obj;
                Intrinsics.checkNotNullParameter(commentsTabView, "");
                TextView myCommentsTab = fragment.myCommentsTab;
                // Switches only when the comments tab isn't already selected, so tapping the
                // active tab does nothing. A null tab still leads to switchTab.
                if (myCommentsTab == null || !myCommentsTab.isSelected()) {
                    fragment.switchTab(fragment.myCommentsTab, fragment.replyToMeTab);
                }
                return unit;
            // Mirrors variant 4 for the reply tab, passing the two tabs to switchTab in reverse
            // order.
            default:
                TextView replyTabView = (TextView) obj;
                Intrinsics.checkNotNullParameter(replyTabView, "");
                TextView replyToMeTab = fragment.replyToMeTab;
                if (replyToMeTab == null || !replyToMeTab.isSelected()) {
                    fragment.switchTab(fragment.replyToMeTab, fragment.myCommentsTab);
                }
                return unit;
        }
    }
}
