/*
 * Binds two kinds of RecyclerView rows, chosen by the `type` passed to the constructor. With type
 * 0, each data entry is an integer unlock type that becomes a styled row with an icon, price texts
 * and a click listener. With type 1, each entry is a ModelBookBase2 shown as a numbered ranking
 * row, or a single placeholder row when the list is empty and `active` is set. Callers fill `data`
 * and the public fields `book`, `detail`, `label`, `pageCode`, `pageSource` and `sourceType`
 * before rows bind, because onBindViewHolder reads them again on every bind. Unlock rows send
 * exposure events to SideWalkLog and record their ids in `loggedEvents`, so each id goes out at
 * most once per adapter; ranking rows give the cover view an event only while its id is absent
 * from that list.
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

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comics_reader.pay.ModelChapterPayPackage;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.model.ModelBookBase2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

// Adapter for reader unlock options (type 0) and ranking page items (type 1)

public final class ReaderUnlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Has two roles: for type 0 it switches the ad row (unlock type 5) into its dimmed loading
     * look, and for type 1 it makes getItemCount report one placeholder row while `data` is empty.
     */
    public boolean active;
    /**
     * Read as ModelBookDetail by unlock rows; while it is null, every unlock-row exposure event is
     * skipped, though the row itself still binds.
     */
    public Object book;
    /**
     * Selects the behaviour of every overridden method: 0 means unlock rows, and any other value
     * takes the ranking/default branches.
     */
    public final int type;
    /**
     * Holds Number unlock codes for type 0 and ModelBookBase2 items for type 1; the binder casts
     * entries to those types without checking.
     */
    public final ArrayList data;
    /**
     * pageCode and pageSource are passed unchanged into every EventLog built here.
     */
    public String pageCode;
    public String pageSource;
    // Event ids already logged, so each exposure is reported only once
    public final ArrayList loggedEvents;
    /**
     * Used as the p114 value in unlock-row events, and for ranking rows the value 1 selects the
     * category layout instead of the quoted trait line.
     */
    public int sourceType;
    /**
     * Read as a ModelChapterDetail by unlock rows and as a String by ranking rows, which append it
     * after p54, so its runtime type must match the adapter type.
     */
    public Object detail;
    /**
     * Only ranking rows read this, casting it to String and appending it after p36 in the event
     * params.
     */
    public Object label;

    /**
     * Creates the adapter with empty lists and empty page codes; the adapter type is fixed here
     * and cannot change later.
     */
    public ReaderUnlockAdapter(int type) {
        this.type = type;
        switch (type) {
            // Ranking mode presets sourceType to 1 (category layout) and sets detail and label to
            // empty strings, so the String casts in the ranking binder never meet a
            // ModelChapterDetail; unlock mode leaves detail, label and book null until the caller
            // sets them.
            case 1:
                data = new ArrayList<>();
                loggedEvents = new ArrayList<>();
                pageCode = "";
                pageSource = "";
                sourceType = 1;
                detail = "";
                label = "";
                break;
            default:
                data = new ArrayList<>();
                pageCode = "";
                pageSource = "";
                loggedEvents = new ArrayList<>();
                break;
        }
    }

    /**
     * Reports the row count: unlock mode counts entries exactly, while ranking mode shows one
     * extra placeholder row when data is empty and active is true, for example 0 entries and
     * active gives 1, and 0 entries and inactive gives 0.
     */
    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return data.size();
            default:
                return data.isEmpty() && active ? 1 : data.size();
        }
    }

    /**
     * In ranking mode every row shares one view type: 1 while data is empty (the placeholder
     * created in onCreateViewHolder) and 0 otherwise; unlock mode keeps the default view type.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.type) {
            case 1:
                return data.isEmpty() ? 1 : 0;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Binds a recycled holder to the row at position, branching first on adapter type and then,
     * for unlock rows, on the integer unlock code.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            // Unlock branch: the holder must be a StrikethroughViewHolder and data.get(position) a
            // Number, otherwise the casts throw.
            case 0: {
                StrikethroughViewHolder unlockHolder = (StrikethroughViewHolder) holder;
                int unlockType = ((Number) data.get(position)).intValue();
                ItemRecentReadBinding binding = unlockHolder.binding;
                // Only the first row is highlighted: green when it is unlock type 9 or -9, yellow
                // otherwise; later rows use the shared clickable background and neutral text
                // colours.
                if (position == 0 && (unlockType == 9 || unlockType == -9)) {
                    binding.bg.setBackgroundColor(binding.root.getContext().getColor(ColorIds.green_13ac));
                    binding.tvLabel.setTextColor(binding.root.getContext().getColor(ColorIds.text_color_6464));
                    binding.tvPrice.setTextColor(binding.root.getContext().getColor(ColorIds.white_color));
                } else if (position == 0) {
                    binding.bg.setBackgroundColor(binding.root.getContext().getColor(ColorIds.yellow_ffd1));
                    binding.tvLabel.setTextColor(binding.root.getContext().getColor(ColorIds.black_a60_color));
                    binding.tvPrice.setTextColor(binding.root.getContext().getColor(ColorIds.black_2121_color));
                } else {
                    binding.bg.setBackgroundResource(DrawableResourceIds.item_click_common);
                    binding.tvLabel.setTextColor(binding.root.getContext().getColor(ColorIds.text_color_6464));
                    binding.tvPrice.setTextColor(binding.root.getContext().getColor(ColorIds.text_color_2121));
                }
                CustomTextView tvLabel2 = binding.tvLabel2;
                ConstraintLayout root = binding.root;
                View bg = binding.bg;
                ConstraintLayout container = binding.clContainer;
                Flow flowPriceGroup = binding.flowPriceGroup;
                ImageView ivPrice = binding.ivPrice;
                CustomTextView tvOriginalPrice = binding.tvOriginalPrice;
                CustomTextView tvPrice = binding.tvPrice;
                CustomTextView tvLabel = binding.tvLabel;
                CustomTextView tvDiscount = binding.tvDiscount;
                // Recycled holders keep whatever the previous bind set, so the second label is
                // hidden, the clickable container shown and full opacity restored before any
                // branch changes them; branches that do not touch these views rely on this reset.
                tvLabel2.setVisibility(8);
                container.setVisibility(0);
                bg.setAlpha(1.0F);
                tvPrice.setAlpha(1.0F);
                // A language value below zero is treated as 0; when it equals 7 and the row pays
                // with gems or tickets (2, -2, 6, 7), the Flow lists the label before the price
                // block, and every other case lists price then label.
                if ((AppSettings.getLanguage2() < 0 ? 0 : AppSettings.getLanguage2()) == 7
                        && (unlockType == 2 || unlockType == -2 || unlockType == 6 || unlockType == 7)) {
                    flowPriceGroup.setReferencedIds(new int[]{ViewIds2.iv_price, ViewIds2.tv_label, ViewIds2.cl_price});
                } else {
                    flowPriceGroup.setReferencedIds(new int[]{ViewIds2.iv_price, ViewIds2.cl_price, ViewIds2.tv_label});
                }
                // Type -9 shows only the shortened-wait text with the speed icon, and logs its
                // exposure once with the book's basic params, sourceType and the |||p114= marker.
                if (unlockType == -9) {
                    tvPrice.setText(tvPrice.getContext().getString(StringResourceIds.reader_shorten_the_waiting_time));
                    tvLabel.setVisibility(8);
                    tvDiscount.setVisibility(8);
                    tvOriginalPrice.setVisibility(8);
                    ivPrice.setImageResource(DrawableResourceIds.ic_unlock_speed);
                    ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                    if (bookDetail != null && !loggedEvents.contains("2.8.68")) {
                        loggedEvents.add("2.8.68");
                        String basicParams = ComicUtils.buildBasicParams(bookDetail.mangaId, bookDetail.name);
                        String params = StringConcatUtils.concatInt(this.sourceType, basicParams, "|||p114=");
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.68", pageCode, pageSource, null, 0L, 0L,
                                params, 112, null));
                    }
                } else if (unlockType == -2) {
                    // Type -2 describes a multi-chapter pack from detail.payPackage; each value
                    // re-reads the field and falls back on its own when detail, payPackage or
                    // priceGoods is null (price 0, chapter count 1, discount 0).
                    ModelChapterDetail chapter = (ModelChapterDetail) this.detail;
                    ModelChapterPayPackage payPackage;
                    Float priceGoods;
                    float price;
                    if (chapter != null && (payPackage = chapter.payPackage) != null
                            && (priceGoods = payPackage.priceGoods) != null) {
                        price = priceGoods;
                    } else {
                        price = 0.0F;
                    }
                    // priceGoods is the pack price shown now, for example 80 gems; a missing
                    // package displays 0.
                    tvPrice.setText(AppUtils2.formatCount(price, false));
                    tvLabel.setVisibility(0);
                    Context context = root.getContext();
                    int reader_to_unlock_cps = StringResourceIds.reader_to_unlock_cps;
                    ModelChapterDetail chapter1 = (ModelChapterDetail) this.detail;
                    ModelChapterPayPackage payPackage1;
                    int chapterCount;
                    if (chapter1 != null && (payPackage1 = chapter1.payPackage) != null) {
                        chapterCount = payPackage1.chapterCount;
                    } else {
                        chapterCount = 1;
                    }
                    // The label inserts the pack's chapter count into the plural unlock string, so
                    // a 10-chapter pack gives the text with 10 and no package gives 1.
                    tvLabel.setText(context.getString(reader_to_unlock_cps, Integer.valueOf(chapterCount)));
                    ivPrice.setImageResource(DrawableResourceIds.ic_unlock_gem);
                    ModelChapterDetail chapter2 = (ModelChapterDetail) this.detail;
                    ModelChapterPayPackage payPackage2;
                    float discount;
                    if (chapter2 != null && (payPackage2 = chapter2.payPackage) != null) {
                        discount = payPackage2.discount;
                    } else {
                        discount = 0.0F;
                    }
                    // A discount badge appears only when discount lies strictly between 0 and 1: 0
                    // (no package or no discount) and values of 1 or more hide it.
                    if (discount > 0.0F) {
                        ModelChapterPayPackage payPackage3;
                        float discountOrFull;
                        if (chapter2 != null && (payPackage3 = chapter2.payPackage) != null) {
                            discountOrFull = payPackage3.discount;
                        } else {
                            discountOrFull = 1.0F;
                        }
                        if (discountOrFull < 1.0F) {
                            tvDiscount.setVisibility(0);
                            ModelChapterDetail chapter3 = (ModelChapterDetail) this.detail;
                            ModelChapterPayPackage payPackage4;
                            String discountText;
                            if (chapter3 != null && (payPackage4 = chapter3.payPackage) != null) {
                                discountText = String.valueOf(payPackage4.discount);
                            } else {
                                discountText = null;
                            }
                            // Going through the decimal string keeps 0.8 exactly, so 0.8 × 100 =
                            // 80 and the badge shows 100 − 80 = 20; multiplying the raw float
                            // could fall just under a whole number and truncate one point low.
                            int percentOff = 100 - new BigDecimal(discountText).multiply(new BigDecimal(100)).intValue();
                            tvDiscount.setText(tvDiscount.getContext()
                                    .getString(StringResourceIds.discount_off2, Integer.valueOf(percentOff)));
                        } else {
                            tvDiscount.setVisibility(8);
                        }
                    } else {
                        tvDiscount.setVisibility(8);
                    }
                    ModelChapterDetail chapter3 = (ModelChapterDetail) this.detail;
                    ModelChapterPayPackage payPackage3;
                    Float priceGoods1;
                    float currentPrice;
                    if (chapter3 != null && (payPackage3 = chapter3.payPackage) != null
                            && (priceGoods1 = payPackage3.priceGoods) != null) {
                        currentPrice = priceGoods1;
                    } else {
                        currentPrice = 0.0F;
                    }
                    ModelChapterDetail chapter4 = (ModelChapterDetail) this.detail;
                    ModelChapterPayPackage payPackage4;
                    float goods;
                    if (chapter4 != null && (payPackage4 = chapter4.payPackage) != null) {
                        goods = payPackage4.goods;
                    } else {
                        goods = 0.0F;
                    }
                    // The struck-through original price is shown only when the current priceGoods
                    // is below goods, for example 80 against 100 shows 100; equal values or a
                    // missing package hide it.
                    if (currentPrice < goods) {
                        ModelChapterPayPackage payPackage5;
                        float originalPrice;
                        if (chapter4 != null && (payPackage5 = chapter4.payPackage) != null) {
                            originalPrice = payPackage5.goods;
                        } else {
                            originalPrice = 0.0F;
                        }
                        tvOriginalPrice.setText(AppUtils2.formatCount(originalPrice, false));
                        tvOriginalPrice.setVisibility(0);
                    } else {
                        tvOriginalPrice.setVisibility(8);
                    }
                    // Logs the pack exposure once under the same id as single-chapter and 901/902
                    // rows, so whichever of these rows binds first is the only one reported.
                    ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                    if (bookDetail != null && !loggedEvents.contains("2.8.32")) {
                        loggedEvents.add("2.8.32");
                        ModelChapterDetail chapter5 = (ModelChapterDetail) this.detail;
                        ModelChapterPayPackage payPackage5;
                        int packageChapters;
                        if (chapter5 != null && (payPackage5 = chapter5.payPackage) != null) {
                            packageChapters = payPackage5.chapterCount;
                        } else {
                            packageChapters = 1;
                        }
                        // p366 carries the pack's chapter count here, while the single-chapter
                        // branch hard-codes 1.
                        String baseParams = ComicUtils.buildAnalyticsParams(bookDetail.mangaId, bookDetail.name, null,
                                null, 0L, null, !bookDetail.isFree, bookDetail.extraInfo, 60);
                        ModelChapterDetail chapter6 = (ModelChapterDetail) this.detail;
                        ModelBookDetail bookDetail1 = (ModelBookDetail) this.book;
                        String mangaId;
                        if (bookDetail1 == null || (mangaId = bookDetail1.mangaId) == null) {
                            mangaId = "";
                        }
                        ModelChapterDetail.ModelDailyFreeInfo freeInfo;
                        boolean dailyFree;
                        // dailyFree becomes true when the chapter's daily-free info is open, or
                        // when the helper reports the book id (empty if absent) as unlocked.
                        if ((chapter6 == null || (freeInfo = chapter6.dailyFreeInfo) == null || !freeInfo.open)
                                && !CoroutineAndStringHelpers.INSTANCE.isUnlocked(mangaId)) {
                            dailyFree = false;
                        } else {
                            dailyFree = true;
                        }
                        ModelChapterDetail chapter7 = (ModelChapterDetail) this.detail;
                        ModelChapterDetail.ModelDailyFreeInfo freeInfo1;
                        int freeState;
                        // freeState is 0 when daily-free is not open; otherwise 3 if a positive
                        // limitIndex is below chapterIndex (limit 10, chapter 12 gives 3), else 2
                        // when leftCount is 0 or less, else 1.
                        if (chapter7 != null && (freeInfo1 = chapter7.dailyFreeInfo) != null && freeInfo1.open) {
                            int limit = freeInfo1.limitIndex;
                            freeState = limit > 0 && chapter7.chapterIndex > limit ? 3 : freeInfo1.leftCount <= 0 ? 2 : 1;
                        } else {
                            freeState = 0;
                        }
                        // The params end with p366 chapter count, p877 dailyFree and p879
                        // freeState, with freeState and its key handed to the helper that finishes
                        // the builder.
                        String params = StringBuilderUtils.appendIntAndBuild(freeState, "|||p879=",
                                new StringBuilder().append(baseParams).append("|||p366=").append(packageChapters)
                                        .append("|||p877=").append(dailyFree));
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.32", pageCode, pageSource, null, 0L, 0L,
                                params, 112, null));
                    }
                } else if (unlockType == 2) {
                    // Type 2 unlocks a single chapter with gems, reading price, originalPrice and
                    // discount straight from detail, with 0 for each when detail is null.
                    ModelChapterDetail chapter = (ModelChapterDetail) this.detail;
                    tvPrice.setText(AppUtils2.formatCount(chapter != null ? chapter.price : 0.0F, false));
                    tvLabel.setVisibility(0);
                    tvLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cp));
                    ivPrice.setImageResource(DrawableResourceIds.ic_unlock_gem);
                    ModelChapterDetail chapter1 = (ModelChapterDetail) this.detail;
                    // Same discount rule as packs: the badge shows only for 0 < discount < 1, for
                    // example 0.7 gives 30.
                    if ((chapter1 != null ? chapter1.discount : 0.0F) > 0.0F
                            && (chapter1 != null ? chapter1.discount : 1.0F) < 1.0F) {
                        tvDiscount.setVisibility(0);
                        ModelChapterDetail chapter2 = (ModelChapterDetail) this.detail;
                        String discountText = chapter2 != null ? String.valueOf(chapter2.discount) : null;
                        int percentOff = 100 - new BigDecimal(discountText).multiply(new BigDecimal(100)).intValue();
                        tvDiscount.setText(tvDiscount.getContext()
                                .getString(StringResourceIds.discount_off2, Integer.valueOf(percentOff)));
                    } else {
                        tvDiscount.setVisibility(8);
                    }
                    ModelChapterDetail chapter2 = (ModelChapterDetail) this.detail;
                    // The original price shows only when it is higher than the current price; a
                    // null detail compares 0 with 0 and hides it.
                    if ((chapter2 != null ? chapter2.price : 0.0F) < (chapter2 != null ? chapter2.originalPrice : 0.0F)) {
                        tvOriginalPrice.setText(AppUtils2.formatCount(chapter2 != null ? chapter2.originalPrice : 0.0F,
                                false));
                        tvOriginalPrice.setVisibility(0);
                    } else {
                        tvOriginalPrice.setVisibility(8);
                    }
                    ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                    // Shares the event id with the pack rows, so when both are listed only the
                    // first bound one is recorded.
                    if (bookDetail != null && !loggedEvents.contains("2.8.32")) {
                        loggedEvents.add("2.8.32");
                        String baseParams = ComicUtils.buildAnalyticsParams(bookDetail.mangaId, bookDetail.name, null,
                                null, 0L, null, !bookDetail.isFree, bookDetail.extraInfo, 60);
                        ModelChapterDetail chapter3 = (ModelChapterDetail) this.detail;
                        ModelBookDetail bookDetail1 = (ModelBookDetail) this.book;
                        String mangaId;
                        if (bookDetail1 == null || (mangaId = bookDetail1.mangaId) == null) {
                            mangaId = "";
                        }
                        ModelChapterDetail.ModelDailyFreeInfo freeInfo;
                        boolean dailyFree;
                        if ((chapter3 == null || (freeInfo = chapter3.dailyFreeInfo) == null || !freeInfo.open)
                                && !CoroutineAndStringHelpers.INSTANCE.isUnlocked(mangaId)) {
                            dailyFree = false;
                        } else {
                            dailyFree = true;
                        }
                        ModelChapterDetail chapter4 = (ModelChapterDetail) this.detail;
                        ModelChapterDetail.ModelDailyFreeInfo freeInfo1;
                        int freeState;
                        if (chapter4 != null && (freeInfo1 = chapter4.dailyFreeInfo) != null && freeInfo1.open) {
                            int limit = freeInfo1.limitIndex;
                            freeState = limit > 0 && chapter4.chapterIndex > limit ? 3 : freeInfo1.leftCount <= 0 ? 2 : 1;
                        } else {
                            freeState = 0;
                        }
                        // Single-chapter unlocks always report p366=1 alongside the daily-free
                        // flag and state computed as in the pack branch.
                        String params = baseParams + "|||p366=1|||p877=" + dailyFree + "|||p879=" + freeState;
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.32", pageCode, pageSource, null, 0L, 0L,
                                params, 112, null));
                    }
                } else if (unlockType == 901 || unlockType == 902) {
                    // Types 901 and 902 take their package from detail.payPackages, using index 0
                    // for 901 and 1 for 902; a null chapter, null list or null result leaves
                    // payPackage null and the defaults below apply.
                    ModelChapterDetail chapter = (ModelChapterDetail) this.detail;
                    ModelChapterPayPackage payPackage;
                    if (unlockType == 901) {
                        if (chapter == null) {
                            payPackage = null;
                        } else {
                            List packages = chapter.payPackages;
                            if (packages == null) {
                                payPackage = null;
                            } else {
                                payPackage = (ModelChapterPayPackage) kotlin.collections.a.b1(0, packages);
                            }
                        }
                    } else if (chapter == null) {
                        payPackage = null;
                    } else {
                        List packages = chapter.payPackages;
                        if (packages == null) {
                            payPackage = null;
                        } else {
                            payPackage = (ModelChapterPayPackage) kotlin.collections.a.b1(1, packages);
                        }
                    }
                    Float priceGoods;
                    float price;
                    // From here the branch mirrors -2 but reads the chosen package directly: price
                    // from priceGoods, chapter count defaulting to 1, discount badge and original
                    // price under the same rules.
                    if (payPackage != null && (priceGoods = payPackage.priceGoods) != null) {
                        price = priceGoods;
                    } else {
                        price = 0.0F;
                    }
                    tvPrice.setText(AppUtils2.formatCount(price, false));
                    tvLabel.setVisibility(0);
                    tvLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cps,
                            Integer.valueOf(payPackage != null ? payPackage.chapterCount : 1)));
                    ivPrice.setImageResource(DrawableResourceIds.ic_unlock_gem);
                    if ((payPackage != null ? payPackage.discount : 0.0F) > 0.0F
                            && (payPackage != null ? payPackage.discount : 1.0F) < 1.0F) {
                        tvDiscount.setVisibility(0);
                        // This string is only built when payPackage passed the discount check
                        // above, so the "1" fallback is not reached in practice.
                        String discountText = payPackage != null ? String.valueOf(payPackage.discount) : "1";
                        int percentOff = 100 - new BigDecimal(discountText).multiply(new BigDecimal(100)).intValue();
                        tvDiscount.setText(tvDiscount.getContext()
                                .getString(StringResourceIds.discount_off2, Integer.valueOf(percentOff)));
                    } else {
                        tvDiscount.setVisibility(8);
                    }
                    Float priceGoods1;
                    float currentPrice;
                    if (payPackage != null && (priceGoods1 = payPackage.priceGoods) != null) {
                        currentPrice = priceGoods1;
                    } else {
                        currentPrice = 0.0F;
                    }
                    if (currentPrice < (payPackage != null ? payPackage.goods : 0.0F)) {
                        tvOriginalPrice.setText(AppUtils2.formatCount(payPackage != null ? payPackage.goods : 0.0F,
                                false));
                        tvOriginalPrice.setVisibility(0);
                    } else {
                        tvOriginalPrice.setVisibility(8);
                    }
                    ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                    // Exposure uses the shared pack id with p366 set to the chosen package's
                    // chapter count.
                    if (bookDetail != null && !loggedEvents.contains("2.8.32")) {
                        loggedEvents.add("2.8.32");
                        int packageChapters = payPackage != null ? payPackage.chapterCount : 1;
                        String baseParams = ComicUtils.buildAnalyticsParams(bookDetail.mangaId, bookDetail.name, null,
                                null, 0L, null, !bookDetail.isFree, bookDetail.extraInfo, 60);
                        ModelChapterDetail chapter1 = (ModelChapterDetail) this.detail;
                        ModelBookDetail bookDetail1 = (ModelBookDetail) this.book;
                        String mangaId;
                        if (bookDetail1 == null || (mangaId = bookDetail1.mangaId) == null) {
                            mangaId = "";
                        }
                        ModelChapterDetail.ModelDailyFreeInfo freeInfo;
                        boolean dailyFree;
                        if ((chapter1 == null || (freeInfo = chapter1.dailyFreeInfo) == null || !freeInfo.open)
                                && !CoroutineAndStringHelpers.INSTANCE.isUnlocked(mangaId)) {
                            dailyFree = false;
                        } else {
                            dailyFree = true;
                        }
                        ModelChapterDetail chapter2 = (ModelChapterDetail) this.detail;
                        ModelChapterDetail.ModelDailyFreeInfo freeInfo1;
                        int freeState;
                        if (chapter2 != null && (freeInfo1 = chapter2.dailyFreeInfo) != null && freeInfo1.open) {
                            int limit = freeInfo1.limitIndex;
                            freeState = limit > 0 && chapter2.chapterIndex > limit ? 3 : freeInfo1.leftCount <= 0 ? 2 : 1;
                        } else {
                            freeState = 0;
                        }
                        String params = StringBuilderUtils.appendIntAndBuild(freeState, "|||p879=",
                                new StringBuilder().append(baseParams).append("|||p366=").append(packageChapters)
                                        .append("|||p877=").append(dailyFree));
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.32", pageCode, pageSource, null, 0L, 0L,
                                params, 112, null));
                    }
                } else {
                    // The remaining codes are separate payment methods; any code not handled above
                    // or here hides the container and so shows no option.
                    switch (unlockType) {
                        case 5: {
                            // The ad row dims to 60% opacity and shows a loading text while active
                            // is true; otherwise it shows the remaining reward count for today
                            // with the fixed second argument 5.
                            if (active) {
                                tvPrice.setText(StringResourceIds.loadingDot);
                                bg.setAlpha(0.6F);
                                tvPrice.setAlpha(0.6F);
                            } else {
                                bg.setAlpha(1.0F);
                                tvPrice.setAlpha(1.0F);
                                tvPrice.setText(root.getContext().getString(StringResourceIds.reader_unlock_watch_ad2,
                                        Integer.valueOf(AppSettings.getRemainingRewardCountToday()), Integer.valueOf(5)));
                            }
                            tvLabel.setVisibility(8);
                            tvDiscount.setVisibility(8);
                            tvOriginalPrice.setVisibility(8);
                            ivPrice.setImageResource(DrawableResourceIds.ic_unlock_ad);
                            ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                            if (bookDetail != null && !loggedEvents.contains("2.8.30")) {
                                loggedEvents.add("2.8.30");
                                String baseParams = ComicUtils.buildAnalyticsParams(bookDetail.mangaId, bookDetail.name,
                                        null, null, 0L, null, !bookDetail.isFree, bookDetail.extraInfo, 60);
                                // p809 is 1 while at least one reward remains today and 0
                                // otherwise, for example 3 remaining gives 1.
                                int hasRewardLeft = AppSettings.getRemainingRewardCountToday() > 0 ? 1 : 0;
                                ModelChapterDetail chapter = (ModelChapterDetail) this.detail;
                                String mangaId = bookDetail.mangaId;
                                ModelChapterDetail.ModelDailyFreeInfo freeInfo;
                                boolean dailyFree;
                                if ((chapter == null || (freeInfo = chapter.dailyFreeInfo) == null || !freeInfo.open)
                                        && !CoroutineAndStringHelpers.INSTANCE.isUnlocked(mangaId)) {
                                    dailyFree = false;
                                } else {
                                    dailyFree = true;
                                }
                                // This event sends sourceType under p114 and fixed p108=0 plus
                                // p877, but no p879 state, unlike the gem rows.
                                String params = baseParams + "|||p114=" + sourceType + "|||p108=0|||p809=" + hasRewardLeft
                                        + "|||p877=" + dailyFree;
                                SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.30", pageCode, pageSource, null, 0L,
                                        0L, params, 112, null));
                            }
                            break;
                        }
                        // Type 6 pays with green tickets: the price is greenTicketNeed, defaulting
                        // to 1 without detail, and the exposure event has the single-chapter
                        // format.
                        case 6: {
                            tvLabel.setVisibility(0);
                            tvDiscount.setVisibility(8);
                            tvOriginalPrice.setVisibility(8);
                            ModelChapterDetail chapter = (ModelChapterDetail) this.detail;
                            tvPrice.setText(String.valueOf(chapter != null ? chapter.greenTicketNeed : 1));
                            tvLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cp));
                            ivPrice.setImageResource(DrawableResourceIds.ic_unlock_greenticket);
                            ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                            if (bookDetail != null && !loggedEvents.contains("2.8.26")) {
                                loggedEvents.add("2.8.26");
                                String baseParams = ComicUtils.buildAnalyticsParams(bookDetail.mangaId, bookDetail.name,
                                        null, null, 0L, null, !bookDetail.isFree, bookDetail.extraInfo, 60);
                                ModelChapterDetail chapter1 = (ModelChapterDetail) this.detail;
                                ModelBookDetail bookDetail1 = (ModelBookDetail) this.book;
                                String mangaId;
                                if (bookDetail1 == null || (mangaId = bookDetail1.mangaId) == null) {
                                    mangaId = "";
                                }
                                ModelChapterDetail.ModelDailyFreeInfo freeInfo;
                                boolean dailyFree;
                                if ((chapter1 == null || (freeInfo = chapter1.dailyFreeInfo) == null || !freeInfo.open)
                                        && !CoroutineAndStringHelpers.INSTANCE.isUnlocked(mangaId)) {
                                    dailyFree = false;
                                } else {
                                    dailyFree = true;
                                }
                                ModelChapterDetail chapter2 = (ModelChapterDetail) this.detail;
                                ModelChapterDetail.ModelDailyFreeInfo freeInfo1;
                                int freeState;
                                if (chapter2 != null && (freeInfo1 = chapter2.dailyFreeInfo) != null && freeInfo1.open) {
                                    int limit = freeInfo1.limitIndex;
                                    freeState = limit > 0 && chapter2.chapterIndex > limit ? 3
                                            : freeInfo1.leftCount <= 0 ? 2 : 1;
                                } else {
                                    freeState = 0;
                                }
                                String params = baseParams + "|||p366=1|||p877=" + dailyFree + "|||p879=" + freeState;
                                SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.26", pageCode, pageSource, null, 0L,
                                        0L, params, 112, null));
                            }
                            break;
                        }
                        // Type 7 pays with red tickets; the price text is redTicketNeed, and the
                        // row may add a coin-redeem line below it.
                        case 7: {
                            ModelChapterDetail chapter = (ModelChapterDetail) this.detail;
                            tvPrice.setText(String.valueOf(chapter != null ? chapter.redTicketNeed : 1));
                            tvDiscount.setVisibility(8);
                            tvOriginalPrice.setVisibility(8);
                            tvLabel.setVisibility(0);
                            tvLabel.setText(root.getContext().getString(StringResourceIds.reader_to_unlock_cp));
                            ModelChapterDetail chapter1 = (ModelChapterDetail) this.detail;
                            // The coin cost covers all needed tickets, not only the missing ones:
                            // 50 coins per ticket × 2 needed gives 100.
                            int coins = (chapter1 != null ? chapter1.coinsPerTicket : 0)
                                    * (chapter1 != null ? chapter1.redTicketNeed : 0);
                            // The redeem line appears only when needed tickets exceed owned ones
                            // and the coin cost is no more than the stored setting it is compared
                            // with; for example needing 2, owning 1, cost 100 and a stored 150
                            // shows it.
                            if ((chapter1 != null ? chapter1.redTicketNeed : 0) > (chapter1 != null ? chapter1.redTicketOwned : 0)
                                    && coins <= AppSettings.getStoredFloatSetting()) {
                                tvLabel2.setVisibility(0);
                                tvLabel2.setText(tvLabel2.getContext()
                                        .getString(StringResourceIds.reader_redeem_with_xx_coins, AppUtils2.formatInt(coins)));
                                ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                                if (bookDetail != null && !loggedEvents.contains("2.8.25")) {
                                    loggedEvents.add("2.8.25");
                                    // The redeem exposure adds the coin cost after the |||p62=
                                    // marker, for example 100.
                                    String params = StringConcatUtils.concatInt(coins,
                                            ComicUtils.buildAnalyticsParams(bookDetail.mangaId, bookDetail.name, null,
                                                    null, 0L, null, !bookDetail.isFree, bookDetail.extraInfo, 60),
                                            "|||p62=");
                                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.25", pageCode, pageSource, null,
                                            0L, 0L, params, 112, null));
                                }
                            } else {
                                // Without the redeem line, a different exposure id is logged with
                                // the single-chapter p366/p877/p879 params.
                                tvLabel2.setVisibility(8);
                                ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                                if (bookDetail != null && !loggedEvents.contains("2.8.27")) {
                                    loggedEvents.add("2.8.27");
                                    String baseParams = ComicUtils.buildAnalyticsParams(bookDetail.mangaId,
                                            bookDetail.name, null, null, 0L, null, !bookDetail.isFree,
                                            bookDetail.extraInfo, 60);
                                    ModelChapterDetail chapter2 = (ModelChapterDetail) this.detail;
                                    ModelBookDetail bookDetail1 = (ModelBookDetail) this.book;
                                    String mangaId;
                                    if (bookDetail1 == null || (mangaId = bookDetail1.mangaId) == null) {
                                        mangaId = "";
                                    }
                                    ModelChapterDetail.ModelDailyFreeInfo freeInfo;
                                    boolean dailyFree;
                                    if ((chapter2 == null || (freeInfo = chapter2.dailyFreeInfo) == null || !freeInfo.open)
                                            && !CoroutineAndStringHelpers.INSTANCE.isUnlocked(mangaId)) {
                                        dailyFree = false;
                                    } else {
                                        dailyFree = true;
                                    }
                                    ModelChapterDetail chapter3 = (ModelChapterDetail) this.detail;
                                    ModelChapterDetail.ModelDailyFreeInfo freeInfo1;
                                    int freeState;
                                    if (chapter3 != null && (freeInfo1 = chapter3.dailyFreeInfo) != null
                                            && freeInfo1.open) {
                                        int limit = freeInfo1.limitIndex;
                                        freeState = limit > 0 && chapter3.chapterIndex > limit ? 3
                                                : freeInfo1.leftCount <= 0 ? 2 : 1;
                                    } else {
                                        freeState = 0;
                                    }
                                    String params = baseParams + "|||p366=1|||p877=" + dailyFree + "|||p879=" + freeState;
                                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.27", pageCode, pageSource, null,
                                            0L, 0L, params, 112, null));
                                }
                            }
                            ivPrice.setImageResource(DrawableResourceIds.ic_unlock_redticket);
                            break;
                        }
                        // Type 8 uses a pass card and always shows the second label with chapters
                        // left.
                        case 8: {
                            tvPrice.setText(tvPrice.getContext().getString(StringResourceIds.reader_use_pass_card));
                            tvLabel.setVisibility(8);
                            tvLabel2.setVisibility(0);
                            ModelChapterDetail chapter = (ModelChapterDetail) this.detail;
                            // Exactly one chapter left uses the singular string; any other count,
                            // including 0 when detail is null, uses the formatted plural string.
                            if (chapter != null && chapter.passCardChaptersLeft == 1) {
                                tvLabel2.setText(tvLabel2.getContext().getString(StringResourceIds.reader_chapter_left));
                            } else {
                                Context context = tvLabel2.getContext();
                                int reader_chapter_left2 = StringResourceIds.reader_chapter_left2;
                                ModelChapterDetail chapter1 = (ModelChapterDetail) this.detail;
                                tvLabel2.setText(context.getString(reader_chapter_left2,
                                        AppUtils2.formatInt(chapter1 != null ? chapter1.passCardChaptersLeft : 0)));
                            }
                            tvDiscount.setVisibility(8);
                            tvOriginalPrice.setVisibility(8);
                            ivPrice.setImageResource(DrawableResourceIds.ic_unlock_passcard);
                            // This exposure only needs book to be set; it sends no params string.
                            if ((ModelBookDetail) this.book != null && !loggedEvents.contains("2.8.52")) {
                                loggedEvents.add("2.8.52");
                                SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.52", pageCode, pageSource, null, 0L,
                                        0L, null, 240, null));
                            }
                            break;
                        }
                        // Type 9 shows a fixed unlock text and icon and logs basic params with
                        // sourceType under p114 and p108=0.
                        case 9: {
                            tvPrice.setText(tvPrice.getContext().getString(StringResourceIds.reader_wuf_unlock_cp));
                            tvOriginalPrice.setVisibility(8);
                            tvLabel.setVisibility(8);
                            tvDiscount.setVisibility(8);
                            ivPrice.setImageResource(DrawableResourceIds.ic_unlock_wuf);
                            ModelBookDetail bookDetail = (ModelBookDetail) this.book;
                            if (bookDetail != null && !loggedEvents.contains("2.8.55")) {
                                loggedEvents.add("2.8.55");
                                String params = ComicUtils.buildBasicParams(bookDetail.mangaId, bookDetail.name)
                                        + "|||p114=" + this.sourceType + "|||p108=0";
                                SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.8.55", pageCode, pageSource, null, 0L,
                                        0L, params, 112, null));
                            }
                            break;
                        }
                        default:
                            container.setVisibility(8);
                            break;
                    }
                }
                // Every unlock row, including one hidden by the default case, gets a click
                // callback on the container carrying its unlock code and binding.
                UiUtils.setClickCallback(container, new UnlockTypeClickListener(this, unlockType, binding, 0));
                return;
            }
            default: {
                // Ranking branch: placeholder holders are not RankViewHolder instances and skip
                // all binding here.
                if (holder instanceof RankViewHolder) {
                    RankViewHolder rankHolder = (RankViewHolder) holder;
                    RankItemBinding binding = rankHolder.binding;
                    ModelBookBase2 item = (ModelBookBase2) data.get(position);
                    TextView tvMangaName = binding.tvMangaName;
                    EventSimpleDraweeView ivCover = binding.ivCover;
                    String name = item.name;
                    String tags = item.tags;
                    tvMangaName.setText(name);
                    CustomTextView tvCategory = binding.tvCategory;
                    CustomTextView tvTrait = binding.tvTrait;
                    View root = binding.root;
                    CustomTextView tvRank = binding.tvRank;
                    // The cover loads with a target size of 80dp converted to pixels for this view
                    // and a 0.75 ratio argument.
                    ImageLoaderUtils.loadCover(ivCover, item.cover, ViewUtils.dpToPx(rankHolder.itemView, 80.0F), 0.75F,
                            false);
                    // Ranks are 1-based for display and event ids: position 0 shows "1".
                    int rank = position + 1;
                    tvRank.setText(String.valueOf(rank));
                    // Category mode joins category and tags with " / " when tags are not blank,
                    // for example "Action / Romance"; other modes show the trait wrapped in double
                    // quotes.
                    boolean showCategory = this.sourceType == 1;
                    if (showCategory) {
                        tvCategory.setVisibility(0);
                        tvTrait.setVisibility(8);
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(item.category);
                        if (!StringUtils2.isBlank(tags)) {
                            buffer.append(" / ".concat(tags));
                        }
                        tvCategory.setText(buffer);
                    } else {
                        tvCategory.setVisibility(8);
                        tvTrait.setVisibility(0);
                        tvTrait.setText("\"" + item.trait + "\"");
                    }

                    // The first three positions get their own rank badges, with gradient row
                    // backgrounds only in category mode; every later position and every
                    // non-category row uses a transparent background, resetting any gradient left
                    // by recycling.
                    switch (position) {
                        case 0: {
                            if (showCategory) {
                                root.setBackgroundResource(DrawableResourceIds.bg_corners_gradient_ffd4_to_f6f6);
                            } else {
                                root.setBackgroundResource(DrawableResourceIds.transparent);
                            }
                            tvRank.setBackgroundResource(DrawableResourceIds.ic_home_ranking_1);
                            break;
                        }
                        case 1: {
                            if (showCategory) {
                                root.setBackgroundResource(DrawableResourceIds.bg_corners_gradient_ffd0_to_f6f6);
                            } else {
                                root.setBackgroundResource(DrawableResourceIds.transparent);
                            }
                            tvRank.setBackgroundResource(DrawableResourceIds.ic_home_ranking_2);
                            break;
                        }
                        case 2: {
                            if (showCategory) {
                                root.setBackgroundResource(DrawableResourceIds.bg_corners_gradient_ffe6_to_f6f6);
                            } else {
                                root.setBackgroundResource(DrawableResourceIds.transparent);
                            }
                            tvRank.setBackgroundResource(DrawableResourceIds.ic_home_ranking_3);
                            break;
                        }
                        default: {
                            root.setBackgroundResource(DrawableResourceIds.transparent);
                            tvRank.setBackgroundResource(DrawableResourceIds.ic_home_ranking_other);
                            break;
                        }
                    }

                    // The event id is built from the rank with the "2.124.3." prefix, and the
                    // params append detail after p54 and label after p36, both cast to String.
                    String eventId = EventCodeKt.buildEventId(rank, "2.124.3.");
                    String params = ComicUtils.buildAnalyticsParams(item.mangaId, item.name, null, null, 0L, null, null,
                            null, 252) + "|||p54=" + (String) this.detail + "|||p36=" + (String) this.label;
                    ivCover.setEventLoged(new SwitchingRunnable(21, this, eventId));
                    EventLog log;
                    // An id already in loggedEvents gives the cover a null log, so a row that was
                    // reported is not handed a new exposure event when it rebinds.
                    if (loggedEvents.contains(eventId)) {
                        log = null;
                    } else {
                        log = new EventLog(3, eventId, pageCode, pageSource, null, 0L, 0L, params, 112, null);
                    }
                    ivCover.setLog(log);
                    // Clicking the row passes the item with the same event id and params used for
                    // its exposure.
                    UiUtils.setClickCallback(rankHolder.itemView, new ItemClickListener(this, item, eventId, params, 3));
                }
                return;
            }
        }
    }

    /**
     * Inflates the row layout for the adapter type and checks that each required child view exists
     * before building its binding.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.type) {
            case 0: {
                View inflate = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.item_comics_reader_unlock_type_2, parent, false);
                // id is reassigned before each lookup, so when a lookup fails the error names the
                // first missing view.
                int id = ViewIds2.bg;
                View bg = ViewBindingUtils.findChildView(id, inflate);
                if (bg != null) {
                    id = ViewIds2.cl_price;
                    // cl_price is only checked for presence and is not passed into the binding.
                    if (ViewBindingUtils.findChildView(id, inflate) != null) {
                        ConstraintLayout layout = (ConstraintLayout) inflate;
                        id = ViewIds2.flow_price_group;
                        Flow flow = (Flow) ViewBindingUtils.findChildView(id, inflate);
                        if (flow != null) {
                            id = ViewIds2.iv_price;
                            ImageView ivPrice = (ImageView) ViewBindingUtils.findChildView(id, inflate);
                            if (ivPrice != null) {
                                id = ViewIds2.tv_discount;
                                CustomTextView tvDiscount = (CustomTextView) ViewBindingUtils.findChildView(id, inflate);
                                if (tvDiscount != null) {
                                    id = ViewIds2.tv_label;
                                    CustomTextView tvLabel = (CustomTextView) ViewBindingUtils.findChildView(id, inflate);
                                    if (tvLabel != null) {
                                        id = ViewIds2.tv_label2;
                                        CustomTextView tvLabel2 = (CustomTextView) ViewBindingUtils.findChildView(id,
                                                inflate);
                                        if (tvLabel2 != null) {
                                            id = ViewIds2.tv_original_price;
                                            CustomTextView tvOriginalPrice = (CustomTextView) ViewBindingUtils
                                                    .findChildView(id, inflate);
                                            if (tvOriginalPrice != null) {
                                                id = ViewIds2.tv_price;
                                                CustomTextView tvPrice = (CustomTextView) ViewBindingUtils
                                                        .findChildView(id, inflate);
                                                if (tvPrice != null) {
                                                    return new StrikethroughViewHolder(new ItemRecentReadBinding(layout,
                                                            bg, layout, flow, ivPrice, tvDiscount, tvLabel, tvLabel2,
                                                            tvOriginalPrice, tvPrice));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A missing child view is reported through ErrorLogger with that view's resource
                // name, and the method then returns null.
                ErrorLogger.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
                return null;
            }
            default: {
                RecyclerView.ViewHolder holder = null;
                // View type 0 inflates a ranking row and checks its five child views in the same
                // reassign-then-look-up order.
                if (viewType == 0) {
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_rank_page, parent, false);
                    int id = ViewIds2.iv_cover;
                    EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewBindingUtils.findChildView(id, inflate);
                    if (ivCover != null) {
                        id = ViewIds2.tv_category;
                        CustomTextView tvCategory = (CustomTextView) ViewBindingUtils.findChildView(id, inflate);
                        if (tvCategory != null) {
                            id = ViewIds2.tv_manga_name;
                            CustomTextView tvMangaName = (CustomTextView) ViewBindingUtils.findChildView(id, inflate);
                            if (tvMangaName != null) {
                                id = ViewIds2.tv_rank;
                                CustomTextView tvRank = (CustomTextView) ViewBindingUtils.findChildView(id, inflate);
                                if (tvRank != null) {
                                    id = ViewIds2.tv_trait;
                                    CustomTextView tvTrait = (CustomTextView) ViewBindingUtils.findChildView(id, inflate);
                                    if (tvTrait != null) {
                                        ConstraintLayout layout = (ConstraintLayout) inflate;
                                        return new RankViewHolder(new RankItemBinding(layout, ivCover, tvCategory,
                                                tvMangaName, tvRank, tvTrait, 1));
                                    }
                                }
                            }
                        }
                    }
                    // After a failed lookup, holder is still null and is returned as such.
                    ErrorLogger.report("Missing required view with ID: "
                            .concat(inflate.getResources().getResourceName(id)));
                } else {
                    // Any other view type, in practice 1 when the ranking list is empty, inflates
                    // the empty-content layout in a plain holder with no binding.
                    View inflate = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutRes.layout_content_empty_top, parent, false);
                    holder = new SimpleViewHolder(inflate);
                }
                return holder;
            }
        }
    }
}
