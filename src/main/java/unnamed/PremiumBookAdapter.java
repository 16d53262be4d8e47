/*
 * Adapter for a list of free premium books with a single view type. Each bound row loads the
 * cover, shows the name, and sets the claim button's text and background from isReceive. It also
 * builds an event code and parameter string for the cover and for the claim button, and attaches
 * an EventLog to each unless its key is already in loggedKeys. Clicks go to the two Function3
 * listeners. pageReference and claimCount are read at bind time, so changes to them appear only on
 * rows bound afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.ModelPremiumFreeBook;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.ViewClickHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class PremiumBookAdapter extends BaseMoreAdapter {

    public final String sourcePage;
    public final String sourceModule;
    /**
     * Starts empty and is inserted under p44 into both parameter strings at bind time.
     */
    public String pageReference;

    /**
     * Computed once in the constructor; for example, a screen width of 1080 with dpToPx returning
     * 144 gives (1080 - 144) / 3 = 312, with integer division dropping any remainder.
     */
    public final int coverWidth;
    public final ArrayList<ModelPremiumFreeBook> books = new ArrayList<>();
    /**
     * Keys added by the setEventLoged callbacks: the manga id for a cover, and "claim_" plus the
     * id for its claim button. As an ArrayList, it does linear lookups and can hold a key more
     * than once.
     */
    public final ArrayList loggedKeys = new ArrayList();

    /**
     * Chooses the p773 label for books not yet received: a positive count gives one label, and
     * zero or below gives another.
     */
    public int claimCount;
    public final Function3<ModelPremiumFreeBook, String, String, Unit> onClaimListener;
    public final Function3<ModelPremiumFreeBook, String, String, Unit> onBookListener;

    public PremiumBookAdapter(String sourcePage, String sourceModule, Function3<ModelPremiumFreeBook, String, String, Unit> onClaimListener, Function3<ModelPremiumFreeBook, String, String, Unit> onBookListener) {
        this.sourcePage = sourcePage;
        this.sourceModule = sourceModule;
        this.onClaimListener = onClaimListener;
        this.onBookListener = onBookListener;
        // three covers per row, minus 48dp of horizontal spacing
        this.coverWidth = (AndroidViewUtils.getScreenWidth(AppContext.getContext()) - AndroidViewUtils.dpToPx(AppContext.getContext(), 48.0f)) / 3;
        this.pageReference = "";
    }

    @Override
    public final int getDataCount() {
        return this.books.size();
    }

    @Override
    public final int getDataViewType(int i) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_premium_bookshelf_book, viewGroup, false);
        int iv_cover = ViewIds2.iv_cover;
        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewLookup.findChildViewById(iv_cover, view);
        if (ivCover != null) {
            // iv_cover is reassigned before each lookup, so the message below names the first id
            // that was not found; tv_tag only has to exist and is not passed to the binding.
            iv_cover = ViewIds2.tv_claim;
            EventTextView tvClaim = (EventTextView) ViewLookup.findChildViewById(iv_cover, view);
            if (tvClaim != null) {
                iv_cover = ViewIds2.tv_name;
                CustomTextView tvName = (CustomTextView) ViewLookup.findChildViewById(iv_cover, view);
                if (tvName != null) {
                    iv_cover = ViewIds2.tv_tag;
                    if (((CustomTextView) ViewLookup.findChildViewById(iv_cover, view)) != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        WaitForFreeDetailBinding waitForFreeDetailBinding = new WaitForFreeDetailBinding((ViewGroup) constraintLayout, (View) ivCover, (View) tvClaim, (View) tvName, 12);
                        return new PremiumBookViewHolder(waitForFreeDetailBinding);
                    }
                }
            }
        }
        ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(iv_cover)));
        return null;
    }

    @Override
    public final void onBindDataHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unchanged.
        if (holder instanceof PremiumBookViewHolder) {
            ModelPremiumFreeBook modelPremiumFreeBook = this.books.get(position);
            // Positions are 1-based in event codes, so the first book gets index 1 under each
            // prefix.
            String coverCode = EventCodeKt.codeWithIndex(position + 1, "2.113.2.");
            String pageReference = this.pageReference;
            String mangaId = modelPremiumFreeBook.mangaId;
            String name = modelPremiumFreeBook.name;
            String coverParams = ViewUtils.appendTwo(EventCodeKt.builderOf("p44=", pageReference, "|||p14=", mangaId, "|||p16="), name, "|||p395=0");
            String claimCode = EventCodeKt.codeWithIndex(position + 1, "2.113.3.");
            // p773 takes one of three labels: one when the book is already received, one when
            // claimCount is above zero, and a third otherwise.
            String claimParams = EventCodeKt.builderOf("p44=", this.pageReference, "|||p773=", modelPremiumFreeBook.isReceive ? "不可领取" : this.claimCount > 0 ? "可领取" : "领取上限", "|||p14=").append(mangaId).append("|||p16=").append(name).append("|||p395=0").toString();
            WaitForFreeDetailBinding waitForFreeDetailBinding = ((PremiumBookViewHolder) holder).binding;
            ImageLoader.load((EventSimpleDraweeView) waitForFreeDetailBinding.contentView, modelPremiumFreeBook.cover, this.coverWidth, 0.75f, false);
            ((EventSimpleDraweeView) waitForFreeDetailBinding.contentView).setEventLoged(() -> { loggedKeys.add(mangaId); return Unit.INSTANCE; });
            ((EventSimpleDraweeView) waitForFreeDetailBinding.contentView).setLog(this.loggedKeys.contains(mangaId) ? null : new EventLog(3, coverCode, this.sourcePage, this.sourceModule, null, 0L, 0L, coverParams, 112, null));
            ((CustomTextView) waitForFreeDetailBinding.moreView).setText(name);
            // Received books get the claimed text and rounded background, and all others get the
            // claim text and claim-button background.
            if (modelPremiumFreeBook.isReceive) {
                ((EventTextView) waitForFreeDetailBinding.listView).setText(StringResourceIds.claimed);
                ((EventTextView) waitForFreeDetailBinding.listView).setBackgroundResource(DrawableResourceIds.bg_corners_f2f2_round24);
            } else {
                ((EventTextView) waitForFreeDetailBinding.listView).setText(StringResourceIds.claim);
                ((EventTextView) waitForFreeDetailBinding.listView).setBackgroundResource(DrawableResourceIds.bg_premium_claim_btn);
            }
            // The prefix keeps the claim button's key apart from the cover's, so both are tracked
            // independently for the same manga.
            String claimKey = "claim_" + mangaId;
            ((EventTextView) waitForFreeDetailBinding.listView).setEventLoged(() -> { loggedKeys.add(claimKey); return Unit.INSTANCE; });
            ((EventTextView) waitForFreeDetailBinding.listView).setLog(this.loggedKeys.contains(claimKey) ? null : new EventLog(3, claimCode, this.sourcePage, this.sourceModule, null, 0L, 0L, claimParams, 112, null));
            // A click on the whole row calls onClaimListener with the cover code and parameters,
            // while a click on the claim button calls onBookListener with the claim code and
            // parameters.
            ViewClickHelper.click(holder.itemView, v -> onClaimListener.invoke(modelPremiumFreeBook, coverCode, coverParams));
            ViewClickHelper.click((EventTextView) waitForFreeDetailBinding.listView, v -> onBookListener.invoke(modelPremiumFreeBook, claimCode, claimParams));
        }
    }
}
