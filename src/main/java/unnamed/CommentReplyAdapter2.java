/*
 * Shows one comment and its replies in a RecyclerView. Position 0 is the header built from
 * comment, position 1 is a divider layout, and replies fill position 2 onward, so reply index =
 * position - 2. Item counts stay zero until comment is set. Payload rebinds refresh only the like
 * counter and replay a shared animation. Clicks are delegated to callback objects that receive
 * this adapter, and showReportPopup builds one report popup lazily and reuses it for every item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comment.CommentDetailCallbacks;
import com.elnonix.manga.comment.CommentMenuAction;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.model.comment.ModelComment;
import com.elnonix.manga.model.comment.ModelCommentReplyDetail;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class CommentReplyAdapter2 extends LoadMoreAdapter {
    public static final int TYPE_DEFAULT = 0;

    /**
     * Receiver for item actions; set from outside and read by the callback objects.
     */
    public CommentDetailCallbacks listener;

    /**
     * The comment shown in the header; while null, both counts return 0 and the header bind
     * returns early.
     */
    public ModelComment comment;

    public PopupWindow popupWindow;

    public AdapterWrapper popupBinding;

    /**
     * Reply models in display order, read at adapter position minus 2.
     */
    public final ArrayList replies = new ArrayList();

    /**
     * Loaded once and shared by every like-counter animation.
     */
    public final Animation praiseAnimation;

    public CommentReplyAdapter2() {
        Animation animationLoadAnimation = AnimationUtils.loadAnimation(AppContext.getContext(), AnimRes.praise_anim);
        this.praiseAnimation = animationLoadAnimation;
    }

    @Override
    public final void bindDataHolder(RecyclerView.ViewHolder holder, final int position) {
        int i10 = 0;
        if (holder instanceof RelativeViewHolder) {
            final ModelComment modelComment = this.comment;
            if (modelComment == null) {
                return;
            }
            final RelativeViewHolder relativeViewHolder = (RelativeViewHolder) holder;
            ItemRecentReadBinding itemRecentReadBinding = relativeViewHolder.binding;
            SimpleDraweeView sdvCover = (SimpleDraweeView) itemRecentReadBinding.sdvCover;
            String str = modelComment.userCover;
            boolean z10 = modelComment.isVip;
            ImageLoader.load(sdvCover, str, ViewUtils.dpToPx(relativeViewHolder.itemView, 36.0f), 1.0f, false);
            final ImageView ivSelected = (ImageView) itemRecentReadBinding.ivSelected;
            TextView tvFrom = itemRecentReadBinding.tvFrom;
            final ImageView ivDelete = (ImageView) itemRecentReadBinding.ivDelete;
            final ImageView ivRecommend = (ImageView) itemRecentReadBinding.ivRecommend;
            final CustomTextView tvLikeCounts = (CustomTextView) itemRecentReadBinding.tvLikeCounts;
            final CustomTextView tvName = (CustomTextView) itemRecentReadBinding.tvName;
            boolean z11 = modelComment.isRecommend;
            // Visibility 4 is INVISIBLE and 0 is VISIBLE. The selected badge shows only for a good
            // comment that is not recommended, and the recommend badge shows only for recommended
            // ones.
            ivSelected.setVisibility((z11 || !modelComment.isGood) ? 4 : 0);
            ivRecommend.setVisibility(z11 ? 0 : 4);
            // recommendType 0 selects the sticky-comment icon; any other value selects the
            // activity icon.
            ivRecommend.setImageResource(modelComment.recommendType == 0 ? DrawableResourceIds.ic_sticky_comment : DrawableResourceIds.ic_activity);
            AppViewModelStoreOwner owner = AppContext.viewModelStoreOwner;
            BaseAppCompanion companion = BaseApp.Companion;
            // A new ViewModelProvider is built on each bind to get the UserViewModel. The delete
            // view is GONE (8) when the logged-in user id equals the comment's userId, and VISIBLE
            // otherwise.
            ivDelete.setVisibility(((UserViewModel) new ViewModelProvider(AppContext.viewModelStoreOwner, ComicUtils.getInstance(BaseAppCompanion.getInstance()), i10).get(UserViewModel.class)).getUserIdIfLoggedIn().equals(modelComment.userId) ? 8 : 0);
            UiUtils.setClickCallback(ivDelete, new HolderActionCallback(this, 7, relativeViewHolder, modelComment));
            ImageView ivIdentity = (ImageView) itemRecentReadBinding.ivIdentity;
            List identityIcons = IdentityIcons.list;
            ivIdentity.setImageResource(HashUtils2.getIdentityIcon(modelComment.plusIdentity));
            String nickName = modelComment.userNickName;
            // A null nickname is shown as an empty string.
            tvName.setText(nickName == null ? "" : nickName);
            int i11 = modelComment.userType;
            // userType 2 gets an author tag and 3 an editor tag, each with a plus variant when
            // VIP. Any other type gets a crown only when VIP and no end drawable otherwise, which
            // clears a drawable left from a recycled row.
            if (i11 == 2) {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, z10 ? DrawableResourceIds.tag_author_plus : DrawableResourceIds.ic_author_tag, 0);
            } else if (i11 != 3) {
                if (z10) {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.ic_crown_profile_header, 0);
                } else {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else if (z10) {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.tag_editor_plus, 0);
            } else {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.ic_editor_tag, 0);
            }
            itemRecentReadBinding.tvPreview.setText(modelComment.content);
            tvLikeCounts.setSelected(modelComment.isLike);
            tvLikeCounts.setText(AppUtils2.formatLargeNumber(modelComment.hotCount));
            UiUtils.setClickCallback(tvLikeCounts, new CommentActionCallback2(this, modelComment, 0));
            UiUtils.setClickCallback(holder.itemView, new ClickDispatcher(this, position, modelComment, 1));
            int i12 = modelComment.type;
            // Types 0 and 1 show the book source text, and 2 shows the chapter source with the
            // chapter name. Other types leave tvFrom unchanged.
            if (i12 == 0 || i12 == 1) {
                tvFrom.setText(StringResourceIds.comment_source_book);
            } else if (i12 == 2) {
                View itemView = holder.itemView;
                tvFrom.setText(itemView.getContext().getString(StringResourceIds.comment_source_chapter, modelComment.mangaChapterName));
            }
            UiUtils.setClickCallback((SimpleDraweeView) itemRecentReadBinding.sdvCover, new CommentActionCallback2(this, modelComment, 1));
            UiUtils.setClickCallback(tvName, new CommentActionCallback2(this, modelComment, 2));
            return;
        }
        if (holder instanceof CommentReplyHolder) {
            CommentReplyHolder commentReplyHolder = (CommentReplyHolder) holder;
            // The lookup yields null for an index with no reply, so binding stops and the row
            // keeps its previous content.
            final ModelCommentReplyDetail modelCommentReplyDetail = (ModelCommentReplyDetail) kotlin.collections.a.b1(position - 2, this.replies);
            if (modelCommentReplyDetail == null) {
                return;
            }
            ItemRecentReadBinding itemRecentReadBinding2 = commentReplyHolder.binding;
            SimpleDraweeView sdvCover2 = (SimpleDraweeView) itemRecentReadBinding2.sdvCover;
            final ImageView ivDelete2 = (ImageView) itemRecentReadBinding2.ivDelete;
            ImageLoader.load(sdvCover2, modelCommentReplyDetail.userCover, ViewUtils.dpToPx(commentReplyHolder.itemView, 36.0f), 1.0f, false);
            TextView tvPreview = itemRecentReadBinding2.tvPreview;
            final CustomTextView tvLikeCounts2 = (CustomTextView) itemRecentReadBinding2.tvLikeCounts;
            final CustomTextView tvName2 = (CustomTextView) itemRecentReadBinding2.tvName;
            AppViewModelStoreOwner owner = AppContext.viewModelStoreOwner;
            BaseAppCompanion companion = BaseApp.Companion;
            // Same rule as the header: the delete view is hidden when the reply's author is the
            // logged-in user.
            ivDelete2.setVisibility(((UserViewModel) new ViewModelProvider(AppContext.viewModelStoreOwner, ComicUtils.getInstance(BaseAppCompanion.getInstance()), i10).get(UserViewModel.class)).getUserIdIfLoggedIn().equals(modelCommentReplyDetail.userId) ? 8 : 0);
            UiUtils.setClickCallback(ivDelete2, new HolderActionCallback(this, 6, commentReplyHolder, modelCommentReplyDetail));
            ImageView ivIdentity2 = (ImageView) itemRecentReadBinding2.ivIdentity;
            List identityIcons = IdentityIcons.list;
            ivIdentity2.setImageResource(HashUtils2.getIdentityIcon(modelCommentReplyDetail.plusIdentity));
            tvName2.setText(modelCommentReplyDetail.userNickName);
            int i13 = modelCommentReplyDetail.userType;
            if (i13 == 2) {
                tvName2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, modelCommentReplyDetail.isVip ? DrawableResourceIds.tag_author_plus : DrawableResourceIds.ic_author_tag, 0);
            } else if (i13 != 3) {
                if (modelCommentReplyDetail.isVip) {
                    tvName2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.ic_crown_profile_header, 0);
                } else {
                    tvName2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else if (modelCommentReplyDetail.isVip) {
                tvName2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.tag_editor_plus, 0);
            } else {
                tvName2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.ic_editor_tag, 0);
            }
            String str2 = modelCommentReplyDetail.toNickName;
            String str3 = modelCommentReplyDetail.content;
            // With a non-blank target nickname, the text is built from "@", the nickname, ":" and
            // the content. Only the first nickname length + 1 characters are tinted, so "Ann"
            // tints characters 0 to 4. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            if (str2 == null || StringUtils2.isBlank(str2)) {
                tvPreview.setText(str3);
            } else {
                SpannableString spannableString = new SpannableString(ReaderUtils.concatFour("@", str2, ":", str3));
                View itemView2 = commentReplyHolder.itemView;
                spannableString.setSpan(new ForegroundColorSpan(itemView2.getContext().getColor(ColorIds.text_color_9999)), 0, str2.length() + 1, 18);
                tvPreview.setText(spannableString);
            }
            tvLikeCounts2.setSelected(modelCommentReplyDetail.isLike);
            tvLikeCounts2.setText(AppUtils2.formatLargeNumber(modelCommentReplyDetail.hotCount));
            // The callbacks capture this position. Another callback variant index selects the
            // action for the row itself, and the ReplyUserCallback ones for the avatar and name.
            UiUtils.setClickCallback(tvLikeCounts2, new ReplyItemCallback(this, position, modelCommentReplyDetail, 0));
            UiUtils.setClickCallback(commentReplyHolder.itemView, new ReplyItemCallback(this, position, modelCommentReplyDetail, 1));
            UiUtils.setClickCallback((SimpleDraweeView) itemRecentReadBinding2.sdvCover, new ReplyUserCallback(this, modelCommentReplyDetail, 0));
            UiUtils.setClickCallback(tvName2, new ReplyUserCallback(this, modelCommentReplyDetail, 1));
        }
    }

    @Override
    public final int getDataCount() {
        // Example: 3 replies give 5 data rows (header, divider, 3 replies), and 0 replies give 2.
        return this.comment == null ? 0 : this.replies.size() + 2;
    }

    @Override
    public final int getDataViewType(int position) {
        // Position 0 maps to the header type (101) and 1 to the divider type (102). Every later
        // data position maps to the reply type (103).
        if (position == 0) {
            return 101;
        }
        return position != 1 ? 103 : 102;
    }

    @Override
    public final int getItemCount() {
        // One position is added after the data rows. With 3 replies that is 6 items, and the last
        // is position 5.
        return this.comment == null ? 0 : getDataCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // When there are no replies, the last position becomes type 104. createDataHolder's
        // default branch inflates the empty-state layout for it.
        return (position == getItemCount() - 1 && this.replies.isEmpty()) ? 104 : super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder createDataHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 101:
                return new RelativeViewHolder(ItemRecentReadBinding.bind(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_comment_reply_detail, parent, false)));
            case 102: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_comment_reply_detail_line, parent, false);
                // A null inflated view is logged and yields a null holder.
                if (view != null) {
                    return new EmptyFansHolder((LinearLayout) view);
                }
                ErrorLogger.error("rootView");
                return null;
            }
            case 103:
                return new CommentReplyHolder(ItemRecentReadBinding.bind(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_comment_reply_detail, parent, false)));
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_comment_detail_empty, parent, false);
                if (view != null) {
                    return new EmptyFansHolder((LinearLayout) view);
                }
                ErrorLogger.error("rootView");
                return null;
            }
        }
    }

    /**
     * The popup and its binding are created on the first call and reused afterwards. The click
     * actions are rebound on every call, so the shared popup acts on the item it was last opened
     * for.
     */
    public final void showReportPopup(final int position, final View anchor, final String commentId, final String replyId, final String content, final String nickName, final String cover, final String chapterContent, final String targetId, final String targetContent, final String reportType) {
        if (this.popupWindow == null) {
            Context context = anchor.getContext();
            View viewInflate = View.inflate(context, LayoutRes.popup_ugc_report, null);
            int i10 = ToolbarIds.tv_delete;
            // Each required child is looked up before the binding is built. On the first missing
            // view, its resource name is logged and the method returns without creating the popup,
            // so the next call tries again.
            if ((CustomTextView) ViewBindingUtils.findChildView(i10, viewInflate) == null) {
                ErrorLogger.error("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i10)));
                return;
            }
            i10 = ToolbarIds.tv_report_content;
            CustomTextView customTextView6 = (CustomTextView) ViewBindingUtils.findChildView(i10, viewInflate);
            if (customTextView6 == null) {
                ErrorLogger.error("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i10)));
                return;
            }
            i10 = ToolbarIds.tv_report_user;
            CustomTextView customTextView7 = (CustomTextView) ViewBindingUtils.findChildView(i10, viewInflate);
            if (customTextView7 == null) {
                ErrorLogger.error("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i10)));
                return;
            }
            i10 = ToolbarIds.tv_shield_content;
            CustomTextView customTextView8 = (CustomTextView) ViewBindingUtils.findChildView(i10, viewInflate);
            if (customTextView8 == null) {
                ErrorLogger.error("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i10)));
                return;
            }
            i10 = ToolbarIds.tv_shield_user;
            CustomTextView customTextView9 = (CustomTextView) ViewBindingUtils.findChildView(i10, viewInflate);
            // i10 is reassigned inside the condition, so the logged name is the first missing view
            // in the chain. If tv_shield_user itself is missing, i10 still holds its id.
            if (customTextView9 == null || ViewBindingUtils.findChildView(i10 = ToolbarIds.v_line_report_user, viewInflate) == null
                    || ViewBindingUtils.findChildView(i10 = ToolbarIds.v_line_shield_content, viewInflate) == null
                    || ViewBindingUtils.findChildView(i10 = ToolbarIds.v_line_shield_user, viewInflate) == null) {
                ErrorLogger.error("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i10)));
                return;
            }
            this.popupBinding = new AdapterWrapper((LinearLayout) viewInflate, customTextView6, customTextView7, customTextView8, customTextView9, 1);
            // The width is 224dp converted to pixels, -2 is WRAP_CONTENT, and true makes the
            // window focusable.
            PopupWindow popupWindow = new PopupWindow(viewInflate, AndroidViewUtils.dpToPx(context, 224.0f), -2, true);
            this.popupWindow = popupWindow;
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // The background is a BitmapDrawable built with no bitmap.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            popupWindow.setOnDismissListener(new PopupDismissListener(0));
        }
        AdapterWrapper adapterWrapper = this.popupBinding;
        if (adapterWrapper != null) {
            // "Shield user" is bound with replyId and "shield content" with commentId. Both report
            // actions get the same arguments and differ only in their final index.
            UiUtils.setClickCallback(adapterWrapper.tvShieldUser, new CommentMenuAction(replyId, this, position, 0));
            UiUtils.setClickCallback(adapterWrapper.tvShieldContent, new CommentMenuAction(commentId, this, position, 1));
            UiUtils.setClickCallback(adapterWrapper.tvReportUser, new ReportCallback(this, commentId, content, nickName, cover, chapterContent, targetId, targetContent, reportType, 0));
            UiUtils.setClickCallback(adapterWrapper.tvReportContent, new ReportCallback(this, commentId, content, nickName, cover, chapterContent, targetId, targetContent, reportType, 1));
        }
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 != null) {
            AndroidViewUtils.showPopupAligned(anchor, popupWindow2);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // No payload means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload is read, and any other payloads are ignored.
        String str = String.valueOf(payloads.get(0));
        // "header_praise" refreshes only the header's like state and count. It then restarts the
        // shared animation, and clearAnimation stops any run still in progress first.
        if (str.equals("header_praise")) {
            if (holder instanceof RelativeViewHolder) {
                ModelComment modelComment = this.comment;
                if (modelComment == null) {
                    return;
                }
                CustomTextView tvLikeCounts = (CustomTextView) ((RelativeViewHolder) holder).binding.tvLikeCounts;
                tvLikeCounts.setSelected(modelComment.isLike);
                tvLikeCounts.setText(AppUtils2.formatLargeNumber(modelComment.hotCount));
                tvLikeCounts.clearAnimation();
                tvLikeCounts.startAnimation(this.praiseAnimation);
                return;
            }
            return;
        }
        // "praise" does the same for a reply row at position - 2. It is ignored for other holder
        // types and for unknown payload strings.
        if (str.equals("praise") && (holder instanceof CommentReplyHolder)) {
            ModelCommentReplyDetail modelCommentReplyDetail = (ModelCommentReplyDetail) kotlin.collections.a.b1(position - 2, this.replies);
            if (modelCommentReplyDetail == null) {
                return;
            }
            CustomTextView tvLikeCounts2 = (CustomTextView) ((CommentReplyHolder) holder).binding.tvLikeCounts;
            tvLikeCounts2.setSelected(modelCommentReplyDetail.isLike);
            tvLikeCounts2.setText(AppUtils2.formatLargeNumber(modelCommentReplyDetail.hotCount));
            tvLikeCounts2.clearAnimation();
            tvLikeCounts2.startAnimation(this.praiseAnimation);
        }
    }
}
