/*
 * Abstract hook that binds the data for a given position into a ViewHolderBase.
 */
package unnamed;

public abstract class ValueAccessor {
    public abstract void bindItem(ViewHolderBase holder, int position);
}
