/*
 * Builds fixed DescriptorRendererImpl instances once, in the static initializer, and exposes three
 * of them as constants. Each renderer gets its own DescriptorRendererOptionsImpl, which is
 * configured through setters and then has isLocked set to true before it is passed to the
 * renderer. Subclasses supply renderDescriptor for class descriptors.
 */
package unnamed;

import kotlin.collections.EmptySet;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public abstract class DescriptorRendererBase {
    /**
     * Renders every modifier except annotations and keeps every other option at its default.
     */
    public static final DescriptorRendererImpl ALL_EXCEPT_ANNOTATIONS;
    /**
     * Debug-mode renderer that uses fully qualified classifier names and every modifier.
     */
    public static final DescriptorRendererImpl DEBUG;
    /**
     * Renders short classifier names and only non-synthesized parameter names, with default
     * modifiers.
     */
    public static final DescriptorRendererImpl WITH_PARAM_NAMES;

    static {
        // Every block below follows the same order: create a fresh options object, apply its
        // setters, set isLocked last, then construct the renderer. Setting isLocked earlier would
        // come before the setters in each block.
        DescriptorRendererOptionsImpl options = new DescriptorRendererOptionsImpl();
        // EmptySet.INSTANCE is the Kotlin empty set, so this options object renders no modifiers.
        options.setModifiers(EmptySet.INSTANCE);
        options.isLocked = true;
        new DescriptorRendererImpl(options);
        DescriptorRendererOptionsImpl options2 = new DescriptorRendererOptionsImpl();
        options2.setWithDefinedIn(false);
        options2.isLocked = true;
        new DescriptorRendererImpl(options2);
        DescriptorRendererOptionsImpl options3 = new DescriptorRendererOptionsImpl();
        options3.setWithDefinedIn(false);
        options3.setModifiers(EmptySet.INSTANCE);
        options3.isLocked = true;
        new DescriptorRendererImpl(options3);
        DescriptorRendererOptionsImpl options4 = new DescriptorRendererOptionsImpl();
        options4.setWithDefinedIn(false);
        options4.setModifiers(EmptySet.INSTANCE);
        options4.setWithoutSuperTypes(true);
        options4.isLocked = true;
        new DescriptorRendererImpl(options4);
        DescriptorRendererOptionsImpl options5 = new DescriptorRendererOptionsImpl();
        options5.setModifiers(EmptySet.INSTANCE);
        options5.setClassifierNamePolicy(ClassifierNamePolicy.SHORT);
        options5.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED);
        options5.isLocked = true;
        new DescriptorRendererImpl(options5);
        DescriptorRendererOptionsImpl options6 = new DescriptorRendererOptionsImpl();
        options6.setWithDefinedIn(false);
        options6.setModifiers(EmptySet.INSTANCE);
        options6.setClassifierNamePolicy(ClassifierNamePolicy.SHORT);
        options6.setWithoutTypeParameters(true);
        options6.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.NONE);
        options6.setReceiverAfterName(true);
        options6.setRenderCompanionObjectName(true);
        options6.setWithoutSuperTypes(true);
        options6.setStartFromName(true);
        options6.isLocked = true;
        new DescriptorRendererImpl(options6);
        DescriptorRendererOptionsImpl options7 = new DescriptorRendererOptionsImpl();
        options7.setModifiers(DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS);
        options7.isLocked = true;
        // The static final constants are assigned exactly once here, so their values are fixed
        // when the class is first initialized.
        ALL_EXCEPT_ANNOTATIONS = new DescriptorRendererImpl(options7);
        DescriptorRendererOptionsImpl options8 = new DescriptorRendererOptionsImpl();
        options8.setModifiers(DescriptorRendererModifier.ALL);
        options8.isLocked = true;
        new DescriptorRendererImpl(options8);
        DescriptorRendererOptionsImpl options9 = new DescriptorRendererOptionsImpl();
        options9.setClassifierNamePolicy(ClassifierNamePolicy.SHORT);
        options9.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED);
        options9.isLocked = true;
        WITH_PARAM_NAMES = new DescriptorRendererImpl(options9);
        DescriptorRendererOptionsImpl options10 = new DescriptorRendererOptionsImpl();
        // Debug mode is combined with FULLY_QUALIFIED names and ALL modifiers, which makes DEBUG
        // the most detailed of the three exposed renderers.
        options10.setDebugMode(true);
        options10.setClassifierNamePolicy(ClassifierNamePolicy.FULLY_QUALIFIED);
        options10.setModifiers(DescriptorRendererModifier.ALL);
        options10.isLocked = true;
        DEBUG = new DescriptorRendererImpl(options10);
        DescriptorRendererOptionsImpl options11 = new DescriptorRendererOptionsImpl();
        options11.setTextFormat(RenderingFormat.HTML);
        options11.setModifiers(DescriptorRendererModifier.ALL);
        options11.isLocked = true;
        new DescriptorRendererImpl(options11);
    }

    /**
     * Implementations turn a ClassDescriptor into text, and the verbose flag is passed through to
     * them.
     */
    public abstract String renderDescriptor(ClassDescriptor classDescriptor, boolean verbose);
}
