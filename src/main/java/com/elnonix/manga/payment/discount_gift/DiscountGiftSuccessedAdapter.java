/*
 * Shows discount gifts in a RecyclerView, one row per gift with an icon chosen by the gift's type,
 * its name and its count text. The constructor keeps the caller's list and an inflater from the
 * given context. onCreateViewHolder inflates a row, Holder looks up its three views once, and
 * onBindViewHolder copies the gift at that position into them. setDiscountGifts only swaps the
 * list reference, so the rows show the new list only after the caller also issues a notify call on
 * this adapter.
 */
package com.elnonix.manga.payment.discount_gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;

import java.util.List;

import v4.v_2;

import ya.DiscountGift;

public final class DiscountGiftSuccessedAdapter extends RecyclerView.Adapter<DiscountGiftSuccessedAdapter.Holder> {

    /**
     * Resolves the icon, count and name views once per inflated row, and every later bind reuses
     * these references.
     */
    public final static class Holder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tvCount;
        private final TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            v_2.h(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.iv_icon);
            v_2.g(findViewById, "itemView.findViewById(R.id.iv_icon)");
            this.ivIcon = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_count);
            v_2.g(findViewById2, "itemView.findViewById(R.id.tv_count)");
            this.tvCount = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_name);
            v_2.g(findViewById3, "itemView.findViewById(R.id.tv_name)");
            this.tvName = (TextView) findViewById3;
        }

        public final ImageView getIvIcon() {
            return this.ivIcon;
        }

        public final TextView getTvCount() {
            return this.tvCount;
        }

        public final TextView getTvName() {
            return this.tvName;
        }
    }

    private final LayoutInflater mInflater;

    private List<DiscountGift> discountGifts;

    /**
     * The list itself is kept, not a copy, so changes the caller makes to it show up in
     * getItemCount and in later binds.
     */
    public DiscountGiftSuccessedAdapter(Context context, List<DiscountGift> discountGifts) {
        v_2.h(context, "context");
        v_2.h(discountGifts, "discountGifts");
        this.discountGifts = discountGifts;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Type 2 and type 3 each get their own resource, while type 1 and any other value keep the
     * first one; e.g. type 0 or 4 shows the same icon as type 1.
     */
    private final void setImage(ImageView imageView, int type) {
        int resId = 2131231585;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    resId = 2131231726;
                }
            } else {
                resId = 2131231742;
            }
        }
        imageView.setImageResource(resId);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        v_2.h(holder, "holder");
        DiscountGift discountGift = this.discountGifts.get(position);
        setImage(holder.getIvIcon(), discountGift.getType());
        holder.getTvName().setText(discountGift.getName());
        holder.getTvCount().setText(discountGift.getCountText());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        v_2.h(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are built for it.
        View inflate = this.mInflater.inflate(2131493218, parent, false);
        v_2.g(inflate, "mInflater.inflate(R.layo…successed, parent, false)");
        return new Holder(inflate);
    }

    public final List<DiscountGift> getDiscountGifts() {
        return this.discountGifts;
    }

    @Override
    public int getItemCount() {
        return this.discountGifts.size();
    }

    public final void setDiscountGifts(List<DiscountGift> list) {
        v_2.h(list, "<set-?>");
        this.discountGifts = list;
    }
}
