/*
 * Builds display text from catalog, template and payment models, and binds that text onto Android
 * text and image views. The string helpers (getDisplayText with joinNames, the gem and coin
 * formatters, and the two price formatters) return an empty string when there is nothing to show.
 * The bind methods then turn those strings, tag lists and style codes into text, visibility,
 * drawables and colors. Price text is produced by filling the %#, %@ and %& placeholders of a
 * format string with values from a Play Billing pricing phase. No fields are kept, so each call
 * depends only on its arguments, the views passed in and app resources. Visibility ints follow
 * Android's 0 VISIBLE, 4 INVISIBLE and 8 GONE.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.featured.ModelDisplayElements;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.libbase.payment.ModelPurchaseBase;
import com.elnonix.manga.model.featured.ModelSpecialTag;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.text.StringsKt;

/**
 * Declared abstract and holding only static methods and no fields, so it is used through its
 * static calls; no method needs another to have run first.
 */
public abstract class BindingUtils {
    /**
     * Returns an empty string for zero or negative values, so callers can test the result for
     * emptiness. The plural form is chosen from the value truncated to int: 1.5 selects the
     * quantity-1 form, while the shown number still comes from AppUtils2.formatCount(1.5, false).
     */
    public static final String formatGemsCount(Context context, float value) {
        StringBuilder sb = new StringBuilder();
        if (value > 0.0f) {
            sb.append(context.getResources().getQuantityString(R.plurals.gems_count, (int) value, AppUtils2.formatCount(value, false)));
        }
        return sb.toString();
    }

    /**
     * Each positive amount adds its label, a literal '*' and the formatted count, and the amp
     * string goes between them only when both are present. For gems 5 and coins 3 the result is
     * gems label, '*', formatted 5, amp, coins label, '*', formatted 3; with both at zero or below
     * it is empty. Coins pass true to formatCount where gems pass false.
     */
    public static final String formatGemsAndCoins(Context context, float gems, float coins) {
        StringBuilder sb = new StringBuilder();
        boolean gemsAvailable = gems > 0.0f;
        if (gemsAvailable) {
            sb.append(context.getString(R.string.gems));
            sb.append("*");
            sb.append(AppUtils2.formatCount(gems, false));
        }
        if (coins > 0.0f) {
            if (gemsAvailable) {
                sb.append(context.getString(R.string.amp));
            }
            sb.append(context.getString(R.string.coins));
            sb.append("*");
            sb.append(AppUtils2.formatCount(coins, true));
        }
        return sb.toString();
    }

