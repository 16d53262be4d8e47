/*
 * Drives a RecyclerView of chapter comments. It shows a single placeholder row while loading,
 * after a failure, or when there are no comments, and one detail row per comment otherwise.
 * setData replaces the list and flags and redraws. getItemViewType picks the row kind from the
 * flags. onCreateViewHolder inflates the matching layout and looks up its child views.
 * onBindViewHolder fills comment rows and wires their click actions. The loading flag takes
 * priority over the failed flag, and the failed flag over emptiness.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.model.comment.ModelComment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CommentAdapter2 extends RecyclerView.Adapter {
    public boolean isFailed;
    public ModelChapterDetail chapterDetail;
    /**
     * Handed to each comment row's holder when that holder is created.
     */
    public final ReaderActionDelegate listener;
    public final LayoutInflater inflater;
    /**
     * Owned by the adapter; setData copies incoming comments into it rather than keeping the
     * caller's list.
     */
    public final ArrayList<ModelComment> items;
    public boolean isLoading;

    public CommentAdapter2(Context context, ReaderActionDelegate readerActionDelegate) {
        this.listener = readerActionDelegate;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        // Starts in the loading state, so a new adapter shows one loading row until setData
        // supplies data.
        this.isLoading = true;
    }

    /**
     * Replaces all state at once. The list must be non-null because addAll is called on it, and
     * its elements are read as ModelComment when bound.
     */
    public final void setData(ModelChapterDetail chapterDetail, List list, boolean isLoading, boolean isFailed) {
        this.chapterDetail = chapterDetail;
        this.items.clear();
        this.items.addAll(list);
        this.isLoading = isLoading;
        this.isFailed = isFailed;
        // A full refresh is needed because the row count and the row types can change together,
        // for example from one loading row to five comment rows.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // There is always at least one row: 0 comments gives one placeholder row, and 5 comments
        // give 5 rows.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The type comes only from the flags and emptiness and is the same for every position: 0
        // loading, 1 failed, 2 empty, 3 comment. For example, both flags false with 4 items yields
        // 3 for each row.
        if (this.isLoading) {
            return 0;
        }
        if (this.isFailed) {
            return 1;
        }
        return this.items.isEmpty() ? 2 : 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Only comment rows and the failed row need binding; the loading and empty rows are static
        // layouts.
        if (holder instanceof PraiseViewHolder) {
            PraiseViewHolder holder2 = (PraiseViewHolder) holder;
            // Indexing items by position holds because comment holders are created only for type
            // 3, which requires a non-empty list.
            ModelComment modelComment = this.items.get(i);
            long j = modelComment.replyCount;
            AccelerateCardViews views = holder2.binding;
            ControllerBuilder newController = FrescoUtils.newControllerBuilder();
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) views.ivAvatar;
            CustomTextView customTextView = (CustomTextView) views.tvReplyCount;
            CustomTextView customTextView2 = (CustomTextView) views.tvPraise;
            CustomTextView customTextView3 = views.tvName;
            CustomTextView customTextView4 = (CustomTextView) views.tvUserLogo;
            // The view's current controller is given to the new builder before building, so the
            // builder can draw on it for this recycled row.
            newController.oldController = simpleDraweeView.getController();
            String str = modelComment.userCover;
            // A null cover becomes an empty string so Uri.parse receives a non-null argument.
            if (str == null) {
                str = "";
            }
            newController.imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(str)).build();
            simpleDraweeView.setController(newController.build());
            customTextView3.setText(modelComment.userNickName);
            // The crown is cleared explicitly for non-VIP users because a recycled row may still
            // show it from an earlier bind.
            if (modelComment.isVip) {
                customTextView3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResourceIds.ic_crown_profile_header, 0);
            } else {
                customTextView3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            ImageView vipFrame = (ImageView) views.ivVipFrame;
            List frames = IdentityFrames.frames;
            vipFrame.setImageResource(HashUtils2.getFrameRes(modelComment.plusIdentity));
            // userType 2 shows the author badge and 3 the editor badge. Any other value hides the
            // badge; 0 is VISIBLE and 8 is GONE.
            int i2 = modelComment.userType;
            if (i2 == 2) {
                customTextView4.setVisibility(0);
                customTextView4.setBackgroundResource(DrawableResourceIds.bg_corners_ffb3_round4);
                customTextView4.setText(StringResourceIds.author);
            } else if (i2 == 3) {
                customTextView4.setVisibility(0);
                customTextView4.setBackgroundResource(DrawableResourceIds.bg_corners_ec61_round4);
                customTextView4.setText(StringResourceIds.editor);
            } else {
                customTextView4.setVisibility(8);
            }
            // Avatar, name and whole-row taps each get their own CommentClickAction built from
            // this holder and comment.
            UiUtils.setClickCallback(simpleDraweeView, new CommentClickAction(holder2, modelComment, 0));
            UiUtils.setClickCallback(customTextView3, new CommentClickAction(modelComment, holder2));
            views.tvComment.setText(modelComment.content);
            // A zero or negative reply count hides the label. Otherwise the plural form is chosen
            // from the count cast to int, and the text uses the formatted long. For example, 1200
            // replies passes 1200 for the plural choice.
            if (j <= 0) {
                customTextView.setVisibility(8);
            } else {
                customTextView.setVisibility(0);
                customTextView.setText(holder2.itemView.getContext().getResources().getQuantityString(PluralRes.reply_count, (int) j, AppUtils2.formatLargeNumber(j)));
            }
            customTextView2.setSelected(modelComment.isLike);
            customTextView2.setText(AppUtils2.formatLargeNumber(modelComment.hotCount));
            // The praise click action receives the row's views along with the comment and holder.
            UiUtils.setClickCallback(customTextView2, new ClickDispatcher(holder2, 8, modelComment, views));
            UiUtils.setClickCallback(holder2.itemView, new CommentClickAction(holder2, modelComment, 2));
        } else if (holder instanceof LoadFailedViewHolder) {
            // The retry action carries this adapter and the bound position.
            UiUtils.setClickCallback(((LoadFailedViewHolder) holder).retryView, new PositionedClickAction(this, i, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Maps view types to layouts: 0 loading, 1 load failed, 3 comment detail, and any other
        // value the empty layout.
        if (i == 0) {
            View view = this.inflater.inflate(LayoutRes.item_comment_loading, viewGroup, false);
            return new SimpleViewHolder(Objects.requireNonNull(view));
        }
        if (i == 1) {
            View view = this.inflater.inflate(LayoutRes.item_comment_load_failed, viewGroup, false);
            return new LoadFailedViewHolder(Objects.requireNonNull(view));
        }
        if (i != 3) {
            View view = this.inflater.inflate(LayoutRes.item_comics_reader_comment_empty, viewGroup, false);
            return new SimpleViewHolder(Objects.requireNonNull(view));
        }
        View view = this.inflater.inflate(LayoutRes.item_comics_reader_comment_detail, viewGroup, false);
        // Each required child is looked up in turn. i2 always holds the ID being looked up, so a
        // failed lookup leaves the missing ID there for the error report.
        int i2 = ViewIds2.iv_avatar;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(i2, view);
        if (simpleDraweeView != null) {
            i2 = ViewIds2.iv_vip_frame;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(i2, view);
            if (imageView != null) {
                i2 = ViewIds2.tv_comment;
                CustomTextView textView = (CustomTextView) ViewBindings.findChildViewById(i2, view);
                if (textView != null) {
                    i2 = ViewIds2.tv_name;
                    CustomTextView textView2 = (CustomTextView) ViewBindings.findChildViewById(i2, view);
                    if (textView2 != null) {
                        i2 = ViewIds2.tv_praise;
                        CustomTextView textView3 = (CustomTextView) ViewBindings.findChildViewById(i2, view);
                        if (textView3 != null) {
                            i2 = ViewIds2.tv_reply_count;
                            CustomTextView textView4 = (CustomTextView) ViewBindings.findChildViewById(i2, view);
                            if (textView4 != null) {
                                i2 = ViewIds2.tv_user_logo;
                                CustomTextView textView5 = (CustomTextView) ViewBindings.findChildViewById(i2, view);
                                if (textView5 != null) {
                                    ConstraintLayout layout = (ConstraintLayout) view;
                                    return new PraiseViewHolder(new AccelerateCardViews(layout, simpleDraweeView, imageView, textView, textView2, textView3, textView4, textView5), this.listener);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a child view is missing: the resource name of that ID is reported and
        // null is returned instead of a holder.
        String resourceName = view.getResources().getResourceName(i2);
        ErrorLogger.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }
}
