/*
 * Drives one RecyclerView list of records in one of five modes fixed by the constructor argument:
 * 0 shows a ranking of fans with avatar, nickname, gifted score and place; 1 shows purchases; 2
 * shows resupplies; 3 shows save-card unlocks; any other value shows tickets. All modes keep their
 * elements in one untyped list and cast them when binding. getItemCount, getItemViewType and
 * getDataViewType decide how many rows there are and of what type. onCreateDataHolder inflates and
 * checks either the matching record layout or a shared empty-state layout, and onBindDataHolder
 * fills it. No row appears while hidden is true, and the constructor always sets it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.PointDashLine;
import com.elnonix.manga.reward_gift.ModelFansInfo;
import com.elnonix.manga.wallet.cards.resupply.ModelResupply;
import com.elnonix.manga.wallet.cards.resupply.ModelResupplyDetail;
import com.elnonix.manga.wallet.cards.save.ModelSaveCardRecord;
import com.elnonix.manga.wallet.purchaserecords.ModelPurchaseRecord;
import com.elnonix.manga.wallet.ticket.ModelTicket;

import java.util.ArrayList;
import java.util.Objects;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemFansRankingBinding;
import com.elnonix.manga.databinding.ItemPurchaseRecordBinding;
import com.elnonix.manga.databinding.ItemResupplyRecordBinding;
import com.elnonix.manga.databinding.ItemSaveCardRecordBinding;
import com.elnonix.manga.databinding.ItemTicketDetailBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;
import com.elnonix.manga.reward_gift.FansRankingAdapter;
import com.elnonix.manga.wallet.cards.resupply.ResupplyRecordAdapter;
import com.elnonix.manga.wallet.cards.save.SaveCardRecordUnlockAdapter;
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordAdapter;
import com.elnonix.manga.wallet.ticket.TicketDetailAdapter;
import ab.NumberFormatter;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class RecordListAdapter extends BaseMoreAdapter {

    /**
     * Mode fixed at construction, and every override switches on it, so one adapter never changes
     * which record kind it shows. Value 0 selects the ranking rows, 1 to 3 select the other record
     * kinds, and any other value selects the ticket rows.
     */
    public final int viewType;
    /**
     * Raw list shared by all modes. onBindDataHolder casts each element to the model of the
     * current mode (ModelFansInfo, ModelPurchaseRecord, ModelResupply, ModelSaveCardRecord or
     * ModelTicket), so an element of another class throws ClassCastException at bind time.
     */
    public final ArrayList items;

    /**
     * While true, getItemCount reports zero rows in every mode, so no data row, empty-state row or
     * footer appears. It must be set false before the list shows anything.
     */
    public boolean hidden;

    /**
     * Each switch branch creates an empty list and sets hidden to true, and mode 0 lands in
     * default. Every adapter therefore starts with no items and with zero rows.
     */
    public RecordListAdapter(int index) {
        this.viewType = index;

        switch (viewType) {
            case 1:
                this.items = new ArrayList();
                this.hidden = true;
                break;
            case 2:
                this.items = new ArrayList();
                this.hidden = true;
                break;
            case 3:
                this.items = new ArrayList();
                this.hidden = true;
                break;
            case 4:
                this.items = new ArrayList();
                this.hidden = true;
                break;
            default:
                this.items = new ArrayList();
                this.hidden = true;
                break;
        }
    }

    /**
     * Only mode 0 builds its own footer: item_bottom is inflated against the parent without being
     * attached and is wrapped in FansRankingAdapter.BottomHolder. Other modes keep the footer from
     * the base class. requireNonNull turns a null inflation result into a NullPointerException.
     */
    @Override
    public BaseMoreAdapter.BottomViewHolder createBottomHolder(ViewGroup parent) {
        switch (viewType) {
            case 0:
                View view = Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom, parent, false));

                FansRankingAdapter.BottomHolder holder = new FansRankingAdapter.BottomHolder(view);
                return holder;
            default:
                return super.createBottomHolder(parent);
        }
    }

    /**
     * Counts only data elements, with no footer or empty-state row, and does so the same way in
     * every mode. getItemCount is where the extra row is added.
     */
    @Override
    public final int getDataCount() {
        int itemCount;
        switch (viewType) {
            case 0:
                itemCount = this.items.size();
                return itemCount;
            case 1:
                itemCount = this.items.size();
                return itemCount;
            case 2:
                itemCount = this.items.size();
                return itemCount;
            case 3:
                itemCount = this.items.size();
                return itemCount;
            default:
                itemCount = this.items.size();
                return itemCount;
        }
    }

    /**
     * Within one mode, every data row shares a single type: 1002 in mode 0 and 0 in the others.
     * onCreateDataHolder compares against these same values to choose between a record layout and
     * the empty-state layout. A change here needs the matching check there as well.
     */
    @Override
    public final int getDataViewType(int position) {
        switch (viewType) {
            case 0:
                return 1002;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Each branch checks the holder class before casting, so a holder of any other class, such as
     * the footer, passes through untouched. position indexes items directly, so a data holder must
     * be bound with a position below items.size().
     */
    @Override
    public final void onBindDataHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                if (holder instanceof FansRankingAdapter.RankingHolder) {
                    FansRankingAdapter.RankingHolder itemHolder = (FansRankingAdapter.RankingHolder) holder;
                    ItemFansRankingBinding binding = itemHolder.binding;
                    // The element is cast only after the holder check, so the empty-state row of
                    // mode 0 never reads items.
                    ModelFansInfo info = (ModelFansInfo) this.items.get(position);
                    binding.tvNickname.setText(info.getNickName());
                    SimpleDraweeView ivAvatar = binding.ivAvatar;
                    CustomTextView tvRank = binding.tvRank;
                    ImageView ivRank = binding.ivRank;
                    // The avatar is requested at 32 dp, converted to pixels against this item
                    // view.
                    ImageLoader.load(ivAvatar, info.getCover(), ViewUtils.dpToPx(itemHolder.itemView, 32.0F), 1.0F, false);
                    // The score goes through NumberFormatter.format and is substituted into the
                    // fans_gifted string.
                    binding.tvGifted.setText(itemHolder.itemView.getContext().getString(StringResourceIds.fans_gifted, NumberFormatter.format(info.getScore())));
                    // the first three places show a medal icon, the rest a number
                    if (position > 2) {
                        // Both views are set on every bind because holders are recycled.
                        ivRank.setVisibility(View.GONE);
                        tvRank.setVisibility(View.VISIBLE);
                        // position counts from zero, so the fourth row (position 3) shows "4".
                        tvRank.setText(String.valueOf(position + 1));
                    } else {
                        ivRank.setVisibility(View.VISIBLE);
                        tvRank.setVisibility(View.GONE);
                        // The nested checks send position 0 to ic_ranking01 and 1 to ic_ranking02.
                        // Position 2, the only other value that reaches this point, gets
                        // ic_ranking03.
                        if (position != 0) {
                            if (position != 1) {
                                ivRank.setImageResource(DrawableResourceIds.ic_ranking03);
                            } else {
                                ivRank.setImageResource(DrawableResourceIds.ic_ranking02);
                            }
                        } else {
                            ivRank.setImageResource(DrawableResourceIds.ic_ranking01);
                        }
                    }
                }
                return;
            case 1:
                // A purchase row shows title, price, notes and creation date. An empty-state
                // holder gets only its icon here. Its title is left as inflated, unlike mode 3 and
                // the ticket mode.
                if (holder instanceof PurchaseRecordAdapter.Holder) {
                    ModelPurchaseRecord record = (ModelPurchaseRecord) this.items.get(position);
                    ItemPurchaseRecordBinding binding = ((PurchaseRecordAdapter.Holder) holder).getBinding();
                    binding.tvTitle.setText(record.getGoodsTitle());
                    CustomTextView tvPrice = binding.tvPrice;
                    // The currency amount goes through formatCount with false and is inserted into
                    // the us_dollar string.
                    tvPrice.setText(tvPrice.getContext().getString(StringResourceIds.us_dollar, NumberFormatter.formatCount(record.getCurrency(), false)));
                    binding.tvContent.setText(record.getNotes());
                    // createTime is shown as a date through DialogBuilder.formatDate.
                    binding.tvPayTime.setText(DialogBuilder.formatDate(record.getCreateTime()));
                } else if (holder instanceof EmptyBindingHolder) {
                    ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(DrawableResourceIds.ic_empty_list);
                }
                return;
            case 2:
                if (holder instanceof ResupplyRecordAdapter.Holder) {
                    ModelResupply resupply = (ModelResupply) this.items.get(position);
                    ItemResupplyRecordBinding binding = ((ResupplyRecordAdapter.Holder) holder).getBinding();
                    CustomTextView tvGems = binding.tvGems;
                    Resources resources = tvGems.getContext().getResources();
                    int gemsCount = PluralRes.gems_count;
                    // The supply card is dereferenced without a check, so each resupply item needs
                    // one. Only its goods and effectiveTime values are null-checked.
                    ModelResupplyDetail detail = resupply.getSupplyCard();
                    Float goods = detail.getGoods();
                    // Plural selection needs an int, so goods is truncated. For example, 2.7 picks
                    // the plural form for 2, while the shown number is formatted from the full
                    // 2.7. A null goods counts as 0 in both places.
                    int quantity = goods != null ? (int) goods.floatValue() : 0;
                    Float goodsValue = detail.getGoods();
                    tvGems.setText(resources.getQuantityString(gemsCount, quantity,
                            NumberFormatter.formatCount(goodsValue != null ? goodsValue.floatValue() : 0.0F, false)));
                    DrawableTextView tvExpireTime = binding.tvExpireTime;
                    Context context = tvExpireTime.getContext();
                    int periodOfValidityTime = StringResourceIds.period_of_validity_time;
                    Long effectiveTime = detail.getEffectiveTime();
                    // The validity period runs from effectiveTime, or 0 when that is null, to the
                    // expire timestamp minus 1000. Both ends go through formatDuration, so an
                    // expire timestamp of 5000 is formatted as 4000.
                    tvExpireTime.setText(context.getString(periodOfValidityTime,
                            DialogBuilder.formatDuration(effectiveTime != null ? effectiveTime.longValue() : 0L),
                            DialogBuilder.formatDuration(resupply.getExpireTimestamp() - 1000L)));
                } else if (holder instanceof EmptyBindingHolder) {
                    ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(DrawableResourceIds.ic_empty_list);
                }
                // An empty-state holder in this mode also gets only the ic_empty_list icon, set at
                // bind time.
                return;
            case 3:
                if (holder instanceof SaveCardRecordUnlockAdapter.Holder) {
                    ModelSaveCardRecord record = (ModelSaveCardRecord) this.items.get(position);
                    ItemSaveCardRecordBinding binding = ((SaveCardRecordUnlockAdapter.Holder) holder).getBinding();
                    binding.tvBookName.setText(record.getMangaName());
                    binding.tvChapter.setText(record.getCpNameInfo());
                    // The creation time is shown as a date, the same way as in the purchase rows.
                    binding.tvTime.setText(DialogBuilder.formatDate(record.getCreateTime()));
                    // The spent amount is prefixed with a minus sign, so an out money of 5 shows
                    // as "-5".
                    binding.tvCount.setText("-" + record.getOutMoney());
                } else if (holder instanceof EmptyBindingHolder) {
                    // Mode 3 sets both the icon and the title of its empty state at bind time,
                    // replacing whatever the layout held.
                    LayoutRecordDataEmptyBinding binding = ((EmptyBindingHolder) holder).getBinding();
                    binding.ivIcon.setImageResource(DrawableResourceIds.ic_empty_comics);
                    binding.tvTitle.setText(StringResourceIds.oop_nothing_here);
                }
                return;
            default:
                if (holder instanceof TicketDetailAdapter.Holder) {
                    ModelTicket ticket = (ModelTicket) this.items.get(position);
                    ItemTicketDetailBinding binding = ((TicketDetailAdapter.Holder) holder).getBinding();
                    // The account type picks the colour scheme below, and expireTime decides
                    // whether the expiry line is shown.
                    int type = ticket.getAccountType();
                    long expireTime = ticket.getExpireTimestamp();
                    // types 3 and 5 are permanent tickets, the rest are borrowed
                    if (type != 3 && type != 5) {
                        // Both branches set the same five things: left background, count colour,
                        // unit colour, label background and label text. A recycled holder
                        // therefore never keeps the other scheme.
                        View leftBg = binding.vLeftBg;
                        CustomTextView label = binding.tvLabel;
                        View root = binding.getRoot();
                        leftBg.setBackgroundResource(DrawableResourceIds.bg_corners_fe55_left_round8);
                        binding.tvCount.setTextColor(root.getContext().getColor(ColorIds.pink_fe55));
                        binding.tvUnit.setTextColor(root.getContext().getColor(ColorIds.pink_fe55));
                        label.setBackgroundResource(DrawableResourceIds.bg_corners_fe55_round4);
                        label.setText(StringResourceIds.borrow);
                    } else {
                        View leftBg = binding.vLeftBg;
                        CustomTextView label = binding.tvLabel;
                        View root = binding.getRoot();
                        leftBg.setBackgroundResource(DrawableResourceIds.bg_corners_00bc_left_round8);
                        binding.tvCount.setTextColor(root.getContext().getColor(ColorIds.green_00bc));
                        binding.tvUnit.setTextColor(root.getContext().getColor(ColorIds.green_00bc));
                        label.setBackgroundResource(DrawableResourceIds.bg_corners_00bc_round4);
                        label.setText(StringResourceIds.permanent);
                    }
                    // tvCount is read through the TextView type here, while onCreateDataHolder
                    // requires it to be a CustomTextView.
                    TextView tvCount = binding.tvCount;
                    CustomTextView tvExpireTime = binding.tvExpireTime;
                    tvCount.setText(String.valueOf(ticket.getAccountGoods()));
                    binding.tvName.setText(ticket.getName());
                    // When DialogBuilder.isNeverExpires accepts the timestamp, the expiry line is
                    // hidden. Otherwise it is made visible again, which a recycled holder needs,
                    // and filled through formatDateTime.
                    if (DialogBuilder.isNeverExpires(expireTime)) {
                        tvExpireTime.setVisibility(View.GONE);
                    } else {
                        tvExpireTime.setVisibility(View.VISIBLE);
                        tvExpireTime.setText(tvExpireTime.getContext().getString(StringResourceIds.expire_time, DialogBuilder.formatDateTime(expireTime)));
                    }
                    CustomTextView tvClaimTime = binding.tvClaimTime;
                    // The claim time is always shown, formatted from createTime with the same
                    // date-time formatter as the expiry.
                    tvClaimTime.setText(tvClaimTime.getContext().getString(StringResourceIds.claim_time, DialogBuilder.formatDateTime(ticket.getCreateTime())));
                } else if (holder instanceof EmptyBindingHolder) {
                    // The ticket mode configures its empty state at bind time, with the same icon
                    // and title as mode 3.
                    LayoutRecordDataEmptyBinding binding = ((EmptyBindingHolder) holder).getBinding();
                    binding.ivIcon.setImageResource(DrawableResourceIds.ic_empty_comics);
                    binding.tvTitle.setText(StringResourceIds.oop_nothing_here);
                }
                return;
        }
    }

    /**
     * The row count is the number of items plus one whenever the list is not hidden. An empty list
     * therefore still yields one row, and getItemViewType turns it into the empty-state row. For
     * example, 4 items give 5 rows and 0 items give 1.
     */
    @Override
    public final int getItemCount() {
        int dataCount;
        // one extra item for the footer
        switch (viewType) {
            case 0:
                if (this.hidden) {
                    dataCount = 0;
                } else {
                    int itemCount = this.items.size();
                    dataCount = itemCount + 1;
                }
                break;
            case 1:
                if (this.hidden) {
                    dataCount = 0;
                } else {
                    dataCount = this.items.size() + 1;
                }
                break;
            case 2:
                if (this.hidden) {
                    dataCount = 0;
                } else {
                    dataCount = this.items.size() + 1;
                }
                break;
            case 3:
                if (this.hidden) {
                    dataCount = 0;
                } else {
                    dataCount = this.items.size() + 1;
                }
                break;
            default:
                if (this.hidden) {
                    dataCount = 0;
                } else {
                    dataCount = this.items.size() + 1;
                }
                break;
        }
        return dataCount;
    }

    /**
     * When items is empty, every position reports 1001 in mode 0 and 1 in the other modes. Neither
     * value equals the data type from getDataViewType, so onCreateDataHolder, given that type,
     * builds the empty-state layout. When items is not empty, the base class decides the type.
     */
    @Override
    public final int getItemViewType(int position) {
        int itemViewType;
        switch (viewType) {
            case 0:
                if (this.items.size() != 0) {
                    itemViewType = super.getItemViewType(position);
                } else {
                    itemViewType = 1001;
                }
                break;
            case 1:
                if (this.items.size() != 0) {
                    itemViewType = super.getItemViewType(position);
                } else {
                    itemViewType = 1;
                }
                break;
            case 2:
                if (this.items.size() != 0) {
                    itemViewType = super.getItemViewType(position);
                } else {
                    itemViewType = 1;
                }
                break;
            case 3:
                if (this.items.size() != 0) {
                    itemViewType = super.getItemViewType(position);
                } else {
                    itemViewType = 1;
                }
                break;
            default:
                if (this.items.size() != 0) {
                    itemViewType = super.getItemViewType(position);
                } else {
                    itemViewType = 1;
                }
                break;
        }
        return itemViewType;
    }

    /**
     * For the data type of the current mode, this method inflates the record layout without
     * attaching it and checks each required child id in turn before binding. Any other type gets
     * layout_record_data_empty wrapped in an EmptyBindingHolder. missingId always holds the id
     * currently being checked, so a failure names the first child that is absent.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                if (type == 1002) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_ranking, parent, false);
                    int missingId = R.id.iv_avatar;
                    // findChildViewById searches only below the inflated root, and each cast fixes
                    // the view class that the layout must use for that id.
                    SimpleDraweeView ivAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(view, missingId);
                    if (ivAvatar != null) {
                        missingId = R.id.iv_rank;
                        ImageView ivRank = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (ivRank != null) {
                            missingId = R.id.tv_gifted;
                            CustomTextView tvGifted = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                            if (tvGifted != null) {
                                missingId = R.id.tv_nickname;
                                CustomTextView tvNickname = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                if (tvNickname != null) {
                                    missingId = R.id.tv_rank;
                                    CustomTextView tvRank = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                    if (tvRank != null) {
                                        // The root is cast to RelativeLayout before binding, so a
                                        // ranking layout with another root class throws
                                        // ClassCastException.
                                        RelativeLayout layout = (RelativeLayout) view;
                                        ItemFansRankingBinding awardBinding = ItemFansRankingBinding.bind(layout);
                                        return new FansRankingAdapter.RankingHolder(awardBinding);
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup returned null. The message appends the resource
                    // name of missingId, such as the full name of iv_rank.
                    ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                } else {
                    // Mode 0 gives its empty state its icon and title here, at creation, because
                    // its bind branch handles only RankingHolder and never touches an
                    // EmptyBindingHolder.
                    LayoutRecordDataEmptyBinding bind = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_record_data_empty, parent, false));
                    viewHolder = new EmptyBindingHolder(bind);
                    bind.ivIcon.setImageResource(DrawableResourceIds.ic_empty_fansranking);
                    bind.tvTitle.setText(StringResourceIds.fans_null);
                }
                return viewHolder;
            case 1:
                if (type == 0) {
                    // A purchase row requires tv_content, tv_pay_time, tv_price and tv_title,
                    // checked in that order, under a ConstraintLayout root.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_record, parent, false);
                    int missingId = R.id.tv_content;
                    CustomTextView tvContent = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                    if (tvContent != null) {
                        missingId = R.id.tv_pay_time;
                        CustomTextView tvPayTime = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                        if (tvPayTime != null) {
                            missingId = R.id.tv_price;
                            CustomTextView tvPrice = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                            if (tvPrice != null) {
                                missingId = R.id.tv_title;
                                CustomTextView tvTitle = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                if (tvTitle != null) {
                                    ConstraintLayout layout = (ConstraintLayout) view;
                                    ItemPurchaseRecordBinding recordItemBinding = ItemPurchaseRecordBinding.bind(layout);
                                    return new PurchaseRecordAdapter.Holder(recordItemBinding);
                                }
                            }
                        }
                    }
                    ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                } else {
                    // Modes 1 and 2 leave the empty holder as inflated. Their bind branches set
                    // the icon.
                    LayoutRecordDataEmptyBinding bind = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_record_data_empty, parent, false));
                    viewHolder = new EmptyBindingHolder(bind);
                }
                return viewHolder;
            case 2:
                if (type == 0) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resupply_record, parent, false);
                    int missingId = R.id.cl_container;
                    // cl_container, iv_title, line and tv_label are not read by the bind code, but
                    // each must still be present with the class cast here, or creation fails.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                        missingId = R.id.iv_title;
                        if ((ImageView) ViewBindings.findChildViewById(view, missingId) != null) {
                            missingId = R.id.line;
                            if ((PointDashLine) ViewBindings.findChildViewById(view, missingId) != null) {
                                missingId = R.id.tv_expire_time;
                                DrawableTextView tvExpireTime = (DrawableTextView) ViewBindings.findChildViewById(view, missingId);
                                if (tvExpireTime != null) {
                                    missingId = R.id.tv_gems;
                                    CustomTextView tvGems = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                    if (tvGems != null) {
                                        missingId = R.id.tv_label;
                                        if ((CustomTextView) ViewBindings.findChildViewById(view, missingId) != null) {
                                            ConstraintLayout layout = (ConstraintLayout) view;
                                            ItemResupplyRecordBinding bind = ItemResupplyRecordBinding.bind(layout);
                                            return new ResupplyRecordAdapter.Holder(bind);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                } else {
                    LayoutRecordDataEmptyBinding bind = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_record_data_empty, parent, false));
                    viewHolder = new EmptyBindingHolder(bind);
                }
                return viewHolder;
            case 3:
                if (type == 0) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_card_record, parent, false);
                    int missingId = R.id.tv_book_name;
                    CustomTextView tvBookName = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                    if (tvBookName != null) {
                        missingId = R.id.tv_chapter;
                        CustomTextView tvChapter = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                        if (tvChapter != null) {
                            missingId = R.id.tv_count;
                            CustomTextView tvCount = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                            if (tvCount != null) {
                                missingId = R.id.tv_time;
                                CustomTextView tvTime = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                if (tvTime != null) {
                                    missingId = R.id.v_line;
                                    if (ViewBindings.findChildViewById(view, missingId) != null) {
                                        ConstraintLayout layout = (ConstraintLayout) view;
                                        ItemSaveCardRecordBinding recordItemBinding = ItemSaveCardRecordBinding.bind(layout);
                                        // The same binding goes to the holder's constructor and
                                        // then again through setBinding.
                                        SaveCardRecordUnlockAdapter.Holder saveCardRecordHolder = new SaveCardRecordUnlockAdapter.Holder(recordItemBinding);
                                        saveCardRecordHolder.setBinding(recordItemBinding);
                                        return saveCardRecordHolder;
                                    }
                                }
                            }
                        }
                    }
                    ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                } else {
                    LayoutRecordDataEmptyBinding bind = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_record_data_empty, parent, false));
                    viewHolder = new EmptyBindingHolder(bind);
                }
                return viewHolder;
            default:
                if (type == 0) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_detail, parent, false);
                    // The ticket layout checks eleven children in this order: clTicket, ivLeft,
                    // ivRight, line, tvClaimTime, tvCount, tvExpireTime, tvLabel, tvName, tvUnit
                    // and vLeftBg. vLeftBg is accepted as any View.
                    int missingId = R.id.clTicket;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                        missingId = R.id.ivLeft;
                        if ((ImageView) ViewBindings.findChildViewById(view, missingId) != null) {
                            missingId = R.id.ivRight;
                            if ((ImageView) ViewBindings.findChildViewById(view, missingId) != null) {
                                missingId = R.id.line;
                                if ((PointDashLine) ViewBindings.findChildViewById(view, missingId) != null) {
                                    missingId = R.id.tvClaimTime;
                                    CustomTextView tvClaimTime = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                    if (tvClaimTime != null) {
                                        missingId = R.id.tvCount;
                                        CustomTextView tvCount = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                        if (tvCount != null) {
                                            missingId = R.id.tvExpireTime;
                                            CustomTextView tvExpireTime = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                            if (tvExpireTime != null) {
                                                missingId = R.id.tvLabel;
                                                CustomTextView tvLabel = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                                if (tvLabel != null) {
                                                    missingId = R.id.tvName;
                                                    CustomTextView tvName = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (tvName != null) {
                                                        missingId = R.id.tvUnit;
                                                        CustomTextView tvUnit = (CustomTextView) ViewBindings.findChildViewById(view, missingId);
                                                        if (tvUnit != null) {
                                                            missingId = R.id.vLeftBg;
                                                            View vLeftBg = ViewBindings.findChildViewById(view, missingId);
                                                            if (vLeftBg != null) {
                                                                ConstraintLayout layout = (ConstraintLayout) view;
                                                                ItemTicketDetailBinding accelerateCardViews = ItemTicketDetailBinding.bind(layout);
                                                                return new TicketDetailAdapter.Holder(accelerateCardViews);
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
                    // As in the other modes, the message names the first ticket child whose lookup
                    // returned null.
                    ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                } else {
                    // The ticket mode's empty holder gets ic_empty_comics and oop_nothing_here
                    // later, in onBindDataHolder.
                    LayoutRecordDataEmptyBinding bind = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_record_data_empty, parent, false));
                    viewHolder = new EmptyBindingHolder(bind);
                }
                return viewHolder;
        }
    }
}
