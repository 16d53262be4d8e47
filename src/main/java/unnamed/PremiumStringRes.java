package unnamed;

/**
 * The string resource ids under the name the premium screens use: the same table as
 * {@link StringResourceIds}, whose fields this class inherits.
 */
public abstract class PremiumStringRes extends StringResourceIds {
}
