/*
 * Maps the wallet screen layout onto typed, final fields. Either inflate overload turns
 * R.layout.activity_wallet into a view tree and passes its root to bind. bind looks up each
 * required view by id in one fixed sequence and hands all of them to the private constructor.
 * Fields are set once and the tree is never searched again, so views swapped out later are not
 * picked up. A missing id, a view of an unexpected class, or a root that is not a ConstraintLayout
 * makes bind throw rather than return a partial binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds direct references to 50 views of R.layout.activity_wallet, so callers can skip repeated
 * findViewById lookups. Instances come only from bind, which either finds every one of those views
 * or throws.
 */
public final class ActivityWalletBinding implements ViewBinding {
    /**
     * Root of the bound tree, stored after bind casts it to ConstraintLayout. getRoot is its only
     * accessor, and every lookup in bind searches beneath this view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each ConstraintLayout field must be matched in the layout by that class or a subclass. The
     * generic lookup in bind assigns straight to this type, so a mismatch ends in
     * ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final ConstraintLayout clCardPackage;

    @NonNull
    public final ConstraintLayout clCoins;

    @NonNull
    public final ConstraintLayout clGems;

    /**
     * Declared as EventConstraintLayout, a narrower type than its sibling rows. The element with
     * this id must be that class or a subclass; a plain ConstraintLayout there would fail the cast
     * during bind.
     */
    @NonNull
    public final EventConstraintLayout clReadGoods;

    @NonNull
    public final ConstraintLayout clTicket;

    /**
     * ImageView fields accept any ImageView subclass in the layout. All ten are required, so
     * removing one from the XML makes bind throw.
     */
    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivCardArrow;

    @NonNull
    public final ImageView ivCoins;

    @NonNull
    public final ImageView ivCoinsArrow;

    @NonNull
    public final ImageView ivGems;

    @NonNull
    public final ImageView ivGemsArrow;

    @NonNull
    public final ImageView ivReadGoods;

    @NonNull
    public final ImageView ivReadGoodsArrow;

    @NonNull
    public final ImageView ivTicket;

    @NonNull
    public final ImageView ivTicketArrow;

    /**
     * Typed as plain View, so the layout may use any element class for this id without breaking
     * the cast in bind; only its presence is checked.
     */
    @NonNull
    public final View lineCoins;

    /**
     * Here and in rlStore, the XML element must be a RelativeLayout or a subclass for bind to
     * succeed.
     */
    @NonNull
    public final RelativeLayout rlPurchase;

    @NonNull
    public final RelativeLayout rlStore;

    /**
     * Typed as the androidx.legacy Space, not android.widget.Space. The two classes are unrelated,
     * so the layout must declare the legacy one or bind fails with ClassCastException.
     */
    @NonNull
    public final Space spaceWithdraw;

    /**
     * Most text fields use CustomTextView, and a stock TextView in the layout would not satisfy
     * this type, since the found View is cast down to CustomTextView.
     */
    @NonNull
    public final CustomTextView tvCard;

    @NonNull
    public final CustomTextView tvCardLabel;

    @NonNull
    public final CustomTextView tvCardNum;

    @NonNull
    public final CustomTextView tvCardTip;

    @NonNull
    public final CustomTextView tvCoins;

    @NonNull
    public final CustomTextView tvCoinsExchange;

    @NonNull
    public final CustomTextView tvCoinsLabel;

    @NonNull
    public final CustomTextView tvCoinsNum;

    @NonNull
    public final CustomTextView tvDiscount;

    @NonNull
    public final CustomTextView tvGems;

    @NonNull
    public final CustomTextView tvGemsLabel;

    @NonNull
    public final CustomTextView tvGemsNum;

    @NonNull
    public final CustomTextView tvGiftTitle;

    @NonNull
    public final CustomTextView tvPurchaseRecord;

    @NonNull
    public final CustomTextView tvPurchaseWorks;

    @NonNull
    public final CustomTextView tvReadGoods;

    /**
     * The only EventTextView field, so the element with this id must be an EventTextView or a
     * subclass. The other exchange label, tvCoinsExchange, is typed CustomTextView instead.
     */
    @NonNull
    public final EventTextView tvReadGoodsExchange;

