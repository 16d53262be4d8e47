/*
 * Binds up to six ranked books as cards, in a list diffed by FeaturedBookDiffCallback. Each card
 * gets a cover image, a title, a subtitle chosen by displayMode, and a numbered rank badge whose
 * background marks the first three places. Cover logging and card clicks carry an event position
 * built from the 1-based rank, and parameters built from the book id, name and tab name. The cover
 * log is attached only for positions not already in loggedKeys. FeaturedRankingTabListener sets
 * displayMode and submits a new list whenever the ranking tab changes.
 */
package com.elnonix.manga.explore.featured;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.Set;

import unnamed.AndroidViewUtils;
import unnamed.AppUtils3;
import unnamed.AspectRatioControllerListener;
import unnamed.AsyncListAdapter;
import unnamed.ClickAction2;
import unnamed.ComicUtils;
import unnamed.DraweeControllerBuilder;
import unnamed.DrawableResourceIds;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.FeaturedRankingInfoHolder;
import unnamed.FragmentTabsHolder;
import com.elnonix.manga.databinding.ItemComicsReaderBinding;
import unnamed.LayoutRes;
import unnamed.OpcodeInvoker;
import unnamed.PluralRes;
import unnamed.StringResourceIds;
import kotlin.text.StringsKt;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;
import unnamed.ViewUtils;

public final class FeaturedRankingAdapter extends AsyncListAdapter {
    public final FeaturedActionListener listener;
    public final Set<String> loggedKeys;
    /**
     * Ranking type from the selected tab: 0 to 2 show the category line, higher values show
     * chapter progress. It stays 0 until a tab sets it.
     */
    public int displayMode;

    public FeaturedRankingAdapter(FeaturedActionListener listener, Set<String> loggedKeys) {
        super(new FeaturedBookDiffCallback());

        this.listener = listener;
        this.loggedKeys = loggedKeys;
    }

    // Shows at most six entries
    @Override
    public final int getItemCount() {
        // Only the count shown is capped. A longer submitted list keeps its extra items in the
        // differ, so ten books still bind only positions 0 to 5.
        FragmentTabsHolder differ = this.differ;
        if (differ.currentList.size() > 6) {
            return 6;
        }

        return differ.currentList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        FeaturedRankingInfoHolder holder = (FeaturedRankingInfoHolder) _holder;

        FeaturedVMEx.ModelBookInfo comic = (FeaturedVMEx.ModelBookInfo) getItem(position);

        ItemComicsReaderBinding binding = holder.binding;
        MaterialTextView tvRank = (MaterialTextView) binding.tvRank;
        CustomTextView tvType = binding.tvCategory;

        ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
        View root = binding.root;
        Context context = root.getContext();
        // A 1080 px screen at density 3 gives 1080 − 252 = 828 px.
        layoutParams.width = AndroidViewUtils.screenWidth(context) - AndroidViewUtils.dpToPx(context, 84.0f);
        root.setLayoutParams(layoutParams);

        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) binding.ivCover;
        String string = comic.cover;
        AspectRatioControllerListener controllerListener = new AspectRatioControllerListener(ivCover, 0);
        ImageRequestBuilder animatedBuilder = ViewUtils.imageRequest(string, true);
        DraweeControllerBuilder globalImageBuilder = AppUtils3.newControllerBuilder();
        globalImageBuilder.oldController = ivCover.getController();
        globalImageBuilder.imageRequest = animatedBuilder.build();
        globalImageBuilder.controllerListener = controllerListener;
        // Animated covers are requested but do not start playing on their own.
        globalImageBuilder.autoPlayAnimations = false;
        ivCover.setController(globalImageBuilder.build());

        // Rank and event position are 1-based, so position 0 shows rank 1.
        int itemPosition = position + 1;
        String pos = EventCodeKt.appendIndex(itemPosition, "2.47.42.");

        String name = comic.name;
        String tabName = comic.tabName;
        // Event parameters come from the book id and name, followed by the tab name as p36.
        String p = ViewUtils.concat(ComicUtils.eventParams(comic.bookId, name), "|||p36=", tabName);

        ivCover.setEventLoged(new OpcodeInvoker(20, this, pos));
        EventLog log = null;
        // No log is attached when the position is already in loggedKeys or is blank, so a slot
        // already recorded there is not logged again from here.
        if (!loggedKeys.contains(pos) && !StringUtils2.isBlank(pos)) {
            log = new EventLog(3, pos, null, null, null, 0L, 0L, p, 124, null);
        }
        ivCover.setLog(log);

        CustomTextView tvName = (CustomTextView) binding.tvTitle;
        tvName.setText(name);

        CharSequence text;
        // Mode 2 shows categoryStr. Mode 3 with stateType 0 and lastChapterCount 12 shows the
        // plural chapter string for 12. Mode 3 with any other stateType shows the up-to string
        // with lastCpNameInfo.
        if (displayMode <= 2) {
            text = comic.categoryStr;
        } else if (comic.stateType == 0) {
            Resources resources = tvType.getContext().getResources();
            int count = comic.lastChapterCount;
            text = resources.getQuantityString(PluralRes.count_chapters, count, count);
        } else {
            text = tvType.getContext().getString(StringResourceIds.up_to_ch, comic.lastCpNameInfo);
        }
        tvType.setText(text);

        CharSequence currentText = tvType.getText();
        // Hidden when the chosen text is empty, so an empty category or chapter string takes no
        // space.
        tvType.setVisibility(currentText.length() == 0 ? View.GONE : View.VISIBLE);

        String rankText = String.valueOf(itemPosition);
        tvRank.setText(rankText);

        // Ranks 1, 2 and 3 each get their own badge background; rank 4 and up share one.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    tvRank.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_9999_round8);
                } else {
                    tvRank.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_ffd1_round8);
                }
            } else {
                tvRank.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_fa8c_round8);
            }
        } else {
            tvRank.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_ff3e_round8);
        }

        // The click handler gets the book plus the same position and parameters used for the cover
        // log.
        UiUtils.setOnClick(root, new ClickAction2(18, this, comic, pos, p));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Views are looked up one by one, and id always holds the last id tried. On failure the
        // report names the first missing view, and null is returned instead of a holder.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_featured_template_ranking_info, viewGroup, false);
        int id = ViewIds2.iv_cover;
        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewBindings.findChildViewById(id, inflate);
        if (ivCover != null) {
            id = ViewIds2.tv_category;
            CustomTextView tvCategory = (CustomTextView) ViewBindings.findChildViewById(id, inflate);
            if (tvCategory != null) {
                id = ViewIds2.tv_main_title;
                CustomTextView tvTitle = (CustomTextView) ViewBindings.findChildViewById(id, inflate);
                if (tvTitle != null) {
                    id = ViewIds2.tv_rank;
                    MaterialTextView tvRank = (MaterialTextView) ViewBindings.findChildViewById(id, inflate);
                    if (tvRank != null) {
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        ItemComicsReaderBinding binding = new ItemComicsReaderBinding(root, (View) ivCover, tvCategory, tvTitle, (AppCompatTextView) tvRank, 4);
                        return new FeaturedRankingInfoHolder(binding);
                    }
                }
            }
        }
        ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }
}
