/*
 * RecyclerView adapter for a mall goods list with load-more support. Every data row uses the view
 * type fixed at construction: type 1 inflates item_mall_home into an ItemViewHolder6, any other
 * nonzero type inflates item_mall_coins into an ItemViewHolderB, and type 0 gives an empty-state
 * placeholder shown when the list has no items. bindDataHolder dispatches on the holder class,
 * fills cover, title and price with a currency icon or text chosen by paymentMethod, and shows the
 * original price only when it is positive and above the present price.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.dalvano.api.mall.home.ModelMallGoodInfo;

import java.util.ArrayList;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class MallGoodsAdapter extends LoadMoreAdapter {
    /**
     * Returned for every data position, so one adapter instance shows a single row layout.
     */
    public final int viewType;
    public final ArrayList items;
    /**
     * Starts true, and while true getItemCount is 0, so nothing is shown until a caller clears it.
     */
    public boolean hideItems;
    /**
     * Passed into each row's click callback at bind time; a listener set later reaches only rows
     * bound after that.
     */
    public ActionHandler clickListener;

    public MallGoodsAdapter(int i) {
        this.viewType = i;
        this.items = new ArrayList();
        this.hideItems = true;
    }

    @Override
    public final int getDataCount() {
        return this.items.size();
    }

    @Override
    public final int getDataViewType(int i) {
        return this.viewType;
    }

    @Override
    public final void bindDataHolder(androidx.recyclerview.widget.y holder, int i) {
        // The holder's class, not the view type, picks the binding branch; items.get(i) needs i
        // below items.size().
        boolean isGoods = holder instanceof ItemViewHolder6;
        ArrayList items = this.items;
        if (isGoods) {
            ModelMallGoodInfo goodInfo = (ModelMallGoodInfo) items.get(i);
            ItemViewHolder6 goodsHolder = (ItemViewHolder6) holder;
            ActionHandler handler = this.clickListener;
            int startMargin = goodsHolder.outerMargin;
            int endMargin = goodsHolder.innerMargin;
            goodInfo.getClass();
            Float originalPrice = goodInfo.originalPrice;
            float presentPrice = goodInfo.presentPrice;
            ItemBindingA itemBinding = goodsHolder.binding;
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; a new params object on
            // each bind replaces whatever margins the recycled view had.
            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
            // Even rows get outerMargin on the left and innerMargin on the right; odd rows mirror
            // that, e.g. i = 3 gives left innerMargin and right outerMargin.
            int mod = i % 2;
            if (mod != 0) {
                if (mod == 1) {
                    layoutParams.leftMargin = endMargin;
                    layoutParams.rightMargin = startMargin;
                }
            } else {
                layoutParams.leftMargin = startMargin;
                layoutParams.rightMargin = endMargin;
            }
            goodsHolder.itemView.setLayoutParams(layoutParams);
            UiUtils.setClickCallback(goodsHolder.itemView, new ClickDispatcher(handler, goodInfo, i, 10));
            SimpleDraweeView simpleDraweeView = itemBinding.imageView;
            View view = itemBinding.thirdView;
            CustomTextView customTextView = itemBinding.firstText;
            ImageLoader.loadImage(simpleDraweeView, goodInfo.cover, goodsHolder.coverWidth, 1.33f, false);
            itemBinding.secondText.setText(goodInfo.goodsTitle);
            // paymentMethod 2 shows the coins icon and formats with true; 3 shows the us_dollar
            // string with no icon; any other value falls to the gems icon.
            int paymentMethod = goodInfo.paymentMethod;
            if (paymentMethod == 2) {
                customTextView.setText(AppUtils2.formatCount(presentPrice, true));
                customTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResources2.ic_coins_small, 0, 0, 0);
            } else if (paymentMethod != 3) {
                customTextView.setText(AppUtils2.formatCount(presentPrice, false));
                customTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResources2.ic_gems_small, 0, 0, 0);
            } else {
                Context context = goodsHolder.itemView.getContext();
                String usd = context.getString(StringResourceIds2.us_dollar, AppUtils2.formatCount(presentPrice, false));
                customTextView.setText(usd);
                customTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Show the original price only when it is positive and above the current price.
            if (!(presentPrice >= (originalPrice != null ? originalPrice.floatValue() : 0.0f))
                    && !((originalPrice != null ? originalPrice.floatValue() : 0.0f) <= 0.0f)) {
                // For example, present 80 and original 100 show the line; original null counts as
                // 0 and hides it; present 100 and original 100 hide it too. 0 and 8 are VISIBLE
                // and GONE.
                view.setVisibility(0);
            } else {
                view.setVisibility(8);
            }
        } else if (holder instanceof ItemViewHolderB) {
            // Same item lookup as above, for the coins-style layout.
            ModelMallGoodInfo goodInfo = (ModelMallGoodInfo) items.get(i);
            ItemViewHolderB itemHolder = (ItemViewHolderB) holder;
            ActionHandler handler = this.clickListener;
            goodInfo.getClass();
            float presentPrice = goodInfo.presentPrice;
            Float originalPrice = goodInfo.originalPrice;
            // This row's click callback carries the adapter's view type, the position, the
            // listener and the item.
            UiUtils.setClickCallback(itemHolder.itemView, new ItemClickRunnable(this.viewType, i, handler, goodInfo));
            AwardBinding awardBinding = itemHolder.binding;
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) awardBinding.imageView;
            CustomTextView customTextView2 = awardBinding.firstText;
            CustomTextView customTextView3 = (CustomTextView) awardBinding.thirdText;
            ImageLoader.loadImage(simpleDraweeView2, goodInfo.cover, itemHolder.coverWidth, 1.33f, false);
            ((CustomTextView) awardBinding.fourthText).setText(goodInfo.goodsTitle);
            CustomTextView customTextView4 = (CustomTextView) awardBinding.secondText;
            String str = goodInfo.recommendation;
            // A null recommendation is shown as empty text so a recycled row does not keep an old
            // value.
            customTextView4.setText(str != null ? str : "");
            int paymentMethod = goodInfo.paymentMethod;
            if (paymentMethod == 2) {
                customTextView3.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResources2.ic_coins_small, 0, 0, 0);
                customTextView3.setText(AppUtils2.formatCount(presentPrice, true));
                // The original price text is formatted with the same flag as the present price for
                // each payment method, and method 3 shows it without the dollar string.
                customTextView2.setText(AppUtils2.formatCount(originalPrice != null ? originalPrice.floatValue() : 0.0f, true));
            } else if (paymentMethod != 3) {
                customTextView3.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResources2.ic_gems_small, 0, 0, 0);
                customTextView3.setText(AppUtils2.formatCount(presentPrice, false));
                customTextView2.setText(AppUtils2.formatCount(originalPrice != null ? originalPrice.floatValue() : 0.0f, false));
            } else {
                customTextView3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                Context context2 = itemHolder.itemView.getContext();
                String usd2 = context2.getString(StringResourceIds2.us_dollar, AppUtils2.formatCount(presentPrice, false));
                customTextView3.setText(usd2);
                customTextView2.setText(AppUtils2.formatCount(originalPrice != null ? originalPrice.floatValue() : 0.0f, false));
            }
            // Same visibility rule as the other branch, here hiding or showing the original price
            // text itself.
            if (!(presentPrice >= (originalPrice != null ? originalPrice.floatValue() : 0.0f))
                    && !((originalPrice != null ? originalPrice.floatValue() : 0.0f) <= 0.0f)) {
                customTextView2.setVisibility(0);
            } else {
                customTextView2.setVisibility(8);
            }
        } else if (holder instanceof EmptyViewHolder) {
            // The placeholder row only sets a fixed image and message; it reads no item.
            LayoutBinding3 binding = ((EmptyViewHolder) holder).binding;
            ((ImageView) binding.views).setImageResource(DrawableResources2.ic_empty_comics);
            ((CustomTextView) binding.view).setText(StringResourceIds2.oop_nothing_here);
        }
    }

    @Override
    public final int getItemCount() {
        // With items shown, the count is one more than the data size: an empty list yields one
        // row, which getItemViewType makes type 0, the placeholder.
        return this.hideItems ? 0 : this.items.size() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // When the list is empty every position reports type 0, the empty view; otherwise the base
        // class decides.
        return this.items.size() == 0 ? 0 : super.getItemViewType(i);
    }

    @Override
    public final androidx.recyclerview.widget.y createDataHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            LayoutBinding3 emptyBinding = LayoutBinding3.bindTitleLayout(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.layout_record_data_empty, parent, false));
            return new EmptyViewHolder(emptyBinding);
        }
        if (viewType != 1) {
            // Any type other than 0 and 1 builds the coins layout and an ItemViewHolderB.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_mall_coins, parent, false);
            // viewId is updated before each lookup, so on failure it still names the first child
            // that was not found.
            int viewId = IdRes.iv_cover;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildView(viewId, inflate);
            if (simpleDraweeView != null) {
                viewId = IdRes.tv_original_price;
                CustomTextView customTextView = (CustomTextView) ViewBindings.findChildView(viewId, inflate);
                if (customTextView != null) {
                    viewId = IdRes.tv_popular;
                    CustomTextView customTextView2 = (CustomTextView) ViewBindings.findChildView(viewId, inflate);
                    if (customTextView2 != null) {
                        viewId = IdRes.tv_price;
                        CustomTextView customTextView3 = (CustomTextView) ViewBindings.findChildView(viewId, inflate);
                        if (customTextView3 != null) {
                            viewId = IdRes.tv_purchase;
                            // tv_purchase must exist but is not kept in the binding.
                            if (((CustomTextView) ViewBindings.findChildView(viewId, inflate)) != null) {
                                viewId = IdRes.tv_title;
                                CustomTextView customTextView4 = (CustomTextView) ViewBindings.findChildView(viewId, inflate);
                                if (customTextView4 != null) {
                                    AwardBinding binding = new AwardBinding((ViewGroup) inflate, (ImageView) simpleDraweeView, customTextView, customTextView2, customTextView3, customTextView4, 10);
                                    return new ItemViewHolderB(binding);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a required child is missing; the message carries that child's
            // resource name, then null is returned.
            ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
            return null;
        }
        // Type 1 path: the home-item layout, with v_line checked for presence but not stored in
        // the binding.
        View inflate2 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_mall_home, parent, false);
        int viewId = IdRes.iv_cover;
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildView(viewId, inflate2);
        if (simpleDraweeView2 != null) {
            viewId = IdRes.tv_coins;
            CustomTextView customTextView5 = (CustomTextView) ViewBindings.findChildView(viewId, inflate2);
            if (customTextView5 != null) {
                viewId = IdRes.tv_name;
                CustomTextView customTextView6 = (CustomTextView) ViewBindings.findChildView(viewId, inflate2);
                if (customTextView6 != null) {
                    viewId = IdRes.tv_original_price;
                    CustomTextView customTextView7 = (CustomTextView) ViewBindings.findChildView(viewId, inflate2);
                    if (customTextView7 != null) {
                        viewId = IdRes.v_line;
                        if (ViewBindings.findChildView(viewId, inflate2) != null) {
                            ItemBindingA binding = new ItemBindingA((ConstraintLayout) inflate2, simpleDraweeView2, customTextView5, customTextView6, customTextView7, 2);
                            return new ItemViewHolder6(binding);
                        }
                    }
                }
            }
        }
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(viewId)));
        return null;
    }

}