    /**
     * Takes at most maxName entries from the front of the list. A zero or empty input returns
     * early with an empty string; a negative maxName makes Math.min give a negative bound, so the
     * loop never runs and the result is also empty. The ' / ' separator is appended only after the
     * first entry and only when exactly two entries are taken, so [A, B, C] with maxName 2 gives
     * 'A / B'.
     */
    public static final String joinNames(int maxName, List<String> list) {
        if (maxName == 0 || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int max = Math.min(list.size(), maxName);
        for (int i = 0; i < max; i++) {
            String str = list.get(i);
            sb.append(str);
            if (i == 0 && max == 2) {
                sb.append(" / ");
            }
        }
        return sb.toString();
    }

    /**
     * Maps the element's elementName to one field of detail and returns it as text. It returns an
     * empty string when the name is null or not matched, when detail is null, or when the chosen
     * field is null. hotCount and likeCount never come back empty, because a null detail formats
     * 0. For category and bookTags the element's lines value is reused as the maximum number of
     * names passed to joinNames.
     */
    public static final String getDisplayText(ModelTemplateDetail detail, ModelDisplayElements element) {
        String s = element.elementName;
        int maxName = element.lines;
        if (s != null) {
            // The hashCode switch only narrows the name to a candidate case. Each case repeats
            // equals, so a different string with the same hash breaks out and falls to the empty
            // result.
            switch (s.hashCode()) {
                case -2090050568: {
                    if (!s.equals("subTitle") || detail == null) {
                        break;
                    }
                    String subTitle = detail.subTitle;
                    if (subTitle == null) {
                        break;
                    }
                    return subTitle;
                }
                case -1501539658: {
                    if (!s.equals("authorName") || detail == null) {
                        break;
                    }
                    String authorName = detail.authorName;
                    if (authorName == null) {
                        break;
                    }
                    return authorName;
                }
                case -316377918:
                    if (!s.equals("hotCount")) {
                        break;
                    }
                    // Unlike the plain text fields, this case does not require detail, so a
                    // missing detail shows a formatted zero.
                    return AppUtils2.formatLargeNumber(detail != null ? detail.hotCount : 0L);
                case -261498849: {
                    if (!s.equals("mainTitle") || detail == null) {
                        break;
                    }
                    String mainTitle = detail.mainTitle;
                    if (mainTitle == null) {
                        break;
                    }
                    return mainTitle;
                }
                case -203934381: {
                    if (!s.equals("bookDescription") || detail == null) {
                        break;
                    }
                    String bookDescription = detail.bookDescription;
                    if (bookDescription == null) {
                        break;
                    }
                    return bookDescription;
                }
                case -189605960:
                    if (!s.equals("likeCount")) {
                        break;
                    }
                    return AppUtils2.formatLargeNumber(detail != null ? detail.likeCount : 0L);
                case 3373707: {
                    if (!s.equals("name") || detail == null) {
                        break;
                    }
                    String name = detail.name;
                    if (name == null) {
                        break;
                    }
                    return name;
                }
                case 50511102: {
                    if (!s.equals("category")) {
                        break;
                    }
                    // A null list is swapped for an empty one, so joinNames returns an empty
                    // string instead of reading null.
                    List<String> category = detail != null ? detail.category : null;
                    if (category == null) {
                        category = new ArrayList<>();
                    }
                    return joinNames(maxName, category);
                }
                case 500065947: {
                    if (!s.equals("chapterInfo") || detail == null) {
                        break;
                    }
                    String chapterInfo = detail.chapterInfo;
                    if (chapterInfo == null) {
                        break;
                    }
                    return chapterInfo;
                }
                case 909579228: {
                    if (!s.equals("traitInfo") || detail == null) {
                        break;
                    }
                    List<String> traitInfo = detail.traitInfo;
                    // Only the first trait is shown; an empty list or a null first entry ends in
                    // the empty result.
                    if (traitInfo != null && !traitInfo.isEmpty()) {
                        String trait = traitInfo.get(0);
                        if (trait == null) {
                            break;
                        }
                        return trait;
                    }
                    break;
                }
                case 1018214091: {
                    if (!s.equals("describe") || detail == null) {
                        break;
                    }
                    String describe = detail.describe;
                    if (describe == null) {
                        break;
                    }
                    return describe;
                }
                case 2004633250: {
                    if (!s.equals("bookTags")) {
                        break;
                    }
                    List<String> bookTags = detail != null ? detail.bookTags : null;
                    if (bookTags == null) {
                        bookTags = new ArrayList<>();
                    }
                    return joinNames(maxName, bookTags);
                }
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Fills placeholders in product.priceFormat in a fixed order: %#, then %@, then %&. Each
     * lookup walks getSkuDetails, its subscription offers and pricing phases, taking the element
     * a1 returns from each list, and treats any null on the way as missing. A null format behaves
     * as an empty one and comes back as an empty string.
     */
    public static final String formatProductPrice(ModelProduct product) {
        String s = product.priceFormat;
        String str = "";
        if (s == null) {
            s = "";
        }
        String result = null;
        // %# requires a non-blank price. Without one, the whole format is cleared to empty, so the
        // %@ and %& checks no longer match and the method returns an empty string.
        if (StringQueries.contains(s, "%#", false)) {
            ProductDetails productDetails = product.getSkuDetails();
            List<ProductDetails.SubscriptionOfferDetails> offers;
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases pricingPhases;
            List<ProductDetails.PricingPhase> pricingPhaseList;
            ProductDetails.PricingPhase pricingPhase;
            String formattedPrice;
            if (productDetails != null && (offers = productDetails.getSubscriptionOfferDetails()) != null
                    && (offer = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers)) != null
                    && (pricingPhases = offer.getPricingPhases()) != null
                    && (pricingPhaseList = pricingPhases.getPricingPhaseList()) != null
                    && (pricingPhase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList)) != null) {
                formattedPrice = pricingPhase.getFormattedPrice();
            } else {
                formattedPrice = null;
            }
            if (formattedPrice != null && !StringQueries.isBlank(formattedPrice)) {
                // The pricing chain is walked a second time to get the text that replaces %#. An
                // empty string stands in if any link of this walk is null.
                ProductDetails productDetails2 = product.getSkuDetails();
                List<ProductDetails.SubscriptionOfferDetails> offers2;
                ProductDetails.SubscriptionOfferDetails offer2;
                ProductDetails.PricingPhases pricingPhases2;
                List<ProductDetails.PricingPhase> pricingPhaseList2;
                ProductDetails.PricingPhase pricingPhase2;
                String formattedPrice2;
                if (productDetails2 == null || (offers2 = productDetails2.getSubscriptionOfferDetails()) == null
                        || (offer2 = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers2)) == null
                        || (pricingPhases2 = offer2.getPricingPhases()) == null
                        || (pricingPhaseList2 = pricingPhases2.getPricingPhaseList()) == null
                        || (pricingPhase2 = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList2)) == null
                        || (formattedPrice2 = pricingPhase2.getFormattedPrice()) == null) {
                    formattedPrice2 = "";
                }
                s = StringExtKt.replace(s, "%#", formattedPrice2);
            } else {
                s = "";
            }
        }
        // Unlike %#, a missing price here does not clear the format; %@ is simply replaced with an
        // empty string.
        if (StringQueries.contains(s, "%@", false)) {
            ProductDetails productDetails = product.getSkuDetails();
            List<ProductDetails.SubscriptionOfferDetails> offers;
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases pricingPhases;
            List<ProductDetails.PricingPhase> pricingPhaseList;
            ProductDetails.PricingPhase pricingPhase;
            String formattedPrice;
            if (productDetails == null || (offers = productDetails.getSubscriptionOfferDetails()) == null
                    || (offer = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers)) == null
                    || (pricingPhases = offer.getPricingPhases()) == null
                    || (pricingPhaseList = pricingPhases.getPricingPhaseList()) == null
                    || (pricingPhase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList)) == null
                    || (formattedPrice = pricingPhase.getFormattedPrice()) == null) {
                formattedPrice = "";
            }
            s = StringExtKt.replace(s, "%@", formattedPrice);
        }
        // %& is replaced with the currency symbol followed by the price spread per month. This
        // branch always returns, so anything it leaves in the string is final.
        if (StringQueries.contains(s, "%&", false)) {
            ProductDetails productDetails = product.getSkuDetails();
            List<ProductDetails.SubscriptionOfferDetails> offers;
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases pricingPhases;
            List<ProductDetails.PricingPhase> pricingPhaseList;
            ProductDetails.PricingPhase pricingPhase;
            long priceAmountMicros;
            if (productDetails != null && (offers = productDetails.getSubscriptionOfferDetails()) != null
                    && (offer = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers)) != null
                    && (pricingPhases = offer.getPricingPhases()) != null
                    && (pricingPhaseList = pricingPhases.getPricingPhaseList()) != null
                    && (pricingPhase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList)) != null) {
                priceAmountMicros = pricingPhase.getPriceAmountMicros();
            } else {
                priceAmountMicros = 0L;
            }
            // A missing phase, or a zero or negative amount, returns an empty string even when %#
            // or %@ were already filled in.
            if (priceAmountMicros <= 0L) {
                return "";
            }
            try {
                // number of months the price is spread over
                int periodType = product.periodType;
                // periodType 1 keeps 1 month, 2 uses 12 and 3 uses 3. Any other type reads the
                // count from periodMonths through NumberUtils.toInt.
                int months = 1;
                if (periodType != 1) {
                    if (periodType != 2) {
                        months = 3;
                        if (periodType != 3) {
                            months = NumberUtils.toInt(product.periodMonths);
                        }
                    } else {
                        months = 12;
                    }
                }
                ProductDetails productDetails2 = product.getSkuDetails();
                List<ProductDetails.SubscriptionOfferDetails> offers2;
                ProductDetails.SubscriptionOfferDetails offer2;
                ProductDetails.PricingPhases pricingPhases2;
                List<ProductDetails.PricingPhase> pricingPhaseList2;
                ProductDetails.PricingPhase pricingPhase2;
                String priceCurrencyCode;
                if (productDetails2 != null && (offers2 = productDetails2.getSubscriptionOfferDetails()) != null
                        && (offer2 = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers2)) != null
                        && (pricingPhases2 = offer2.getPricingPhases()) != null
                        && (pricingPhaseList2 = pricingPhases2.getPricingPhaseList()) != null
                        && (pricingPhase2 = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList2)) != null) {
                    priceCurrencyCode = pricingPhase2.getPriceCurrencyCode();
                } else {
                    priceCurrencyCode = null;
                }
                // Currency.getInstance throws on a null or unknown currency code, and the catch
                // below turns that into the empty-string result.
                String symbol = Currency.getInstance(priceCurrencyCode).getSymbol();
                // The long division by months happens before the float division. For 59,990,000
                // micros over 12 months, 59990000 / 12 gives 4999166, and dividing by 1E06F then
                // yields about 4.999 for formatCount. A months value of 0 throws
                // ArithmeticException from the long division, which also ends in the catch.
                result = StringExtKt.replace(s, "%&",
                        (symbol == null ? "" : symbol).concat(AppUtils2.formatCount(priceAmountMicros / months / 1E06F, false)));
            } catch (Throwable e) {
                // CancellationException is rethrown, so cancellation still reaches the caller.
                // Every other throwable is printed and leaves result null, which maps to the empty
                // str.
                if (e instanceof CancellationException) {
                    throw e;
                }
                e.printStackTrace();
            }
            return result != null ? result : str;
        }
        return s;
    }

    /**
     * Returns purchase.sales with its %# placeholder replaced by the formatted price of the
     * pricing phase reached through getSkuDetails, walked as in formatProductPrice. A null sales
     * gives an empty string, and sales text without %# is returned unchanged. Sales text with %#
     * but no non-blank price gives an empty string rather than the raw text.
     */
    public static final String formatPurchasePrice(ModelPurchaseBase purchase) {
        String sales = purchase.sales;
        String formattedPrice = "";
        if (sales != null && StringQueries.contains(sales, "%#", false)) {
            ProductDetails productDetails = purchase.getSkuDetails();
            List<ProductDetails.SubscriptionOfferDetails> offers;
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases pricingPhases;
            List<ProductDetails.PricingPhase> pricingPhaseList;
            ProductDetails.PricingPhase pricingPhase;
            String firstPrice;
            if (productDetails != null && (offers = productDetails.getSubscriptionOfferDetails()) != null
                    && (offer = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers)) != null
                    && (pricingPhases = offer.getPricingPhases()) != null
                    && (pricingPhaseList = pricingPhases.getPricingPhaseList()) != null
                    && (pricingPhase = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList)) != null) {
                firstPrice = pricingPhase.getFormattedPrice();
            } else {
                firstPrice = null;
            }
            if (firstPrice != null && !StringQueries.isBlank(firstPrice)) {
                // sales is read again and the pricing chain is walked again. formattedPrice keeps
                // its initial empty value if any link of this second walk is null.
                String sales2 = purchase.sales;
                if (sales2 != null) {
                    ProductDetails productDetails2 = purchase.getSkuDetails();
                    if (productDetails2 != null) {
                        List<ProductDetails.SubscriptionOfferDetails> offers2 = productDetails2.getSubscriptionOfferDetails();
                        if (offers2 != null) {
                            ProductDetails.SubscriptionOfferDetails offer2 = (ProductDetails.SubscriptionOfferDetails) kotlin.collections.a.a1(offers2);
                            if (offer2 != null) {
                                ProductDetails.PricingPhases pricingPhases2 = offer2.getPricingPhases();
                                if (pricingPhases2 != null) {
                                    List<ProductDetails.PricingPhase> pricingPhaseList2 = pricingPhases2.getPricingPhaseList();
                                    if (pricingPhaseList2 != null) {
                                        ProductDetails.PricingPhase pricingPhase2 = (ProductDetails.PricingPhase) kotlin.collections.a.a1(pricingPhaseList2);
                                        if (pricingPhase2 != null) {
                                            String price = pricingPhase2.getFormattedPrice();
                                            if (price != null) {
                                                formattedPrice = price;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return StringExtKt.replace(sales2, "%#", formattedPrice);
                }
            }
        } else {
            String sales2 = purchase.sales;
            if (sales2 != null) {
                return sales2;
            }
        }
        return "";
    }

    /**
     * Uses only the first tag to show at most one of the two views: type 1 puts its text in
     * bookTagText, and any other type puts it in bookTagTextII. A null or empty list hides both
     * views with GONE. Each branch sets the visibility of both views, so the unused view is always
     * hidden.
     */
    public static final void bindSpecialTag(TextView bookTagText, TextView bookTagTextII, List<ModelSpecialTag> specialTags) {
        boolean z2 = specialTags == null || specialTags.isEmpty();
        if (z2) {
            bookTagText.setVisibility(View.GONE);
            bookTagTextII.setVisibility(View.GONE);
            return;
        }
        ModelSpecialTag tag = (ModelSpecialTag) specialTags.get(0);
        int type = tag.type;
        String text = tag.text;
        boolean firstStyle = type == 1;
        if (firstStyle) {
            bookTagText.setVisibility(View.VISIBLE);
            CharSequence charSequence = text;
            bookTagText.setText(charSequence);
            bookTagTextII.setVisibility(View.GONE);
            return;
        }
        bookTagText.setVisibility(View.GONE);
        bookTagTextII.setVisibility(View.VISIBLE);
        bookTagTextII.setText(text);
    }

    /**
     * Shows the first plate title only when plateTitleEnable is set and the title list is non-null
     * and non-empty. Otherwise the view is GONE and its old text is left as is.
     */
    public static final void bindTemplateLabel(TextView textView, ModelTemplate entity) {
        int visibility;
        if (entity.plateTitleEnable && entity.plateTitle != null && !entity.plateTitle.isEmpty()) {
            List<String> plateTitles = entity.plateTitle;
            textView.setText(plateTitles != null ? plateTitles.get(0) : null);
            visibility = 0;
        } else {
            visibility = 8;
        }
        textView.setVisibility(visibility);
        // The end drawable is a chevron when secondaryPageEntry is set and is cleared otherwise,
        // so a view bound again for an entity without it loses an earlier chevron.
        if (entity.secondaryPageEntry) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_chevron_right_black, 0);
            return;
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Fills three slots from map keys 1, 2 and 3 (landscapeText, pictureText and the nullable
     * referenceText) with the text getDisplayText gives for each key's element. A missing key
     * hides its view with GONE. discoveryStyle decides whether an empty slot keeps its space as
     * INVISIBLE or collapses as GONE, and which styling is applied. Text and visibility are
     * written only when they differ from the view's current values.
     */
    public static final void bindDisplayElements(Context context, TextView landscapeText, CustomTextView pictureText, CustomTextView referenceText, ModelTemplateDetail detail, Map<Integer, ModelDisplayElements> map, int discoveryStyle) {
        ModelDisplayElements firstElement = map.get(1);
        int referenceVisibility = 8;
        if (firstElement != null) {
            int lines = firstElement.lines;
            String text = getDisplayText(detail, firstElement);
            int visibility;
            // Slot 1 treats blank text as empty. For styles 1 and 8 it still sets the line count,
            // so the invisible view reserves the same height as a filled one.
            if (StringQueries.isBlank(text)) {
                if (discoveryStyle == 1 || discoveryStyle == 8) {
                    landscapeText.setLines(lines);
                    visibility = 4;
                } else {
                    visibility = 8;
                }
            } else if (lines != 0) {
                if (!ValueEquality.areEqual(landscapeText.getText(), text)) {
                    landscapeText.setText(text);
                }
                // Style 5 leaves the line count and minimum height unchanged. Otherwise two lines
                // get a 32dp minimum height and any other count gets 18dp.
                if (discoveryStyle != 5) {
                    landscapeText.setLines(lines);
                    landscapeText.setMinHeight(lines == 2 ? AndroidViewUtils.dpToPx(context, 32.0f) : AndroidViewUtils.dpToPx(context, 18.0f));
                }
                visibility = 0;
            } else {
                visibility = 8;
            }
            if (landscapeText.getVisibility() != visibility) {
                landscapeText.setVisibility(visibility);
            }
        } else {
            landscapeText.setVisibility(8);
        }
        ModelDisplayElements secondElement = map.get(2);
        if (secondElement != null) {
            String text = getDisplayText(detail, secondElement);
            int visibility;
            // Slot 2 checks length rather than blankness, so whitespace-only text is still shown.
            // Styles 1, 8 and 9 keep the empty view INVISIBLE.
            if (text.length() == 0) {
                if (discoveryStyle != 1 && discoveryStyle != 8 && discoveryStyle != 9) {
                    visibility = 8;
                } else {
                    visibility = 4;
                }
            } else {
                if (!ValueEquality.areEqual(pictureText.getText(), text)) {
                    pictureText.setText(text);
                }
                visibility = 0;
            }
            if (pictureText.getVisibility() != visibility) {
                pictureText.setVisibility(visibility);
            }
            // Styling depends on the element name. hotCount and likeCount get their icon and style
            // 1, and category gets a rounded background only for styles 2, 4 and 10004. Every
            // other case, including category in other styles, gets no icon, style 0 and a
            // transparent background, with a darker color for style 7.
            String elementName = secondElement.elementName;
            if ("hotCount".equals(elementName)) {
                applyTextStyle(pictureText, R.drawable.ic_discover_hot, R.color.text_color_2121, 1, R.drawable.transparent);
            } else if ("likeCount".equals(elementName)) {
                applyTextStyle(pictureText, R.drawable.ic_discover_like, R.color.gray_aeae, 1, R.drawable.transparent);
            } else if ("category".equals(elementName) && (discoveryStyle == 2 || discoveryStyle == 4 || discoveryStyle == 10004)) {
                applyTextStyle(pictureText, 0, R.color.text_color_6464, 1, R.drawable.corners_black_a06_color_round4);
            } else {
                applyTextStyle(pictureText, 0, discoveryStyle == 7 ? R.color.black_2121_a70 : R.color.text_color_aeae, 0, R.drawable.transparent);
            }
        } else {
            pictureText.setVisibility(8);
        }
        ModelDisplayElements thirdElement = map.get(3);
        if (thirdElement != null) {
            String text = getDisplayText(detail, thirdElement);
            // Slot 3 becomes VISIBLE only for non-blank text; otherwise referenceVisibility keeps
            // its initial GONE. Blank text does not overwrite the view's old text, it only hides
            // the view.
            if (!StringQueries.isBlank(text)) {
                referenceVisibility = 0;
            }
            if (referenceText != null && referenceText.getVisibility() != referenceVisibility) {
                referenceText.setVisibility(referenceVisibility);
            }
            if (!StringQueries.isBlank(text) && !ValueEquality.areEqual(referenceText != null ? referenceText.getText() : null, text) && referenceText != null) {
                referenceText.setText(text);
            }
            String elementName = thirdElement.elementName;
            // bindIconStyle ignores a null referenceText, so these calls need no separate null
            // check.
            if (ValueEquality.areEqual(elementName, "hotCount")) {
                bindIconStyle(referenceText, R.drawable.ic_discover_hot, R.color.text_color_2121);
                return;
            }
            if (ValueEquality.areEqual(elementName, "likeCount")) {
                bindIconStyle(referenceText, R.drawable.ic_discover_like, R.color.text_color_aeae);
                return;
            }
            bindIconStyle(referenceText, 0, R.color.black_2121_a70);
            return;
        }
        // Reached only when key 3 is absent from the map.
        if (referenceText != null) {
            referenceText.setVisibility(8);
        }
    }

    //region title_tag
    public static final void bindTagStyle(TextView bindByStyle, List<ModelSpecialTag> specialTag, boolean alignStart, boolean reserveSpace) {
        // Shows the tag from the first entry only if its type fits the alignment: with alignStart
        // false types 2 and 3 are hidden, and with alignStart true types 1 and 4 are hidden.
        // Hidden views use INVISIBLE when reserveSpace is set and GONE otherwise. A null or empty
        // list is hidden the same way and also has its text cleared.
        if (specialTag != null && !specialTag.isEmpty()) {
            // Set VISIBLE first so a view hidden by an earlier call is shown again; the type
            // checks below may still hide it.
            bindByStyle.setVisibility(0);
            ModelSpecialTag tag = (ModelSpecialTag) specialTag.get(0);
            if (!alignStart) {
                int type = tag.type;
                if (type == 2 || type == 3) {
                    bindByStyle.setVisibility(reserveSpace ? 4 : 8);
                    return;
                }
            }
            if (alignStart) {
                int type = tag.type;
                if (type == 1 || type == 4) {
                    bindByStyle.setVisibility(reserveSpace ? 4 : 8);
                    return;
                }
            }
            // Type 4 reaches this point only when alignStart is false. For example, alignStart
            // true with type 2 gets the dark translucent background and white text, and alignStart
            // false with type 1 gets the light background and orange text.
            if (tag.type == 4) {
                bindByStyle.setBackgroundResource(R.drawable.bg_corners_ffd1_round4);
                bindByStyle.setTextColor(bindByStyle.getContext().getColor(R.color.black_2121_color));
            } else if (alignStart) {
                bindByStyle.setBackgroundResource(R.drawable.corners_black_a60_color_round4);
                bindByStyle.setTextColor(bindByStyle.getContext().getColor(R.color.white_color));
            } else {
                bindByStyle.setBackgroundResource(R.drawable.bg_corners_ffef_round4);
                bindByStyle.setTextColor(bindByStyle.getContext().getColor(R.color.orange_ff6200));
            }
            bindByStyle.setText(tag.text);
            return;
        }
        bindByStyle.setText("");
        bindByStyle.setVisibility(reserveSpace ? 4 : 8);
    }

    /**
     * Shows exactly one of rankNumber, title_tag, tag or the optional unrankImage, chosen from the
     * first special tag, and hides the rest. If the list is null or empty, or getShow() on its
     * first tag is false, all of them are GONE. Every branch sets visibility on each view it owns,
     * so nothing left from an earlier call stays shown.
     */
    public static final void bindRankTag(TextView tag, TextView rankNumber, TextView title_tag, List<ModelSpecialTag> specialTag, int position, int rankStart, ImageView unrankImage) {
        if (specialTag != null && !specialTag.isEmpty() && ((ModelSpecialTag) specialTag.get(0)).getShow()) {
            ModelSpecialTag model = (ModelSpecialTag) specialTag.get(0);
            int type2 = model.type;
            String text = model.text;
            if (type2 == 2) {
                rankNumber.setVisibility(0);
                tag.setVisibility(8);
                title_tag.setVisibility(8);
                if (unrankImage != null) {
                    unrankImage.setVisibility(8);
                }
                // The shown rank is one-based, while the background uses the zero-based value.
                // Position 0 with rankStart 0 shows '1' on the first-place background; position 0
                // with rankStart 3 shows '4' on the generic background.
                rankNumber.setText(String.valueOf(position + 1 + rankStart));
                int value = position + rankStart;
                if (value != 0) {
                    if (value != 1) {
                        if (value != 2) {
                            rankNumber.setBackgroundResource(R.drawable.ic_home_ranking_other);
                            return;
                        }
                        rankNumber.setBackgroundResource(R.drawable.ic_home_ranking_3);
                        return;
                    }
                    rankNumber.setBackgroundResource(R.drawable.ic_home_ranking_2);
                    return;
                }
                rankNumber.setBackgroundResource(R.drawable.ic_home_ranking_1);
                return;
            }
            if (type2 == 1) {
                rankNumber.setVisibility(8);
                tag.setVisibility(8);
                title_tag.setVisibility(0);
                if (unrankImage != null) {
                    unrankImage.setVisibility(8);
                }
                title_tag.setText(text);
                return;
            }
            // Type 3 shows the image only when one is passed. With a null unrankImage it falls
            // through to the generic tag below.
            if (unrankImage != null && type2 == 3) {
                rankNumber.setVisibility(8);
                tag.setVisibility(8);
                title_tag.setVisibility(8);
                unrankImage.setVisibility(0);
                return;
            }
            rankNumber.setVisibility(8);
            tag.setVisibility(0);
            title_tag.setVisibility(8);
            if (unrankImage != null) {
                unrankImage.setVisibility(8);
            }
            tag.setText((text == null) ? "" : text);
            // Type 5 adds a start icon. Types 5 and 6 share the red, white-text, disabled look,
            // and every other type gets the yellow background, dark text and enabled state. Colors
            // here come from AppContext.get() rather than from the view's own context.
            if (type2 == 5) {
                tag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tag_limited_time, 0, 0, 0);
            } else {
                tag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (type2 != 5 && type2 != 6) {
                tag.setBackgroundResource(R.drawable.corners_brand_yellow_round4);
                tag.setTextColor(AppContext.get().getColor(R.color.black_2121_color));
                tag.setEnabled(true);
                return;
            }
            tag.setBackgroundResource(R.drawable.corners_red_ea4c_round4);
            tag.setTextColor(AppContext.get().getColor(R.color.white_color));
            tag.setEnabled(false);
            return;
        }
        tag.setVisibility(8);
        rankNumber.setVisibility(8);
        title_tag.setVisibility(8);
        if (unrankImage != null) {
            unrankImage.setVisibility(8);
        }
    }

    /**
     * Calls bindRankTag with no unrankImage, so type 3 tags appear as the generic text tag. When
     * bit 0x20 of flags is set, rankStart is reset to 0 and ranks count from the position alone;
     * other bits have no effect here.
     */
    public static void bindRankTagNoImage(TextView tag, TextView rankNumber, TextView title_tag, List<ModelSpecialTag> specialTag, int position, int rankStart, int flags) {
        if ((flags & 0x20) != 0) {
            rankStart = 0;
        }
        bindRankTag(tag, rankNumber, title_tag, specialTag, position, rankStart, null);
    }

    //endregion

    public static final void bindIconStyle(CustomTextView bindIconStyle, int leftDrawableStart, int textColor) {
        // A null view makes this a no-op. It sets only the start drawable, the text color and text
        // style 1, leaving background and padding untouched, and a drawable id of 0 clears the
        // start icon.
        if (bindIconStyle != null) {
            bindIconStyle.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawableStart, 0, 0, 0);
            bindIconStyle.setTextColor(bindIconStyle.getContext().getColor(textColor));
            bindIconStyle.setTextStyle(1);
        }
    }

    /**
     * Sets drawable, color, style and background on every call, so a reused view loses its earlier
     * styling. Unlike bindIconStyle it has no null check, so the view passed must be non-null. A
     * drawable id of 0 clears the start icon.
     */
    public static final void applyTextStyle(CustomTextView customTextView, int drawableStart, int textColor, int textStyle, int background) {
        customTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, 0, 0, 0);
        customTextView.setTextColor(customTextView.getContext().getColor(textColor));
        customTextView.setTextStyle(textStyle);
        customTextView.setBackgroundResource(background);
        // Any background other than the transparent drawable gets 4dp start and end padding. The
        // transparent one resets the padding to zero, so padding from an earlier styled call does
        // not remain.
        if (background != R.drawable.transparent) {
            Context context = customTextView.getContext();
            int startPadding = AndroidViewUtils.dpToPx(context, 4.0f);
            Context context2 = customTextView.getContext();
            customTextView.setPaddingRelative(startPadding, 0, AndroidViewUtils.dpToPx(context2, 4.0f), 0);
            return;
        }
        customTextView.setPaddingRelative(0, 0, 0, 0);
    }
}
