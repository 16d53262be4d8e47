/*
 * Holds one DetailActivity reference in a final field set at construction.
 */
package unnamed;

import com.elnonix.manga.detail.DetailActivity;

public final class DetailActivityHolder {

    public final DetailActivity activity;

    public DetailActivityHolder(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }
}
