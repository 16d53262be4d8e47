/*
 * Fills a list of recommended books, each row showing a cover, a name and either a label image or
 * a score text. submitList replaces the rows. onBindViewHolder builds an event id from the row's
 * position and a params string from the item. It attaches an exposure log to the cover, but only
 * while that id is not yet in exposedIds. Row taps go to the listener with the same id and params.
 */
package com.elnonix.manga.task.mealsubsidy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.EventCodeKt;

public final class MealRecommendAdapter extends RecyclerView.Adapter<MealRecommendAdapter.Holder> {
    /**
     * Event ids whose exposure has already been logged. submitList does not clear them, so an id
     * stays here when the list is replaced.
     */
    public final ArrayList<String> exposedIds = new ArrayList<>();
    /**
     * Rows in display order. submitList replaces the whole list.
     */
    public final ArrayList<MealSubsidyVM.ModelMealRecommend> items = new ArrayList<>();
    public Listener listener;

    /** A tap on a recommended book, with its event id and event params. */
    public interface Listener {
        void onItemClick(MealSubsidyVM.ModelMealRecommend item, String mdl, String p);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final EventSimpleDraweeView ivCover;
        final ImageView ivLabel;
        final TextView tvName;
        final TextView tvScore;

        Holder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            ivLabel = view.findViewById(R.id.iv_label);
            tvName = view.findViewById(R.id.tv_name);
            tvScore = view.findViewById(R.id.tv_score);
        }
    }

    /** Shows list in place of the rows shown so far. */
    public final void submitList(List<MealSubsidyVM.ModelMealRecommend> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The whole list is refreshed at once, because the rows are swapped without diffing.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(Holder binding, int i) {
        MealSubsidyVM.ModelMealRecommend modelMealRecommend = this.items.get(i);
        // The id uses the one-based position, so row 0 passes 1 with the prefix. It depends on the
        // position, not on the book.
        String eventId = EventCodeKt.withIndex(i + 1, "2.116.3.");
        // p1 carries the manga id and p2 the raw name, joined without encoding. The exposure log
        // and the click listener both get this same string.
        String params = "p1=" + modelMealRecommend.getMangaId() + "&p2=" + modelMealRecommend.getName();
        String cover = modelMealRecommend.getCover();
        // A ratio of 0.733 makes the cover taller than it is wide, and it is set before the image
        // loads.
        binding.ivCover.setAspectRatio(0.733f);
        ImageLoader.INSTANCE.loadImage(binding.ivCover, cover, false);
        // A row whose id is already in exposedIds binds no exposure log, so recycled rows do not
        // log twice; a logged exposure records its id.
        binding.ivCover.setEventLoged(() -> {
            exposedIds.add(eventId);
            return Unit.INSTANCE;
        });
        if (this.exposedIds.contains(eventId)) {
            binding.ivCover.setLog(null);
        } else {
            binding.ivCover.setLog(new EventLog(3, eventId, null, null, null, 0L, 0L, params, 124, null));
        }
        binding.tvName.setText(modelMealRecommend.getName());
        // Values below 3 show the label and hide the score, and all other values do the reverse.
        int labelIndex = modelMealRecommend.getWeightIndex();
        if (labelIndex < 3) {
            binding.ivLabel.setVisibility(View.VISIBLE);
            binding.tvScore.setVisibility(View.GONE);
        } else {
            binding.ivLabel.setVisibility(View.GONE);
            binding.tvScore.setVisibility(View.VISIBLE);
        }
        // Values 0 to 2 choose a label drawable. Values 3 to 6 set scores 9.5 to 9.8; for example,
        // 5 gives 9.7. Any other value, such as 7, sets 9.9.
        switch (labelIndex) {
            case 0:
                binding.ivLabel.setImageResource(R.drawable.icon_new_user_tag_highly_praised);
                break;
            case 1:
                binding.ivLabel.setImageResource(R.drawable.icon_new_user_tag_super_popular);
                break;
            case 2:
                binding.ivLabel.setImageResource(R.drawable.icon_new_user_tag_editors_pick);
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
        // The listener is read when the tap happens, so a listener set after binding still gets
        // taps. With no listener set, a tap does nothing.
        binding.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(modelMealRecommend, eventId, params);
            }
        });
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_meal_recommend, viewGroup, false));
    }
}
