/*
 * String setting with an in-memory cache over a lazily supplied default. getValue returns the last
 * value set through this instance, or the lazy default until then; setValue writes through a
 * settings editor, updates the cache and then calls the onChange transform with the new value.
 * Kind 0 writes through AppSettings and every other kind through SplashPrefs; the constructor uses
 * kind 1 to pick one dispatcher and default factory, and all other kinds share a second pair.
 */
package unnamed;

public final class StringPreference {

    public final int kind;

    public final String defaultValue;
    /**
     * Null until the first setValue on this instance, which is why getValue falls back to
     * lazyDefault.
     */
    public String cachedValue;
    public final LazyValue lazyDefault;
    public final String name;
    public final ValueTransform onChange;

    public StringPreference(String name, String defaultValue, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(22);
                this.name = name;
                this.defaultValue = defaultValue;
                this.onChange = functionDispatcher;
                this.lazyDefault = kotlin.a.a(new InitialValueFactory(this, 3));
                return;
            }
            default: {
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(7);
                this.name = name;
                this.defaultValue = defaultValue;
                this.onChange = functionDispatcher;
                this.lazyDefault = kotlin.a.a(new SwitchCallable(this, 9));
                return;
            }
        }
    }

    public final String getValue(PreferenceScope preferenceScope) {
        int kind = this.kind;
        LazyValue lazyValue = this.lazyDefault;
        // The scope is only null-checked; neither method reads anything else from it.
        preferenceScope.getClass();
        switch (kind) {
            case 0: {
                String value = this.cachedValue;
                if (value == null) {
                    return (String) lazyValue.getValue();
                }
                return value;
            }
            default: {
                String value = this.cachedValue;
                if (value == null) {
                    return (String) lazyValue.getValue();
                }
                return value;
            }
        }
    }

    public final void setValue(PreferenceScope preferenceScope, String value) {
        int kind = this.kind;
        ValueTransform valueTransform = this.onChange;
        String key = this.name;
        preferenceScope.getClass();
        // A null value throws NullPointerException here, before anything is written or cached.
        value.getClass();
        switch (kind) {
            case 0:
                AppSettings.INSTANCE.getClass();
                AppSettings.getEditor().putString(key, value);
                // The cache is updated after the editor put, and onChange sees the new value only
                // after both.
                this.cachedValue = value;
                valueTransform.invoke(value);
                return;
            default:
                SplashPrefs.INSTANCE.getClass();
                SplashPrefs.getEditor().putString(key, value);
                this.cachedValue = value;
                valueTransform.invoke(value);
                return;
        }
    }
}
