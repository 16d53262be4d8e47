/*
 * Binds daily-free books to rows with a cover and a title, while BaseMoreAdapter handles the
 * footer load state. For each row it builds a position id from pageSource and the 1-based index,
 * and tracking params from the manga id, name and sourceType. The cover carries an exposure log
 * only while the manga id is missing from exposedIds, and the id is added once the cover reports
 * the log fired. A tap logs a click with the same ids, then passes the current adapter position to
 * listener. The tracking fields are read at bind time, so changes reach only rows bound
 * afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.R;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DailyFreeBookAdapter extends BaseMoreAdapter {

    /**
     * The backing list: its size is the data count, and rows read it by bind index.
     */
    public final ArrayList<ModelDailyFreeBook> books = new ArrayList<>();

    // Books already reported as exposed.
    public final LinkedHashSet<String> exposedIds = new LinkedHashSet<>();

    /** Called with the tapped row's position, after the click is logged. */
    public Function1<Integer, Unit> listener;

    public String pageSource = "";

    public int sourceType;

    public String trackingSource = "";

    public String fromPage = "";

    /** The footer state: the load mode of [BaseMoreAdapter]. */
    public void setLoadState(int state) {
        setLoadMode(state);
    }

    @Override
    public int getDataCount() {
        return this.books.size();
    }

    @Override
    public int getDataViewType(int i) {
        // Every data row shares one view type, 0.
        return 0;
    }

    @Override
    public void onBindDataHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof DailyFreeBookHolder) {
            ModelDailyFreeBook book = books.get(i);
            // The row's place: the page source followed by its 1-based position.
            String positionId = pageSource + "." + (i + 1);
            String name = book.getName();
            // sourceType goes last as the p352 field, so sourceType 3 ends the string with
            // "|||p352=3".
            String trackingParams = EventParamHelper.comicParams(book.getMangaId(), name, false)
                    + "|||p352=" + sourceType;
            DailyFreeBookHolder row = (DailyFreeBookHolder) holder;

            row.cover.setAspectRatio(0.75f);
            ImageLoader.loadImage(row.cover, book.getCover(), false);
            // Each book is reported once as shown, until the screen clears exposedIds.
            String mangaId = book.getMangaId();
            if (!exposedIds.contains(mangaId)) {
                // Until the callback below runs, each rebind attaches the log again, so a book
                // scrolled off before it is reported can still be reported later. With pageSource
                // "daily", index 0 gives position id "daily.1".
                row.cover.setLog(new EventLog(2, positionId, trackingSource, fromPage, null, 0L, 0L, trackingParams, 112, null));
                row.cover.setEventLoged(() -> {
                    exposedIds.add(mangaId);
                    return Unit.INSTANCE;
                });
            } else {
                // Clears any log left by the book a recycled holder showed before.
                row.cover.setLog(null);
            }

            row.title.setText(name);
            row.itemView.setOnClickListener(v -> {
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, positionId, trackingSource, fromPage, null, 0L, 0L, trackingParams, 112, null));
                // The position is read at click time because rows can shift after binding. On
                // NO_POSITION the listener is skipped, but the click above is still logged with
                // the bind-time position id.
                int position = row.getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.invoke(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_free_category_book, parent, false);
        return new DailyFreeBookHolder(inflateView);
    }

    /** One book: its cover and title. */
    static final class DailyFreeBookHolder extends RecyclerView.ViewHolder {
        final EventSimpleDraweeView cover;
        final android.widget.TextView title;

        DailyFreeBookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
