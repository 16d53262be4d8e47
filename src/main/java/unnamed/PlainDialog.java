/*
 * Adds nothing to BasePlainDialog; it only provides a final, concrete type.
 */
package unnamed;

public final class PlainDialog extends BasePlainDialog
{
}
