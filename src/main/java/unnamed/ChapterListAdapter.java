/*
 * Displays a comic's chapter rows in a RecyclerView. While the list is empty it shows a single
 * loading row, and for non-premium users it inserts one header row among the chapters. setData
 * loads the chapters and the wait-free, borrow-ticket and purchase info, reverses the list when
 * isDescending is set, and refreshes every row. getItemCount, getItemViewType and onBindViewHolder
 * all read isPremium, isDescending, headerIndex and reversedHeaderIndex, so they agree on where
 * the header sits and how adapter positions map back to chapter indices. onBindViewHolder then
 * picks each row's name colour, highlight, lock icons and label from the chapter's payment state.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.ViewClickHelper;
import com.elnonix.manga.databinding.ItemComicsReadChapterBinding;
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.model.detail.ModelWaitFree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chapters in display order, already reversed if isDescending was true when setData ran. Each
     * element is read back as a ModelChapter.
     */
    public final ArrayList chapters = new ArrayList();
    public boolean showAd;
    public boolean isPremium;
    /**
     * Adapter position of the header in ascending order, or -1 when there is no header.
     */
    public int headerIndex = -1;
    /**
     * Header position used in descending order. setData makes it 0 whenever a header exists, so in
     * that order the header sits at the top.
     */
    public int reversedHeaderIndex = -1;

    public ModelWaitFree waitFreeInfo;

    public ModelBorrowTicketInfo borrowTicketInfo;

    /**
     * Chapter indices (ModelChapter.getIndex values) that were purchased. Together with
     * unlockedIds, this list decides whether a row's name is dimmed.
     */
    public final ArrayList purchasedIds = new ArrayList();

    public final ArrayList unlockedIds = new ArrayList();

    /**
     * Chapter id of the row to highlight as the current read position, compared with each
     * chapter's getChapterId.
     */
    public String currentChapterId = "0";
    /**
     * Only setData reverses the list, so changing this flag after setData leaves chapters in their
     * old order until setData runs again, while the header position mapping switches at once.
     */
    public boolean isDescending;

    /**
     * May be null. It is read at click time, so a listener assigned after a row is bound still
     * receives that row's clicks.
     */
    public Function1<ModelChapter, Unit> clickListener;

    /**
     * Replaces all list state and redraws every row. Chapters are added to the adapter's own list
     * before the optional reversal, so the caller's list keeps its order. A null waitfreeInfo
     * makes binding use the ic_waitfree icons rather than the unable ones, and a null
     * borrowTicketInfo never shows a ticket icon.
     */
    public final void setData(int headerIndex, List chapters, ModelWaitFree waitfreeInfo, ModelBorrowTicketInfo borrowTicketInfo, List purchasedIds, boolean showAd) {
        this.headerIndex = headerIndex;
        // Example: headerIndex 3 gives reversedHeaderIndex 0, and headerIndex -1 keeps both at -1.
        this.reversedHeaderIndex = headerIndex >= 0 ? 0 : -1;
        this.chapters.clear();
        this.chapters.addAll(chapters);
        this.waitFreeInfo = waitfreeInfo;
        this.borrowTicketInfo = borrowTicketInfo;
        if (this.isDescending) {
            Collections.reverse(this.chapters);
        }

        this.showAd = showAd;
        this.purchasedIds.clear();
        this.purchasedIds.addAll(purchasedIds);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Example: 10 chapters with headerIndex 3 and not premium give 11 rows, while isPremium or
        // headerIndex -1 give 10. An empty list gives 1 loading row regardless of the header.
        return this.chapters.isEmpty() ? 1 : (!this.isPremium && this.headerIndex >= 0 ? this.chapters.size() + 1 : this.chapters.size());
    }

    /**
     * Type 0 is the loading row, 1 the header and 2 a chapter. The header matches
     * reversedHeaderIndex when descending and headerIndex otherwise, and never appears for premium
     * users.
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.chapters.isEmpty()) {
            return 0;
        } else {
            return !this.isPremium && (this.isDescending && position == this.reversedHeaderIndex || !this.isDescending && position == this.headerIndex) ? 1 : 2;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fast_read_loading, parent, false);
            return new EmptyViewHolder2(Objects.requireNonNull(loadingView));
        } else if (viewType == 1) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comics_read_chapter_premium_header, parent, false);
            // missingId always holds the id checked last, so the exception below names the first
            // required child that is absent.
            int missingId = ViewIds2.iv_info;
            ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(headerView, missingId);
            if (ivInfo != null) {
                missingId = ViewIds2.line_left;
                if (ViewBindings.findChildViewById(headerView, missingId) != null) {
                    missingId = ViewIds2.line_right;
                    if (ViewBindings.findChildViewById(headerView, missingId) != null) {
                        missingId = ViewIds2.tv_name;
                        if ((CustomTextView) ViewBindings.findChildViewById(headerView, missingId) != null) {
                            // The header holder keeps no binding, and onBindViewHolder binds only
                            // ChapterHolder, so the header shows its inflated layout unchanged.
                            ConstraintLayout headerContainer = (ConstraintLayout) headerView;
                            EmptyViewHolder2 headerHolder = new EmptyViewHolder2(headerContainer);
                            return headerHolder;
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(headerView.getResources().getResourceName(missingId)));
        } else {
            View chapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comics_read_chapter, parent, false);
            int missingId = ViewIds2.iv_lock;
            ImageView ivLock = (ImageView) ViewBindings.findChildViewById(chapterView, missingId);
            if (ivLock != null) {
                missingId = ViewIds2.iv_lock2;
                ImageView ivLock2 = (ImageView) ViewBindings.findChildViewById(chapterView, missingId);
                if (ivLock2 != null) {
                    missingId = ViewIds2.iv_premium;
                    ImageView ivPremium = (ImageView) ViewBindings.findChildViewById(chapterView, missingId);
                    if (ivPremium != null) {
                        missingId = ViewIds2.iv_read_position;
                        ImageView ivReadPosition = (ImageView) ViewBindings.findChildViewById(chapterView, missingId);
                        if (ivReadPosition != null) {
                            missingId = ViewIds2.tv_label;
                            CustomTextView tvLabel = (CustomTextView) ViewBindings.findChildViewById(chapterView, missingId);
                            if (tvLabel != null) {
                                missingId = ViewIds2.tv_name;
                                CustomTextView tvName = (CustomTextView) ViewBindings.findChildViewById(chapterView, missingId);
                                if (tvName != null) {
                                    return new ChapterHolder(ItemComicsReadChapterBinding.bind(chapterView), ivLock, ivLock2);
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(chapterView.getResources().getResourceName(missingId)));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChapterHolder) {
            // This is the header position for the current order, or -1 when no header is shown,
            // and rows after it are shifted back by one. Example, ascending with headerIndex 3:
            // position 2 reads chapter 2 and position 4 reads chapter 3. Descending, with the
            // header at 0, position 1 reads chapter 0.
            int index = this.isPremium ? -1 : (this.isDescending ? this.reversedHeaderIndex : this.headerIndex);
            if (index >= 0 && index < position) {
                -- position;
            }

            ModelChapter chapter = (ModelChapter) this.chapters.get(position);
            ItemComicsReadChapterBinding binding = ((ChapterHolder) holder).binding;
            TextView tvName = binding.tvName;
            ImageView ivPremium = binding.ivPremium;
            View layout = binding.vRoot;
            ImageView ivReadPosition = binding.ivReadPosition;
            View root = binding.getRoot();
            ImageView ivLock2 = ((ChapterHolder) holder).ivLock2;
            CustomTextView tvLabel = binding.tvLabel;
            ImageView ivLock = ((ChapterHolder) holder).ivLock;
            String title = chapter.getCpNameInfo();
            int payNum = chapter.getPayNum();
            int dailyfreeStatus = chapter.getDailyfreeStatus();
            boolean plusCp = chapter.isPlusCp();
            int chapterIndex = chapter.getIndex();
            int discountType = chapter.getDiscountType();
            // The cpNameInfo text wins, and the plain name is used only when it is null.
            tvName.setText(title == null ? chapter.getName() : title);
            // chapterIndex is boxed to an Integer for contains, so the id lists match only if they
            // hold Integer values.
            if (!this.unlockedIds.contains(chapterIndex) && !this.purchasedIds.contains(chapterIndex)) {
                tvName.setTextColor(root.getContext().getColor(ColorIds.text_color_2121));
            } else {
                tvName.setTextColor(root.getContext().getColor(ColorIds.black_2121_a40));
            }

            // This check runs after the read-state colour, so the current chapter is orange even
            // when purchased. Background and read marker are set in both branches because the
            // holder may be recycled from another row.
            if (ObjectUtils.areEqual(this.currentChapterId, chapter.getChapterId())) {
                tvName.setTextColor(root.getContext().getColor(ColorIds.orange_fa8c));
                ivReadPosition.setVisibility(View.VISIBLE);
                layout.setBackgroundResource(DrawableResourceIds.item_click_f6f6);
            } else {
                ivReadPosition.setVisibility(View.GONE);
                layout.setBackgroundResource(DrawableResourceIds.item_click_common);
            }

            if (plusCp && !this.isPremium) {
                ivPremium.setVisibility(View.VISIBLE);
            } else {
                ivPremium.setVisibility(View.GONE);
            }

            // Reset first because a recycled holder may still show it. Only the ticket and ad
            // cases below turn it back on.
            ivLock2.setVisibility(View.GONE);
            // break upper leaves this whole if-chain early, skipping the full-size wait-free icon
            // choice, and execution resumes at the click setup.
            upper:
            if (chapter.isPay()) {
                // Label size, padding, background, gravity and height are reset here because the
                // daily-free tag branch below changes all of them and holders are reused between
                // rows.
                tvLabel.setVisibility(plusCp ? View.GONE : View.VISIBLE);
                tvLabel.setTextSize(11.0F);
                tvLabel.setPadding(0, 0, 0, 0);
                tvLabel.setBackgroundResource(0);
                tvLabel.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams labelParams = tvLabel.getLayoutParams();
                // The params are reassigned only when they differ, which avoids an extra layout
                // request.
                if (labelParams != null && labelParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    labelParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvLabel.setLayoutParams(labelParams);
                }

                tvLabel.setTextColor(root.getContext().getColor(ColorIds.text_color_6464));
                String discountContent = chapter.getDiscountContent();
                tvLabel.setText(discountContent == null ? "" : discountContent);
                // Discount type 4 hides the label even when discount content is present.
                if (discountType == 4) {
                    tvLabel.setText("");
                    tvLabel.setVisibility(View.GONE);
                }

                // Default lock image, which later branches may replace or hide.
                ivLock.setImageResource(DrawableResourceIds.ic_detail_lock);
                // Premium users see every paid chapter as plus-free with no lock, whatever its
                // discount type or purchase state.
                if (this.isPremium) {
                    ivLock.setVisibility(View.GONE);
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(PremiumStringRes.plus_free);
                } else if (chapter.isPaid()) {
                    ivLock.setVisibility(View.GONE);
                    // Purchased chapters drop the discount text for types 1, 2 and 4 and keep it
                    // for every other type.
                    if (discountType == 1 || discountType == 2 || discountType == 4) {
                        tvLabel.setText("");
                    }
                } else if (discountType != 1 && discountType != 3 && discountType != 5) {
                    // dailyfreeStatus 1 shows the orange free-now tag, and any other positive
                    // value shows the gray free-soon tag. Type 4 never gets this tag.
                    if (discountType != 4 && dailyfreeStatus > 0) {
                        ivLock.setVisibility(View.GONE);
                        tvLabel.setVisibility(View.VISIBLE);
                        Context context = tvLabel.getContext();
                        boolean freeNow = dailyfreeStatus == 1;
                        tvLabel.setText(freeNow ? PremiumStringRes.daily_free_status_free_now : PremiumStringRes.daily_free_status_free_soon);
                        tvLabel.setTextColor(context.getColor(freeNow ? ColorIds.daily_free_orange : ColorIds.daily_free_gray));
                        tvLabel.setBackgroundResource(freeNow ? DrawableResourceIds.bg_daily_free_tag_ff22_round3 : DrawableResourceIds.bg_daily_free_tag_f5f5_round3);
                        tvLabel.setTextSize(10.0F);
                        // The tag uses 3dp side padding and a fixed 14dp height instead of the
                        // WRAP_CONTENT height set above.
                        int padding = AndroidViewUtils.dpToPx(context, 3.0F);
                        tvLabel.setPadding(padding, 0, padding, 0);
                        tvLabel.setGravity(Gravity.CENTER);
                        ViewGroup.LayoutParams tagParams = tvLabel.getLayoutParams();
                        if (tagParams != null) {
                            int height = AndroidViewUtils.dpToPx(context, 14.0F);
                            if (tagParams.height != height) {
                                tagParams.height = height;
                                tvLabel.setLayoutParams(tagParams);
                            }
                        }
                    } else if (chapter.getWaitFreeNum() > 0) {
                        ivLock.setVisibility(View.VISIBLE);
                        tvLabel.setVisibility(View.GONE);
                        ModelWaitFree waitFree = this.waitFreeInfo;
                        // The plain small wait-free icon is used when there is no wait-free info,
                        // or when its time is 0 and its type is not 1. Otherwise the unable
                        // variant is shown.
                        if ((waitFree != null ? waitFree.getTime() : 0L) == 0L && (waitFree == null || waitFree.getType() != 1)) {
                            ivLock.setImageResource(DrawableResourceIds.ic_waitfree_small);
                        } else {
                            ivLock.setImageResource(DrawableResourceIds.ic_waitfree_unable_small);
                        }

                        ModelBorrowTicketInfo ticketInfo;
                        // Bit 0x1000 of payNum together with a true ticket state puts the ticket
                        // icon in the second slot. Example: payNum 4097 passes the bit test,
                        // payNum 1 does not.
                        if ((payNum & 0x1000) == 4096 && (ticketInfo = this.borrowTicketInfo) != null && ticketInfo.getState()) {
                            ivLock2.setVisibility(View.VISIBLE);
                            ivLock2.setImageResource(DrawableResourceIds.ic_detail_ticket_red_small);
                        } else {
                            // With reward views left today, the ad icon takes the second slot and
                            // the break keeps the small wait-free icon. Otherwise the lock
                            // switches to the full-size wait-free icon, chosen by the same test.
                            if (chapter.isPayNumFlagSet()) {
                                if (AppSettings.getRemainingRewardCountToday() > 0) {
                                    ivLock2.setVisibility(View.VISIBLE);
                                    ivLock2.setImageResource(DrawableResourceIds.ic_detail_ad_small);
                                    break upper;
                                }
                            }

                            ModelWaitFree currentWaitFree = this.waitFreeInfo;
                            if ((currentWaitFree != null ? currentWaitFree.getTime() : 0L) == 0L && (currentWaitFree == null || currentWaitFree.getType() != 1)) {
                                ivLock.setImageResource(DrawableResourceIds.ic_waitfree);
                            } else {
                                ivLock.setImageResource(DrawableResourceIds.ic_waitfree_unable);
                            }
                        }
                    } else {
                        ModelBorrowTicketInfo ticketInfo;
                        // Here the ticket takes the main lock slot at full size. When a reward is
                        // also left today, it shrinks to the small icon and the ad icon fills the
                        // second slot.
                        if ((payNum & 0x1000) == 4096 && (ticketInfo = this.borrowTicketInfo) != null && ticketInfo.getState()) {
                            tvLabel.setVisibility(View.GONE);
                            ivLock.setVisibility(View.VISIBLE);
                            ivLock.setImageResource(DrawableResourceIds.ic_detail_ticket_red);
                            if (chapter.isPayNumFlagSet()) {
                                if (AppSettings.getRemainingRewardCountToday() > 0) {
                                    ivLock2.setVisibility(View.VISIBLE);
                                    ivLock.setImageResource(DrawableResourceIds.ic_detail_ticket_red_small);
                                    ivLock2.setImageResource(DrawableResourceIds.ic_detail_ad_small);
                                }
                            }
                        } else if (chapter.isPayNumFlagSet()) {
                            // showAd lets the ad icon appear even when no reward count remains
                            // today. Without either, the default lock image set above stays.
                            if (AppSettings.getRemainingRewardCountToday() > 0 || this.showAd) {
                                tvLabel.setVisibility(View.GONE);
                                ivLock.setVisibility(View.VISIBLE);
                                ivLock.setImageResource(DrawableResourceIds.ic_detail_ad);
                            } else {
                                ivLock.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivLock.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ivLock.setVisibility(View.GONE);
                    // Type 1 keeps the label visibility chosen from plusCp above, while types 3
                    // and 5 force it visible.
                    if (discountType == 3 || discountType == 5) {
                        tvLabel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Free chapters show neither lock nor label.
                ivLock.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);
            }

            // The lambda captures the chapter bound in this call, so a click reports that chapter.
            // It returns Unit to fit the Kotlin function type.
            ViewClickHelper.click(holder.itemView, view -> {
                if (clickListener != null) clickListener.invoke(chapter);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Holds the row binding plus the two lock ImageViews found in onCreateViewHolder.
     */
    static final class ChapterHolder extends RecyclerView.ViewHolder {
        final ItemComicsReadChapterBinding binding;
        final ImageView ivLock;
        final ImageView ivLock2;

        ChapterHolder(ItemComicsReadChapterBinding binding, ImageView ivLock, ImageView ivLock2) {
            super(binding.getRoot());
            this.binding = binding;
            this.ivLock = ivLock;
            this.ivLock2 = ivLock2;
        }
    }
}
