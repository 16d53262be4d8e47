/*
 * Shows a full-screen premium privileges dialog whose content depends on two flags, discount and
 * subscribed. onCreate inflates the layout, requires 34 child views to be present, and keeps the
 * root and nine of those views in an ItemRecentReadBinding. It then sets visibilities, texts and
 * spans from the flags and styles the window. It logs one event whose code depends on subscribed,
 * tagged with source, sourcePage and sourceBlock, and wires the close icon and the subscribe area
 * to PremiumDetailClickAction. The constructor sets every field except binding, which onCreate
 * fills once all lookups succeed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.view.BottomRoundRelativeLayout;
import com.elnonix.manga.payment.recharge.RechargeItemClickHandler;

/**
 * A Dialog whose constructor only stores arguments; all view work happens in onCreate, which the
 * platform calls once for the dialog before it is first shown, so the binding is built once per
 * instance.
 */
public final class PremiumDetailDialog extends Dialog {
    /**
     * Chooses the discounted wording. While subscribed, it switches the first-month text to a
     * sized span and shows the total struck through. In both branches it picks the discount
     * description and title instead of the free ones.
     */
    public final boolean discount;
    /**
     * When true, the subscribe area, divider line and description are shown and event code 2.15.35
     * is logged; when false, all three are hidden and 2.15.45 is logged.
     */
    public final boolean subscribed;
    /**
     * Handler given by the caller and kept as a public final field; onCreate does not read it, and
     * the click actions it creates receive the dialog itself.
     */
    public final RechargeItemClickHandler listener;
    /**
     * Combined with the "p469=" text by EventCodeKt.withPrefix into the string passed as the
     * eighth EventLog argument, in both logging branches.
     */
    public final int source;
    /**
     * Passed unchanged as the third EventLog argument for whichever event onCreate logs.
     */
    public final String sourcePage;
    /**
     * Passed unchanged as the fourth EventLog argument; nothing here checks it for null.
     */
    public final String sourceBlock;
    /**
     * Assigned in onCreate only after every required view lookup succeeds; if a lookup fails, the
     * method reaches the failure call at its end and this field keeps its previous value, null on
     * first creation.
     */
    public ItemRecentReadBinding binding;

    /**
     * Only records the flags, logging tags and handler; no view exists yet, so reading binding
     * before onCreate has run yields null.
     */
    public PremiumDetailDialog(
            Context context,
            boolean discount,
            boolean subscribed,
            int source,
            String sourcePage,
            String sourceBlock,
            RechargeItemClickHandler listener
    ) {
        // Passes the dlg_transparent theme resource to the Dialog constructor, so the context that
        // onCreate inflates from already carries that theme.
        super(context, ResourceIds2.dlg_transparent);
        this.discount = discount;
        this.subscribed = subscribed;
        this.source = source;
        this.sourcePage = sourcePage;
        this.sourceBlock = sourceBlock;
        this.listener = listener;
    }

