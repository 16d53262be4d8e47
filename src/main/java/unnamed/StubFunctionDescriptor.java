/*
 * Function descriptor whose copy and substitute operations return the same instance after
 * null-checking their arguments. It is never suspend, holds no user data and ignores overridden
 * descriptors, so any change made through copying leaves it as it is. Only getCopyBuilder creates
 * a new object.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor$Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import app.common.core.model.novel.ChapterItem2;

public final class StubFunctionDescriptor extends FunctionDescriptorBase {
    @Override
    public final PremiumItemMarker newCopyBuilder(
            DeclarationOwner owner,
            Modality modality,
            VisibilityDescriptor visibility,
            CallableMemberDescriptor$Kind kind) {
        // These getClass calls act as null checks and throw NullPointerException on a null owner,
        // visibility or kind; modality is not checked.
        owner.getClass();
        visibility.getClass();
        kind.getClass();
        // Returning this means the requested owner, modality, visibility and kind are never
        // applied.
        return this;
    }

    @Override
    public final CopyableFunctionDescriptor substitute(AnnotationsHolder annotations, DeclarationOwner owner,
                                   Source2 source2,
                                   DescriptorName name,
                                   Defaults2 defaults2,
                                   CallableMemberDescriptor$Kind kind) {
        // Only owner, kind and annotations are null-checked; source, name and defaults may be
        // null.
        owner.getClass();
        kind.getClass();
        annotations.getClass();
        return this;
    }

    @Override
    public final ChapterItem2 copy(Node node,
                                      Modality modality,
                                      VisibilityDescriptor visibility,
                                      CallableMemberDescriptor$Kind kind) {
        // Reuses newCopyBuilder only for its null checks; its result is discarded.
        newCopyBuilder(node, modality, visibility, kind);
        return this;
    }

    @Override
    public final DescriptorCopyBuilder getCopyBuilder() {
        // A new adapter, tagged 12, wraps this descriptor on every call.
        return new CopyBuilderAdapter(this, 12);
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    @Override
    public final Object getUserData(UserDataKey key) {
        // Returns null for every key.
        return null;
    }

    @Override
    public final void setOverriddenDescriptors(Collection collection) {
        // Fails on a null collection; otherwise the collection is discarded.
        collection.getClass();
    }

    public StubFunctionDescriptor(DeclarationOwner owner, PremiumItemMarker original, AnnotationsHolder annotations, DescriptorName name, CallableMemberDescriptor$Kind kind, Defaults2 defaults2) {
        super(owner, original, annotations, name, kind, defaults2);
    }
}
