/*
 * Backs a RecyclerView in one of two modes, and the constructor that is called fixes the mode. The
 * Context constructor gives mode 0: a title row followed by one text row per entry in items, built
 * with the inflater kept in payload. The no-argument constructor gives mode 1: one option row per
 * integer code in items, filled from the ModelChapterDetail that setNewData stores in payload,
 * with taps passed to onOptionClick. getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder each switch on mode, so payload and items must hold that mode's types.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemDeleteAccountTitleBinding;
import com.elnonix.manga.profile.setting.AccountDeleteContentAdapter;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.comics_reader.pay.ModelChapterPayPackage;

import java.util.ArrayList;
import java.util.Objects;

public final class UnlockAdapter extends RecyclerView.Adapter {
    // 0: delete-account title and content rows, 1: daily free unlock options
    public final int mode;
    /**
     * Holds the row data: CharSequence texts in mode 0, cast on bind, or Integer option codes in
     * mode 1, read through Number.intValue.
     */
    public final ArrayList items;
    // LayoutInflater in mode 0, ModelChapterDetail in mode 1
    public Object payload;
    /**
     * Text of the mode 0 title row, cast to String on bind. It starts empty in mode 0 and stays
     * null in mode 1, where it is never read.
     */
    public Object title;

    /**
     * Builds mode 0. The inflater is fetched once here and reused by onCreateViewHolder through
     * payload.
     */
    public UnlockAdapter(Context context) {
        this.mode = 0;
        Objects.requireNonNull(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        Objects.requireNonNull(inflater);
        this.payload = inflater;
        this.title = "";
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        // An empty list still gives a count of 1 in mode 0, so the title shows alone.
        switch (mode) {
            case 0:
                // one extra row for the title
                return this.items.size() + 1;
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 0:
                // Position 0 gets type 0, the title, and every later position gets type 1, the
                // content; this matches the viewType test in onCreateViewHolder.
                return position == 0 ? 0 : 1;
            default:
                // Mode 1 has a single row type, so every row uses the default type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        RecyclerView.ViewHolder holder = vh;
        switch (mode) {
            case 0: {
                Objects.requireNonNull(vh);
                // Content rows are offset by the title row, so position 3 shows items[2].
                if (holder instanceof AccountDeleteContentAdapter.TitleHolder) {
                    ((AccountDeleteContentAdapter.TitleHolder) holder).binding.tvTitle.setText((String) this.title);
                } else if (holder instanceof AccountDeleteContentAdapter.ContentHolder) {
                    ((AccountDeleteContentAdapter.ContentHolder) holder).tvContent.setText((CharSequence) this.items.get(position - 1));
                }
                return;
            }
            default: {
                // Relies on holders from the default branch of onCreateViewHolder, and the row's
                // option code picks the content below.
                StrikeThroughViewHolder holder2 = (StrikeThroughViewHolder) vh;
                Objects.requireNonNull(holder2);
                int intValue = ((Number) this.items.get(position)).intValue();
                ChapterRowBinding binding = holder2.binding;
                CustomTextView priceStrikethrough = (CustomTextView) binding.tvOutOfAccess;
                TextView priceLabel = (CustomTextView) binding.tvStatus;
                ImageView priceIcon = (ImageView) binding.clEmpty;
                View root = (ConstraintLayout) binding.rootLayout;
                // Visibility is reset before the switch because holders are recycled. Without the
                // reset, a row last bound as a pass-card option would keep its second label, and a
                // row last bound to an unknown code would keep its content hidden.
                priceStrikethrough.setVisibility(View.GONE);
                CustomTextView priceLabel2 = (CustomTextView) binding.tvCountEmpty;
                priceLabel2.setVisibility(View.GONE);
                CustomTextView unlockLabel = (CustomTextView) binding.rvList;
                unlockLabel.setVisibility(View.VISIBLE);
                View content = (ConstraintLayout) binding.ivAddEmpty;
                content.setVisibility(View.VISIBLE);
                switch (intValue) {
                    // Code -9 shows only an icon and a fixed text, with the unlock label hidden.
                    case -9: {
                        priceIcon.setImageResource(DrawableResourceIds.ic_unlock_speed);
                        priceLabel.setText(root.getContext().getString(StringResourceIds.reader_shorten_the_waiting_time));
                        unlockLabel.setVisibility(View.GONE);
                        break;
                    }

                    // Code -2 is priced from the chapter's goods package, and each missing
                    // chapter, package or price falls back to 0.
                    case -2: {
                        ModelChapterDetail chapter = (ModelChapterDetail) this.payload;
                        ModelChapterPayPackage goods = chapter != null ? chapter.getGoodsPkPay() : null;
                        priceIcon.setImageResource(DrawableResourceIds.ic_unlock_gem);
                        float priceValue = goods != null && goods.getPriceGoods() != null ? goods.getPriceGoods() : 0f;
                        priceLabel.setText(NumberFormatUtils.formatCount(priceValue, false));
                        // The format argument is the package's chapter count, or 1 when there is
                        // no package.
                        unlockLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cps, goods != null ? goods.getChapterCount() : 1));
                        priceValue = goods != null && goods.getPriceGoods() != null ? goods.getPriceGoods() : 0f;
                        // The struck-through amount shows only when the price is below the
                        // discount value. For example, price 80 with discount 100 shows 100 struck
                        // beside 80, while price 100 with discount 80 keeps it hidden.
                        if (priceValue < (goods != null ? goods.getDiscount() : 0.0f)) {
                            priceStrikethrough.setText(NumberFormatUtils.formatCount(goods != null ? goods.getDiscount() : 0f, false));
                            priceStrikethrough.setVisibility(View.VISIBLE);
                        }
                        break;
                    }

                    // Code 2 uses the chapter's own price, or 0 when no chapter is set.
                    case 2: {
                        priceIcon.setImageResource(DrawableResourceIds.ic_unlock_gem);
                        ModelChapterDetail chapter = (ModelChapterDetail) this.payload;
                        priceLabel.setText(NumberFormatUtils.formatCount(chapter != null ? chapter.getPrice() : 0f, false));
                        unlockLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cp));
                        ModelChapterDetail chapter2 = (ModelChapterDetail) this.payload;
                        float price = chapter2 != null ? chapter2.getPrice() : 0f;
                        // Same rule as code -2, compared against the gems cost price: price 50
                        // with cost price 60 shows 60 struck.
                        if (price < (chapter2 != null ? chapter2.getGemsCostPrice() : 0f)) {
                            priceStrikethrough.setText(NumberFormatUtils.formatCount(chapter2 != null ? chapter2.getGemsCostPrice() : 0f, false));
                            priceStrikethrough.setVisibility(View.VISIBLE);
                        }
                        break;
                    }

                    case 6: {
                        priceIcon.setImageResource(DrawableResourceIds.ic_unlock_greenticket);
                        ModelChapterDetail chapter3 = (ModelChapterDetail) this.payload;
                        // Without a chapter, the ticket price shown is 1, as in code 7.
                        priceLabel.setText(String.valueOf(chapter3 != null ? chapter3.getGreenTicketPrice() : 1));
                        unlockLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cp));
                        break;
                    }

                    case 7: {
                        priceIcon.setImageResource(DrawableResourceIds.ic_unlock_redticket);
                        ModelChapterDetail chapter2 = (ModelChapterDetail) this.payload;
                        priceLabel.setText(String.valueOf(chapter2 != null ? chapter2.getRedTicketPrice() : 1));
                        unlockLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cp));
                        break;
                    }

                    case 8: {
                        priceIcon.setImageResource(DrawableResourceIds.ic_unlock_passcard);
                        priceLabel.setText(root.getContext().getString(StringResourceIds.reader_use_pass_card));
                        unlockLabel.setVisibility(View.GONE);
                        // Pass-card rows are the only ones that show the second label, and it
                        // replaces the hidden unlock label.
                        priceLabel2.setVisibility(View.VISIBLE);
                        ModelChapterDetail chapter = (ModelChapterDetail) this.payload;
                        // A count of exactly one uses its own string. Any other count, including 0
                        // when no chapter is set, is formatted into the second string.
                        if (chapter != null && chapter.getPassCardCount() == 1) {
                            priceLabel2.setText(root.getContext().getString(StringResourceIds.reader_chapter_left));
                            break;
                        }
                        Context context = root.getContext();
                        ModelChapterDetail chapter2 = (ModelChapterDetail) this.payload;
                        priceLabel2.setText(context.getString(StringResourceIds.reader_chapter_left2,
                                NumberFormatUtils.formatCount(chapter2 != null ? chapter2.getPassCardCount() : 0, true)));
                        break;
                    }

                    case 9: {
                        priceIcon.setImageResource(DrawableResourceIds.ic_unlock_wuf);
                        priceLabel.setText(root.getContext().getString(StringResourceIds.reader_wuf_unlock_cp));
                        unlockLabel.setVisibility(View.GONE);
                        break;
                    }

                    // Unknown codes keep their row but hide its content view.
                    default: {
                        content.setVisibility(View.GONE);
                        break;
                    }
                }
                // A listener is set for every code and captures this row's code. onOptionClick is
                // read at tap time, so it may be assigned after binding, and taps do nothing while
                // it is null.
                content.setOnClickListener(v -> {
                    if (onOptionClick != null) {
                        onOptionClick.invoke(intValue);
                    }
                });
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                // Reuses the inflater stored by the Context constructor, so payload must still be
                // a LayoutInflater here.
                LayoutInflater inflater = (LayoutInflater) this.payload;
                Objects.requireNonNull(parent);
                // Type 0 builds the title holder, and every other type builds a content holder.
                if (viewType == 0) {
                    View view = inflater.inflate(R.layout.item_delete_account_title, parent, false);
                    if (view != null) {
                        return new AccountDeleteContentAdapter.TitleHolder(ItemDeleteAccountTitleBinding.bind(view));
                    } else {
                        // A null inflated view is reported, and null is returned instead of a
                        // holder.
                        ErrorLogger.report("rootView");
                        return null;
                    }
                }
                View view = inflater.inflate(R.layout.item_delete_account_content, parent, false);
                return new AccountDeleteContentAdapter.ContentHolder(Objects.requireNonNull(view));
            }

            default: {
                Objects.requireNonNull(parent);
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_free_unlock_option, parent, false);
                // id always holds the last ID looked up, so when a lookup fails the message names
                // the first missing view. bg and cl_price are only checked to exist and are not
                // kept.
                int id = ViewIds2.bg;
                if (ViewBindings.findChildViewById(inflate, id) != null) {
                    id = ViewIds2.cl_price;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(inflate, id) != null) {
                        // The inflated root itself is used as the row's ConstraintLayout.
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        id = ViewIds2.flow_price_group;
                        Flow flowPriceGroup = (Flow) ViewBindings.findChildViewById(inflate, id);
                        if (flowPriceGroup != null) {
                            id = ViewIds2.iv_price;
                            ImageView ivPrice = (ImageView) ViewBindings.findChildViewById(inflate, id);
                            if (ivPrice != null) {
                                id = ViewIds2.tv_label;
                                CustomTextView tvPriceLabel = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                if (tvPriceLabel != null) {
                                    id = ViewIds2.tv_label2;
                                    CustomTextView tvPriceLabel2 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                    if (tvPriceLabel2 != null) {
                                        id = ViewIds2.tv_original_price;
                                        CustomTextView tvPriceStrikethrough = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                        if (tvPriceStrikethrough != null) {
                                            id = ViewIds2.tv_price;
                                            CustomTextView priceTxt = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                            if (priceTxt != null) {
                                                // The root is passed twice, followed by the found
                                                // views in lookup order.
                                                ChapterRowBinding binding = new ChapterRowBinding(root, root, ivPrice, tvPriceLabel, tvPriceLabel2, tvPriceStrikethrough, priceTxt, 6);
                                                return new StrikeThroughViewHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after a lookup returned null. getResourceName turns the saved id
                // into its resource name.
                ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
                return null;
            }
        }
    }

    /**
     * Builds mode 1. payload and title stay null until setNewData, and the null checks in
     * onBindViewHolder supply defaults such as price 0 and ticket price 1.
     */
    public UnlockAdapter() {
        this.mode = 1;
        this.items = new ArrayList();
    }

    /** Mode 1: the daily-free popup's handler of a tapped option (it gets the option code). */
    public kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onOptionClick;

    /** Mode 1: shows these option codes for the chapter. */
    public final void setNewData(java.util.List<Integer> options, ModelChapterDetail chapter) {
        // Replaces the codes rather than appending to them, then rebinds every row with
        // notifyDataSetChanged so each row sees the new chapter.
        this.items.clear();
        this.items.addAll(options);
        this.payload = chapter;
        notifyDataSetChanged();
    }
}
