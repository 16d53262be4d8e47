/*
 * Holds one SafeBrowsingResponseAdapter, built when the class is initialized from the factory's
 * webkit-to-compat converter.
 */
package unnamed;

public abstract class WebkitToCompatConverterHolder {
    public static final SafeBrowsingResponseAdapter WEBKIT_CONVERTER =
            new SafeBrowsingResponseAdapter(WebViewFactoryHolder.FACTORY.getWebkitToCompatConverter());
}
