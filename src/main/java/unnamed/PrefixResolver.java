/*
 * Returns, on demand, a prefix string built from the primary (kind 0) or secondary (any other
 * kind) configured prefix with a '.' separator, if the input starts with it. Otherwise it returns
 * "".
 */
package unnamed;

import kotlin.text.StringsKt;

public final class PrefixResolver implements ObjectSupplier {
    public final int kind;
    public final String input;

    public PrefixResolver(String str, int kind) {
        this.kind = kind;
        this.input = str;
    }

    @Override
    public final Object invoke() {
        // str stays null unless the input matches. The fall-through then returns "", so invoke
        // never yields null.
        String str = null;
        String str2 = "";
        String str3 = this.input;
        switch (this.kind) {
            case 0:
                String prefix = EventCodeKt.appendWithSeparator(new StringBuilder(), PackagePrefixes.primary.config.prefix, '.');
                if (StringExtKt.startsWith(str3, prefix, false)) {
                    str = prefix;
                }
                if (str != null) {
                    return str;
                }
                return str2;
            default:
                String secondaryPrefix = EventCodeKt.appendWithSeparator(new StringBuilder(), PackagePrefixes.secondary.config.prefix, '.');
                if (StringExtKt.startsWith(str3, secondaryPrefix, false)) {
                    str = secondaryPrefix;
                }
                if (str != null) {
                    return str;
                }
                return str2;
        }
    }
}
