/*
 * Binds check-in day models into steps with the same label, icon and fade rules as
 * CheckInStepAdapter but different connector logic. Past and current steps fill their left
 * connector, rounded at position 0, and the current step's right connector is disabled. Future
 * steps are fully disabled, and when roundLastCircle is set the last item's right connector uses a
 * right-rounded drawable. Callers fill items, set currentDay and roundLastCircle, then refresh the
 * adapter.
 */
package com.elnonix.manga.task.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;

import java.util.ArrayList;

import ab.NumberFormatter;
import unnamed.AwardBinding;
import unnamed.CheckInStepListHolder;
import unnamed.ColorIds;
import unnamed.DrawableResourceIds;
import unnamed.LayoutIds;
import unnamed.StringResourceIds;

public final class CheckInStepListAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public int currentDay;
    public final boolean isDialog;
    /**
     * Defaults to false; it only changes the right connector of a future-day step at the last
     * position.
     */
    public boolean roundLastCircle;

    public CheckInStepListAdapter(boolean isDialog) {
        this.isDialog = isDialog;
        this.items = new ArrayList();
        this.currentDay = 1;
    }

    /**
     * Gives null instead of throwing when the position is outside items.
     */
    public final CheckInConfigVM.ModelCheckIn getItem(int position) {
        return (CheckInConfigVM.ModelCheckIn) kotlin.collections.CollectionsKt.getOrNull(this.items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CheckInStepListHolder.
        CheckInStepListHolder stepHolder = (CheckInStepListHolder) holder;
        CheckInConfigVM.ModelCheckIn model = (CheckInConfigVM.ModelCheckIn) this.items.get(position);
        AwardBinding viewBinding = stepHolder.binding;
        CustomTextView tvReward = viewBinding.tvReward;
        View vLeft = viewBinding.vLeft;
        ImageView ivStep = viewBinding.ivStep;
        View vRight = viewBinding.vRight;
        CustomTextView tvDay = viewBinding.tvDay;
        tvReward.setText(NumberFormatter.formatShortNumber(model.getReward()));
        int day = model.getN();
        // Only the current day with state 2 shows the claimed text in orange; every other step
        // shows its day number in the muted color.
        if (day == this.currentDay && model.getState() == 2) {
            tvDay.setText(tvDay.getContext().getString(StringResourceIds.claimed));
            tvDay.setTextColor(tvReward.getContext().getColor(ColorIds.orange_ff8c));
        } else {
            tvDay.setText(tvDay.getContext().getString(StringResourceIds.day_num, Integer.valueOf(day)));
            tvDay.setTextColor(tvReward.getContext().getColor(ColorIds.text_color_6464));
        }
        // Past days use the filled connector on both sides; position 0 swaps in the rounded left
        // cap.
        if (day < this.currentDay) {
            tvReward.setTextColor(tvReward.getContext().getColor(ColorIds.text_color_2121));
            ivStep.setImageResource(DrawableResourceIds.circle_check_in_step_history);
            if (position == 0) {
                vLeft.setBackgroundResource(DrawableResourceIds.bg_check_step_left_circle);
            } else {
                vLeft.setBackgroundResource(DrawableResourceIds.bg_check_step);
            }
            vRight.setBackgroundResource(DrawableResourceIds.bg_check_step);
        } else if (day == this.currentDay) {
            tvReward.setTextColor(tvReward.getContext().getColor(ColorIds.orange_ff8c));
            ivStep.setImageResource(DrawableResourceIds.circle_check_in_step);
            if (position == 0) {
                vLeft.setBackgroundResource(DrawableResourceIds.bg_check_step_left_circle);
            } else {
                vLeft.setBackgroundResource(DrawableResourceIds.bg_check_step);
            }
            vRight.setBackgroundResource(this.isDialog ? DrawableResourceIds.bg_check_dialog_step_disable : DrawableResourceIds.bg_check_step_disable);
        } else {
            tvReward.setTextColor(tvReward.getContext().getColor(ColorIds.text_color_2121));
            ivStep.setImageResource(DrawableResourceIds.circle_check_in_step_disable);
            // Future steps never get a rounded left cap, even at position 0. With 30 items and
            // roundLastCircle true, position 29 takes the right-rounded drawable, while position
            // 28 passes position < 29 and keeps the plain disabled one.
            if (this.isDialog) {
                vLeft.setBackgroundResource(DrawableResourceIds.bg_check_dialog_step_disable);
                vRight.setBackgroundResource((!this.roundLastCircle || position < this.items.size() - 1) ? DrawableResourceIds.bg_check_dialog_step_disable : DrawableResourceIds.bg_check_dialog_step_disable_right_circle);
            } else {
                vLeft.setBackgroundResource(DrawableResourceIds.bg_check_step_disable);
                vRight.setBackgroundResource((!this.roundLastCircle || position < this.items.size() - 1) ? DrawableResourceIds.bg_check_step_disable : DrawableResourceIds.bg_check_step_disable_right_circle);
            }
        }
        // Days 7, 14 and 21 get a gift icon, open at state 2; day 30 a trophy; others a coin.
        if (1 <= day && day < 22 && day % 7 == 0) {
            if (model.getState() == 2) {
                tvReward.setCompoundDrawablesRelativeWithIntrinsicBounds(0, DrawableResourceIds.ic_gift_open, 0, 0);
            } else {
                tvReward.setCompoundDrawablesRelativeWithIntrinsicBounds(0, DrawableResourceIds.ic_gift_close, 0, 0);
            }
        } else if (day == 30) {
            tvReward.setCompoundDrawablesRelativeWithIntrinsicBounds(0, DrawableResourceIds.ic_trophy_small, 0, 0);
        } else {
            tvReward.setCompoundDrawablesRelativeWithIntrinsicBounds(0, DrawableResourceIds.ic_catcoin_24, 0, 0);
        }
        // Past days with state 2 or more fade to 30%; all others are reset to full opacity, since
        // holders are recycled.
        if (model.getState() >= 2 && day < this.currentDay) {
            tvReward.setAlpha(0.3f);
        } else {
            tvReward.setAlpha(1.0f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return new CheckInStepListHolder(AwardBinding.bind(from.inflate(LayoutIds.item_check_in_step, viewGroup, false)));
    }
}
