/*
 * Answers Kotlin reflection queries about a callable by reading the JVM modifiers and annotations
 * of a java.lang.reflect.Member. The constructor stores the container, member and bound receiver
 * and passes the visibility argument to the superclass. Visibility, modality and the
 * package-private check are recomputed from member.getModifiers() on each call, while annotations
 * are read from the member that o().b() returns.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.KVisibility;
import kotlin.reflect.jvm.internal.impl.km.Modality;
import kotlin.collections.ArraysKt;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public abstract class ReflectJavaCallable extends kotlin.reflect.jvm.internal.f {
    public final kotlin.reflect.jvm.internal.e container;
    public final Object boundReceiver;
    /**
     * Source of every modifier check in this class; getAnnotations reads from o().b() instead of
     * this field.
     */
    public final Member member;

    public ReflectJavaCallable(kotlin.reflect.jvm.internal.e container, Member member, Object boundReceiver, Visibility2 visibility) {
        super(visibility);
        this.container = container;
        this.member = member;
        this.boundReceiver = boundReceiver;
    }

    @Override
    public final List getAnnotations() {
        AnnotatedElement annotatedElement;
        // Annotations are taken from o().b(), not from the stored member; if that result is not an
        // AnnotatedElement, an empty list is returned.
        Member resolvedMember = o().b();
        if (resolvedMember instanceof AnnotatedElement) {
            annotatedElement = (AnnotatedElement) resolvedMember;
        } else {
            annotatedElement = null;
        }
        if (annotatedElement == null) {
            return EmptyList.INSTANCE;
        }
        Annotation[] declaredAnnotations = annotatedElement.getAnnotations();
        return ReflectUtils.toAnnotationList(ArgsConverter.toList(declaredAnnotations));
    }

    @Override
    public final KVisibility getVisibility() {
        // Only public and private map to a KVisibility; protected and package-private members both
        // return null.
        int modifiers = this.member.getModifiers();
        if (Modifier.isPublic(modifiers)) {
            return KVisibility.PUBLIC;
        }
        if (Modifier.isPrivate(modifiers)) {
            return KVisibility.PRIVATE;
        }
        return null;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    // a preset modality takes precedence over the member's modifiers
    @Override
    public Modality j() {
        Modality modality = ReflectUtils.classIdAnnotation.modality;
        if (modality != null) {
            return modality;
        }
        Member member = this.member;
        // Either the final modifier or ViewBindings.isEffectivelyFinal yields FINAL. Only when
        // both fail is abstract checked, and OPEN covers every remaining case.
        if (Modifier.isFinal(member.getModifiers()) || ViewBindings.isEffectivelyFinal(member)) {
            return Modality.FINAL;
        }
        if (Modifier.isAbstract(member.getModifiers())) {
            return Modality.ABSTRACT;
        }
        return Modality.OPEN;
    }

    // true when the member is package-private
    @Override
    public final boolean m() {
        int modifiers = this.member.getModifiers();
        ClassIdAnnotation classIdAnnotation = ReflectUtils.classIdAnnotation;
        // Any of the three access modifiers means the member is not package-private. For example,
        // a protected member returns false, and a member with none of them returns true.
        if (Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers) || Modifier.isPrivate(modifiers)) {
            return false;
        }
        return true;
    }

    @Override
    public final kotlin.reflect.jvm.internal.e w() {
        return this.container;
    }

    @Override
    public final Object y() {
        return this.boundReceiver;
    }
}
