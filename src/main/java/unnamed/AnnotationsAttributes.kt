/*
 * Looks up the annotations attribute on a set of type attributes. The key is built from the
 * registry id for TargetHolder's class name, and the lookup reads a TargetHolder whose target is
 * returned.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl
import com.elnonix.manga.libbase.util.ImageLoader

abstract class AnnotationsAttributes {
    companion object {
        @JvmField
        val properties = arrayOf<ReflectedProperty>(
            PropertyReference1Impl(
                AnnotationsAttributes::class.java,
                "annotationsAttribute",
                "getAnnotationsAttribute(Lorg/jetbrains/kotlin/types/TypeAttributes;)Lkotlin/reflect/jvm/internal/impl/types/AnnotationsTypeAttribute;",
                1
            )
        )

        @JvmField
        val attributeKey = UnnamedTypeAttributeTranslator
            .registry
            .getOrCreateId(ReflectionHolder.factory.getKotlinClass(TargetHolder::class.java).className())
            .let(::LogManager)

        /**
         * Returns ImageLoader.defaultAttribute when the lookup gives null or a holder whose target
         * is null.
         */
        @JvmStatic
        fun getAnnotationsOrEmpty(t: UnnamedTypeAttributeTranslator): AnnotationsTypeAttribute =
            (attributeKey.getAttribute(properties[0], t) as TargetHolder?)?.target ?: ImageLoader.defaultAttribute
    }
}