    @NonNull
    public final CustomTextView tvReadGoodsLabel;

    @NonNull
    public final CustomTextView tvReadGoodsNum;

    @NonNull
    public final CustomTextView tvTicket;

    @NonNull
    public final CustomTextView tvTicketLabel;

    @NonNull
    public final CustomTextView tvTicketNum;

    @NonNull
    public final CustomTextView tvWithdraw;

    @NonNull
    public final CustomTextView tvWithdrawTip;

    /**
     * vLine1 and vWithdrawLine are plain View fields like lineCoins: any element class passes, and
     * presence is the only requirement.
     */
    @NonNull
    public final View vLine1;

    @NonNull
    public final View vWithdrawLine;

    /**
     * Views that the wallet screen's handlers look up besides the ones above: the reward rows
     * (shown while the user has a reward total), the remaining-gems line, the scratch-card count
     * and the free-code record entry.
     */
    @NonNull
    public final View rewardView;

    @NonNull
    public final View rewardExtraView;

    /**
     * tvGemsRemain, tvScratchCount and tvFreeCodeRecord are checked last in bind. When one of them
     * and an earlier view are both absent, the error names the earlier one.
     */
    @NonNull
    public final CustomTextView tvGemsRemain;

    @NonNull
    public final CustomTextView tvScratchCount;

    @NonNull
    public final CustomTextView tvFreeCodeRecord;

