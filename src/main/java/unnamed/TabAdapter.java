package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The category tabs of the premium page's explore-free row. The selected tab shows selected;
 * picking another one selects it and hands its category to listener. tabIds holds the categories
 * whose tab was already shown, so each tab counts once.
 */
public final class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {

    public final Function1<Object, ?> listener;
    public final ArrayList<String> tabs = new ArrayList<>();
    public final ArrayList<String> tabIds = new ArrayList<>();
    public int selectedIndex;

    public TabAdapter(Function1<Object, ?> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_premium_page_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        String tab = tabs.get(position);
        if (!tabIds.contains(tab)) {
            tabIds.add(tab);
        }
        holder.tvTab.setText(tab);
        holder.tvTab.setSelected(position == selectedIndex);
        UiUtils.setClickCallback(holder.itemView, view -> {
            int current = holder.getBindingAdapterPosition();
            // A tap on the selected tab, or on a tab already gone from the list, changes nothing.
            if (current == RecyclerView.NO_POSITION || current == selectedIndex) {
                return Unit.INSTANCE;
            }
            int previous = selectedIndex;
            selectedIndex = current;
            notifyItemChanged(previous);
            notifyItemChanged(current);
            listener.invoke(tabs.get(current));
            return Unit.INSTANCE;
        });
    }

    public static final class TabHolder extends RecyclerView.ViewHolder {
        public final CustomTextView tvTab;

        public TabHolder(View itemView) {
            super(itemView);
            tvTab = itemView.findViewById(R.id.tv_tab);
        }
    }
}
