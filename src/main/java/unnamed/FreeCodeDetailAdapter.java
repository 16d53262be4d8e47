/*
 * Shows a grid of books, three to a row, and ends the list with one footer row whenever there is
 * at least one book. Each book row shows a cover, name, first category, a favourite tag and a
 * checkbox. onBindViewHolder reads each ModelCodeDetail from items and attaches an exposure log to
 * the cover. It passes taps on the row and on the cover to action objects that receive the
 * adapter, the book, its event code and its analytics params. Ticking or unticking a book edits
 * checkedItems and reports the new count to clickHandler, while items, selectedCount, pageFlag and
 * clickHandler are only read here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.increase.free_code.FreeCodeDetailCheckAction;
import com.elnonix.manga.increase.free_code.FreeCodeDetailImageAction;
import com.elnonix.manga.increase.free_code.FreeCodeDetailLogAction;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.elnonix.manga.libbase.util.ImageLoader;
import androidx.viewbinding.ViewBindings;
import se.CodeDetailBinding;

public final class FreeCodeDetailAdapter extends RecyclerView.Adapter {
    /** The screen's answer to a book's tap and to a change of the picked books. */
    public interface ClickHandler {
        void onItemClick(Object item, String mdl, String p);

        /** [count] books are picked; [all] when they are every book not yet in the library. */
        void onSelectChanged(int count, boolean all);
    }

    /** A book's row with its views and the adapter it belongs to. */
    public static final class FreeCodeDetailHolder extends RecyclerView.ViewHolder {
        public final FreeCodeDetailAdapter adapter;
        public final CodeDetailBinding binding;

        public FreeCodeDetailHolder(FreeCodeDetailAdapter adapter, CodeDetailBinding binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }
    }

    /** The footer row. */
    public static final class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View view) {
            super(view);
        }
    }

    /**
     * Page name and id are passed into every EventLog built for a cover.
     */
    public final String pageName;
    public final String pageId;
    /**
     * Rows to show, each cast to ModelCodeDetail on bind; item n sits at position n, and the
     * position right after the last item is the footer.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Books ticked in a checkbox, matched by equals() both when a rebound row decides its checked
     * state and when a book is unticked.
     */
    public final ArrayList checkedItems = new ArrayList();
    /**
     * While zero, every row shows its checkbox; any other value hides the checkboxes and keeps the
     * click area enabled for favourite books.
     */
    public int selectedCount;
    public boolean pageSource;
    public ClickHandler clickHandler;
    /**
     * Compared with the size of checkedItems to report whether all books are picked, e.g. with
     * pageFlag 4 the fourth tick sends onSelectChanged(4, true).
     */
    public int pageFlag;
    /**
     * Event codes already logged; a code found here makes the bind attach no EventLog to the
     * cover.
     */
    public final ArrayList loggedKeys = new ArrayList();

    public FreeCodeDetailAdapter(String pageName, String pageId) {
        Objects.requireNonNull(pageName);
        Objects.requireNonNull(pageId);
        this.pageName = pageName;
        this.pageId = pageId;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, but none for an empty list: 5 books give 6 rows, 0 books
        // give 0.
        return this.items.isEmpty() ? 0 : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer (type 1); with 6 rows, position 5 is type 1 and
        // positions 0 to 4 are type 0.
        if (position >= getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stays empty unless the book has type 1, and is passed as is to the log and to both tap
        // actions.
        String params = "";
        Objects.requireNonNull(holder);
        if (holder instanceof FreeCodeDetailHolder) {
            FreeCodeDetailHolder freeCodeDetailHolder = (FreeCodeDetailHolder) holder;
            Object obj = this.items.get(position);
            Objects.requireNonNull(obj);
            ModelCodeDetail item = (ModelCodeDetail) obj;
            Objects.requireNonNull(item);
            List<String> category = item.getCategory();
            CodeDetailBinding binding = freeCodeDetailHolder.binding;
            FreeCodeDetailAdapter adapter = freeCodeDetailHolder.adapter;
            EventSimpleDraweeView cover = binding.cover;
            View root = binding.root;
            View vClick = binding.clickView;
            CustomTextView tvCategory = binding.category;
            CustomTextView name = binding.name;
            AppCompatCheckBox cbFavorite = binding.checkBox;
            ImageLoader.load(cover, item.getCover(), false);
            if (item.getType() == 1) {
                // Builds the book's analytics string, then appends the page source flag as p650
                // and the favourite flag as p652.
                params = ComicUtils.buildAnalyticsParams(item.getBookId(), item.getName(), null, null, 0, null, null, null, 252)
                        + "|||p650=" + adapter.pageSource + "|||p652=" + item.isFavorite();
            }
            String resultEventCode = "2.94.1." + (position + 1);

            cover.setEventLoged(new FreeCodeDetailLogAction(adapter, resultEventCode));
            EventLog eventLog;
            // A code that is already in loggedKeys, or is blank, gets a null log, so rebinding a
            // logged position sets no new event.
            if (adapter.loggedKeys.contains(resultEventCode) || StringUtil.isBlank(resultEventCode)) {
                eventLog = null;
            } else {
                eventLog = new EventLog(3, resultEventCode, adapter.pageName, adapter.pageId, null, 0, 0, params, 112, null);
            }
            cover.setLog(eventLog);

            name.setText(item.getName());
            String nameText = "";
            // Only the first category is shown; a null or empty list leaves the text empty.
            if (category != null && !category.isEmpty()) {
                nameText = category.get(0);
            }
            tvCategory.setText(nameText);
            CustomTextView tvFavorite = binding.favorite;
            tvFavorite.setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);
            // Favourite books can't be tapped unless selectedCount is above zero; other books
            // always can.
            boolean isClickable = !item.isFavorite() || adapter.selectedCount > 0;
            vClick.setEnabled(isClickable);
            if (adapter.selectedCount == 0) {
                // The old listener comes off first because setChecked fires it, and on a recycled
                // row it would add or remove a different book in checkedItems.
                cbFavorite.setOnCheckedChangeListener(null);
                cbFavorite.setChecked(adapter.checkedItems.contains(item));
                // Books already in favourites get a disabled checkbox and disabled name and
                // category views.
                cbFavorite.setEnabled(!item.isFavorite());
                name.setEnabled(!item.isFavorite());
                tvCategory.setEnabled(!item.isFavorite());
                cbFavorite.setVisibility(View.VISIBLE);
                cbFavorite.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        adapter.checkedItems.add(item);
                    } else {
                        adapter.checkedItems.remove(item);
                    }
                    if (adapter.clickHandler != null) {
                        // The second argument is true only when the picked count equals pageFlag.
                        adapter.clickHandler.onSelectChanged(adapter.checkedItems.size(), adapter.checkedItems.size() == adapter.pageFlag);
                    }
                });
            } else {
                cbFavorite.setVisibility(View.GONE);
            }
            // Row taps and cover taps go to separate actions, both given the same event code and
            // params as the log.
            UiUtils.setClickCallback(vClick, new FreeCodeDetailCheckAction(adapter, item, resultEventCode, params, binding));
            FreeCodeDetailImageAction imageAction = new FreeCodeDetailImageAction(adapter, item, resultEventCode, params);
            UiUtils.setClickCallback(cover, view -> {
                imageAction.invoke(cover);
                return null;
            });

            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            Objects.requireNonNull(layoutParams);
            RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) layoutParams;
            // Column from position: column 0 gets 16dp on the left, column 1 gets 8dp on each
            // side, column 2 gets 16dp on the right; position 4 lands in the middle column.
            int mod = position % 3;
            if (mod == 0) {
                Context context = root.getContext();
                Objects.requireNonNull(context);
                layoutParams2.leftMargin = ViewUtils.dpToPx(context, 16.0f);
                layoutParams2.rightMargin = 0;
            } else if (mod == 1) {
                Context context2 = root.getContext();
                Objects.requireNonNull(context2);
                layoutParams2.leftMargin = ViewUtils.dpToPx(context2, 8.0f);
                Context context3 = root.getContext();
                Objects.requireNonNull(context3);
                layoutParams2.rightMargin = ViewUtils.dpToPx(context3, 8.0f);
            } else if (mod == 2) {
                layoutParams2.leftMargin = 0;
                Context context4 = root.getContext();
                Objects.requireNonNull(context4);
                layoutParams2.rightMargin = ViewUtils.dpToPx(context4, 16.0f);
            }
            // The margins are set back on the view so they take effect, and they are rewritten on
            // every bind because a recycled row can move to another column.
            root.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Objects.requireNonNull(parent);
        // Type 0 needs six child views; when one is missing the log names it and null is returned.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_code_detail, parent, false);
            CodeDetailBinding binding = CodeDetailBinding.bind(inflate);
            return binding == null ? null : new FreeCodeDetailHolder(this, binding);
        } else {
            // Any view type other than 0 gets the footer layout, which onBindViewHolder leaves
            // untouched.
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_code_detail_bottom, parent, false);
            return new FooterHolder(inflate2);
        }
    }
}
