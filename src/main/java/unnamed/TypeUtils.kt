package unnamed

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Generic types for Moshi adapters, e.g. List<ModelChapter>. */
object TypeUtils {

    @JvmStatic
    fun newParameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        Types.newParameterizedType(rawType, *typeArguments)

    @JvmStatic
    fun parameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        newParameterizedType(rawType, *typeArguments)

    /** The first type argument, e.g. ModelX of a TypeToken<ModelX>'s generic superclass. */
    @JvmStatic
    fun getFirstType(typeArguments: Array<Type>): Type = typeArguments[0]
}
