package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;

/**
 * One gem spending row of ConsumeRecordAdapter: the work's name, what was paid for (the chapter or
 * the notes), the amount and the time.
 */
public final class GemsConsumeViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final TextView desc;
    public final TextView amount;
    public final TextView time;

    public GemsConsumeViewHolder(View itemView) {
        super(itemView);
        this.name = itemView.findViewById(R.id.tv_manga_name);
        this.desc = itemView.findViewById(R.id.tv_chapter_name);
        this.amount = itemView.findViewById(R.id.tv_consume_price);
        this.time = itemView.findViewById(R.id.tv_time);
    }
}
