/*
 * RecyclerView adapter for a cover image pager: it copies a list of image source strings and binds
 * each position to a drawee view, loaded at the screen width with a 1.6 factor. With more than one
 * image it reports Integer.MAX_VALUE items and maps positions back with a modulo, so scrolling
 * wraps around the list. With one image it shows exactly one page, and with none it shows none.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class CoverPagerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items;

    public CoverPagerAdapter(Context context, List list) {
        Objects.requireNonNull(list);
        this.context = context;
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter.
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        arrayList.clear();
        arrayList.addAll(list);
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // more than one cover: report an endless count so the pager loops
        if (arrayList.size() > 1) {
            return Integer.MAX_VALUE;
        }
        return arrayList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Objects.requireNonNull(holder);
        CoverViewHolder coverHolder = (CoverViewHolder) holder;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) coverHolder.binding.imageView;
        ArrayList arrayList = this.items;
        // Example: with 3 covers, position 7 shows item 7 % 3 = 1. An empty list gives a count of
        // 0, so the modulo by zero is never reached here.
        ImageLoader.loadImage(simpleDraweeView, (String) arrayList.get(i % arrayList.size()), AndroidViewUtils.getScreenWidth(this.context), 1.6f, false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Objects.requireNonNull(viewGroup);
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutRes.item_detail_cover,
                viewGroup, false);
        // A null inflation result ends in throwNpe naming rootView; the return null after it only
        // ends the method.
        if (inflate != null) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate;
            // The single inflated view serves as both the root and the image view of the binding.
            return new CoverViewHolder(new AdContainerBinding(simpleDraweeView, simpleDraweeView, 2));
        }
        ErrorUtils.throwNpe("rootView");
        return null;
    }
}
