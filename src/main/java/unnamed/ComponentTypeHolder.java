/*
 * Carries a ComponentViewModel and reports one static ComponentType, created once at class load
 * for this class through the provider registry.
 */
package unnamed;

public final class ComponentTypeHolder implements TypedComponent {
    public ComponentViewModel viewModel;

    @Override
    public final ComponentType getType() {
        return TYPE;
    }

    public static final ComponentType TYPE = new ComponentType(ProviderRegistry.provider.createNoArgs(ComponentTypeHolder.class));
}
