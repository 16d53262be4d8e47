/*
 * Passes the wrapper's root to the y constructor and keeps both the wrapper and the position given
 * at creation.
 */
package unnamed;

public final class SpacingItemHolder extends androidx.recyclerview.widget.y {
    public final AdapterWrapper adapterHolder;
    public final int position;

    public SpacingItemHolder(AdapterWrapper adapterWrapper, int i2) {
        super(adapterWrapper.root);
        this.adapterHolder = adapterWrapper;
        this.position = i2;
    }
}
