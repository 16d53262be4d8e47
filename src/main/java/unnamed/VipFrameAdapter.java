/*
 * RecyclerView adapter listing the four VIP frames in FRAMES. Each row shows its frame drawable,
 * and a selection mark appears only when showSelection is on and the row's position equals
 * selectedPosition. Clicks are handed to a SharedLambda that receives the adapter, the position
 * and the frame.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.libbase.BaseActivity;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class VipFrameAdapter extends RecyclerView.Adapter {
    public static final List FRAMES = ListUtils.listOf(new VipFrame[]{new VipFrame(1, R.drawable.bg_vip_frame_default), new VipFrame(2, R.drawable.bg_vip_frame_01), new VipFrame(3, R.drawable.bg_vip_frame_02), new VipFrame(4, R.drawable.bg_vip_frame_03)});
    public static final List NON_DEFAULT_FRAMES = ListUtils.listOf(new VipFrame[]{new VipFrame(2, R.drawable.bg_vip_frame_01), new VipFrame(3, R.drawable.bg_vip_frame_02), new VipFrame(4, R.drawable.bg_vip_frame_03)});
    public final LayoutInflater inflater;
    /**
     * -1 means no row is selected. It is compared against each bound position.
     */
    public int selectedPosition;
    public final boolean showSelection;
    public AdapterCallback callback;

    // Bits in mask mark the arguments left at their default values.
    public VipFrameAdapter(BaseActivity baseActivity, int i, int mask) {
        // Example: with mask 2 the argument i is ignored and nothing is selected. With bit 4 set
        // the selection mark is enabled, and without it the mark is always hidden.
        int selected = (mask & 2) != 0 ? -1 : i;
        boolean show = (mask & 4) != 0;
        this.selectedPosition = selected;
        this.showSelection = show;
        this.inflater = LayoutInflater.from(baseActivity);
    }

    @Override
    public final int getItemCount() {
        // The row count comes from FRAMES alone, so it is always four.
        return FRAMES.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        VipFrameViewHolder vipFrameViewHolder = (VipFrameViewHolder) holder;
        final VipFrame vipFrame = (VipFrame) FRAMES.get(i);
        vipFrameViewHolder.frameImage.setImageResource(vipFrame.frameValue);
        // 0 and 8 are View.VISIBLE and View.GONE.
        vipFrameViewHolder.selectedMark.setVisibility(this.showSelection && this.selectedPosition == i ? 0 : 8);
        // The position and frame are captured at bind time and passed to the click handler.
        UiUtils.setClickCallback(vipFrameViewHolder.itemView, new SharedLambda(this, i, vipFrame, 19));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View inflate = this.inflater.inflate(R.layout.item_vip_frame, viewGroup, false);
        return new VipFrameViewHolder(inflate);
    }
}
