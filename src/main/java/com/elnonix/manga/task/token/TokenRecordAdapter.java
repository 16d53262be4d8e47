/*
 * Lists coin or gem transaction records on top of a base adapter that separates data rows from a
 * bottom row. While isLoading is true it shows no rows. After that, an empty record list shows one
 * empty-state row, and a non-empty list shows the records plus one more row. Each record row shows
 * its remark, its formatted time, and a signed amount whose icon and number format depend on type.
 */
package com.elnonix.manga.task.token;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;

import java.util.ArrayList;
import java.util.Objects;

import ab.NumberFormatter;
import unnamed.DrawableResourceIds;
import com.elnonix.manga.libbase.view.EmptyViewHolder;
import unnamed.ErrorLogger;
import unnamed.FormatUtil;
import unnamed.LayoutBinding3;
import unnamed.LayoutIds;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import unnamed.EntranceHolderBase;
import unnamed.TokenRecordHolder;
import unnamed.ViewIds2;
import unnamed.ViewLookup;

public final class TokenRecordAdapter extends BaseMoreAdapter {

    /**
     * Starts as true, so getItemCount returns 0 until code outside this adapter sets it to false.
     */
    public boolean isLoading;

    /**
     * 0 selects the coin icon and coin formatting; any other value selects the gem icon.
     */
    public final int type;

    /**
     * Records in display order. Data positions index into this list directly.
     */
    public final ArrayList<TokenRecordVM.ModelTokenRecord> records = new ArrayList<>();

    public TokenRecordAdapter(int type) {
        this.type = type;
        this.isLoading = true;
    }

    @Override
    public final int getItemCount() {
        // While loading there are no rows at all, not even the empty row or the bottom row.
        if (this.isLoading) {
            return 0;
        }
        // There is one position beyond the records. With no records, that single position is the
        // empty row; otherwise the base class's view types decide every position.
        return this.records.size() + 1;
    }

    @Override
    public final int getDataCount() {
        return this.records.size();
    }

    @Override
    public final int getItemViewType(int position) {
        boolean isEmpty;
        ArrayList<TokenRecordVM.ModelTokenRecord> arrayList = this.records;
        // With no records, each position (here only position 0) gets view type 1.
        // onCreateDataHolder builds the empty-state holder for any type other than 0.
        if (arrayList.size() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final int getDataViewType(int position) {
        // Every record uses type 0, the detail row.
        return 0;
    }

    @Override
    public final BaseMoreAdapter.BottomViewHolder createBottomHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_bottom_record, viewGroup, false);
        Objects.requireNonNull(inflate);
        return new EntranceHolderBase(inflate, 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataHolder(ViewGroup viewGroup, int viewType) {
        // For type 0, the three text views are looked up in order. id keeps the id of the first
        // one that is missing, so the error message can name it.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_token_record_detail, viewGroup, false);
            int id = ViewIds2.tv_coins;
            CustomTextView customTextView = (CustomTextView) ViewLookup.findView(id, inflate);
            if (customTextView != null) {
                id = ViewIds2.tv_time;
                CustomTextView customTextView2 = (CustomTextView) ViewLookup.findView(id, inflate);
                if (customTextView2 != null) {
                    id = ViewIds2.tv_title;
                    CustomTextView customTextView3 = (CustomTextView) ViewLookup.findView(id, inflate);
                    if (customTextView3 != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        return new TokenRecordHolder(constraintLayout, customTextView, customTextView2, customTextView3);
                    }
                }
            }
            // If a view is missing, the error is reported and null is returned instead of a
            // holder.
            ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            return null;
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.layout_record_data_empty, viewGroup, false);
        // The empty row holds the icon and title that LayoutBinding3 checks for.
        LayoutBinding3.bindTitleLayout(inflate2);
        EmptyViewHolder holder = new EmptyViewHolder(inflate2);
        return holder;
    }

    @Override
    public final void onBindDataHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean selected;
        int drawableId;
        // The empty row only gets its icon; it has no record to bind.
        if (viewHolder instanceof EmptyViewHolder) {
            ((ImageView) viewHolder.itemView.findViewById(ViewIds2.iv_icon)).setImageResource(DrawableResourceIds.ic_empty_list);
        } else if (viewHolder instanceof TokenRecordHolder) {
            TokenRecordVM.ModelTokenRecord modelTokenRecord = this.records.get(position);
            TokenRecordHolder premiumBinding = (TokenRecordHolder) viewHolder;
            CustomTextView customTextView = premiumBinding.tvCoins;
            String remark = modelTokenRecord.getRemark();
            float change = modelTokenRecord.getChange();
            TextView titleView = premiumBinding.tvTitle;
            titleView.setText(remark);
            premiumBinding.tvTime.setText(FormatUtil.formatTime(modelTokenRecord.getTime()));
            boolean isCoin = false;
            if (this.type == 0) {
                drawableId = DrawableResourceIds.ic_catcoin_select;
            } else {
                drawableId = DrawableResourceIds.ic_gem_14_select;
            }
            customTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0);
            // payType 1 leaves the amount unselected and adds a minus sign, and every other
            // payType selects it and adds a plus sign. For example, payType 1 with change 50 shows
            // "-" followed by 50 as formatted.
            if (modelTokenRecord.getPayType() == 1) {
                selected = false;
            } else {
                selected = true;
            }
            customTextView.setSelected(selected);
            StringBuilder builder = new StringBuilder();
            if (modelTokenRecord.getPayType() != 1) {
                builder.append("+");
            } else {
                builder.append("-");
            }
            int type = this.type;
            // isCoin is true only for type 0, which matches the icon chosen above.
            if (type == 0) {
                isCoin = true;
            }
            builder.append(NumberFormatter.format(change, isCoin));
            customTextView.setText(builder.toString());
        }
    }
}
