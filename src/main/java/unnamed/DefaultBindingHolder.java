/*
 * BindingBase subclass with a shared DEFAULT instance built from the value 18.
 */
package unnamed;

public final class DefaultBindingHolder extends BindingBase {
	public static final DefaultBindingHolder DEFAULT = new DefaultBindingHolder(18);

	public DefaultBindingHolder(int value) {
		super(value);
	}
}
