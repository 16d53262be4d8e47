/*
 * Single shared OrderedMapHolder subclass instance, reachable through INSTANCE.
 */
package unnamed;

public final class ConstantHolder extends OrderedMapHolder {

    public static final ConstantHolder INSTANCE = new ConstantHolder();
}
