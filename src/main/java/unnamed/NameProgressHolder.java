/*
 * Holds one list row showing a name and a progress bar, looking both views up by id once in the
 * constructor. A missing view makes construction fail at requireNonNull instead of later, when a
 * binder touches the field.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.Objects;

public final class NameProgressHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ProgressBar progressBar;

    public NameProgressHolder(View view) {
        super(view);
        View findViewById = view.findViewById(com.elnonix.manga.R.id.tv_name);
        Objects.requireNonNull(findViewById);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(com.elnonix.manga.R.id.pg_progress);
        Objects.requireNonNull(findViewById2);
        this.progressBar = (ProgressBar) findViewById2;
    }
}
