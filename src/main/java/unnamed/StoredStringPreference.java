/*
 * A string property stored through a preferences editor, with an in-memory cache and a fallback
 * default taken from defaultValueLazy. The constructor treats mode 1 specially and every other
 * mode alike. read and write treat mode 0 specially and every other mode alike. write stores the
 * value through ServerPrefs in mode 0 and through SplashPrefs2 otherwise, then caches it and
 * invokes onChange.
 */
package unnamed;

public final class StoredStringPreference {
    public final String key;
    public final String label;
    public final ValueTransform onChange;
    public String cachedValue;
    public final LazyValue defaultValueLazy;
    public final int mode;

    public StoredStringPreference(String key, String label, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(23);
                LazyValue defaultValue = kotlin.a.a(new InitialValueFactory(this, 5));
                this.key = key;
                this.label = label;
                this.onChange = functionDispatcher;
                this.defaultValueLazy = defaultValue;
                return;
            default:
                FunctionDispatcher functionDispatcher2 = new FunctionDispatcher(20);
                LazyValue defaultValue2 = kotlin.a.a(new SwitchCallable(this, 29));
                this.key = key;
                this.label = label;
                this.onChange = functionDispatcher2;
                this.defaultValueLazy = defaultValue2;
                return;
        }
    }

    /**
     * Returns cachedValue once it is set and otherwise the String from
     * defaultValueLazy.getValue(); both branches behave the same.
     */
    public final String read(KProperty kProperty) {
        switch (this.mode) {
            case 0:
                String value = this.cachedValue;
                return value == null ? (String) this.defaultValueLazy.getValue() : value;
            default:
                String value2 = this.cachedValue;
                return value2 == null ? (String) this.defaultValueLazy.getValue() : value2;
        }
    }

    public final void write(KProperty kProperty, String value) {
        switch (this.mode) {
            case 0:
                ServerPrefs.INSTANCE.getClass();
                ServerPrefs.getEditor().putString(this.key, value);
                // cachedValue is set after the editor call, so later reads return this value
                // without consulting defaultValueLazy; onChange runs last, with the new value.
                this.cachedValue = value;
                this.onChange.invoke(value);
                return;
            default:
                SplashPrefs2.instance.getClass();
                SplashPrefs2.getEditor().putString(this.key, value);
                this.cachedValue = value;
                this.onChange.invoke(value);
                return;
        }
    }
}
