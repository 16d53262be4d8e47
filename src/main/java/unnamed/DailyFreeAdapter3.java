/*
 * Shows ModelDailyFreeBook items as cards in a RecyclerView. onCreateViewHolder inflates the item
 * layout, looks up four required child views, wraps them in a BookGridBinding and can force a
 * fixed item width. onBindViewHolder fills the cover, title and free-chapter text, reports an
 * exposure, and wires the card click to the callback. The owner sets the books list and the
 * tracking fields (versionName, p44Value, pageTag, pageName) before binding, and every bind reads
 * them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.DraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;

public final class DailyFreeAdapter3
        extends RecyclerView.Adapter {
    /**
     * Raw list of ModelDailyFreeBook; each entry is cast on bind, and getItemCount returns its
     * size.
     */
    public final ArrayList books = new ArrayList();
    /**
     * When positive, every created card gets this width; zero or less keeps the width from the
     * layout.
     */
    public int itemWidth;
    public String versionName = "2.13.6";
    public String p44Value = "0";
    public String pageTag = "";
    public String pageName = "";
    /**
     * The same set is passed to every exposure call, so it lives across all binds of this adapter.
     */
    public LinkedHashSet<String> exposedIds = new LinkedHashSet();
    /**
     * When null, clicks do nothing; it is read at click time, so it can be set after binding.
     */
    public DailyFreeEventHandler callback;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookHolder simpleHolder = (BookHolder) holder;
        ModelDailyFreeBook book = (ModelDailyFreeBook) books.get(position);
        // One-based position, joined to versionName with a dot.
        String sourcePos = versionName
                + "." + (position + 1);
        String mangaId = EventParamHelper.comicParams(book.getMangaId(), book.getName(), false)
                + "|||p44=" + p44Value;
        BookGridBinding binding = simpleHolder.binding;
        DraweeView cover = binding.coverView;
        // A null cover URL becomes an empty string before it goes to the loader.
        String coverUrl = book.getCover() != null ? book.getCover() : "";
        // 0.75 makes the width three quarters of the height, a 3:4 portrait cover.
        cover.setAspectRatio(0.75f);
        ImageLoader.loadImage(binding.coverView, coverUrl, false);

        CustomTextView title = binding.titleView;
        String titleText = book.getName();
        title.setText(titleText);
        ImageLoader2.bindText(binding.freeChaptersView, book.getFreeChaptersText());
        DailyFreeAdapter.logExposure(binding.coverView, sourcePos, book.getMangaId(), mangaId, pageTag, pageName, exposedIds);
        // The lambda returns Unit.INSTANCE because the click callback has a Kotlin function type.
        UiUtils.setClickCallback(binding.root, v -> {
            if (callback != null) {
                callback.invoke(book, sourcePos, mangaId);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(
                R.layout.item_daily_free_horizontal_simple, parent, false);
        // missingId always holds the ID being looked up, so the failure message names the first
        // view not found; the order is badge, cover, free chapters, title.
        int missingId = R.id.iv_badge_free;
        ImageView badge = (ImageView) ViewLookup.INSTANCE.findChildViewById(missingId, itemView);
        if (badge != null) {
            missingId = R.id.iv_cover;
            EventSimpleDraweeView coverView = (EventSimpleDraweeView) ViewLookup.INSTANCE.findChildViewById(missingId, itemView);
            if (coverView != null) {
                missingId = R.id.tv_free_chapters;
                CustomTextView freeChapters = (CustomTextView) ViewLookup.INSTANCE.findChildViewById(missingId, itemView);
                if (freeChapters != null) {
                    missingId = R.id.tv_title;
                    CustomTextView title = (CustomTextView) ViewLookup.INSTANCE.findChildViewById(missingId, itemView);
                    if (title != null) {
                        // The badge only has to exist; the binding holds the root, cover,
                        // free-chapter and title views.
                        BookGridBinding binding = new BookGridBinding((ConstraintLayout) itemView, coverView, null, freeChapters, title, 0);

                        if (this.itemWidth > 0) {
                            ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) itemView).getLayoutParams();
                            // If the item has no layout params yet, new ones are made with
                            // WRAP_CONTENT height; the width is overwritten in both cases.
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            layoutParams.width = this.itemWidth;
                            ((ConstraintLayout) itemView).setLayoutParams(layoutParams);
                        }
                        return new BookHolder(binding);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; it reports the resource name of that ID, and
        // null is returned after it.
        ErrorLogger.fail("Missing required view with ID: " + itemView.getResources().getResourceName(missingId));
        return null;
    }

    @Override
    public final int getItemCount() {
        return this.books.size();
    }
}
