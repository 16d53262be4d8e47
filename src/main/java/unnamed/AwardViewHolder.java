/*
 * Caches the four text views of one award row so the adapter can write award info, time,
 * description and expiry text without looking up views again on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import java.util.Objects;

public final class AwardViewHolder extends RecyclerView.ViewHolder {
    public final TextView awardInfo;
    public final TextView time;
    public final TextView awardDesc;
    public final TextView expiresTime;

    public AwardViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_award_info);
        // Each lookup fails right here with NullPointerException if the row layout lacks the id,
        // instead of leaving a null field that would fail later during binding.
        Objects.requireNonNull(findViewById);
        this.awardInfo = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.tv_time);
        Objects.requireNonNull(findViewById);
        this.time = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.tv_award_desc);
        Objects.requireNonNull(findViewById);
        this.awardDesc = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.tv_expires_time);
        Objects.requireNonNull(findViewById);
        this.expiresTime = (TextView) findViewById;
    }
}
