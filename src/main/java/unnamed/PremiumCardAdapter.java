/*
 * Renders one of five kinds of card list in a RecyclerView, chosen once by the integer passed to
 * the constructor: free cards (0), premium free-comic records (1), premium trials (2), save-card
 * privileges (3) and ticket groups (any other value). Every overridden method switches on that
 * same type, so the model class callers put into the shared items list must match it.
 * getItemViewType sends an empty list to a placeholder row, createDataHolder inflates and checks
 * the layout for the view type, and bindDataHolder copies model fields into the holder's views and
 * wires callbacks that carry the model back with this adapter. getItemCount reports zero rows
 * while hideItems is set, so nothing appears until a caller clears it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.PointDashLine;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsGot;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsRecord;
import com.elnonix.manga.wallet.cards.freeread.ModelFreeCard;
import com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial;
import com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits;
import com.elnonix.manga.wallet.cards.save.ModelSaveCardPrivilege;
import com.elnonix.manga.wallet.ticket.ModelTicketGroup;

import java.util.ArrayList;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * Extends LoadMoreAdapter and overrides its data-level hooks (getDataCount, getDataViewType,
 * createDataHolder, bindDataHolder) as well as the RecyclerView-level getItemCount and
 * getItemViewType, so the row count and the empty-list view type are decided here before the base
 * class is consulted.
 */
public final class PremiumCardAdapter extends LoadMoreAdapter {

    public Object payload;
    /**
     * Card kind fixed at construction; every switch below reads it, with 0 to 3 as the named kinds
     * and every other value falling to the ticket-group branch. Because it is final, one adapter
     * instance serves only one kind of list.
     */
    public final int type;
    /**
     * Backing list shared with callers, who add the models directly. bindDataHolder casts its
     * elements without checks: ModelFreeCard for type 0, ModelPremiumFreeComicsRecord for 1,
     * ModelPremiumTrial for 2, ModelSaveCardPrivilege for 3 and ModelTicketGroup otherwise, so an
     * element of another class throws ClassCastException when its row binds.
     */
    public final ArrayList items;
    /**
     * Starts true, so getItemCount reports no rows, not even the empty placeholder, until a caller
     * sets it to false; clearing it is what first makes the list, or its empty state, appear.
     */
    public boolean hideItems = true;

    /**
     * Every branch creates the same fresh empty list, so the argument matters only through the
     * stored type field; the list is final and is never replaced after this.
     */
    public PremiumCardAdapter(int i10) {
        this.type = i10;
        switch (i10) {
            case 1:
                this.items = new ArrayList();
                return;
            case 2:
                this.items = new ArrayList();
                return;
            case 3:
                this.items = new ArrayList();
                return;
            case 4:
                this.items = new ArrayList();
                return;
            default:
                this.items = new ArrayList();
                return;
        }
    }

