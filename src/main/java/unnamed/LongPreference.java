/*
 * Long-valued preference backed by SharedPreferences editors, with kind picking the editor. Reads
 * return the last value written through this object; before any write, they return the store's
 * lazily computed value. Writes put the long under key, update cachedValue, then call onChange
 * with the new value. getValue and setValue take a KProperty, which lets the object serve as a
 * Kotlin delegated property; the property is only null-checked.
 */
package unnamed;

import android.content.SharedPreferences;

public final class LongPreference {
    /**
     * Stays null until the first setValue; after that, getValue never reads store again.
     */
    public Long cachedValue;
    /**
     * Chosen once and used twice: for the SwitchCallable selector in the constructor, and for the
     * editor in setValue. Example: kind 0 reads through selector 12 and writes through
     * ReaderAdConstants. Kind 5 reads through selector 28 and writes through PreferenceRegistry,
     * and so does any kind above 5.
     */
    public final int kind;
    public final String key;
    public final ValueTransform onChange;
    /**
     * LazyValue built from a SwitchCallable that receives this object; it is only evaluated when
     * nothing has been written yet.
     */
    public final LazyValue store;

    public LongPreference(String key, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                // Every branch creates the same FunctionDispatcher(6) as onChange; only the
                // selector passed to SwitchCallable differs.
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(6);
                this.key = key;
                this.onChange = functionDispatcher;
                this.store = kotlin.a.a(new SwitchCallable(this, 13));
                return;
            }
            case 2: {
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(6);
                this.key = key;
                this.onChange = functionDispatcher;
                this.store = kotlin.a.a(new SwitchCallable(this, 14));
                return;
            }
            case 3: {
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(6);
                this.key = key;
                this.onChange = functionDispatcher;
                this.store = kotlin.a.a(new SwitchCallable(this, 15));
                return;
            }
            case 4: {
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(6);
                this.key = key;
                this.onChange = functionDispatcher;
                this.store = kotlin.a.a(new SwitchCallable(this, 16));
                return;
            }
            case 5: {
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(6);
                this.key = key;
                this.onChange = functionDispatcher;
                this.store = kotlin.a.a(new SwitchCallable(this, 28));
                return;
            }
            default: {
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(6);
                this.key = key;
                this.onChange = functionDispatcher;
                this.store = kotlin.a.a(new SwitchCallable(this, 12));
                return;
            }
        }
    }

    public long getValue(KProperty property) {
        int kind = this.kind;
        LazyValue store = this.store;
        property.getClass();
        switch (kind) {
            case 0: {
                Long l = this.cachedValue;
                // Both branches behave the same: the cached value wins, and otherwise the store's
                // value is unboxed through Number, so the store must yield a numeric value.
                return l != null ? l.longValue() : ((Number) store.getValue()).longValue();
            }
            default: {
                Long l = this.cachedValue;
                return l != null ? l.longValue() : ((Number) store.getValue()).longValue();
            }
        }
    }

    public final void setValue(KProperty property, long value) {
        int kind = this.kind;
        ValueTransform onChange = this.onChange;
        String key = this.key;
        property.getClass();
        // Each branch follows the same order: put into the editor, then set the cache so reads see
        // the value at once, then notify onChange.
        switch (kind) {
            case 0: {
                ReaderAdConstants.INSTANCE.getClass();
                ReaderAdConstants.getEditor().putLong(key, value);
                this.cachedValue = Long.valueOf(value);
                // onChange runs after the cache is set, so a listener that reads this property
                // sees the new value.
                onChange.invoke(Long.valueOf(value));
                return;
            }
            case 1: {
                PreferenceStore.INSTANCE.getClass();
                ((SharedPreferences.Editor) PreferenceStore.editor.getValue()).putLong(key, value);
                this.cachedValue = Long.valueOf(value);
                onChange.invoke(Long.valueOf(value));
                return;
            }
            case 2: {
                PreferenceCache.INSTANCE.getClass();
                ((SharedPreferences.Editor) PreferenceCache.editor.getValue()).putLong(key, value);
                this.cachedValue = Long.valueOf(value);
                onChange.invoke(Long.valueOf(value));
                return;
            }
            case 3: {
                PreferenceHolder.INSTANCE.getClass();
                ((SharedPreferences.Editor) PreferenceHolder.editor.getValue()).putLong(key, value);
                this.cachedValue = Long.valueOf(value);
                onChange.invoke(Long.valueOf(value));
                return;
            }
            case 4: {
                PreferenceSet.INSTANCE.getClass();
                ((SharedPreferences.Editor) PreferenceSet.editor.getValue()).putLong(key, value);
                this.cachedValue = Long.valueOf(value);
                onChange.invoke(Long.valueOf(value));
                return;
            }
            default: {
                PreferenceRegistry.INSTANCE.getClass();
                PreferenceRegistry.getEditor().putLong(key, value);
                this.cachedValue = Long.valueOf(value);
                onChange.invoke(Long.valueOf(value));
                return;
            }
        }
    }
}
