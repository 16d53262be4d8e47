package com.elnonix.manga.increase.newuser5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.m;
import androidx.recyclerview.widget.y;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;

import unnamed.AndroidViewUtils;
import unnamed.AppContext;
import unnamed.AwardBinding;
import unnamed.ComicUtils;
import unnamed.DrawableResourceIds;
import unnamed.EmptyFansHolder;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import com.elnonix.manga.libbase.util.ImageLoader;
import unnamed.ItemViewHolder10;
import unnamed.ItemViewHolder11;
import unnamed.ItemViewHolder9;
import unnamed.LayoutRes;
import unnamed.ListAddRunnable;
import unnamed.PremiumTrialBenefitBinding;
import unnamed.RecommendClickHandler;
import unnamed.RecommendPickBinding;
import kotlin.text.StringsKt;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;
import unnamed.ViewUtils;

/**
 * Builds the new-user recommendation screen as one list. Position 0 is a title row, positions 1 to
 * R show the recommends, and position R+1 is a section header. The picks follow, and the header
 * exists only when there are picks. Recommend and pick rows each load a cover, name, "# tag" and a
 * score or label, and attach an exposure log keyed by a 1-based event code. Their click handler
 * receives the model, code, analytics content and 0 for a recommend or 1 for a pick. The title row
 * shows title and subTitle.
 */
public final class NewUserRec5Adapter extends m {

    public NewUserRec5ClickListener clickListener;
    /**
     * Rows 1 to R in order, where R is this list's size. Every other position is computed relative
     * to R.
     */
    public final ArrayList recommends = new ArrayList();
    /**
     * Rows after the header. If this list is empty, the count drops the header too.
     */
    public final ArrayList picks = new ArrayList();

    /**
     * A record created with the model's default arguments. NewUserRec5ClickListener reads its
     * bookId when a row is tapped.
     */
    public NewUserRec5ViewModel.ModelRecommend placeholder
            = new NewUserRec5ViewModel.ModelRecommend(null, null, null, null,
            0.0, 0, null, 127, null);
    /**
     * 12dp converted to pixels once, using the application context. Pick rows apply it as side
     * padding.
     */
    public final int itemPadding = AndroidViewUtils.dpToPx(AppContext.getContext(), 12.0F);
    /**
     * Event codes already reported. A row gets an exposure log only while its code is absent here.
     */
    public final ArrayList loggedKeys = new ArrayList();
    /**
     * preMdl and preMdlId are copied into every exposure log this adapter creates.
     */
    public String preMdl = "";
    public String preMdlId = "";
    public String title = "";
    public String subTitle = "";

