package com.elnonix.manga.task.mealsubsidy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;

import unnamed.AppUtils3;
import unnamed.BannerViewHolder;
import unnamed.ClickAction2;
import unnamed.ColorIds;
import unnamed.ComicUtils;
import unnamed.CoverItemBinding;
import unnamed.DraweeControllerBuilder;
import unnamed.DrawableResourceIds;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.LayoutIds;
import kotlin.text.StringsKt;
import unnamed.SwitchingRunnable;
import unnamed.UiUtils;
import unnamed.ViewIds2;
import unnamed.ViewLookup;
import unnamed.ViewUtils;

/**
 * items holds the rows. exposedIds holds event ids that must not log an exposure again.
 */
public final class MealRecommendAdapter extends RecyclerView.Adapter {
    public final ArrayList exposedIds = new ArrayList();
    public final ArrayList items = new ArrayList();
    public MealSubsidyRecommendClickListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
        bannerViewHolder.getClass();
        CoverItemBinding binding = bannerViewHolder.binding;
        MealSubsidyVM.ModelMealRecommend modelMealRecommend = (MealSubsidyVM.ModelMealRecommend) this.items.get(i);
        // The position is passed 1-based, so the first row uses index 1.
        String eventId = EventCodeKt.withIndex(i + 1, "2.116.3.");
        String params = ComicUtils.buildParamsWithPlaceholder(modelMealRecommend.mangaId, modelMealRecommend.name);
        String cover = modelMealRecommend.cover;
        String empty = "";
        // A null cover becomes an empty URL, so the request is never built from null.
        String coverUrl = cover == null ? empty : cover;
        EventSimpleDraweeView eventSimpleDraweeView = binding.ivCover;
        // The width-to-height ratio is fixed at 0.733, so a 150 px wide cover is about 205 px tall
        // before the image loads.
        eventSimpleDraweeView.setAspectRatio(0.733f);
        ImageRequestBuilder requestBuilder = ViewUtils.build(coverUrl, true);
        DraweeControllerBuilder controllerBuilder = AppUtils3.getDraweeContext();
        // Handing over the old controller lets a recycled holder reuse it instead of starting from
        // scratch.
        controllerBuilder.oldController = eventSimpleDraweeView.getController();
        controllerBuilder.imageRequest = requestBuilder.build();
        // Tap-to-retry stays off, so a failed cover is not reloaded when tapped.
        controllerBuilder.tapToRetryEnabled = false;
        eventSimpleDraweeView.setController(controllerBuilder.build());
        binding.ivCover.setEventLoged(new SwitchingRunnable(7, this, eventId));
        // A row whose id is already in exposedIds, or whose id is blank, binds no exposure log.
        // This keeps recycled rows from logging twice.
        if (this.exposedIds.contains(eventId) || StringUtils2.isBlank(eventId)) {
            binding.ivCover.setLog((EventLog) null);
        } else {
            binding.ivCover.setLog(new EventLog(3, eventId, null, null, null, 0L, 0L, params, 124, null));
        }
        binding.tvName.setText(modelMealRecommend.name);
        // Label indexes below 3 show the image badge, and 3 and above show a score. Only one of
        // the two views is visible at a time.
        if (modelMealRecommend.getLabelIndex() < 3) {
            binding.ivLabel.setVisibility(0);
            binding.tvScore.setVisibility(8);
        } else {
            binding.ivLabel.setVisibility(8);
            binding.tvScore.setVisibility(0);
        }
        // Scores are fixed per index, from 3 → 9.5 up to 6 → 9.8. Any index above 6 shows 9.9.
        switch (modelMealRecommend.getLabelIndex()) {
            case 0:
                binding.ivLabel.setImageResource(DrawableResourceIds.icon_new_user_tag_highly_praised);
                break;
            case 1:
                binding.ivLabel.setImageResource(DrawableResourceIds.icon_new_user_tag_super_popular);
                break;
            case 2:
                binding.ivLabel.setImageResource(DrawableResourceIds.icon_new_user_tag_editors_pick);
                break;
            case 3:
                binding.tvScore.setText("9.5");
                break;
            case 4:
                binding.tvScore.setText("9.6");
                break;
            case 5:
                binding.tvScore.setText("9.7");
                break;
            case 6:
                binding.tvScore.setText("9.8");
                break;
            default:
                binding.tvScore.setText("9.9");
                break;
        }
        binding.tvTag.setText(modelMealRecommend.tag);
        CustomTextView customTextView = binding.tvTag;
        // tagType 1 gets dark text on a light background. Every other value gets white text on
        // red.
        customTextView.setTextColor(customTextView.getContext().getColor(modelMealRecommend.tagType == 1 ? ColorIds.black_2121_color : ColorIds.white_color));
        binding.tvTag.setBackgroundResource(modelMealRecommend.tagType == 1 ? DrawableResourceIds.bg_corners_ffd1_round4 : DrawableResourceIds.corners_red_ea4c_round4);
        View view = bannerViewHolder.itemView;
        // The click listener is rebuilt on every bind, so a recycled view never keeps a previous
        // row's model, id or params.
        ClickAction2 clickAction = new ClickAction2(24, this, modelMealRecommend, eventId, params);
        UiUtils.setClickListener(view, clickAction);
    }

    /**
     * Required children are looked up in order, and id keeps the last one tried. A failure
     * therefore names the first missing view.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int layoutId = LayoutIds.item_meal_recommend;
        View inflate = inflater.inflate(layoutId, viewGroup, false);
        int id = ViewIds2.iv_cover;
        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewLookup.findView(id, inflate);
        if (eventSimpleDraweeView != null) {
            id = ViewIds2.iv_label;
            ImageView imageView = (ImageView) ViewLookup.findView(id, inflate);
            if (imageView != null) {
                id = ViewIds2.space;
                Space space = (Space) ViewLookup.findView(id, inflate);
                if (space != null) {
                    id = ViewIds2.tv_name;
                    CustomTextView customTextView = (CustomTextView) ViewLookup.findView(id, inflate);
                    if (customTextView != null) {
                        id = ViewIds2.tv_score;
                        CustomTextView customTextView2 = (CustomTextView) ViewLookup.findView(id, inflate);
                        if (customTextView2 != null) {
                            id = ViewIds2.tv_tag;
                            CustomTextView customTextView3 = (CustomTextView) ViewLookup.findView(id, inflate);
                            if (customTextView3 != null) {
                                id = ViewIds2.v_bottom;
                                // space and v_bottom only have to exist. The binding does not keep
                                // either of them.
                                if (((View) ViewLookup.findView(id, inflate)) != null) {
                                    CoverItemBinding binding = new CoverItemBinding((ConstraintLayout) inflate, eventSimpleDraweeView, imageView, customTextView, customTextView2, customTextView3, 1);
                                    return new BannerViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the missing view by its resource name, then returns no holder.
        ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }
}
