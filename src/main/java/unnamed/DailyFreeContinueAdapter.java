package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.util.ImageLoader;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The daily-free continue list: a book's cover and name, and, when it has no free read left today,
 * a layer with the time left until the next one.
 */
public final class DailyFreeContinueAdapter extends BaseMoreAdapter {

    public final ArrayList<ModelDailyFreeBook> items = new ArrayList<>();

    /** The list it is attached to; the free-read clock updates the visible rows through it. */
    public RecyclerView recyclerView;

    /** Called with the tapped book. */
    public Function1<ModelDailyFreeBook, Unit> listener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getDataCount() {
        return this.items.size();
    }

    @Override
    public void onBindDataHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof DailyFreeContinueHolder)) {
            return;
        }
        ModelDailyFreeBook book = this.items.get(position);
        ItemDailyFreeContinueBinding binding = ((DailyFreeContinueHolder) holder).binding;
        binding.ivCover.setAspectRatio(0.75f);
        ImageLoader.loadImage(binding.ivCover, book.getCover(), false);
        binding.tvTitle.setText(book.getName());
        // The layer shows only while the book has no free read today and a wait is left.
        String time = book.getDailyFreeNum() <= 0
                ? DailyFreeGuideHelper.INSTANCE.formatRemainingTime(AdRewardManager.INSTANCE.remainingTime()) : "";
        if (time.length() > 0) {
            binding.flLayerDaily.setVisibility(View.VISIBLE);
            binding.ctvDailyFreeTime.setText(time);
        } else {
            binding.flLayerDaily.setVisibility(View.GONE);
        }
        UiUtils.setClickCallback(holder.itemView, v -> {
            if (listener != null) {
                listener.invoke(book);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent, int viewType) {
        return new DailyFreeContinueHolder(ItemDailyFreeContinueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