    @Override
    public final int getItemCount() {
        // For example, R=3 and P=4 give 3+1+4+1=9 rows. R=3 and P=0 give 4 rows: the title and
        // three recommends, with no header.
        int count = this.recommends.size() + 1;
        return count + this.picks.size() + (!this.picks.isEmpty() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {

        // Position 0 is the title, even when both lists are empty and the count is 1.
        if (position == 0) {
            return 1;
        }

        ArrayList targetList;

        // Position R+1 is the header. When there are no picks the count is only R+1, so this
        // position is never requested.
        if (position == (targetList = this.recommends).size() + 1) {
            return 2;
        }

        // Positions past the header are pick rows. With R=3, positions 5 and up return 3.
        if (position > targetList.size()) {
            return 3;
        }

        // Positions 1 to R are recommend rows.
        return 4;
    }

    @Override
    public final void onBindViewHolder(y holder, int position) {

        if (holder instanceof ItemViewHolder11) {
            PremiumTrialBenefitBinding binding = ((ItemViewHolder11) holder).binding;
            binding.tvProgress.setText(this.title);
            binding.tvContent.setText(this.subTitle);
            return;
        }

        NewUserRec5ViewModel.ModelRecommend model;
        String eventCode;
        if (holder instanceof ItemViewHolder9) {

            // Recommend rows start at position 1, so the list index is one less. The check only
            // guards the case where this holder is bound at position 0.
            int index1 = (position - 1);

            if (index1 >= 0) {
                model = (NewUserRec5ViewModel.ModelRecommend) this.recommends.get(index1);
                RecommendPickBinding binding = ((ItemViewHolder9) holder).binding;
                // The code number equals the position, so the first recommend gets 1 after the
                // "2.104.1." prefix.
                eventCode = EventCodeKt.buildEventCode(position, "2.104.1.");
                int recommendType = model.recommendType;
                // The analytics string is built from the book id and name. It is reused for both
                // the exposure log and the click handler.
                String content = ComicUtils.buildAnalyticsParams(model.bookId, model.name, null, null, 0L, null, null, null, 252);

                int imageWidth = ViewUtils.dpToPx(holder.itemView, 95.0F);
                ImageLoader.loadCover(binding.ivCover, model.cover, imageWidth, 0.73F, false);

                binding.ivCover.setEventLoged(new ListAddRunnable(this, eventCode, 0));
                // No log is attached when the code is empty or already in loggedKeys.
                binding.ivCover.setLog(!this.loggedKeys.contains(eventCode) && !StringUtils2.isEmpty(eventCode)
                        ? new EventLog(3, eventCode, this.preMdl, this.preMdlId, null, 0L, 0L, content, 112, null)
                        : null);
                binding.tvName.setText(model.name);

                StringBuilder builder = new StringBuilder("# ");
                builder.append(model.tag);
                binding.tvTag.setText(builder.toString());

                // A positive recommendType shows a label image and hides the score (8 is GONE, 0
                // is VISIBLE). Zero or negative types show the score text instead, so a score of
                // 4.5 appears as "4.5".
                if (recommendType > 0) {
                    binding.ivLabel.setVisibility(0);

                    // Type 1 selects the highly-praised icon, type 2 the super-popular icon, and
                    // any other positive type the editors'-pick icon.
                    binding.ivLabel.setImageResource(recommendType != 1 ?
                            (recommendType != 2 ?
                                    DrawableResourceIds.icon_new_user_tag_editors_pick
                                    : DrawableResourceIds.icon_new_user_tag_super_popular)
                            : DrawableResourceIds.icon_new_user_tag_highly_praised);

                    binding.tvScore.setVisibility(8);

                } else {

                    binding.ivLabel.setVisibility(8);
                    binding.tvScore.setVisibility(0);
                    binding.tvScore.setText(String.valueOf(model.score));
                }

                UiUtils.setClickCallback(holder.itemView, new RecommendClickHandler(this, model, eventCode, content, 0));
            }

        } else if (holder instanceof ItemViewHolder10) {

            // With R=3 and position 5, index2 is 2 and index3 is 0, which is the first pick. The
            // subtraction of 2 skips the title and header rows.
            int index2 = position - this.recommends.size();
            int index3 = index2 - 2;
            if (index3 >= 0) {

                model = (NewUserRec5ViewModel.ModelRecommend) this.picks.get(index3);

                AwardBinding binding = ((ItemViewHolder10) holder).binding;
                View itemRoot = (ConstraintLayout) binding.itemRoot;
                double score = model.score;
                int coverWidth = ViewUtils.dpToPx(holder.itemView, 108.0F);
                ImageLoader.loadCover((EventSimpleDraweeView) binding.cover, model.cover, coverWidth, 0.74F, false);
                // index2-1 equals index3+1, so pick codes are also 1-based. The first pick gets 1
                // after the "2.104.9." prefix.
                eventCode = EventCodeKt.buildEventCode(index2 - 1, "2.104.9.");
                String content = ComicUtils.buildAnalyticsParams(model.bookId, model.name, null, null, 0L, null, null, null, 252);
                EventSimpleDraweeView cover = (EventSimpleDraweeView) binding.cover;
                CustomTextView tvScore = (CustomTextView) binding.tvScore;
                cover.setEventLoged(new ListAddRunnable(this, eventCode, 1));
                cover.setLog(!this.loggedKeys.contains(eventCode) && !StringUtils2.isEmpty(eventCode)
                        ? new EventLog(3, eventCode, this.preMdl, this.preMdlId, null, 0L, 0L, content, 112, null)
                        : null);
                binding.tvName.setText(model.name);

                // Even-indexed picks get start padding and odd-indexed picks get end padding.
                // Consecutive picks are therefore padded on opposite sides.
                int position2 = index3 % 2;

                if (position2 != 0) {

                    if (position2 == 1) {
                        itemRoot.setPaddingRelative(0, 0, this.itemPadding, 0);
                    }
                } else {
                    itemRoot.setPaddingRelative(this.itemPadding, 0, 0, 0);
                }

                StringBuilder builder = new StringBuilder("# ");
                builder.append(model.tag);
                ((CustomTextView) binding.tvTag).setText(builder.toString());
                // A score of exactly 0.0 hides both the score text and its background. Any other
                // value shows both.
                if (score == 0.0D) {

                    tvScore.setVisibility(8);
                    binding.vBg.setVisibility(8);
                } else {
                    tvScore.setVisibility(0);
                    binding.vBg.setVisibility(0);
                    tvScore.setText(String.valueOf(score));
                }
                // The final 1 marks this click as coming from a pick row, where recommend rows
                // pass 0.
                UiUtils.setClickCallback(holder.itemView, new RecommendClickHandler(this, model, eventCode, content, 1));
            }
        }

    }

    @Override
    public final y onCreateViewHolder(ViewGroup parent, int type) {

        int layoutId;
        // Type 1 builds the title row and type 2 the header. Type 3 uses item_new_user_recommend
        // with an ItemViewHolder10, and type 4 uses item_new_user_rec_pick with an
        // ItemViewHolder9.
        if (type != 1) {

            if (type != 2) {
                if (type != 3) {
                    LayoutInflater inflater = LayoutInflater.from((parent.getContext()));
                    layoutId = LayoutRes.item_new_user_rec_pick;
                    View view = inflater.inflate(layoutId, parent, false);
                    int viewId = ViewIds2.card_view;
                    // Every lookup in this chain must succeed before a holder is built. On the
                    // first failure, viewId is left naming the missing view.
                    CardView cardView = (CardView) ViewBindings.bindView(viewId, view);
                    if (cardView != null) {

                        viewId = ViewIds2.iv_cover;
                        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewBindings.bindView(viewId, view);
                        if (ivCover != null) {
                            viewId = ViewIds2.iv_label;

                            ImageView ivLabel = (ImageView) ViewBindings.bindView(viewId, view);
                            if (ivLabel != null) {
                                viewId = ViewIds2.tv_name;
                                CustomTextView tvName = (CustomTextView) ViewBindings.bindView(viewId, view);
                                if (tvName != null) {
                                    viewId = ViewIds2.tv_read;
                                    CustomTextView tvRead = (CustomTextView) ViewBindings.bindView(viewId, view);
                                    if (tvRead != null) {
                                        viewId = ViewIds2.tv_score;

                                        CustomTextView tvScore = (CustomTextView) ViewBindings.bindView(viewId, view);
                                        if (tvScore != null) {
                                            viewId = ViewIds2.tv_tag;

                                            CustomTextView tvTag = (CustomTextView) ViewBindings.bindView(viewId, view);
                                            if (tvTag != null) {
                                                viewId = ViewIds2.v_back;

                                                View vBack = ViewBindings.bindView(viewId, view);
                                                if (vBack != null) {
                                                    ConstraintLayout layout = (ConstraintLayout) view;
                                                    // Only some of the found views are stored in the
                                                    // binding; the others only have to exist in the
                                                    // layout.
                                                    RecommendPickBinding newbinding = new RecommendPickBinding(layout, ivCover, ivLabel, tvName, tvScore, tvTag, 2);
                                                    ItemViewHolder9 holder = new ItemViewHolder9(layout);
                                                    holder.binding = newbinding;
                                                    return holder;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // When a required view is missing, the error is logged and null is returned in
                    // place of a holder.
                    ErrorLogger.logMessage("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
                    return null;
                } else {
                    // Pick rows get their own layout and an ItemViewHolder10, whose binding
                    // exposes the score background that onBindViewHolder toggles.
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    layoutId = LayoutRes.item_new_user_recommend;
                    View view = inflater.inflate(layoutId, parent, false);
                    int viewId = ViewIds2.cv_root;

                    CardView cvRoot = (CardView) ViewBindings.bindView(viewId, view);
                    if (cvRoot != null) {

                        viewId = ViewIds2.iv_cover;

                        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewBindings.bindView(viewId, view);
                        if (ivCover != null) {
                            viewId = ViewIds2.tv_name;

                            CustomTextView tvName = (CustomTextView) ViewBindings.bindView(viewId, view);
                            if (tvName != null) {
                                viewId = ViewIds2.tv_read;
                                CustomTextView tvRead = (CustomTextView) ViewBindings.bindView(viewId, view);
                                if (tvRead != null) {
                                    viewId = ViewIds2.tv_score;
                                    CustomTextView tvScore = (CustomTextView) ViewBindings.bindView(viewId, view);
                                    if (tvScore != null) {
                                        viewId = ViewIds2.tv_tag;

                                        CustomTextView tvTag = (CustomTextView) ViewBindings.bindView(viewId, view);
                                        if (tvTag != null) {
                                            viewId = ViewIds2.v_bg;

                                            View vBg = ViewBindings.bindView(viewId, view);
                                            if (vBg != null) {
                                                ConstraintLayout layout = (ConstraintLayout) view;
                                                AwardBinding newbinding = new AwardBinding((ViewGroup) layout, (ImageView) ivCover, tvName, tvScore, (View) tvTag, vBg, 11);
                                                ItemViewHolder10 holder = new ItemViewHolder10(layout);
                                                holder.binding = newbinding;
                                                return holder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The same missing-view handling applies here: the failing id is logged and
                    // null is returned.
                    ErrorLogger.logMessage("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
                    return null;
                }
            } else {
                // The header row has nothing to bind, so its inflated view is wrapped in a holder
                // as it is.
                View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_new_user_recommend_title, parent, false);

                if (view != null) {
                    return new EmptyFansHolder((ConstraintLayout) view);

                } else {
                    ErrorLogger.logMessage("rootView");
                    return null;
                }
            }

        } else {

            // The title row needs both text views, which onBindViewHolder fills from title and
            // subTitle.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            layoutId = LayoutRes.item_new_user_rec_title;
            View view = inflater.inflate(layoutId, parent, false);
            int viewId = ViewIds2.tv_sub_title;
            CustomTextView tvSubTitle = (CustomTextView) ViewBindings.bindView(viewId, view);
            if (tvSubTitle != null) {

                viewId = ViewIds2.tv_title;
                CustomTextView tvTitle = (CustomTextView) ViewBindings.bindView(viewId, view);
                if (tvTitle != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    PremiumTrialBenefitBinding newbinding = new PremiumTrialBenefitBinding(layout, tvSubTitle, tvTitle, 3);
                    ItemViewHolder11 holderr = new ItemViewHolder11(layout);
                    holderr.binding = newbinding;
                    return holderr;
                }
            }

            // This is the title row's missing-view case: log the failing id and return null.
            ErrorLogger.logMessage("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
            return null;
        }
    }
}
