/*
 * Renders each check-in day model as one step: a short-formatted reward, a day label, a step
 * circle and left and right connector backgrounds. The styling of every view depends on how the
 * model's day, from getN, compares with currentDay, and on its state. Callers fill the public
 * items list and set currentDay, then must refresh the adapter themselves, since neither field
 * notifies it. isDialog only swaps the disabled connector drawables for their dialog variants.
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
import unnamed.CheckInStepHolder;
import unnamed.ColorIds;
import unnamed.DrawableResourceIds;
import unnamed.LayoutIds;
import unnamed.StringResourceIds;

public final class CheckInStepAdapter extends RecyclerView.Adapter {
    /**
     * Holds ModelCheckIn objects; onBindViewHolder casts each element, so any other type throws
     * ClassCastException at bind time.
     */
    public final ArrayList items;
    /**
     * Starts at 1 and splits days into past (below), current (equal) and future (above).
     */
    public int currentDay;
    public final boolean isDialog;

    public CheckInStepAdapter(boolean isDialog) {
        this.isDialog = isDialog;
        this.items = new ArrayList();
        this.currentDay = 1;
    }

    /**
     * Returns null for an out-of-range position, where onBindViewHolder's get would throw.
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
        // The cast holds because onCreateViewHolder only ever creates CheckInStepHolder.
        CheckInStepHolder stepHolder = (CheckInStepHolder) holder;
        CheckInConfigVM.ModelCheckIn model = (CheckInConfigVM.ModelCheckIn) this.items.get(position);
        AwardBinding viewBinding = stepHolder.binding;
        CustomTextView tvReward = viewBinding.tvReward;
        View vRight = viewBinding.vRight;
        ImageView ivStep = viewBinding.ivStep;
        View vLeft = viewBinding.vLeft;
        CustomTextView tvDay = viewBinding.tvDay;
        tvReward.setText(NumberFormatter.formatShortNumber(model.getReward()));
        int day = model.getN();
        // The claimed label appears only for the current day with state 2; past days with state 2
        // still show their day number.
        if (day == this.currentDay && model.getState() == 2) {
            tvDay.setText(tvDay.getContext().getString(StringResourceIds.claimed));
            tvDay.setTextColor(tvReward.getContext().getColor(ColorIds.orange_ff8c));
        } else {
            tvDay.setText(tvDay.getContext().getString(StringResourceIds.day_num, Integer.valueOf(day)));
            tvDay.setTextColor(tvReward.getContext().getColor(ColorIds.text_color_6464));
        }
        // Each band sets every view it styles, because recycled holders would otherwise keep the
        // colors and drawables of an earlier row.
        if (day < this.currentDay) {
            tvReward.setTextColor(tvReward.getContext().getColor(ColorIds.text_color_2121));
            ivStep.setImageResource(DrawableResourceIds.circle_check_in_step_history);
            vLeft.setBackgroundResource(DrawableResourceIds.bg_check_step);
            vRight.setBackgroundResource(DrawableResourceIds.bg_check_step);
        } else if (day == this.currentDay) {
            tvReward.setTextColor(tvReward.getContext().getColor(ColorIds.orange_ff8c));
            ivStep.setImageResource(DrawableResourceIds.circle_check_in_step);
            // Only the first position gets the rounded left cap, filled when its state is 2 and
            // disabled otherwise; later positions keep a disabled left connector while the right
            // one is filled.
            if (position == 0 && model.getState() == 2) {
                vLeft.setBackgroundResource(DrawableResourceIds.bg_check_step_left_circle);
            } else if (position == 0) {
                vLeft.setBackgroundResource(this.isDialog ? DrawableResourceIds.bg_check_dialog_step_disable_left_circle : DrawableResourceIds.bg_check_step_disable_left_circle);
            } else {
                vLeft.setBackgroundResource(this.isDialog ? DrawableResourceIds.bg_check_dialog_step_disable : DrawableResourceIds.bg_check_step_disable);
            }
            vRight.setBackgroundResource(DrawableResourceIds.bg_check_step);
        } else {
            tvReward.setTextColor(tvReward.getContext().getColor(ColorIds.text_color_2121));
            ivStep.setImageResource(DrawableResourceIds.circle_check_in_step_disable);
            // Future days are all disabled; position 0 still gets the rounded left cap so the
            // row's start looks the same.
            if (position == 0) {
                vLeft.setBackgroundResource(this.isDialog ? DrawableResourceIds.bg_check_dialog_step_disable_left_circle : DrawableResourceIds.bg_check_step_disable_left_circle);
            } else {
                vLeft.setBackgroundResource(this.isDialog ? DrawableResourceIds.bg_check_dialog_step_disable : DrawableResourceIds.bg_check_step_disable);
            }
            vRight.setBackgroundResource(this.isDialog ? DrawableResourceIds.bg_check_dialog_step_disable : DrawableResourceIds.bg_check_step_disable);
        }
        // Days 7, 14 and 21 show a gift, open when the state is 2; day 30 shows a trophy; all
        // others show a coin. For example, day 28 passes 28 % 7 == 0 but fails day < 22, so it
        // gets the coin.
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
        // Only past days with state 2 or more fade to 30%; the else branch resets alpha for
        // recycled views.
        if (model.getState() >= 2 && day < this.currentDay) {
            tvReward.setAlpha(0.3f);
        } else {
            tvReward.setAlpha(1.0f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        return new CheckInStepHolder(AwardBinding.bind(from.inflate(LayoutIds.item_check_in_step, viewGroup, false)));
    }
}
