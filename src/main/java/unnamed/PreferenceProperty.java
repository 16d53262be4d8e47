/*
 * Backs a string property with shared preferences: reads return the cached value or a lazily
 * computed default, and writes store through a preferences editor, refresh the cache and run a
 * change callback. The kind picks which dispatcher and default factory are built and which editor
 * receives writes.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceProperty {

	/**
	 * Null until the first setValue, so reads fall back to the lazy default until then.
	 */
	public String cachedValue;
	public final ValueTransform onChange;
	public final LazyValue lazyDefault;
	public final String prefKey;
	public final String defaultValue;
	public final int kind;

	public PreferenceProperty(String key, String dft, int kind) {
		this.kind = kind;
		switch (kind) {
			case 1: {
				FunctionDispatcher dispatcher = new FunctionDispatcher(24);
				this.prefKey = key;
				this.defaultValue = dft;
				this.onChange = dispatcher;
				// The default factory runs at most on the first read that finds no cached value.
				lazyDefault = kotlin.a.a(new InitialValueFactory(this, 7));
				return;
			}
			default: {
				FunctionDispatcher dispatcher = new FunctionDispatcher(21);
				this.prefKey = key;
				this.defaultValue = dft;
				this.onChange = dispatcher;
				lazyDefault = kotlin.a.a(new InitialValueFactory(this, 1));
				return;
			}
		}
	}

	public final String getValue(KProperty property) {
		int kind = this.kind;
		LazyValue lazyDefault = this.lazyDefault;
		switch (kind) {
			case 0: {
				String value = cachedValue;
				return value == null ? (String) lazyDefault.getValue() : value;
			}
			default: {
				String value = cachedValue;
				return value == null ? (String) lazyDefault.getValue() : value;
			}
		}
	}

	public final void setValue(KProperty property, String value) {
		int kind = this.kind;
		ValueTransform onChange = this.onChange;
		String prefKey = this.prefKey;
		switch (kind) {
			case 0: {
				((SharedPreferences.Editor) SplashPrefs2.editor.getValue()).putString(prefKey, value);
				// Only the editor gets the value here; no commit or apply call follows in this
				// method.
				cachedValue = value;
				// The callback runs after the cache is set, so a read inside it sees the new
				// value.
				onChange.invoke(value);
				return;
			}
			default: {
				SplashPrefs3.editor().putString(prefKey, value);
				cachedValue = value;
				onChange.invoke(value);
				return;
			}
		}
	}
}
