/*
 * RecyclerView adapter that lays out a header row, then one row per ModelProduct in items, then a
 * footer row. Each product row shows the product name, optional tips, a formatted one-time price
 * and a cover picked by row index. It also shows up to three gift boxes and sends clicks through
 * callback. A product row attaches an exposure log only while its key is absent from loggedKeys.
 * In the footer, a tips string has its "#" placeholder replaced by a clickable contact text.
 */
package unnamed;

import com.elnonix.manga.libbase.ViewClickUtils;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.payment.ModelDiscountGiftInfo;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.payment.discount_gift.DiscountGiftBuyAction;
import com.elnonix.manga.view.DisableLongClickTextView;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

public final class DiscountGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Read at bind time and handed to every gift-box and buy click action; rows bound while it is
    * null pass null to those actions.
    */
   public ViewHelper callback;
   /**
    * Raw list whose entries are cast to ModelProduct in onBindViewHolder; index i is shown at
    * adapter position i + 1.
    */
   public final ArrayList items = new ArrayList<>();
   /**
    * Evaluated once, when the adapter is constructed; a later change in screen width does not
    * update it.
    */
   public final boolean isSmallScreen = AndroidViewUtils.getScreenWidth(AppContextProvider.getContext()) <= 540;
   /**
    * Shared with every LogRecordAction; when a row's key is already present, binding attaches no
    * EventLog to its title.
    */
   public final ArrayList loggedKeys = new ArrayList<>();
   public String pageSource = "";
   public final String pageId;

   public DiscountGiftAdapter() {
      this.pageId = "";
   }

   @Override
   public int getItemCount() {
      // The two extra rows are the header and the footer, so an empty list still yields 2 rows.
      return this.items.size() + 2;
   }

   @Override
   public int getItemViewType(int position) {
      // View types are 1 for the header, 3 for the footer and 2 for products; with 3 items the
      // count is 5, positions 1 to 3 are type 2 and position 4 is type 3.
      if (position == 0) {
         return 1;
      } else {
         return position == this.getItemCount() - 1 ? 3 : 2;
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof RewardItemViewHolder) {
         RewardItemViewHolder baseItemViewHolder = (RewardItemViewHolder)holder;
         // Subtracts the header row; adapter position 1 reads items[0].
         int realPosition = position - 1;
         ModelProduct deal = (ModelProduct)this.items.get(realPosition);
         ViewHelper viewHelper = this.callback;
         String sourceForBi = this.pageSource;
         String tips = deal.tips;
         List gifts = deal.gifts;
         String pageIdForBi = this.pageId;
         ArrayList loggedKeys = this.loggedKeys;
         View itemView = baseItemViewHolder.itemView;
         // Only the first product row gets top padding; other rows reset it to zero, because
         // recycled views keep the padding set by an earlier bind.
         if (realPosition == 0) {
            itemView.setPaddingRelative(0, baseItemViewHolder.iconPadding, 0, 0);
         } else {
            itemView.setPaddingRelative(0, 0, 0, 0);
         }
         ItemDiscountGiftBinding binding = baseItemViewHolder.binding;
         TextView title = binding.tvTitle;
         View box2 = (ConstraintLayout) binding.clBox2;
         View box1 = (ConstraintLayout) binding.clBox1;
         ImageView infoIcon = (ImageView) binding.ivInfo;
         CustomTextView hour3 = binding.tvHour3;
         View box3 = (ConstraintLayout) binding.clBox3;
         CustomTextView hour2 = binding.tvHour2;
         CustomTextView hour1 = binding.tvHour1;
         CustomTextView infoText = binding.tvInfo;
         title.setText(deal.name);
         // INVISIBLE rather than GONE, so the tips area keeps its space when the tips are null or
         // blank.
         if (tips != null && !StringUtils2.isBlank(tips)) {
            infoText.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.VISIBLE);
            infoText.setText(tips);
         } else {
            infoText.setVisibility(View.INVISIBLE);
            infoIcon.setVisibility(View.INVISIBLE);
         }
         TextView price = binding.tvPrice;
         ProductDetails details = deal.getProductDetails();
         ProductDetails.OneTimePurchaseOfferDetails offerDetails;
         String formattedPrice;
         // The price stays null when product details are not loaded or carry no one-time offer,
         // and setText(null) then leaves the field empty.
         if (details != null && (offerDetails = details.getOneTimePurchaseOfferDetails()) != null) {
            formattedPrice = offerDetails.getFormattedPrice();
         } else {
            formattedPrice = null;
         }
         price.setText(formattedPrice);
         // Row 0 gets giftbox01, row 1 gets giftbox02, and every later row gets giftbox03.
         binding.ivCover.setImageResource(realPosition != 0 ? realPosition != 1 ? DrawableIds.ic_giftbox03_specialoffer : DrawableIds.ic_giftbox02_specialoffer
               : DrawableIds.ic_giftbox01_specialoffer);
         // Gifts at indexes 0, 1 and 2 fill boxes 1, 2 and 3; any gift beyond the third is not
         // shown.
         if ((gifts != null ? gifts.size() : 0) > 0) {
            box1.setVisibility(View.VISIBLE);
            if (gifts != null) {
               ModelDiscountGiftInfo info = (ModelDiscountGiftInfo) gifts.get(0);
               int giftType = info.type;
               String giftValue = info.value;
               TextView count1 = binding.tvCount1;
               // Type 3 gifts show a count of 1 and put their value in the hour field; other types
               // show the value itself as the count and hide the hour field.
               if (giftType == 3) {
                  count1.setText("1");
                  hour1.setVisibility(View.VISIBLE);
                  hour1.setText(giftValue);
               } else {
                  count1.setText(giftValue);
                  hour1.setVisibility(View.GONE);
               }
               RewardItemViewHolder.bindGiftIcon(binding.ivIcon1, info.type);
               // The gift's index (0, 1 or 2) goes to the click action together with the gift.
               ViewClickUtils.setClickListener(box1, new GiftBoxClickAction(viewHelper, info, 0));
            }
         } else {
            box1.setVisibility(View.GONE);
         }
         if ((gifts != null ? gifts.size() : 0) > 1) {
            box2.setVisibility(View.VISIBLE);
            if (gifts != null) {
               ModelDiscountGiftInfo info = (ModelDiscountGiftInfo) gifts.get(1);
               int giftType = info.type;
               String giftValue = info.value;
               TextView count2 = binding.tvCount2;
               if (giftType == 3) {
                  count2.setText("1");
                  hour2.setVisibility(View.VISIBLE);
                  hour2.setText(giftValue);
               } else {
                  count2.setText(giftValue);
                  hour2.setVisibility(View.GONE);
               }
               RewardItemViewHolder.bindGiftIcon((ImageView) binding.ivIcon2, info.type);
               ViewClickUtils.setClickListener(box2, new GiftBoxClickAction(viewHelper, info, 1));
            }
         } else {
            box2.setVisibility(View.GONE);
         }
         // The third box is hidden on small screens.
         if ((gifts != null ? gifts.size() : 0) > 2 && !isSmallScreen) {
            box3.setVisibility(View.VISIBLE);
            if (gifts != null) {
               ModelDiscountGiftInfo info = (ModelDiscountGiftInfo) gifts.get(2);
               int giftType = info.type;
               String giftValue = info.value;
               TextView count3 = binding.tvCount3;
               if (giftType == 3) {
                  count3.setText("1");
                  hour3.setVisibility(View.VISIBLE);
                  hour3.setText(giftValue);
               } else {
                  count3.setText(giftValue);
                  hour3.setVisibility(View.GONE);
               }
               RewardItemViewHolder.bindGiftIcon((ImageView) binding.ivIcon3, info.type);
               ViewClickUtils.setClickListener(box3, new GiftBoxClickAction(viewHelper, info, 2));
            }
         } else {
            box3.setVisibility(View.GONE);
         }
         // Built from the adapter position, which includes the header offset, not from
         // realPosition.
         String logKey = StringHelper.withPrefix(position, "2.23.1.");
         // A tap anywhere on the row starts the buy action for this product.
         ViewClickUtils.setClickListener(baseItemViewHolder.itemView, new DiscountGiftBuyAction(viewHelper, deal, logKey));
         EventTextView eventTitle = binding.tvTitle;
         // The title's logged-callback gets the row's key and the shared loggedKeys list.
         eventTitle.setEventLoged(new LogRecordAction(0, logKey, loggedKeys));
         // If the key is already present the log is cleared, so rebinding a recycled row does not
         // attach a second exposure log.
         eventTitle.setLog(loggedKeys.contains(logKey) ? null
               : new EventLog(2, logKey, sourceForBi, pageIdForBi, null, 0L, 0L, TextJoiner.join("p112=", deal.name), 112, null));
         return;
      }
      if (holder instanceof ViewBindingHolder2) {
         ViewBindingHolder2 footerHolder = (ViewBindingHolder2)holder;
         AdContainerBinding adContainerBinding = footerHolder.binding;
         View itemview = footerHolder.itemView;
         SpannableStringBuilder builder = new SpannableStringBuilder(itemview.getContext().getString(StringResourceIds.discount_gift_tips));
         // Searches the tips text from index 0 for the "#" placeholder; if none is found, the text
         // is shown as is, with no link.
         int index = StringUtils2.indexOf(builder, "#", 0, false, 6);
         if (index >= 0) {
            String text = footerHolder.itemView.getContext().getString(StringResourceIds.contact_us);
            // Despite its name this is the span's end: with "#" at index 10 and a 10-character
            // contact text, the span covers 10 to 20.
            int start = index + text.length();
            // Replaces only the single "#" character with the contact text.
            builder.replace(index, index + 1, (CharSequence)text);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not added to
            // the span.
            builder.setSpan(new CustomClickPayService(footerHolder, 1), index, start, 33);
         }

         DisableLongClickTextView helpView = (DisableLongClickTextView) adContainerBinding.contentView;
         helpView.setText((CharSequence)builder);
         // A transparent highlight keeps the tapped link from flashing a background.
         // LinkMovementMethod is needed for clickable spans in the text to react to taps.
         helpView.setHighlightColor(helpView.getContext().getColor(ColorIds.transparent));
         helpView.setMovementMethod(LinkMovementMethod.getInstance());
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Any view type other than 1 or 2 builds the footer.
      if (viewType != 1) {
         if (viewType != 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_discount_gift_footer, parent, false);
            int tvHelp = ViewIds.tv_help;
            // If tv_help is missing, the error is logged and null is returned.
            DisableLongClickTextView helpView = (DisableLongClickTextView) ViewBindingUtils.findChildViewById(tvHelp, view);
            if (helpView != null) {
               LinearLayout layout = (LinearLayout) view;
               AdContainerBinding footerBinding = new AdContainerBinding(layout, helpView, 3);
               return new ViewBindingHolder2(footerBinding);
            }
            ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(tvHelp)));
            return null;
         }
         View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_discount_gift, parent, false);
         // idx always holds the ID currently being looked up, so the error message after the chain
         // names the first view that was not found.
         int idx = ViewIds.cl_box1;
         ConstraintLayout box1 = (ConstraintLayout) ViewBindingUtils.findChildViewById(idx, view);
         if (box1 != null) {
            idx = ViewIds.cl_box2;
            ConstraintLayout box2 = (ConstraintLayout) ViewBindingUtils.findChildViewById(idx, view);
            if (box2 != null) {
               idx = ViewIds.cl_box3;
               ConstraintLayout box3 = (ConstraintLayout) ViewBindingUtils.findChildViewById(idx, view);
               if (box3 != null) {
                  idx = ViewIds.cl_main;
                  // cl_main is only checked for presence; it is not passed into the binding.
                  if ((ConstraintLayout) ViewBindingUtils.findChildViewById(idx, view) != null) {
                     idx = ViewIds.iv_cover;
                     ImageView cover = (ImageView) ViewBindingUtils.findChildViewById(idx, view);
                     if (cover != null) {
                        idx = ViewIds.iv_icon1;
                        ImageView icon1 = (ImageView) ViewBindingUtils.findChildViewById(idx, view);
                        if (icon1 != null) {
                           idx = ViewIds.iv_icon2;
                           ImageView icon2 = (ImageView) ViewBindingUtils.findChildViewById(idx, view);
                           if (icon2 != null) {
                              idx = ViewIds.iv_icon3;
                              ImageView icon3 = (ImageView) ViewBindingUtils.findChildViewById(idx, view);
                              if (icon3 != null) {
                                 idx = ViewIds.iv_info;
                                 ImageView infoIcon = (ImageView) ViewBindingUtils.findChildViewById(idx, view);
                                 if (infoIcon != null) {
                                    idx = ViewIds.tv_count1;
                                    CustomTextView count1 = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                    if (count1 != null) {
                                       idx = ViewIds.tv_count2;
                                       CustomTextView count2 = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                       if (count2 != null) {
                                          idx = ViewIds.tv_count3;
                                          CustomTextView count3 = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                          if (count3 != null) {
                                             idx = ViewIds.tv_hour1;
                                             CustomTextView hour1 = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                             if (hour1 != null) {
                                                idx = ViewIds.tv_hour2;
                                                CustomTextView hour2 = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                                if (hour2 != null) {
                                                   idx = ViewIds.tv_hour3;
                                                   CustomTextView hour3 = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                                   if (hour3 != null) {
                                                      idx = ViewIds.tv_info;
                                                      CustomTextView info = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                                      if (info != null) {
                                                         idx = ViewIds.tv_price;
                                                         CustomTextView price = (CustomTextView) ViewBindingUtils.findChildViewById(idx, view);
                                                         if (price != null) {
                                                            idx = ViewIds.tv_title;
                                                            EventTextView title = (EventTextView) ViewBindingUtils.findChildViewById(idx, view);
                                                            if (title != null) {
                                                               ConstraintLayout root = (ConstraintLayout) view;
                                                               ItemDiscountGiftBinding itemBinding = new ItemDiscountGiftBinding(root, box1, box2,
                                                                     box3, cover, icon1, icon2, icon3,
                                                                     infoIcon, count1, count2, count3, hour1,
                                                                     hour2, hour3, info, price, title);
                                                               return new RewardItemViewHolder(itemBinding);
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
                        }
                     }
                  }
               }
            }
         }
         // Reached when any lookup in the chain fails; the error is logged and null is returned
         // instead of a holder.
         ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(idx)));
         return null;
      }
      View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_discount_gift_header, parent, false);
      if (view != null) {
         SimpleDraweeView header = (SimpleDraweeView) view;
         // The header layout's root is itself the SimpleDraweeView handed to the holder.
         return new EmptyFansHolder(header);
      }
      ErrorLogger.log("rootView");
      return null;
   }
}