    /**
     * Builds and configures the whole dialog in one pass. A ladder of null checks verifies each
     * required view, and the innermost block does all configuration and returns. A missing view
     * instead drops through every closing brace to the failure call at the bottom.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this call, a touch outside the content does not close the dialog.
        setCanceledOnTouchOutside(false);
        // Together with the previous call, neither an outside touch nor the back key dismisses the
        // dialog, so it stays until code dismisses it explicitly.
        setCancelable(false);
        // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
        // parent; that is why setContentView later supplies explicit width and height params.
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.dialog_premium_detail, null, false);
        // i is updated before every lookup, so when one returns null it still holds the ID of the
        // missing view and the failure message at the end can name it.
        int i = ViewIds2.cl_main;
        // Lookups run in a fixed order, cl_main first and v_line last. The first missing view
        // stops the chain, so only that one is reported even if later ones are missing too.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(i, view);
        if (constraintLayout != null) {
            i = ViewIds2.iv_card;
            // iv_card, like cl_main, rl_top and space, only has to exist in the layout for the
            // dialog to build; it is not passed to the binding, and onCreate does not configure
            // it.
            ImageView imageView = (ImageView) ViewFinder.findView(i, view);
            if (imageView != null) {
                i = ViewIds2.iv_close;
                // iv_close becomes the binding's second argument and later gets
                // PremiumDetailClickAction with code 0.
                ImageView imageView1 = (ImageView) ViewFinder.findView(i, view);
                if (imageView1 != null) {
                    i = ViewIds2.rl_top;
                    // rl_top must be a BottomRoundRelativeLayout; the cast throws
                    // ClassCastException if the layout declares another view type under this ID.
                    BottomRoundRelativeLayout bottomRoundRelativeLayout = (BottomRoundRelativeLayout) ViewFinder.findView(i, view);
                    if (bottomRoundRelativeLayout != null) {
                        i = ViewIds2.space;
                        // The cast targets the androidx.legacy Space class, so the layout element
                        // with this ID must be that class, not android.widget.Space, or the cast
                        // fails.
                        Space space = (Space) ViewFinder.findView(i, view);
                        if (space != null) {
                            i = ViewIds2.tv_des;
                            // tv_des is the description that is shown or hidden with the subscribe
                            // area and whose text depends on discount.
                            CustomTextView customTextView = (CustomTextView) ViewFinder.findView(i, view);
                            if (customTextView != null) {
                                i = ViewIds2.tv_fist_month;
                                // tv_fist_month receives either the sized first-month discount
                                // text or the subscribe_now text, and only while subscribed.
                                CustomTextView tv_fist_month = (CustomTextView) ViewFinder.findView(i, view);
                                if (tv_fist_month != null) {
                                    i = ViewIds2.tv_premium1;
                                    // The seven tv_premium, seven tv_premium_des and seven
                                    // tv_premium_price views are checked in numeric order;
                                    // onCreate sets none of their content.
                                    CustomTextView customTextView1 = (CustomTextView) ViewFinder.findView(i, view);
                                    if (customTextView1 != null) {
                                        i = ViewIds2.tv_premium2;
                                        CustomTextView customTextView2 = (CustomTextView) ViewFinder.findView(i, view);
                                        if (customTextView2 != null) {
                                            i = ViewIds2.tv_premium3;
                                            CustomTextView customTextView3 = (CustomTextView) ViewFinder.findView(i, view);
                                            if (customTextView3 != null) {
                                                i = ViewIds2.tv_premium4;
                                                CustomTextView customTextView4 = (CustomTextView) ViewFinder.findView(i, view);
                                                if (customTextView4 != null) {
                                                    i = ViewIds2.tv_premium5;
                                                    CustomTextView customTextView5 = (CustomTextView) ViewFinder.findView(i, view);
                                                    if (customTextView5 != null) {
                                                        i = ViewIds2.tv_premium6;
                                                        CustomTextView customTextView6 = (CustomTextView) ViewFinder.findView(i, view);
                                                        if (customTextView6 != null) {
                                                            i = ViewIds2.tv_premium7;
                                                            CustomTextView customTextView7 = (CustomTextView) ViewFinder.findView(i, view);
                                                            if (customTextView7 != null) {
                                                                i = ViewIds2.tv_premium_des1;
                                                                // A missing view in these groups is reported by its
                                                                // own numbered ID, for example tv_premium_des3,
                                                                // because i is updated before each lookup.
                                                                CustomTextView customTextView8 = (CustomTextView) ViewFinder.findView(i, view);
                                                                if (customTextView8 != null) {
                                                                    i = ViewIds2.tv_premium_des2;
                                                                    CustomTextView customTextView9 = (CustomTextView) ViewFinder.findView(i, view);
                                                                    if (customTextView9 != null) {
                                                                        i = ViewIds2.tv_premium_des3;
                                                                        CustomTextView customTextView10 = (CustomTextView) ViewFinder.findView(i, view);
                                                                        if (customTextView10 != null) {
                                                                            i = ViewIds2.tv_premium_des4;
                                                                            CustomTextView customTextView11 = (CustomTextView) ViewFinder.findView(i, view);
                                                                            if (customTextView11 != null) {
                                                                                i = ViewIds2.tv_premium_des5;
                                                                                CustomTextView customTextView12 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                if (customTextView12 != null) {
                                                                                    i = ViewIds2.tv_premium_des6;
                                                                                    CustomTextView customTextView13 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                    if (customTextView13 != null) {
                                                                                        i = ViewIds2.tv_premium_des7;
                                                                                        CustomTextView customTextView14 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                        if (customTextView14 != null) {
                                                                                            i = ViewIds2.tv_premium_price1;
                                                                                            // The price views are the last of the twenty-one
                                                                                            // numbered views; every lookup after
                                                                                            // tv_premium_price7 is for a view the binding keeps.
                                                                                            CustomTextView customTextView15 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                            if (customTextView15 != null) {
                                                                                                i = ViewIds2.tv_premium_price2;
                                                                                                CustomTextView customTextView16 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                if (customTextView16 != null) {
                                                                                                    i = ViewIds2.tv_premium_price3;
                                                                                                    CustomTextView customTextView17 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                    if (customTextView17 != null) {
                                                                                                        i = ViewIds2.tv_premium_price4;
                                                                                                        CustomTextView customTextView18 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                        if (customTextView18 != null) {
                                                                                                            i = ViewIds2.tv_premium_price5;
                                                                                                            CustomTextView customTextView19 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                            if (customTextView19 != null) {
                                                                                                                i = ViewIds2.tv_premium_price6;
                                                                                                                CustomTextView customTextView20 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                                if (customTextView20 != null) {
                                                                                                                    i = ViewIds2.tv_premium_price7;
                                                                                                                    CustomTextView customTextView21 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                                    if (customTextView21 != null) {
                                                                                                                        i = ViewIds2.tv_premium_rules;
                                                                                                                        // tv_premium_rules receives the spanned
                                                                                                                        // premium_detail_content text near the end of
                                                                                                                        // onCreate.
                                                                                                                        CustomTextView customTextView22 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                                        if (customTextView22 != null) {
                                                                                                                            i = ViewIds2.tv_subscribe;
                                                                                                                            // Despite its tv_ prefix, this ID must be a
                                                                                                                            // ConstraintLayout. It becomes the subscribe area,
                                                                                                                            // whose visibility follows subscribed and which gets
                                                                                                                            // the click action with code 1.
                                                                                                                            ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewFinder.findView(i, view);
                                                                                                                            if (constraintLayout1 != null) {
                                                                                                                                i = ViewIds2.tv_title;
                                                                                                                                // tv_title gets the discount or free privileges
                                                                                                                                // title, regardless of subscribed.
                                                                                                                                CustomTextView customTextView23 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                                                if (customTextView23 != null) {
                                                                                                                                    i = ViewIds2.tv_total;
                                                                                                                                    // tv_total is struck through and shown only in the
                                                                                                                                    // subscribed discount case.
                                                                                                                                    CustomTextView customTextView24 = (CustomTextView) ViewFinder.findView(i, view);
                                                                                                                                    if (customTextView24 != null) {
                                                                                                                                        i = ViewIds2.v_holder;
                                                                                                                                        // v_holder is fetched as a plain View, so any type
                                                                                                                                        // passes this check, but its layout params are later
                                                                                                                                        // cast to ConstraintLayout.LayoutParams.
                                                                                                                                        View v_holder = ViewFinder.findView(i, view);
                                                                                                                                        if (v_holder != null) {
                                                                                                                                            i = ViewIds2.v_line;
                                                                                                                                            // v_line is the divider that is shown or set GONE
                                                                                                                                            // together with the subscribe area and description.
                                                                                                                                            View v_line = ViewFinder.findView(i, view);
                                                                                                                                            if (v_line != null) {
                                                                                                                                                // The root of the inflated layout is cast to
                                                                                                                                                // NestedScrollView; a different root type throws
                                                                                                                                                // ClassCastException here even though all 34 lookups
                                                                                                                                                // passed.
                                                                                                                                                NestedScrollView root = (NestedScrollView) view;
                                                                                                                                                // The binding keeps the root plus nine views in this
                                                                                                                                                // argument order: close icon, description,
                                                                                                                                                // first-month text, rules text, subscribe area,
                                                                                                                                                // title, total, holder and line.
                                                                                                                                                this.binding = new ItemRecentReadBinding(root, imageView1, customTextView, tv_fist_month, customTextView22, constraintLayout1, customTextView23, customTextView24, v_holder, v_line);
                                                                                                                                                // The params object is taken from v_holder and
                                                                                                                                                // changed in place; the cast fails unless v_holder's
                                                                                                                                                // params are ConstraintLayout params, that is,
                                                                                                                                                // unless it sits directly in a ConstraintLayout.
                                                                                                                                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v_holder.getLayoutParams();
                                                                                                                                                // The holder's height becomes the screen height
                                                                                                                                                // reported for the application context; if
                                                                                                                                                // getScreenHeight returns 2400, the holder is 2400
                                                                                                                                                // pixels tall, since LayoutParams heights are in
                                                                                                                                                // pixels.
                                                                                                                                                layoutParams.height = AndroidViewUtils.getScreenHeight(
                                                                                                                                                        AppContext.get()
                                                                                                                                                );
                                                                                                                                                // Passing the changed params back through
                                                                                                                                                // setLayoutParams makes the view request a new
                                                                                                                                                // layout; changing the height field alone would wait
                                                                                                                                                // for some other layout pass.
                                                                                                                                                if (this.binding != null) {
                                                                                                                                                    ((View)this.binding.vHolder).setLayoutParams(layoutParams);
                                                                                                                                                }

                                                                                                                                                // subscribed decides three visibilities and the
                                                                                                                                                // event code; the description text and title are set
                                                                                                                                                // after this if-else, so they apply in both
                                                                                                                                                // branches.
                                                                                                                                                if (this.subscribed) {
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        ((ConstraintLayout) this.binding.tvSubscribe).setVisibility(View.VISIBLE);
                                                                                                                                                    }

                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        this.binding.vLine.setVisibility(View.VISIBLE);
                                                                                                                                                    }

                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        // tv_des is made visible here; its text is chosen
                                                                                                                                                        // after this if-else, based on discount.
                                                                                                                                                        this.binding.tvDes.setVisibility(View.VISIBLE);
                                                                                                                                                    }
                                                                                                                                                    // This discount check affects only the first-month
                                                                                                                                                    // text and the total; the not-subscribed branch
                                                                                                                                                    // leaves both untouched, so they keep what the
                                                                                                                                                    // layout gives them.
                                                                                                                                                    if (this.discount) {

                                                                                                                                                        // The premium_discount_fist_mon string is read as
                                                                                                                                                        // plain text and wrapped so that one character range
                                                                                                                                                        // can get its own size.
                                                                                                                                                        String string = getContext().getString(StringResourceIds.premium_discount_fist_mon);
                                                                                                                                                        SpannableString spannableString = new SpannableString(string);
                                                                                                                                                        // Characters at indices 4 to 7 (the end 8 is
                                                                                                                                                        // exclusive) render at 16 dp, because the true
                                                                                                                                                        // argument makes the size density-independent; the
                                                                                                                                                        // string must be at least 8 characters long, or
                                                                                                                                                        // setSpan throws IndexOutOfBoundsException.
                                                                                                                                                        spannableString.setSpan(
                                                                                                                                                                new AbsoluteSizeSpan(16, true),
                                                                                                                                                                4,
                                                                                                                                                                8,
                                                                                                                                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                                                                                                                        );

                                                                                                                                                        if (this.binding != null) {
                                                                                                                                                            // Setting the SpannableString itself keeps the 16 dp
                                                                                                                                                            // span when the view draws the text.
                                                                                                                                                            this.binding.tvFistMonth.setText(spannableString);
                                                                                                                                                        }

                                                                                                                                                        if (this.binding != null) {
                                                                                                                                                            // The paint's flags are ORed rather than replaced,
                                                                                                                                                            // so flags already on it stay set; this class never
                                                                                                                                                            // clears the added flag.
                                                                                                                                                            Paint paint = ((CustomTextView) this.binding.tvTotal).getPaint();

                                                                                                                                                            if (paint != null) {
                                                                                                                                                                // strike-through text
                                                                                                                                                                paint.setFlags(paint.getFlags() | 16);
                                                                                                                                                            }

                                                                                                                                                        }
                                                                                                                                                        // tvTotal is shown only here, in the subscribed
                                                                                                                                                        // discount case, and set GONE in the subscribed
                                                                                                                                                        // non-discount case.
                                                                                                                                                        if (this.binding != null) {
                                                                                                                                                            ((CustomTextView) this.binding.tvTotal).setVisibility(View.VISIBLE);
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        if (this.binding != null) {
                                                                                                                                                            // setText here takes a string resource ID, which the
                                                                                                                                                            // platform resolves to text; no span is applied in
                                                                                                                                                            // this case.
                                                                                                                                                            this.binding.tvFistMonth.setText(StringResourceIds.subscribe_now);
                                                                                                                                                        }
                                                                                                                                                        // GONE removes the total from layout entirely, so it
                                                                                                                                                        // takes no space, unlike INVISIBLE.
                                                                                                                                                        if (this.binding != null) {
                                                                                                                                                            ((CustomTextView) this.binding.tvTotal).setVisibility(View.GONE);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                    // Logs the subscribed case; the EventLog arguments
                                                                                                                                                    // match the other branch except for the code
                                                                                                                                                    // 2.15.35, so the two events differ only by that
                                                                                                                                                    // string.
                                                                                                                                                    SideWalkLog log = SideWalkLog.INSTANCE;
                                                                                                                                                    // withPrefix combines source with the "p469=" text;
                                                                                                                                                    // the same call is repeated in the other branch.
                                                                                                                                                    String i2 = EventCodeKt.withPrefix(source, "p469=");
                                                                                                                                                    String str = sourcePage;
                                                                                                                                                    String str1 = sourceBlock;
                                                                                                                                                    log.logEvent(new EventLog(4, "2.15.35", str, str1, null, 0, 0, i2, 112, null));
                                                                                                                                                } else {
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        ((ConstraintLayout) this.binding.tvSubscribe).setVisibility(View.GONE);
                                                                                                                                                    }
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        this.binding.vLine.setVisibility(View.GONE);
                                                                                                                                                    }
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        this.binding.tvDes.setVisibility(View.GONE);
                                                                                                                                                    }
                                                                                                                                                    // Logged with code 2.15.45, with the same page,
                                                                                                                                                    // block and prefixed source as in the subscribed
                                                                                                                                                    // branch.
                                                                                                                                                    SideWalkLog log = SideWalkLog.INSTANCE;
                                                                                                                                                    String i2 = EventCodeKt.withPrefix(source, "p469=");
                                                                                                                                                    String str = sourcePage;
                                                                                                                                                    String str1 = sourceBlock;
                                                                                                                                                    log.logEvent(new EventLog(4, "2.15.45", str, str1, null, 0, 0, i2, 112, null));
                                                                                                                                                }
                                                                                                                                                // discount is checked again, independently of
                                                                                                                                                // subscribed, so a dialog built with discount true
                                                                                                                                                // and subscribed false still gets the discount title
                                                                                                                                                // and description text, although tvDes is GONE then.
                                                                                                                                                if (discount) {
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        // tvDes gets its text here even when the branch
                                                                                                                                                        // above has set it GONE.
                                                                                                                                                        this.binding.tvDes.setText(StringResourceIds.premium_discount_des);
                                                                                                                                                    }
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        ((CustomTextView)this.binding.tvTitle).setText(StringResourceIds.premium_privileges_discount);
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    // Without a discount, the free description and the
                                                                                                                                                    // free privileges title are used.
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        this.binding.tvDes.setText(StringResourceIds.premium_free_des);
                                                                                                                                                    }
                                                                                                                                                    if (this.binding != null) {
                                                                                                                                                        ((CustomTextView)this.binding.tvTitle).setText(StringResourceIds.premium_privileges_free);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                // The rules text is premium_detail_content with its
                                                                                                                                                // last three characters restyled; for a 40-character
                                                                                                                                                // string, both spans cover indices 37 to 39.
                                                                                                                                                String str2 = getContext().getString(StringResourceIds.premium_detail_content);
                                                                                                                                                SpannableString spannableString2 = new SpannableString(str2);
                                                                                                                                                // Those last characters render at 12 dp; a string
                                                                                                                                                // shorter than three characters gives a negative
                                                                                                                                                // start, and setSpan throws.
                                                                                                                                                spannableString2.setSpan(
                                                                                                                                                        new AbsoluteSizeSpan(12, true),
                                                                                                                                                        spannableString2.length() - 3,
                                                                                                                                                        spannableString2.length(),
                                                                                                                                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                                                                                                                );
                                                                                                                                                // The same three characters also get the typeface
                                                                                                                                                // FontHelper returns for argument 2, applied through
                                                                                                                                                // CustomTypefaceSpan; both spans share one range, so
                                                                                                                                                // size and typeface change together.
                                                                                                                                                spannableString2.setSpan(
                                                                                                                                                        new CustomTypefaceSpan(
                                                                                                                                                                FontHelper.getTypeface(getContext(), 2)
                                                                                                                                                        ),
                                                                                                                                                        spannableString2.length() - 3,
                                                                                                                                                        spannableString2.length(),
                                                                                                                                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                                                                                                                );
                                                                                                                                                if (this.binding != null) {
                                                                                                                                                    ((CustomTextView)this.binding.tvPremiumRules).setText(spannableString2);
                                                                                                                                                }

                                                                                                                                                // The root is taken back out of the binding and set
                                                                                                                                                // as the content with explicit params, because it
                                                                                                                                                // was inflated without a parent.
                                                                                                                                                if (this.binding != null) {
                                                                                                                                                    NestedScrollView nestedScrollView = (NestedScrollView)this.binding.root;

                                                                                                                                                    if (nestedScrollView != null) {
                                                                                                                                                        // Width is the screen width from getScreenWidth and
                                                                                                                                                        // height is -1, which is MATCH_PARENT, so the
                                                                                                                                                        // content also spans the full height available.
                                                                                                                                                        setContentView(
                                                                                                                                                                nestedScrollView,
                                                                                                                                                                new ConstraintLayout.LayoutParams(
                                                                                                                                                                        AndroidViewUtils.getScreenWidth(
                                                                                                                                                                                nestedScrollView.getContext()
                                                                                                                                                                        ),
                                                                                                                                                                        -1
                                                                                                                                                                )
                                                                                                                                                        );
                                                                                                                                                    }
                                                                                                                                                }

                                                                                                                                                // Dimming behind the dialog is switched off; the
                                                                                                                                                // window background set next fills the area instead.
                                                                                                                                                Window window = getWindow();
                                                                                                                                                if (window != null) {
                                                                                                                                                    window.setDimAmount(0.0f);
                                                                                                                                                }

                                                                                                                                                Window window1 = getWindow();
                                                                                                                                                if (window1 != null) {
                                                                                                                                                    // The window background is replaced by the color
                                                                                                                                                    // resource black_a80_color, in place of the one
                                                                                                                                                    // supplied by the theme.
                                                                                                                                                    window1.setBackgroundDrawableResource(
                                                                                                                                                            ColorIds.black_a80_color
                                                                                                                                                    );
                                                                                                                                                }

                                                                                                                                                Window window2 = getWindow();
                                                                                                                                                if (window2 != null) {
                                                                                                                                                    // -1 is MATCH_PARENT in both directions, so the
                                                                                                                                                    // dialog window fills the screen rather than
                                                                                                                                                    // wrapping its content.
                                                                                                                                                    window2.setLayout(-1, -1);
                                                                                                                                                }

                                                                                                                                                if (this.binding != null) {
                                                                                                                                                    // The close icon and the subscribe area share
                                                                                                                                                    // PremiumDetailClickAction and are told apart by the
                                                                                                                                                    // code passed with the dialog: 0 here, 1 for the
                                                                                                                                                    // subscribe area.
                                                                                                                                                    ImageView imageView2 = (ImageView) this.binding.ivClose;
                                                                                                                                                    PremiumDetailClickAction closeAction = new PremiumDetailClickAction(this, 0);
                                                                                                                                                    UiUtils.setClickCallback(imageView2, closeAction);
                                                                                                                                                }

                                                                                                                                                if (this.binding != null) {
                                                                                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) this.binding.tvSubscribe;
                                                                                                                                                    // Code 1 is attached to the subscribe area whatever
                                                                                                                                                    // subscribed is, so the action is set even when that
                                                                                                                                                    // area is GONE.
                                                                                                                                                    PremiumDetailClickAction subscribeAction = new PremiumDetailClickAction(this, 1);
                                                                                                                                                    UiUtils.setClickCallback(constraintLayout2, subscribeAction);
                                                                                                                                                }
                                                                                                                                                // Returning here keeps a successful build from
                                                                                                                                                // reaching the failure call below.
                                                                                                                                                return;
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
        // Reached only when a lookup returned null. i still holds that view's ID, and
        // getResourceName turns it into its resource name, so a missing tv_title is reported by
        // that name. binding stays unassigned, and none of the configuration above has run.
        ExceptionHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
