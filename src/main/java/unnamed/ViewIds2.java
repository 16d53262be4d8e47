package unnamed;

/**
 * The view ids under the name some bindings and adapters use: the same table as
 * {@link PremiumIdRes}, whose fields this class inherits.
 */
public abstract class ViewIds2 extends PremiumIdRes {
}