    /**
     * Private, so bind is the single entry point. The constructor stores references only and
     * validates nothing, relying on bind to have checked each argument. Many parameters share a
     * type, so the compiler cannot catch two CustomTextView arguments passed in swapped order;
     * such a swap would bind each of those fields to the other's view.
     */
    private ActivityWalletBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCardPackage,
            @NonNull ConstraintLayout clCoins, @NonNull ConstraintLayout clGems,
            @NonNull EventConstraintLayout clReadGoods, @NonNull ConstraintLayout clTicket,
            @NonNull ImageView ivCard, @NonNull ImageView ivCardArrow, @NonNull ImageView ivCoins,
            @NonNull ImageView ivCoinsArrow, @NonNull ImageView ivGems, @NonNull ImageView ivGemsArrow,
            @NonNull ImageView ivReadGoods, @NonNull ImageView ivReadGoodsArrow,
            @NonNull ImageView ivTicket, @NonNull ImageView ivTicketArrow, @NonNull View lineCoins,
            @NonNull RelativeLayout rlPurchase, @NonNull RelativeLayout rlStore,
            @NonNull Space spaceWithdraw, @NonNull CustomTextView tvCard, @NonNull CustomTextView tvCardLabel,
            @NonNull CustomTextView tvCardNum, @NonNull CustomTextView tvCardTip,
            @NonNull CustomTextView tvCoins, @NonNull CustomTextView tvCoinsExchange,
            @NonNull CustomTextView tvCoinsLabel, @NonNull CustomTextView tvCoinsNum,
            @NonNull CustomTextView tvDiscount, @NonNull CustomTextView tvGems,
            @NonNull CustomTextView tvGemsLabel, @NonNull CustomTextView tvGemsNum,
            @NonNull CustomTextView tvGiftTitle, @NonNull CustomTextView tvPurchaseRecord,
            @NonNull CustomTextView tvPurchaseWorks, @NonNull CustomTextView tvReadGoods,
            @NonNull EventTextView tvReadGoodsExchange, @NonNull CustomTextView tvReadGoodsLabel,
            @NonNull CustomTextView tvReadGoodsNum, @NonNull CustomTextView tvTicket,
            @NonNull CustomTextView tvTicketLabel, @NonNull CustomTextView tvTicketNum,
            @NonNull CustomTextView tvWithdraw, @NonNull CustomTextView tvWithdrawTip,
            @NonNull View vLine1, @NonNull View vWithdrawLine, @NonNull View rewardView,
            @NonNull View rewardExtraView, @NonNull CustomTextView tvGemsRemain,
            @NonNull CustomTextView tvScratchCount, @NonNull CustomTextView tvFreeCodeRecord) {
        // There is one assignment per field and each field is final, so every reference is fixed
        // for the life of the binding.
        this.rootView = rootView;
        this.clCardPackage = clCardPackage;
        this.clCoins = clCoins;
        this.clGems = clGems;
        this.clReadGoods = clReadGoods;
        this.clTicket = clTicket;
        this.ivCard = ivCard;
        this.ivCardArrow = ivCardArrow;
        this.ivCoins = ivCoins;
        this.ivCoinsArrow = ivCoinsArrow;
        this.ivGems = ivGems;
        this.ivGemsArrow = ivGemsArrow;
        this.ivReadGoods = ivReadGoods;
        this.ivReadGoodsArrow = ivReadGoodsArrow;
        this.ivTicket = ivTicket;
        this.ivTicketArrow = ivTicketArrow;
        this.lineCoins = lineCoins;
        this.rlPurchase = rlPurchase;
        this.rlStore = rlStore;
        this.spaceWithdraw = spaceWithdraw;
        this.tvCard = tvCard;
        this.tvCardLabel = tvCardLabel;
        this.tvCardNum = tvCardNum;
        this.tvCardTip = tvCardTip;
        this.tvCoins = tvCoins;
        this.tvCoinsExchange = tvCoinsExchange;
        this.tvCoinsLabel = tvCoinsLabel;
        this.tvCoinsNum = tvCoinsNum;
        this.tvDiscount = tvDiscount;
        this.tvGems = tvGems;
        this.tvGemsLabel = tvGemsLabel;
        this.tvGemsNum = tvGemsNum;
        this.tvGiftTitle = tvGiftTitle;
        this.tvPurchaseRecord = tvPurchaseRecord;
        this.tvPurchaseWorks = tvPurchaseWorks;
        this.tvReadGoods = tvReadGoods;
        this.tvReadGoodsExchange = tvReadGoodsExchange;
        this.tvReadGoodsLabel = tvReadGoodsLabel;
        this.tvReadGoodsNum = tvReadGoodsNum;
        this.tvTicket = tvTicket;
        this.tvTicketLabel = tvTicketLabel;
        this.tvTicketNum = tvTicketNum;
        this.tvWithdraw = tvWithdraw;
        this.tvWithdrawTip = tvWithdrawTip;
        this.vLine1 = vLine1;
        this.vWithdrawLine = vWithdrawLine;
        this.rewardView = rewardView;
        this.rewardExtraView = rewardExtraView;
        this.tvGemsRemain = tvGemsRemain;
        this.tvScratchCount = tvScratchCount;
        this.tvFreeCodeRecord = tvFreeCodeRecord;
    }

    /**
     * Returns the same ConstraintLayout that bind received. This is the view to attach to a window
     * or parent after inflating without attaching.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent. The root then gets no LayoutParams from a parent, so
     * layout_* attributes on the XML root element are not applied.
     */
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the wallet layout and binds it in one step. When attachToParent is true, parent
     * must be non-null, since parent.addView is called on it directly. With attachToParent false,
     * a parent may still be passed to shape the root's LayoutParams.
     */
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so inflate returns the layout's own root rather than
        // the parent. With true it would return parent, and bind would then search and cast the
        // wrong tree.
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        // Attaching happens here, after inflation, using the LayoutParams the inflater generated
        // from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated tree, such as one produced by inflate. Lookups go
     * top to bottom through the ids; the first that yields null stops the search and leads to the
     * throw below, and later ids are never queried. rootView must be the layout's root itself,
     * because the search covers only views beneath it and the root is cast, not looked up.
     */
    @NonNull
    public static ActivityWalletBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is overwritten just before each lookup, so when a break exits the block it still
        // holds the id of the lookup that failed. Moving an assignment after its lookup would
        // report the wrong view.
        missingId: {
            // findChildViewById searches the descendants of rootView and returns null when none
            // carries the id. Its generic return type means the assignment also performs the cast
            // to the local's class.
            id = R.id.clCardPackage;
            ConstraintLayout clCardPackage = ViewBindings.findChildViewById(rootView, id);
            if (clCardPackage == null) {
                break missingId;
            }

            id = R.id.clCoins;
            ConstraintLayout clCoins = ViewBindings.findChildViewById(rootView, id);
            if (clCoins == null) {
                break missingId;
            }

            id = R.id.clGems;
            ConstraintLayout clGems = ViewBindings.findChildViewById(rootView, id);
            if (clGems == null) {
                break missingId;
            }

            id = R.id.clReadGoods;
            EventConstraintLayout clReadGoods = ViewBindings.findChildViewById(rootView, id);
            if (clReadGoods == null) {
                break missingId;
            }

            id = R.id.clTicket;
            ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
            if (clTicket == null) {
                break missingId;
            }

            id = R.id.ivCard;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.ivCardArrow;
            ImageView ivCardArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCardArrow == null) {
                break missingId;
            }

            id = R.id.ivCoins;
            ImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
            if (ivCoins == null) {
                break missingId;
            }

            id = R.id.ivCoinsArrow;
            ImageView ivCoinsArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivCoinsArrow == null) {
                break missingId;
            }

            id = R.id.ivGems;
            ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
            if (ivGems == null) {
                break missingId;
            }

            id = R.id.ivGemsArrow;
            ImageView ivGemsArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivGemsArrow == null) {
                break missingId;
            }

            id = R.id.ivReadGoods;
            ImageView ivReadGoods = ViewBindings.findChildViewById(rootView, id);
            if (ivReadGoods == null) {
                break missingId;
            }

            id = R.id.ivReadGoodsArrow;
            ImageView ivReadGoodsArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivReadGoodsArrow == null) {
                break missingId;
            }

            id = R.id.ivTicket;
            ImageView ivTicket = ViewBindings.findChildViewById(rootView, id);
            if (ivTicket == null) {
                break missingId;
            }

            id = R.id.ivTicketArrow;
            ImageView ivTicketArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivTicketArrow == null) {
                break missingId;
            }

            // Any View passes this lookup, so it can fail only by returning null.
            id = R.id.lineCoins;
            View lineCoins = ViewBindings.findChildViewById(rootView, id);
            if (lineCoins == null) {
                break missingId;
            }

            id = R.id.rlPurchase;
            RelativeLayout rlPurchase = ViewBindings.findChildViewById(rootView, id);
            if (rlPurchase == null) {
                break missingId;
            }

            id = R.id.rlStore;
            RelativeLayout rlStore = ViewBindings.findChildViewById(rootView, id);
            if (rlStore == null) {
                break missingId;
            }

            id = R.id.spaceWithdraw;
            // The found view must be the androidx.legacy Space; a platform Space with this id
            // passes the null check but not the cast.
            Space spaceWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (spaceWithdraw == null) {
                break missingId;
            }

            id = R.id.tvCard;
            CustomTextView tvCard = ViewBindings.findChildViewById(rootView, id);
            if (tvCard == null) {
                break missingId;
            }

            id = R.id.tvCardLabel;
            CustomTextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCardLabel == null) {
                break missingId;
            }

            id = R.id.tvCardNum;
            CustomTextView tvCardNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNum == null) {
                break missingId;
            }

            id = R.id.tvCardTip;
            CustomTextView tvCardTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCardTip == null) {
                break missingId;
            }

            id = R.id.tvCoins;
            CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tvCoinsExchange;
            CustomTextView tvCoinsExchange = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsExchange == null) {
                break missingId;
            }

            id = R.id.tvCoinsLabel;
            CustomTextView tvCoinsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsLabel == null) {
                break missingId;
            }

            id = R.id.tvCoinsNum;
            CustomTextView tvCoinsNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinsNum == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            CustomTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvGems;
            CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
            if (tvGems == null) {
                break missingId;
            }

            id = R.id.tvGemsLabel;
            CustomTextView tvGemsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsLabel == null) {
                break missingId;
            }

            id = R.id.tvGemsNum;
            CustomTextView tvGemsNum = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsNum == null) {
                break missingId;
            }

            id = R.id.tvGiftTitle;
            CustomTextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftTitle == null) {
                break missingId;
            }

            id = R.id.tvPurchaseRecord;
            CustomTextView tvPurchaseRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseRecord == null) {
                break missingId;
            }

            id = R.id.tvPurchaseWorks;
            CustomTextView tvPurchaseWorks = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseWorks == null) {
                break missingId;
            }

            id = R.id.tvReadGoods;
            CustomTextView tvReadGoods = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoods == null) {
                break missingId;
            }

            id = R.id.tvReadGoodsExchange;
            // Any view with this id that is not an EventTextView fails the implicit cast here
            // rather than reaching the break.
            EventTextView tvReadGoodsExchange = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoodsExchange == null) {
                break missingId;
            }

            id = R.id.tvReadGoodsLabel;
            CustomTextView tvReadGoodsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoodsLabel == null) {
                break missingId;
            }

            id = R.id.tvReadGoodsNum;
            CustomTextView tvReadGoodsNum = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoodsNum == null) {
                break missingId;
            }

            id = R.id.tvTicket;
            CustomTextView tvTicket = ViewBindings.findChildViewById(rootView, id);
            if (tvTicket == null) {
                break missingId;
            }

            id = R.id.tvTicketLabel;
            CustomTextView tvTicketLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketLabel == null) {
                break missingId;
            }

            id = R.id.tvTicketNum;
            CustomTextView tvTicketNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketNum == null) {
                break missingId;
            }

            id = R.id.tvWithdraw;
            CustomTextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdraw == null) {
                break missingId;
            }

            id = R.id.tvWithdrawTip;
            CustomTextView tvWithdrawTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawTip == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.vWithdrawLine;
            View vWithdrawLine = ViewBindings.findChildViewById(rootView, id);
            if (vWithdrawLine == null) {
                break missingId;
            }

            // rewardView and rewardExtraView are typed View, so these two lookups can fail only by
            // returning null.
            id = R.id.rewardView;
            View rewardView = ViewBindings.findChildViewById(rootView, id);
            if (rewardView == null) {
                break missingId;
            }

            id = R.id.rewardExtraView;
            View rewardExtraView = ViewBindings.findChildViewById(rootView, id);
            if (rewardExtraView == null) {
                break missingId;
            }

            id = R.id.tvGemsRemain;
            CustomTextView tvGemsRemain = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsRemain == null) {
                break missingId;
            }

            id = R.id.tvScratchCount;
            CustomTextView tvScratchCount = ViewBindings.findChildViewById(rootView, id);
            if (tvScratchCount == null) {
                break missingId;
            }

            id = R.id.tvFreeCodeRecord;
            CustomTextView tvFreeCodeRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeCodeRecord == null) {
                break missingId;
            }

            // Reached only when all 50 lookups have succeeded. The cast assumes the layout's
            // top-level element is a ConstraintLayout; any other root fails here with a
            // ClassCastException.
            return new ActivityWalletBinding((ConstraintLayout) rootView, clCardPackage, clCoins,
                    clGems, clReadGoods, clTicket, ivCard, ivCardArrow, ivCoins, ivCoinsArrow,
                    ivGems, ivGemsArrow, ivReadGoods, ivReadGoodsArrow, ivTicket, ivTicketArrow,
                    lineCoins, rlPurchase, rlStore, spaceWithdraw, tvCard, tvCardLabel, tvCardNum,
                    tvCardTip, tvCoins, tvCoinsExchange, tvCoinsLabel, tvCoinsNum, tvDiscount,
                    tvGems, tvGemsLabel, tvGemsNum, tvGiftTitle, tvPurchaseRecord, tvPurchaseWorks,
                    tvReadGoods, tvReadGoodsExchange, tvReadGoodsLabel, tvReadGoodsNum, tvTicket,
                    tvTicketLabel, tvTicketNum, tvWithdraw, tvWithdrawTip, vLine1, vWithdrawLine,
                    rewardView, rewardExtraView, tvGemsRemain, tvScratchCount, tvFreeCodeRecord);
        }
        // Reached only through a break. getResourceName gives the full package:type/entry form, so
        // a missing tvCardNum produces a message ending in the package name followed by
        // ":id/tvCardNum". If tvCardNum and tvGems were both absent, tvCardNum is reported because
        // it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, and the message names only the first missing view, not
        // all of them.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
