/*
 * Deferred call that passes the stored adapter and string to a static method of
 * ShortDramaUnlockTypeAdapter and returns that method's result. Kind 0 calls d, and any other kind
 * calls c.
 */
package unnamed;

import com.elnonix.manga.short_drama.player.ShortDramaUnlockTypeAdapter;

public final class UnlockCallback implements ObjectSupplier {
    public final int kind;
    public final ShortDramaUnlockTypeAdapter adapter;
    public final String arg;

    public UnlockCallback(ShortDramaUnlockTypeAdapter shortDramaUnlockTypeAdapter, String str, int i) {
        this.kind = i;
        this.adapter = shortDramaUnlockTypeAdapter;
        this.arg = str;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.arg;
        ShortDramaUnlockTypeAdapter shortDramaUnlockTypeAdapter = this.adapter;
        switch (i) {
            case 0:
                return ShortDramaUnlockTypeAdapter.d(shortDramaUnlockTypeAdapter, str);
            default:
                return ShortDramaUnlockTypeAdapter.c(shortDramaUnlockTypeAdapter, str);
        }
    }
}
