/*
 * BaseExtension subclass that declares no members or overrides.
 */
package unnamed;

public final class EmptyExtension extends BaseExtension {
}