    /**
     * Number of real data rows, which for every type is the list size; unlike getItemCount it
     * ignores hideItems and does not count the extra row.
     */
    @Override
    public final int getDataCount() {
        switch (type) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * View type for a data row. Type 1 returns 1002, which createDataHolder treats as anything
     * other than its empty-state value 1001; every other type returns 0, the value their
     * createDataHolder branches map to the card layout.
     */
    @Override
    public final int getDataViewType(int position) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1002;
            case 2:
                return 0;
            case 3:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Builds a holder for the current type. A view type of 0 (or, for type 1, anything but 1001)
     * inflates the card layout; any other value inflates the shared empty-state layout. Each card
     * layout is inflated unattached to the parent, and every required child is looked up by id in
     * a nested chain, where the first absent one ends the chain and is reported.
     */
    @Override
    public final RecyclerView.ViewHolder createDataHolder(ViewGroup parent, int viewType) {
        // Stays null on the missing-view paths, so those paths return null once
        // BindingErrors.missingView returns.
        RecyclerView.ViewHolder yVar = null;
        switch (type) {
            case 0:
                if (viewType == 0) {
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_card, parent, false);
                    // Holds the id looked up most recently; each step overwrites it before its
                    // lookup, so when a lookup yields null the id still names the missing view and
                    // the report after the chain can print its resource name.
                    int i10 = R.id.cl_container;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewLookup.findChildViewById(i10, inflate);
                    if (constraintLayout != null) {
                        i10 = R.id.line;
                        View view = (View) ViewLookup.findChildViewById(i10, inflate);
                        if (view != null) {
                            i10 = R.id.tv_claim_time;
                            CustomTextView customTextView = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                            if (customTextView != null) {
                                i10 = R.id.tv_count;
                                CustomTextView customTextView2 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                if (customTextView2 != null) {
                                    i10 = R.id.tv_expire_time;
                                    CustomTextView customTextView3 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                    if (customTextView3 != null) {
                                        i10 = R.id.tv_label;
                                        CustomTextView customTextView4 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                        if (customTextView4 != null) {
                                            i10 = R.id.tv_title;
                                            CustomTextView customTextView5 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                            if (customTextView5 != null) {
                                                i10 = R.id.tv_unit;
                                                CustomTextView customTextView6 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                                if (customTextView6 != null) {
                                                    i10 = R.id.tv_use;
                                                    CustomTextView customTextView7 = (CustomTextView) ViewLookup.findChildViewById(i10, inflate);
                                                    if (customTextView7 != null) {
                                                        i10 = R.id.v_bg;
                                                        View view2 = (View) ViewLookup.findChildViewById(i10, inflate);
                                                        if (view2 != null) {
                                                            // All ten ids must be present, but only the root and
                                                            // six text views go into the binding; the container,
                                                            // line, unit text and background views are checked
                                                            // only for presence. bindDataHolder for type 0 reads
                                                            // the six back through this binding's fields.
                                                            ChapterRowBinding chapterRowBinding = new ChapterRowBinding((ConstraintLayout) inflate, customTextView, customTextView2, customTextView3, customTextView4, customTextView5, customTextView7);
                                                            return new FreeCardViewHolder(chapterRowBinding);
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
                    // Reached when any lookup in the chain above failed; getResourceName turns the
                    // id left in i10 into a resource name for the message.
                    BindingErrors.missingView("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i10)));
                    return yVar;
                }
                // Any view type other than 0 for this card kind, including the 1 that
                // getItemViewType gives an empty list, gets the empty-state holder.
                LayoutRecordDataEmptyBinding bindTitleLayout = LayoutRecordDataEmptyBinding.bindTitleLayout(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
                yVar = new EmptyViewHolder(bindTitleLayout);
                return yVar;
            case 1:
                // Type 1 uses its own empty-state value, 1001, matching getItemViewType; every
                // other value, including 1002 from getDataViewType, falls through to the record
                // layout.
                if (viewType == 1001) {
                    LayoutRecordDataEmptyBinding bindTitleLayout2 = LayoutRecordDataEmptyBinding.bindTitleLayout(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
                    yVar = new EmptyViewHolder(bindTitleLayout2);
                    return yVar;
                }
                // Record rows need five children, the read button, the cover and the expiry, name
                // and notes texts, and all five go into the binding.
                View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_free_comics_record, parent, false);
                int i11 = R.id.btn_read;
                EventTextView eventTextView = (EventTextView) ViewLookup.findChildViewById(i11, inflate2);
                if (eventTextView != null) {
                    i11 = R.id.iv_cover;
                    EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewLookup.findChildViewById(i11, inflate2);
                    if (eventSimpleDraweeView != null) {
                        i11 = R.id.tv_expire_time;
                        CustomTextView customTextView8 = (CustomTextView) ViewLookup.findChildViewById(i11, inflate2);
                        if (customTextView8 != null) {
                            i11 = R.id.tv_name;
                            CustomTextView customTextView9 = (CustomTextView) ViewLookup.findChildViewById(i11, inflate2);
                            if (customTextView9 != null) {
                                i11 = R.id.tv_notes;
                                CustomTextView customTextView10 = (CustomTextView) ViewLookup.findChildViewById(i11, inflate2);
                                if (customTextView10 != null) {
                                    ItemPremiumFreeRecordBinding itemPremiumFreeRecordBinding = new ItemPremiumFreeRecordBinding(
                                            (ConstraintLayout) inflate2, eventTextView, eventSimpleDraweeView,
                                            customTextView8, customTextView9, customTextView10);
                                    yVar = new PremiumFreeRecordViewHolder(itemPremiumFreeRecordBinding);
                                    return yVar;
                                }
                            }
                        }
                    }
                }
                BindingErrors.missingView("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i11)));
                return yVar;
            case 2:
                // Trial cards use view type 0 like types 0 and 3; here eleven ids must be found,
                // and a failure is reported the same way as for free cards.
                if (viewType == 0) {
                    View inflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_trial, parent, false);
                    int i12 = R.id.cl_container;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewLookup.findChildViewById(i12, inflate3);
                    if (constraintLayout2 != null) {
                        i12 = R.id.line;
                        View view3 = (View) ViewLookup.findChildViewById(i12, inflate3);
                        if (view3 != null) {
                            i12 = R.id.ll_benefits;
                            LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(i12, inflate3);
                            if (linearLayout != null) {
                                i12 = R.id.tv_claim_time;
                                CustomTextView customTextView11 = (CustomTextView) ViewLookup.findChildViewById(i12, inflate3);
                                if (customTextView11 != null) {
                                    i12 = R.id.tv_count;
                                    CustomTextView customTextView12 = (CustomTextView) ViewLookup.findChildViewById(i12, inflate3);
                                    if (customTextView12 != null) {
                                        i12 = R.id.tv_expire_time;
                                        CustomTextView customTextView13 = (CustomTextView) ViewLookup.findChildViewById(i12, inflate3);
                                        if (customTextView13 != null) {
                                            i12 = R.id.tv_state;
                                            CustomTextView customTextView14 = (CustomTextView) ViewLookup.findChildViewById(i12, inflate3);
                                            if (customTextView14 != null) {
                                                i12 = R.id.tv_title;
                                                CustomTextView customTextView15 = (CustomTextView) ViewLookup.findChildViewById(i12, inflate3);
                                                if (customTextView15 != null) {
                                                    i12 = R.id.tv_unit;
                                                    CustomTextView customTextView16 = (CustomTextView) ViewLookup.findChildViewById(i12, inflate3);
                                                    if (customTextView16 != null) {
                                                        i12 = R.id.tv_use;
                                                        CustomTextView customTextView17 = (CustomTextView) ViewLookup.findChildViewById(i12, inflate3);
                                                        if (customTextView17 != null) {
                                                            i12 = R.id.v_bg;
                                                            View view4 = (View) ViewLookup.findChildViewById(i12, inflate3);
                                                            if (view4 != null) {
                                                                // The benefit container and seven text views go into
                                                                // the binding with the root; the container, line and
                                                                // background views are only checked. bindDataHolder
                                                                // for type 2 reads these back under the binding's
                                                                // own field names.
                                                                ErrorViewBinding errorViewBinding = new ErrorViewBinding((ConstraintLayout) inflate3, linearLayout, customTextView11, customTextView12, customTextView13, customTextView14, customTextView15, customTextView16, customTextView17, 0);
                                                                return new PremiumTrialViewHolder(errorViewBinding);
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
                    BindingErrors.missingView("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i12)));
                    return yVar;
                }
                LayoutRecordDataEmptyBinding bindTitleLayout3 = LayoutRecordDataEmptyBinding.bindTitleLayout(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
                yVar = new EmptyViewHolder(bindTitleLayout3);
                return yVar;
            case 3:
                // Save-card rows need a switch, the book-name and chapter texts and a divider
                // line.
                if (viewType == 0) {
                    View inflate4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_card_privilege, parent, false);
                    int i13 = R.id.sw;
                    SwitchCompat switchCompat = (SwitchCompat) ViewLookup.findChildViewById(i13, inflate4);
                    if (switchCompat != null) {
                        i13 = R.id.tv_book_name;
                        CustomTextView customTextView18 = (CustomTextView) ViewLookup.findChildViewById(i13, inflate4);
                        if (customTextView18 != null) {
                            i13 = R.id.tv_chapter;
                            CustomTextView customTextView19 = (CustomTextView) ViewLookup.findChildViewById(i13, inflate4);
                            if (customTextView19 != null) {
                                i13 = R.id.v_line;
                                View view5 = (View) ViewLookup.findChildViewById(i13, inflate4);
                                if (view5 != null) {
                                    WaitForFreeDetailBinding waitForFreeDetailBinding = new WaitForFreeDetailBinding((ConstraintLayout) inflate4, switchCompat, customTextView18, customTextView19, 15);
                                    // The holder is built from the root view alone and its binding
                                    // is stored in the item field afterwards; bindDataHolder for
                                    // type 3 reads holder.item, so this assignment has to happen
                                    // before the holder is returned.
                                    ItemViewHolder2 itemViewHolder2 = new ItemViewHolder2((ConstraintLayout) inflate4);
                                    itemViewHolder2.item = waitForFreeDetailBinding;
                                    return itemViewHolder2;
                                }
                            }
                        }
                    }
                    BindingErrors.missingView("Missing required view with ID: ".concat(inflate4.getResources().getResourceName(i13)));
                    return yVar;
                }
                LayoutRecordDataEmptyBinding bindTitleLayout4 = LayoutRecordDataEmptyBinding.bindTitleLayout(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
                yVar = new EmptyViewHolder(bindTitleLayout4);
                return yVar;
            default:
                // Any type other than 0 to 3 lands here and builds ticket-group rows.
                if (viewType == 0) {
                    View inflate5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
                    int i14 = R.id.cl_ticket;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewLookup.findChildViewById(i14, inflate5);
                    if (constraintLayout3 != null) {
                        i14 = R.id.iv_arrow;
                        ImageView imageView = (ImageView) ViewLookup.findChildViewById(i14, inflate5);
                        if (imageView != null) {
                            i14 = R.id.iv_cover;
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewLookup.findChildViewById(i14, inflate5);
                            if (simpleDraweeView != null) {
                                i14 = R.id.line;
                                // The dashed line is only checked for presence; the found view is
                                // not kept.
                                if (((PointDashLine) ViewLookup.findChildViewById(i14, inflate5)) != null) {
                                    i14 = R.id.tv_count;
                                    CustomTextView customTextView20 = (CustomTextView) ViewLookup.findChildViewById(i14, inflate5);
                                    if (customTextView20 != null) {
                                        i14 = R.id.tv_expire_time;
                                        CustomTextView customTextView21 = (CustomTextView) ViewLookup.findChildViewById(i14, inflate5);
                                        if (customTextView21 != null) {
                                            i14 = R.id.tv_label;
                                            CustomTextView customTextView22 = (CustomTextView) ViewLookup.findChildViewById(i14, inflate5);
                                            if (customTextView22 != null) {
                                                i14 = R.id.tv_name;
                                                CustomTextView customTextView23 = (CustomTextView) ViewLookup.findChildViewById(i14, inflate5);
                                                if (customTextView23 != null) {
                                                    // The ticket binding receives the root, the inner
                                                    // ticket container, the cover and four text views;
                                                    // bindDataHolder reads them back through
                                                    // ChapterRowBinding fields, using the container as
                                                    // the tap target and loading the cover as an image.
                                                    ChapterRowBinding chapterRowBinding2 = new ChapterRowBinding((ConstraintLayout) inflate5, constraintLayout3, simpleDraweeView, customTextView20, customTextView21, customTextView22, customTextView23, 24);
                                                    return new ConstraintViewHolder2(chapterRowBinding2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    BindingErrors.missingView("Missing required view with ID: ".concat(inflate5.getResources().getResourceName(i14)));
                    return yVar;
                }
                LayoutRecordDataEmptyBinding bindTitleLayout5 = LayoutRecordDataEmptyBinding.bindTitleLayout(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
                yVar = new EmptyViewHolder(bindTitleLayout5);
                return yVar;
        }
    }

    /**
     * Fills a reused holder for the row at position, checking the holder's class first so the
     * placeholder holder gets only the empty-state image and text. Where a branch changes
     * visibility it sets it in both directions, so a reused holder does not keep the previous
     * item's state.
     */
    @Override
    public final void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0:
                long j10 = 0;
                if (holder instanceof FreeCardViewHolder) {
                    ModelFreeCard modelFreeCard = (ModelFreeCard) this.items.get(position);
                    ChapterRowBinding chapterRowBinding = ((FreeCardViewHolder) holder).binding;
                    CustomTextView customTextView = (CustomTextView) chapterRowBinding.tvTitle;
                    CustomTextView customTextView2 = (CustomTextView) chapterRowBinding.tvExpire;
                    CustomTextView customTextView3 = chapterRowBinding.tvClaimTime;
                    CustomTextView customTextView4 = (CustomTextView) chapterRowBinding.tvCount;
                    CustomTextView customTextView5 = (CustomTextView) chapterRowBinding.tvUse;
                    CustomTextView customTextView6 = (CustomTextView) chapterRowBinding.tvWarn;
                    ConstraintLayout constraintLayout = (ConstraintLayout) chapterRowBinding.constraintLayout;
                    customTextView.setText(modelFreeCard.goodsTitle);
                    // A null timestamp leaves j10 at 0, so splitDuration always receives a number.
                    Long l10 = modelFreeCard.timestamp;
                    if (l10 != null) {
                        j10 = l10.longValue();
                    }
                    // splitDuration yields a count and a unit code; the unit code picks the plural
                    // resource, and the count both selects the plural form and fills the message.
                    DurationParts h10 = DialogBuilder.splitDuration(j10);
                    int i10 = h10.count;
                    // Account type 9 picks the exclusive wording, which also takes the manga name;
                    // any other account type picks the universal wording. Unit 2 selects the hour
                    // string, unit 3 the minute string and any other unit the day string. For
                    // example, accountType 9 with unit 2 and count 5 formats
                    // free_card_exclusive_warn_hour with quantity 5 and arguments mangaName and 5,
                    // while accountType 1 with unit 3 and count 1 formats
                    // free_card_universal_warn_min with quantity 1 and argument 1.
                    String warnText = modelFreeCard.accountType == 9
                            ? h10.unit != 2
                                    ? h10.unit != 3
                                            ? constraintLayout.getContext().getResources().getQuantityString(R.plurals.free_card_exclusive_warn_day, i10, modelFreeCard.mangaName, Integer.valueOf(i10))
                                            : constraintLayout.getContext().getResources().getQuantityString(R.plurals.free_card_exclusive_warn_min, i10, modelFreeCard.mangaName, Integer.valueOf(i10))
                                    : constraintLayout.getContext().getResources().getQuantityString(R.plurals.free_card_exclusive_warn_hour, i10, modelFreeCard.mangaName, Integer.valueOf(i10))
                            : h10.unit != 2
                                    ? h10.unit != 3
                                            ? constraintLayout.getContext().getResources().getQuantityString(R.plurals.free_card_universal_warn_day, i10, Integer.valueOf(i10))
                                            : constraintLayout.getContext().getResources().getQuantityString(R.plurals.free_card_universal_warn_min, i10, Integer.valueOf(i10))
                                    : constraintLayout.getContext().getResources().getQuantityString(R.plurals.free_card_universal_warn_hour, i10, Integer.valueOf(i10));
                    customTextView6.setText(warnText);
                    // A card that isNeverExpire reports as permanent hides its expiry text with
                    // INVISIBLE (4) rather than GONE, so the row keeps its layout; otherwise the
                    // text is made VISIBLE (0) again, which a reused holder needs after it has
                    // shown a permanent card.
                    if (DialogBuilder.isNeverExpire(modelFreeCard.expireTimestamp)) {
                        customTextView2.setVisibility(4);
                    } else {
                        customTextView2.setVisibility(0);
                        customTextView2.setText(customTextView2.getContext().getString(R.string.expire_time, DialogBuilder.formatTime(modelFreeCard.expireTimestamp)));
                    }
                    // gainTime goes through the same formatter as the expiry time.
                    customTextView3.setText(customTextView3.getContext().getString(R.string.claim_time, DialogBuilder.formatTime(modelFreeCard.gainTime)));
                    Integer num = modelFreeCard.accountGoods;
                    // accountGoods is shown only when it is above 0; null, 0 or a negative value
                    // all show "1". For example, 3 shows "3" and null shows "1".
                    customTextView4.setText((num != null ? num.intValue() : 0) > 0 ? String.valueOf(modelFreeCard.accountGoods) : "1");
                    // Tapping the use text passes this adapter and the card to ActionDispatcher2
                    // with code 2; a new callback is created on every bind, so it carries the card
                    // the holder shows now.
                    UiUtils.setClickCallback(customTextView5, new ActionDispatcher2(2, this, modelFreeCard));
                    return;
                }
                // Only the placeholder row reaches this, and it gets the empty-comics image and
                // the nothing-here text. Type 1 has no such branch, so its empty holder keeps the
                // layout's own content.
                if (holder instanceof EmptyViewHolder) {
                    LayoutRecordDataEmptyBinding layoutRecordDataEmptyBinding = ((EmptyViewHolder) holder).binding;
                    ImageView imageView = (ImageView) layoutRecordDataEmptyBinding.views;
                    CustomTextView customTextView7 = (CustomTextView) layoutRecordDataEmptyBinding.view;
                    imageView.setImageResource(R.drawable.ic_empty_comics);
                    customTextView7.setText(R.string.oop_nothing_here);
                    return;
                }
                return;
            case 1:
                if (holder instanceof PremiumFreeRecordViewHolder) {
                    // info may be null; each field read from it below has a fallback: an empty
                    // cover, a null name and 0 for the expiry.
                    ModelPremiumFreeComicsRecord record = (ModelPremiumFreeComicsRecord) items.get(position);
                    ItemPremiumFreeRecordBinding binding = ((PremiumFreeRecordViewHolder) holder).binding;
                    ModelPremiumFreeComicsGot model = record.info;
                    // The cover starts as an empty string and is replaced only when both info and
                    // its cover are non-null, so ImageLoader.load always receives a non-null
                    // string.
                    String cover = "";
                    if (model != null) {
                        String modelCover = model.cover;
                        if (modelCover != null) {
                            cover = modelCover;
                        }
                    }
                    ImageLoader.load(binding.ivCover,
                            cover,
                            ViewUtils.dpToPx(holder.itemView, 93.0f),
                            0.738f, true);
                    // setText accepts null, so a missing info leaves the name empty.
                    binding.tvName.setText(model != null ? model.name : null);
                    binding.tvNotes.setText(record.notes);
                    // Without info the expiry date is formatted from 0.
                    binding.tvExpireTime.setText(holder.itemView.getContext().getString(R.string.expired_time, DialogBuilder.formatDate(model != null ? model.expireTime : 0L)));
                    // The read button passes this adapter and the whole record, not just info, to
                    // ActionDispatcher2 with code 20.
                    UiUtils.setClickCallback(binding.btnRead, new ActionDispatcher2(20, this, record));
                }
                return;
            case 2:
                // For a trial card, accountGoods switches the top section between two states, and
                // then the benefit container is rebuilt from model.rights.
                if (holder instanceof PremiumTrialViewHolder) {
                    ModelPremiumTrial model = (ModelPremiumTrial) items.get(position);
                    ErrorViewBinding binding = ((PremiumTrialViewHolder) holder).binding;
                    Integer accountGoods = model.accountGoods;
                    // With accountGoods above 0 (null counts as 0), tvEmail, tvRefresh and tvSub
                    // are shown, tvError is hidden with GONE (8) and tvCheck shows the claim time.
                    // Otherwise the visibility is reversed and tvCheck shows the use time from
                    // usageTime.
                    if ((accountGoods != null ? accountGoods.intValue() : 0) > 0) {
                        binding.tvEmail.setVisibility(View.VISIBLE);
                        binding.tvRefresh.setVisibility(View.VISIBLE);
                        binding.tvSub.setVisibility(View.VISIBLE);
                        binding.tvError.setVisibility(8);
                        binding.tvCheck.setText(binding.tvCheck.getContext().getString(R.string.claim_time, DialogBuilder.formatTime(model.gainTime)));
                    } else {
                        binding.tvEmail.setVisibility(8);
                        binding.tvRefresh.setVisibility(8);
                        binding.tvSub.setVisibility(8);
                        binding.tvError.setVisibility(View.VISIBLE);
                        binding.tvCheck.setText(binding.tvCheck.getContext().getString(R.string.use_time, DialogBuilder.formatTime(model.usageTime)));
                    }

                    TextView tvNoNetwork = binding.tvNoNetwork;
                    CustomTextView tvEmailBottom = binding.tvEmailBottom;
                    View rootView = binding.rootView;
                    ViewGroup llError = binding.llError;

                    // tvNoNetwork holds the goods title and tvEmailBottom the expiry, which
                    // follows the same isNeverExpire rule as free cards: INVISIBLE for permanent
                    // trials.
                    tvNoNetwork.setText(model.goodsTitle);
                    if (DialogBuilder.isNeverExpire(model.expireTimestamp)) {
                        tvEmailBottom.setVisibility(View.INVISIBLE);
                    } else {
                        tvEmailBottom.setVisibility(View.VISIBLE);
                        tvEmailBottom.setText(tvEmailBottom.getContext().getString(R.string.expire_time, DialogBuilder.formatTime(model.expireTimestamp)));
                    }
                    // The holder may have shown another trial before, so the container is emptied
                    // before benefit rows are added; without this, rows from earlier binds would
                    // pile up.
                    llError.removeAllViews();

                    // Rows are added in a fixed order: ads-free, avatar frame, advance chapters,
                    // free comics, then gems. Each appears only when its amount is above zero,
                    // with null read as zero. With no rights object the container stays empty.
                    ModelPremiumTrialBenefits s1 = model.rights;
                    if (s1 != null) {
                        Float giftGoods = s1.giftGoods;
                        Float goods = s1.goods;
                        Long avatarTime = s1.avatarTime;
                        Long adTime = s1.adTime;
                        Integer freeBook = s1.freeBook;
                        Integer preCps = s1.preCps;
                        // Ad-free time is split as the free-card timestamp is, but with a
                        // different unit mapping: unit 1 gives days, unit 2 hours and any other
                        // unit minutes. Each row is inflated without a parent and added to the
                        // container afterwards.
                        if ((adTime != null ? adTime.longValue() : 0L) > 0) {
                            PremiumTrialBenefitBinding binding2 = PremiumTrialBenefitBinding.inflate(LayoutInflater.from(rootView.getContext()));
                            binding2.tvContent.setText(R.string.ads_free);
                            DurationParts h10 = DialogBuilder.splitDuration(adTime != null ? adTime.longValue() : 0L);
                            int first = h10.count;
                            CustomTextView tvProgress = binding2.tvProgress;
                            // The count serves as both plural quantity and argument; for example,
                            // unit 2 with count 6 formats num_hour with quantity 6 and argument 6.
                            tvProgress.setText(
                                    h10.unit != 1 ?
                                            (h10.unit != 2 ?
                                                    tvProgress.getContext().getResources().getQuantityString(R.plurals.num_min, first, first) :
                                                    tvProgress.getContext().getResources().getQuantityString(R.plurals.num_hour, first, first)) :
                                            tvProgress.getContext().getResources().getQuantityString(R.plurals.num_day, first, first)
                            );
                            llError.addView(binding2.rootView);
                        }
                        // Avatar-frame time uses the same unit mapping and formatting as the
                        // ad-free row.
                        if ((avatarTime != null ? avatarTime.longValue() : 0L) > 0) {
                            PremiumTrialBenefitBinding binding2 = PremiumTrialBenefitBinding.inflate(LayoutInflater.from(rootView.getContext()));
                            binding2.tvContent.setText(R.string.avatar_frame);
                            DurationParts h10 = DialogBuilder.splitDuration(avatarTime != null ? avatarTime.longValue() : 0L);
                            int first = h10.count;
                            CustomTextView tvProgress = binding2.tvProgress;
                            tvProgress.setText(
                                    h10.unit != 1 ?
                                            (h10.unit != 2 ?
                                                    tvProgress.getContext().getResources().getQuantityString(R.plurals.num_min, first, first) :
                                                    tvProgress.getContext().getResources().getQuantityString(R.plurals.num_hour, first, first)) :
                                            tvProgress.getContext().getResources().getQuantityString(R.plurals.num_day, first, first)
                            );
                            llError.addView(binding2.rootView);
                        }
                        // For advance chapters the progress reads used/total only when
                        // accountGoods is exactly 0. For example, userPreCps 2 with preCps 5 gives
                        // "2/5", and a null userPreCps gives "0/5". When accountGoods is null or
                        // non-zero only the total is shown, so a null accountGoods takes that
                        // branch here even though the visibility block above treats null like 0.
                        if ((preCps != null ? preCps.intValue() : 0) > 0) {
                            PremiumTrialBenefitBinding binding2 = PremiumTrialBenefitBinding.inflate(LayoutInflater.from(rootView.getContext()));
                            TextView tvProgress = binding2.tvProgress;
                            binding2.tvContent.setText(R.string.category_advance_toast);
                            Integer accountGoods3 = model.accountGoods;
                            if (accountGoods3 != null && accountGoods3.intValue() == 0) {
                                Integer userPreCps = s1.userPreCps;
                                tvProgress.setText((userPreCps != null ? userPreCps.intValue() : 0) + "/" + (preCps != null ? preCps.intValue() : 0));
                            } else {
                                tvProgress.setText(String.valueOf(preCps));
                            }
                            llError.addView(binding2.rootView);
                        }
                        // Free comics follow the same rule as advance chapters, with userFreeBook
                        // over freeBook; for example, 1 and 3 give "1/3".
                        if ((freeBook != null ? freeBook.intValue() : 0) > 0) {
                            PremiumTrialBenefitBinding binding2 = PremiumTrialBenefitBinding.inflate(LayoutInflater.from(rootView.getContext()));
                            TextView tvProgress = binding2.tvProgress;
                            binding2.tvContent.setText(R.string.premium_free_comics);
                            Integer accountGoods3 = model.accountGoods;
                            if (accountGoods3 != null && accountGoods3.intValue() == 0) {
                                Integer userFreeBook = s1.userFreeBook;
                                tvProgress.setText((userFreeBook != null ? userFreeBook.intValue() : 0) + "/" + (freeBook != null ? freeBook.intValue() : 0));
                            } else {
                                tvProgress.setText(String.valueOf(freeBook));
                            }
                            llError.addView(binding2.rootView);
                        }
                        // The gems row appears when either goods or giftGoods is above 0; its
                        // label is formatted from goods, with null read as 0.
                        if ((goods != null ? goods.floatValue() : 0.0F) > 0.0f
                                || (giftGoods != null ? giftGoods.floatValue() : 0.0F) > 0.0f) {
                            PremiumTrialBenefitBinding binding2 = PremiumTrialBenefitBinding.inflate(LayoutInflater.from(rootView.getContext()));
                            TextView tvProgress = binding2.tvProgress;
                            CustomTextView tvContent = binding2.tvContent;
                            Context context = tvContent.getContext();
                            tvContent.setText(BindingUtils.formatGemsCount(context, goods != null ? goods.floatValue() : 0.0F));
                            Integer accountGoods2 = model.accountGoods;
                            // When accountGoods is exactly 0 the progress shows the sent string;
                            // otherwise it is set to an empty string.
                            if (accountGoods2 != null && accountGoods2.intValue() == 0) {
                                tvProgress.setText(R.string.sent);
                            } else {
                                tvProgress.setText("");
                            }
                            llError.addView(binding2.rootView);
                        }
                    }

                    TextView tvEmail = binding.tvEmail;
                    Integer accountGoodsBottom = model.accountGoods;
                    // Same count rule as for free cards: values above 0 are shown, and anything
                    // else shows "1".
                    tvEmail.setText((accountGoodsBottom != null ? accountGoodsBottom.intValue() : 0) > 0 ? String.valueOf(model.accountGoods) : "1");
                    // tvSub, which is visible only in the accountGoods-above-0 state, passes the
                    // trial model to ActionDispatcher2 with code 26.
                    UiUtils.setClickCallback(binding.tvSub, new ActionDispatcher2(26, this, model));
                    return;
                }
                if (holder instanceof EmptyViewHolder) {
                    LayoutRecordDataEmptyBinding layoutRecordDataEmptyBinding = ((EmptyViewHolder) holder).binding;
                    ImageView imageView = (ImageView) layoutRecordDataEmptyBinding.views;
                    CustomTextView customTextView7 = (CustomTextView) layoutRecordDataEmptyBinding.view;
                    imageView.setImageResource(R.drawable.ic_empty_comics);
                    customTextView7.setText(R.string.oop_nothing_here);
                    return;
                }
                return;
            case 3:
                // A save-card privilege row shows the name, the unlocked-chapter count and a
                // switch reflecting state.
                if (holder instanceof ItemViewHolder2) {
                    ModelSaveCardPrivilege modelSaveCardPrivilege = (ModelSaveCardPrivilege) this.items.get(position);
                    WaitForFreeDetailBinding waitForFreeDetailBinding = ((ItemViewHolder2) holder).item;
                    CustomTextView customTextView8 = (CustomTextView) waitForFreeDetailBinding.labelView;
                    SwitchCompat switchCompat = (SwitchCompat) waitForFreeDetailBinding.coverView;
                    CustomTextView customTextView9 = (CustomTextView) waitForFreeDetailBinding.fingerView;
                    customTextView8.setText(modelSaveCardPrivilege.name);
                    // unlockChapters is both the plural quantity and the formatted number; for
                    // example, 3 selects the plural form for 3 and fills in 3.
                    customTextView9.setText(holder.itemView.getContext().getResources().getQuantityString(R.plurals.save_card_chapter_unlocked, modelSaveCardPrivilege.unlockChapters, Integer.valueOf(modelSaveCardPrivilege.unlockChapters)));
                    // Only state 1 counts as on; 0 or any other value shows the switch off.
                    switchCompat.setChecked(modelSaveCardPrivilege.state == 1);
                    // The listener for this model is attached after setChecked, so restoring the
                    // state above is not reported for this privilege; later user toggles go to
                    // CheckedChangeListener with code 5, the privilege and this adapter.
                    switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(5, modelSaveCardPrivilege, this));
                    return;
                }
                if (holder instanceof EmptyViewHolder) {
                    LayoutRecordDataEmptyBinding layoutRecordDataEmptyBinding = ((EmptyViewHolder) holder).binding;
                    ImageView imageView = (ImageView) layoutRecordDataEmptyBinding.views;
                    CustomTextView customTextView7 = (CustomTextView) layoutRecordDataEmptyBinding.view;
                    imageView.setImageResource(R.drawable.ic_empty_comics);
                    customTextView7.setText(R.string.oop_nothing_here);
                    return;
                }
                return;
            default:
                // A ticket group without a manga id counts as universal; any other group counts as
                // exclusive to that manga.
                if (holder instanceof ConstraintViewHolder2) {
                    ModelTicketGroup modelTicketGroup = (ModelTicketGroup) items.get(position);
                    ChapterRowBinding chapterRowBinding = ((ConstraintViewHolder2) holder).binding;
                    String str = modelTicketGroup.name;
                    String str2 = "";
                    long expireTimestamp = modelTicketGroup.expireTimestamp;
                    // A null name becomes an empty string; universal groups overwrite the name
                    // anyway.
                    if (str == null) {
                        str = "";
                    }
                    int i11 = R.string.exclusive;
                    if (modelTicketGroup.mangaId == null || StringUtils2.isBlank(modelTicketGroup.mangaId)) {
                        Context context2 = holder.itemView.getContext();
                        str = context2.getString(R.string.general_comic_tickets);
                        i11 = R.string.universal;
                        str2 = EventCodeKt.prefixed(R.drawable.cover_ticket, "res:///");
                    } else {
                        String cover = modelTicketGroup.cover;
                        if (cover != null) {
                            str2 = cover;
                        }
                    }
                    // The binding's tvExpire field holds the cover image view for ticket rows, so
                    // it is cast to SimpleDraweeView and loaded with the chosen cover string.
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) chapterRowBinding.tvExpire;
                    ImageLoader.load(simpleDraweeView, str2, ViewUtils.dpToPx(holder.itemView, 48.0f), 0.75f, true);
                    ((CustomTextView) chapterRowBinding.tvUse).setText(str);
                    ((CustomTextView) chapterRowBinding.tvTitle).setText(i11);
                    TextView textView = chapterRowBinding.tvClaimTime;
                    Resources resources = holder.itemView.getContext().getResources();
                    int i12 = R.plurals.total_ticket_count;
                    int i13 = modelTicketGroup.accountGoods;
                    // accountGoods, a primitive here, is both the plural quantity and the number
                    // shown; for example, 4 formats total_ticket_count for 4.
                    textView.setText(resources.getQuantityString(i12, i13, Integer.valueOf(i13)));
                    TextView textView2 = (CustomTextView) chapterRowBinding.tvWarn;
                    // Unlike the other cards, this test is a plain comparison with 0 rather than
                    // isNeverExpire. An expireTimestamp of exactly 0 hides the warning with
                    // INVISIBLE; any other value shows ticket_will_expire, with nearExpireGoods as
                    // quantity and first argument and the formatted time as second.
                    if (expireTimestamp == 0) {
                        textView2.setVisibility(4);
                    } else {
                        textView2.setVisibility(0);
                        textView2.setText(holder.itemView.getContext().getResources().getQuantityString(R.plurals.ticket_will_expire, modelTicketGroup.nearExpireGoods, Integer.valueOf(modelTicketGroup.nearExpireGoods), DialogBuilder.formatTime(expireTimestamp)));
                    }
                    // The inner ticket container is the tap target; ClickDispatcher receives this
                    // adapter, the group, the position at bind time and code 18.
                    UiUtils.setClickCallback((ConstraintLayout) chapterRowBinding.tvCount, new ClickDispatcher(this, modelTicketGroup, position, 18));
                    return;
                }
                if (holder instanceof EmptyViewHolder) {
                    LayoutRecordDataEmptyBinding layoutRecordDataEmptyBinding = ((EmptyViewHolder) holder).binding;
                    ImageView imageView = (ImageView) layoutRecordDataEmptyBinding.views;
                    CustomTextView customTextView7 = (CustomTextView) layoutRecordDataEmptyBinding.view;
                    imageView.setImageResource(R.drawable.ic_empty_comics);
                    customTextView7.setText(R.string.oop_nothing_here);
                    return;
                }
                return;
        }
    }

    /**
     * Returns 0 while hideItems is set; otherwise it returns one more row than the list holds, for
     * every type. For example, three items with hideItems false give four rows. With an empty list
     * that single row is the placeholder, because getItemViewType then reports the empty view
     * type.
     */
    @Override
    public final int getItemCount() {
        if (this.hideItems) {
            return 0;
        }
        switch (this.type) {
            case 0:
                return this.items.size() + 1;
            case 1:
                return this.items.size() + 1;
            case 2:
                return this.items.size() + 1;
            case 3:
                return this.items.size() + 1;
            default:
                return this.items.size() + 1;
        }
    }

    /**
     * An empty list maps every position to the empty-state type: 1 for most types, which
     * createDataHolder sends to its non-zero branch, and 1001 for type 1. When data is present,
     * the base class decides the type.
     */
    @Override
    public final int getItemViewType(int position) {
        switch (type) {
            case 0:
                // For example, type 0 with hideItems false and no items gives one row at position
                // 0 with type 1, so createDataHolder builds an EmptyViewHolder and bindDataHolder
                // fills it with the empty-comics image and text.
                return this.items.size() == 0 ? 1 : super.getItemViewType(position);
            case 1:
                return this.items.size() == 0 ? 1001 : super.getItemViewType(position);
            case 2:
                return this.items.size() == 0 ? 1 : super.getItemViewType(position);
            case 3:
                return this.items.size() == 0 ? 1 : super.getItemViewType(position);
            default:
                return this.items.size() == 0 ? 1 : super.getItemViewType(position);
        }
    }
}
