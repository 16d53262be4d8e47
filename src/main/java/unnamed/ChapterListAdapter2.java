/*
 * RecyclerView adapter that shows one chapter row per entry in chapters, built from a ModelChapter
 * plus adapter-wide state held in public fields: read position, read indexes, wait-free and
 * borrow-ticket info, and plus-free and simple-style flags. onCreateViewHolder inflates the row
 * layout and gathers its views into a binding, failing fast if one is missing. onBindViewHolder
 * fills the cover, title, rating icon, update badge, time, comment count, read marker and the lock
 * and label area. Binding reads the fields afresh each time, so a change affects only rows bound
 * afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.model.detail.ModelWaitFree;

import java.util.ArrayList;
import java.util.Locale;
import app.shared.core.base.util.CountFormatter;

public final class ChapterListAdapter2 extends RecyclerView.Adapter {

    /**
     * When true, each paid chapter shows the plus-free label instead of a lock, whatever its other
     * pay state, unless simple style later hides the label.
     */
    public boolean isPlusFree;

    public boolean secondaryFlag;

    public ModelWaitFree waitFree;

    /**
     * Its state must be true, together with bit 0x1000 of a chapter's payNum, for a ticket icon to
     * show.
     */
    public ModelBorrowTicketInfo borrowTicketInfo;

    /**
     * In simple style, every row but the last keeps its bottom line invisible, and the pay label
     * is hidden in the cases checked at the end of the pay branch.
     */
    public boolean isSimpleStyle;

    public OnChapterClickListener listener;

    /**
     * Backing rows; the size is the item count, and binding casts each element to ModelChapter.
     */
    public final ArrayList chapters = new ArrayList<>();

    /**
     * Id matched against ModelChapter.id with ObjectUtils.equals to pick the row with the
     * read-position marker; "0" until set.
     */
    public String readChapterId = "0";

    /**
     * Integer chapter indexes matched with contains against ModelChapter.index; matching titles
     * get the black_2121_a40 color.
     */
    public final ArrayList readChapterIndexes = new ArrayList<>();

    /**
     * Pixels for 78dp, computed once per adapter and handed to the image loader with ratio 1.56.
     */
    public final int coverWidth = AndroidViewUtils.dpToPx(AppContext.get(), 78.0f);

    @Override
    public final int getItemCount() {
        return this.chapters.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChapterHolder holder = (ChapterHolder) viewHolder;
        holder.getClass();
        ArrayList arrayList = this.chapters;
        ModelChapter modelChapter = (ModelChapter) arrayList.get(i);
        SimpleDraweeView cover = (SimpleDraweeView) holder.binding.ivCover;
        ImageLoaderUtils.loadImage(cover, modelChapter.cover, this.coverWidth, 1.56f, true);
        TextView textView = holder.binding.tvName;
        textView.setText(modelChapter.name);
        if (modelChapter.isLimit) {
            String str = modelChapter.limitIcon;
            // Trims and lower-cases the code with the English locale so that locale case rules
            // cannot alter it; for example " KR2 " becomes "kr2". A null or unlisted code falls
            // back to the other-mature icon.
            String normalize = str != null ? StringExtensions.trim(str).toString().toLowerCase(Locale.ENGLISH) : null;
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, normalize != null ? switch (normalize) {
                case "other1" -> RDrawable.ic_other_teen_list;
                case "au1" -> RDrawable.ic_australia_teen_list;
                case "au2" -> RDrawable.ic_australia_mature_list;
                case "br1" -> RDrawable.ic_brazil_teen_list;
                case "br2" -> RDrawable.ic_brazil_mature_list;
                case "de1" -> RDrawable.ic_germany_teen_list;
                case "de2" -> RDrawable.ic_germany_mature_list;
                case "kr1" -> RDrawable.ic_korea_teen_list;
                case "kr2" -> RDrawable.ic_korea_mature_list;
                case "ru1" -> RDrawable.ic_korea_teen_list;
                case "ru2" -> RDrawable.ic_korea_mature_list;
                case "tw1" -> RDrawable.ic_china_teen_list;
                case "tw2" -> RDrawable.ic_china_mature_list;
                case "esrb1" -> RDrawable.ic_america_teen_list;
                case "esrb2" -> RDrawable.ic_america_mature_list;
                case "pegi1" -> RDrawable.ic_eur_meast_teen_list;
                case "pegi2" -> RDrawable.ic_eur_meast_mature_list;
                default -> RDrawable.ic_other_mature_list;
            } : RDrawable.ic_other_mature_list, 0);
        } else {
            // Clears any icon a recycled holder still carries.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        long j = modelChapter.updateTime;
        // The badge shows only for a positive updateTime no more than one day (86,400,000 ms)
        // before now. For example, 2 hours ago shows it, while 25 hours ago or 0 hides it.
        if (j <= 0 || System.currentTimeMillis() - j > 86400000) {
            ((ImageView) holder.binding.ivUp).setVisibility(8);
        } else {
            ((ImageView) holder.binding.ivUp).setVisibility(0);
        }
        Integer num = modelChapter.index;
        ArrayList highlightedIds = this.readChapterIndexes;
        if (highlightedIds.contains(num)) {
            textView.setTextColor(holder.binding.rootView.getContext().getColor(RColor.black_2121_a40));
        } else {
            textView.setTextColor(holder.binding.rootView.getContext().getColor(RColor.text_color_2121));
        }
        // plusTime is read in milliseconds. Under a day it shows whole hours rounded up; otherwise
        // whole days rounded up. For example, 5,000,000 ms is 1.39 h, shown as 2 hours, and
        // 90,000,000 ms is 1.04 days, shown as 2 days. The count both selects the plural form and
        // fills it.
        if (modelChapter.isPlusCp && modelChapter.plusTime > 0) {
            double d2 = modelChapter.plusTime * 1.0d;
            if (d2 / 8.64E7d < 1.0d) {
                int ceil = (int) Math.ceil(d2 / 3600000.0d);
                holder.binding.tvTime.setText(holder.itemView.getContext().getResources().getQuantityString(RPlurals.detail_plus_hour, ceil, Integer.valueOf(ceil)));
            } else {
                int ceil2 = (int) Math.ceil(d2 / 8.64E7d);
                holder.binding.tvTime.setText(holder.itemView.getContext().getResources().getQuantityString(RPlurals.detail_plus_day, ceil2, Integer.valueOf(ceil2)));
            }
        } else {
            holder.binding.tvTime.setText(FormatUtil.formatTime(j));
        }
        TextView textView2 = (TextView) holder.binding.tvComment;
        Long commentCount = modelChapter.commentCount;
        // A null comment count shows as 0.
        textView2.setText(CountFormatter.format(commentCount != null ? commentCount.longValue() : 0L));
        int background = RDrawable.item_click_common;
        // Only the row whose id equals readChapterId gets the marker and the f6f6 background.
        // Every other row resets both, since holders are reused.
        if (ObjectUtils.equals(this.readChapterId, modelChapter.id)) {
            ((ImageView) holder.binding.ivReadPosition).setVisibility(0);
            background = RDrawable.item_click_f6f6;
        } else {
            ((ImageView) holder.binding.ivReadPosition).setVisibility(8);
        }
        View view = holder.binding.clContainer;
        view.setBackgroundResource(background);
        holder.binding.ivPremium.setVisibility(modelChapter.isPlusCp ? 0 : 8);
        TextView textView3 = holder.binding.tvLabel;
        // Resets the label's color, size, padding, background, centered gravity and wrap-content
        // height on every bind, because the daily-free branch changes all of them and a recycled
        // holder would keep that style.
        textView3.setTextColor(textView3.getContext().getColor(RColor.text_color_6464));
        textView3.setTextSize(10.0f);
        textView3.setPadding(0, 0, 0, 0);
        textView3.setBackgroundResource(0);
        textView3.setGravity(17);
        ViewGroup.LayoutParams layoutParams = textView3.getLayoutParams();
        if (layoutParams != null && layoutParams.height != -2) {
            layoutParams.height = -2;
            textView3.setLayoutParams(layoutParams);
        }
        // The second lock slot starts hidden; only the wait-free and ticket branches show it.
        holder.binding.ivLock2.setVisibility(8);
        // For pay chapters the branches are tried in order, and only the first match applies:
        // plus-free, already paid, discount 1/3/5, daily free, wait-free, then ticket, ad or plain
        // lock.
        if (modelChapter.isPay) {
            // Plus chapters start with the label hidden. Others show discountContent, or empty
            // text when it is null. Discount type 4 clears and hides the label here, though a
            // later branch may show it again.
            holder.binding.tvLabel.setVisibility(modelChapter.isPlusCp ? 8 : 0);
            String str3 = modelChapter.discountContent;
            if (str3 == null) {
                str3 = "";
            }
            holder.binding.tvLabel.setText(str3);
            if (modelChapter.discountType == 4) {
                holder.binding.tvLabel.setText("");
                holder.binding.tvLabel.setVisibility(8);
            }
            holder.binding.ivLock.setImageResource(RDrawable.ic_detail_lock);
            boolean dailyFreeShown = false;
            if (this.isPlusFree) {
                holder.binding.ivLock.setVisibility(8);
                holder.binding.tvLabel.setVisibility(0);
                holder.binding.tvLabel.setText(RString.plus_free);
            } else if (modelChapter.isPaid) {
                holder.binding.ivLock.setVisibility(8);
                if (modelChapter.discountType == 1 || modelChapter.discountType == 2 || modelChapter.discountType == 4) {
                    holder.binding.tvLabel.setText("");
                }
            } else if (modelChapter.discountType == 1 || modelChapter.discountType == 3 || modelChapter.discountType == 5) {
                holder.binding.ivLock.setVisibility(8);
                holder.binding.tvLabel.setVisibility(0);
                if (modelChapter.discountType == 1) {
                    holder.binding.tvLabel.setTextColor(holder.binding.tvLabel.getContext().getColor(RColor.text_color_2121));
                }
            } else if (modelChapter.discountType != 4 && modelChapter.dailyfreeStatus > 0) {
                holder.binding.ivLock.setVisibility(8);
                holder.binding.tvLabel.setVisibility(0);
                Context context = holder.binding.tvLabel.getContext();
                boolean isFreeNow = modelChapter.dailyfreeStatus == 1;
                holder.binding.tvLabel.setText(isFreeNow ? RString.daily_free_status_free_now : RString.daily_free_status_free_soon);
                holder.binding.tvLabel.setTextColor(context.getColor(isFreeNow ? RColor.daily_free_orange : RColor.daily_free_gray));
                holder.binding.tvLabel.setBackgroundResource(isFreeNow ? RDrawable.bg_daily_free_tag_ff22_round3 : RDrawable.bg_daily_free_tag_f5f5_round3);
                holder.binding.tvLabel.setTextSize(10.0f);
                int dpToPx = AndroidViewUtils.dpToPx(context, 3.0f);
                holder.binding.tvLabel.setPadding(dpToPx, 0, dpToPx, 0);
                holder.binding.tvLabel.setGravity(17);
                ViewGroup.LayoutParams layoutParams2 = holder.binding.tvLabel.getLayoutParams();
                if (layoutParams2 != null) {
                    int dpToPx2 = AndroidViewUtils.dpToPx(context, 14.0f);
                    if (layoutParams2.height != dpToPx2) {
                        layoutParams2.height = dpToPx2;
                        holder.binding.tvLabel.setLayoutParams(layoutParams2);
                    }
                }
                dailyFreeShown = true;
            } else if (modelChapter.waitFreeNum > 0) {
                holder.binding.ivLock.setVisibility(0);
                holder.binding.tvLabel.setVisibility(8);
                ModelWaitFree modelWaitFree = this.waitFree;
                // The plain icon needs waitFree to be null, or to have time 0 and a type other
                // than 1. Anything else gets the unable variant.
                if ((modelWaitFree != null ? modelWaitFree.time : 0L) == 0 && (modelWaitFree == null || modelWaitFree.type != 1)) {
                    holder.binding.ivLock.setImageResource(RDrawable.ic_waitfree_small);
                } else {
                    holder.binding.ivLock.setImageResource(RDrawable.ic_waitfree_unable_small);
                }
                ModelBorrowTicketInfo modelBorrowTicketInfo = this.borrowTicketInfo;
                // The ticket needs payNum bit 0x1000 and a true ticket state. The ad icon needs
                // isPayNumFlagSet and a positive ad-unlock count, and it shows only when the
                // ticket does not.
                if ((modelChapter.payNum & 0x1000) == 0x1000 && modelBorrowTicketInfo != null && modelBorrowTicketInfo.state) {
                    holder.binding.ivLock2.setVisibility(0);
                    holder.binding.ivLock2.setImageResource(RDrawable.ic_detail_ticket_red_small);
                } else if (modelChapter.isPayNumFlagSet() && AppSettings.getAdUnlockCount() > 0) {
                    holder.binding.ivLock2.setVisibility(0);
                    holder.binding.ivLock2.setImageResource(RDrawable.ic_detail_ad_small);
                } else {
                    ModelWaitFree modelWaitFree2 = this.waitFree;
                    if ((modelWaitFree2 != null ? modelWaitFree2.time : 0L) == 0 && (modelWaitFree2 == null || modelWaitFree2.type != 1)) {
                        holder.binding.ivLock.setImageResource(RDrawable.ic_waitfree);
                    } else {
                        holder.binding.ivLock.setImageResource(RDrawable.ic_waitfree_unable);
                    }
                }
            } else {
                // Same ticket and ad conditions as above, but on the main lock. When both hold,
                // the ticket takes its small form and the ad icon fills the second slot.
                ModelBorrowTicketInfo modelBorrowTicketInfo2 = this.borrowTicketInfo;
                if ((modelChapter.payNum & 0x1000) == 0x1000 && modelBorrowTicketInfo2 != null && modelBorrowTicketInfo2.state) {
                    holder.binding.ivLock.setVisibility(0);
                    holder.binding.tvLabel.setVisibility(8);
                    holder.binding.ivLock.setImageResource(RDrawable.ic_detail_ticket_red);
                    if (modelChapter.isPayNumFlagSet() && AppSettings.getAdUnlockCount() > 0) {
                        holder.binding.ivLock2.setVisibility(0);
                        holder.binding.ivLock.setImageResource(RDrawable.ic_detail_ticket_red_small);
                        holder.binding.ivLock2.setImageResource(RDrawable.ic_detail_ad_small);
                    }
                } else if (modelChapter.isPayNumFlagSet() && AppSettings.getAdUnlockCount() > 0) {
                    holder.binding.ivLock.setVisibility(0);
                    holder.binding.tvLabel.setVisibility(8);
                    holder.binding.ivLock.setImageResource(RDrawable.ic_detail_ad);
                } else {
                    // Keeps the ic_detail_lock image set before the branches.
                    holder.binding.ivLock.setVisibility(0);
                }
            }
            // Hides the label unless daily free was shown, or, when not plus-free, the discount
            // type is 3 or 5 or waitFreeNum is positive. For example, a paid chapter with discount
            // type 1 loses its label.
            if (this.isSimpleStyle && !dailyFreeShown && (this.isPlusFree || modelChapter.discountType != 3 && modelChapter.discountType != 5 && modelChapter.waitFreeNum <= 0)) {
                holder.binding.tvLabel.setVisibility(8);
            }
        } else {
            holder.binding.ivLock.setVisibility(8);
            holder.binding.tvLabel.setVisibility(8);
        }
        // INVISIBLE (4) keeps the line's space. For example, with 5 rows in simple style,
        // positions 0 to 3 hide it and position 4 shows it; normal style shows it on every row.
        holder.binding.bottomLine.setVisibility(this.isSimpleStyle && i < arrayList.size() + (-1) ? 4 : 0);
        // Rebinds the click each time with this adapter, the chapter, its position and the
        // constant 4.
        ClickUtils.setOnClick(holder.itemView, new ClickCallback(this, modelChapter, i, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_detail_chapter, viewGroup, false);
        // id always names the view looked up next, so a failure reports the first missing view by
        // its resource name.
        int id = RId.bottom_line;
        View bottomLine = ViewFinder.findChildViewById(RId.bottom_line, inflate);
        if (bottomLine != null) {
            id = RId.cl_right;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(RId.cl_right, inflate);
            if (constraintLayout != null) {
                id = RId.iv_cover;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewFinder.findChildViewById(RId.iv_cover, inflate);
                if (simpleDraweeView != null) {
                    id = RId.iv_lock;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(RId.iv_lock, inflate);
                    if (imageView != null) {
                        id = RId.iv_lock2;
                        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(RId.iv_lock2, inflate);
                        if (imageView2 != null) {
                            id = RId.iv_premium;
                            ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(RId.iv_premium, inflate);
                            if (imageView3 != null) {
                                id = RId.iv_read_position;
                                ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(RId.iv_read_position, inflate);
                                if (imageView4 != null) {
                                    id = RId.iv_up;
                                    ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(RId.iv_up, inflate);
                                    if (imageView5 != null) {
                                        id = RId.tv_comment;
                                        CustomTextView textView = (CustomTextView) ViewFinder.findChildViewById(RId.tv_comment, inflate);
                                        if (textView != null) {
                                            id = RId.tv_label;
                                            CustomTextView textView2 = (CustomTextView) ViewFinder.findChildViewById(RId.tv_label, inflate);
                                            if (textView2 != null) {
                                                id = RId.tv_name;
                                                CustomTextView textView3 = (CustomTextView) ViewFinder.findChildViewById(RId.tv_name, inflate);
                                                if (textView3 != null) {
                                                    id = RId.tv_time;
                                                    CustomTextView textView4 = (CustomTextView) ViewFinder.findChildViewById(RId.tv_time, inflate);
                                                    if (textView4 != null) {
                                                        // The inflated root must be a ConstraintLayout; it
                                                        // is passed as both the first and the last binding
                                                        // argument.
                                                        ConstraintLayout root = (ConstraintLayout) inflate;
                                                        ItemDetailChapterBinding binding = new ItemDetailChapterBinding(root, bottomLine, simpleDraweeView, imageView, imageView2, imageView3, imageView4, imageView5, textView, textView2, textView3, textView4, root);
                                                        return new ChapterHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ThrowHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }
}
