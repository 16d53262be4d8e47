/*
 * Lets callers register a callback for property change notifications.
 */
package unnamed;

public interface PropertyObservable {
    public void addOnPropertyChangedCallback(ValueAccessor callback);
}
