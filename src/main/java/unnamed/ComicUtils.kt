package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzahy
import com.google.android.gms.internal.firebase_auth_api.zzaiz
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.elnonix.manga.payment.premium.PremiumActivity
import java.io.File
import java.lang.reflect.AccessibleObject
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.util.ImageLoader

abstract class ComicUtils {

    abstract val value: Any?
    abstract fun transform(input: Transformable): Transformable

    companion object {
        @JvmField
        val defaultValue = ImageLoader(9)

        @JvmField
        val primeLimbs: IntArray = intArrayOf(-1, -1, -1, -3)

        @JvmField
        val zetaTable: IntArray = intArrayOf(
            1, 0, 0, 4, -2, -1, 3, -4,
        )

        @JvmField
        val inverseTable: IntArray = intArrayOf(
            -1, -1, -1, -5, 1, 0, -4, 3,
        )

        @JvmField
        val lock = Any()

        @JvmStatic
        fun mergeContexts(context: dk0, addedContext: dk0, newCoroutine: Boolean): dk0 {
            // Both contexts are first folded with CoroutineFold(3). When both give false the
            // contexts are simply added, and the other folds never run.
            val hasCopyable = (context.fold(false, CoroutineFold(3)) as Boolean)
            val addedHasCopyable = (addedContext.fold(false, CoroutineFold(3)) as Boolean)
            if (!hasCopyable && !addedHasCopyable) return context.plus(addedContext)

            val added = Ref.ObjectRef<Any?>()
            added.element = addedContext
            val empty = EmptyCoroutineContext
            // context is always refolded from EmptyCoroutineContext with CoroutineFold(4).
            // addedContext is refolded with CoroutineFold(5) only when its own check was true.
            val folded = (context.fold(empty, CoroutineFold(4)) as dk0)
            if (addedHasCopyable) {
                added.element = (added.element as dk0).fold(empty, CoroutineFold(5))
            }
            return folded.plus(added.element as dk0)
        }

        @JvmStatic
        fun getAnnotationParameterByName(name: o73, annotationClass: Node): ValueDescriptor? {
            val constructors = annotationClass.getConstructors()
            // Only a class with exactly one constructor is searched; none or several give null.
            if (constructors.size != 1) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            for (parameter in (constructors.iterator().next() as ConstructorNode).getValueParameters() as List<ValueDescriptor>) {
                if ((parameter as DeclarationNode).getName() == name) return parameter
            }
            return null
        }

        @JvmStatic
        fun addLifecycleCallback(dispatcher: androidx.activity.d, owner: androidx.activity.a, onBack: ValueTransform) {
            dispatcher.a(owner, CallbackTask(onBack))
        }

        @JvmStatic
        fun getInstance(application: Application): xb5 {
            // The instance is created when xb5.c is null and stored there. Later calls reuse it
            // and ignore their application argument.
            if (xb5.c == null) {
                xb5.c = xb5(application)
            }
            return xb5.c!!
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor2, name: String): Int {
            // On a miss, the exception message lists every column name of the cursor in cursor
            // order.
            val index = findColumnIndex(cursor, name)
            if (index >= 0) return index
            val columnCount = cursor.getColumnCount()
            val arrayList = ArrayList<String>(columnCount)
            for (i in 0 until columnCount) {
                arrayList.add(cursor.getColumnName(i))
            }
            ThrowHelper2.throwIllegalArgumentWithValues(
                93, "Column '", name, "' does not exist. Available columns: [",
                kotlin.collections.a.g1(arrayList, null, null, null, null, 63)
            )
            return 0
        }

        @JvmStatic
        fun stringOrFallback(value: Int, fallback: Int): String {
            // Zero and negative values use fallback: (0, 5) gives "5", and (3, 5) gives "3".
            return if (value > 0) value.toString() else fallback.toString()
        }

        @JvmStatic
        fun tagFor(str: String): String {
            // The "TRuntime." prefix is 9 characters, so any str longer than 14 characters is cut
            // here. From API 26 on, the full tag is kept.
            if (Build.VERSION.SDK_INT < 26) {
                val format = "TRuntime.$str"
                // Older platforms limit log tags to 23 characters
                if (format.length > 23) {
                    return format.substring(0, 23)
                }
                return format
            }
            return "TRuntime.$str"
        }

        @JvmStatic
        fun allAccessible(property: KAccessor): Boolean {
            // A part with no Java counterpart (null lookup) counts as accessible, and the first
            // inaccessible part returns false. Only Accessible properties have their setter
            // checked.
            return if (property is Accessible) {
                val javaField = ColorUtil.getJavaField(property)
                if (javaField != null && !javaField.isAccessible) {
                    return false
                }
                val getter = ColorUtil.getJavaMethod(property.getGetter())
                if (getter != null && !getter.isAccessible) {
                    return false
                }
                val setter = ColorUtil.getJavaMethod((property as Accessible).getSetter())
                if (setter != null && !setter.isAccessible) {
                    return false
                }
                true
            } else {
                val javaField = ColorUtil.getJavaField(property)
                if (javaField != null && !javaField.isAccessible) {
                    return false
                }
                val getter = ColorUtil.getJavaMethod(property.getGetter())
                if (getter != null && !getter.isAccessible) {
                    return false
                }
                true
            }
        }

        @JvmStatic
        fun multiplyModP(a: IntArray, b: IntArray, result: IntArray) {
            // Eight-limb scratch holds the full product before reduceModP shrinks it to four
            // limbs.
            val tt = IntArray(8)
            WindowUtils.multiplyWide(a, b, tt)
            reduceModP(tt, result)
        }

        @JvmStatic
        fun withDefaultDispatcher(scope: nk0, context: dk0): dk0 {
            val combined = mergeContexts(scope.getCoroutineContext(), context, true)
            val defaultDispatcher = AppDispatchers.defaultDispatcher
            // The default dispatcher is added only when the merged context has no Dispatcher.key
            // entry and is not the default dispatcher itself.
            return if (combined !== defaultDispatcher && combined.get(Dispatcher.key) == null) combined.plus(defaultDispatcher) else combined
        }

        // Folds an eight-limb product back into four limbs
        @JvmStatic
        fun reduceModP(a: IntArray, c: IntArray) {
            // Limbs are little-endian 32-bit words read as unsigned. a[0] is the least
            // significant, as the carries flow from c0 up to c3.
            val a0 = a[0].toLong() and 4294967295L
            val a1 = a[1].toLong() and 4294967295L
            val a2 = a[2].toLong() and 4294967295L
            val a3 = a[3].toLong() and 4294967295L
            val a4 = a[4].toLong() and 4294967295L
            val a5 = a[5].toLong() and 4294967295L
            val a6 = a[6].toLong() and 4294967295L
            val a7 = a[7].toLong() and 4294967295L
            // Each fold doubles the limb above it. t4 stays below 15 * 2^32 and c3 below 2^37, so
            // no Long sum here can overflow.
            val t6 = a6 + (a7 shl 1)
            val t5 = a5 + (t6 shl 1)
            val t4 = a4 + (t5 shl 1)
            val c0 = a0 + t4
            c[0] = c0.toInt()
            val c1 = (a1 + t5) + (c0 ushr 32)
            c[1] = c1.toInt()
            val c2 = (a2 + t6) + (c1 ushr 32)
            c[2] = c2.toInt()
            val c3 = (a3 + a7) + (t4 shl 1) + (c2 ushr 32)
            c[3] = c3.toInt()
            // The carry out of c3 is not dropped; addCarry folds it back into the four limbs.
            addCarry((c3 ushr 32).toInt(), c)
        }

        @JvmStatic
        fun addCarry(carry: Int, a: IntArray) {
            var carryIn = carry
            // Re-adding the carry can make limb 3 overflow again, so this repeats until limb 3
            // produces no carry.
            while (carryIn != 0) {
                val word = carryIn.toLong() and 4294967295L
                val s0 = (a[0].toLong() and 4294967295L) + word
                a[0] = s0.toInt()
                var l = s0 shr 32
                // Limbs 1 and 2 change only when limb 0 overflowed. Limb 3 always receives twice
                // the carry plus any ripple.
                if (l != 0L) {
                    val s1 = l + (a[1].toLong() and 4294967295L)
                    a[1] = s1.toInt()
                    val s2 = (s1 shr 32) + (a[2].toLong() and 4294967295L)
                    a[2] = s2.toInt()
                    l = s2 shr 32
                }
                val s3 = (4294967295L and a[3].toLong()) + (word shl 1) + l
                a[3] = s3.toInt()
                carryIn = (s3 shr 32).toInt()
            }
        }

        @JvmStatic
        fun resolveOverrides(
            name: o73, membersFromSupertypes: Collection<*>,
            membersFromCurrent: Collection<*>, classDescriptor: Node,
            errorReporter: OverrideErrorReporter, overridingUtil: OverrideResolver,
            isStaticContext: Boolean,
        ): LinkedHashSet<Any?> {
            // LinkedHashSet keeps the order in which the collector adds members.
            val linkedHashSet = LinkedHashSet<Any?>()
            overridingUtil.generateOverrides(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor,
                OverrideCollector(errorReporter, linkedHashSet, isStaticContext)
            )
            return linkedHashSet
        }

        @JvmStatic
        fun resolveOverridesForNonStaticMembers(
            errorReporter: OverrideErrorReporter, classDescriptor: Node, name: o73,
            overridingUtil: OverrideResolver,
            membersFromSupertypes: java.util.AbstractCollection<*>, membersFromCurrent: Collection<*>,
        ):
            LinkedHashSet<Any?> {
            return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false)
        }

        @JvmStatic
        fun resolveOverridesForStaticMembers(
            errorReporter: OverrideErrorReporter, classDescriptor: Node, name: o73, overridingUtil: OverrideResolver,
            membersFromCurrent: java.util.AbstractCollection<*>, membersFromSupertypes: Collection<*>,
        ):
            LinkedHashSet<Any?> {
            // Here the AbstractCollection argument is membersFromCurrent, the reverse of
            // resolveOverridesForNonStaticMembers.
            return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true)
        }

        @JvmStatic
        fun makeAccessible(callable: xf2) {
            // An Accessible callable is also cast to kh2 here. If the kh2 branch came first, its
            // setter would be skipped.
            if (callable is Accessible) {
                val property = callable as kh2
                val javaField = ColorUtil.getJavaField(property)
                javaField?.isAccessible = true
                val getter = ColorUtil.getJavaMethod(property.getGetter())
                getter?.isAccessible = true
                val setter = ColorUtil.getJavaMethod((callable as Accessible).getSetter())
                setter?.isAccessible = true
            } else if (callable is kh2) {
                val property = callable as kh2
                val javaField = ColorUtil.getJavaField(property)
                javaField?.isAccessible = true
                val getter = ColorUtil.getJavaMethod(property.getGetter())
                getter?.isAccessible = true
            } else if (callable is PropertyGetter) {
                val javaField = ColorUtil.getJavaField((callable as PropertyGetter).getProperty())
                javaField?.isAccessible = true
                val javaMethod = ColorUtil.getJavaMethod(callable as Annotated)
                javaMethod?.isAccessible = true
            } else if (callable is PropertySetter) {
                val javaField = ColorUtil.getJavaField((callable as PropertySetter).getProperty())
                javaField?.isAccessible = true
                val javaMethod = ColorUtil.getJavaMethod(callable as Annotated)
                javaMethod?.isAccessible = true
            } else if (callable is Annotated) {
                val javaMethod = ColorUtil.getJavaMethod(callable as Annotated)
                javaMethod?.isAccessible = true
                // Besides the reflected method, the member behind the callable's caller and any
                // Java constructor are opened too. Each step is skipped when its lookup gives
                // null.
                val impl = CallableLookup.asCallableImpl(callable)
                var accessible: AccessibleObject? = null
                val member = impl?.getCaller()?.getMember()
                if (member is AccessibleObject) {
                    accessible = member
                }
                accessible?.isAccessible = true
                val javaConstructor = ColorUtil.getJavaConstructor(callable as Annotated)
                javaConstructor?.isAccessible = true
            } else {
                // Any other callable kind is rejected with an exception rather than ignored.
                throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
            }
        }

        @JvmStatic
        fun setResultOrException(status: Status, obj: Any?, taskCompletionSource: TaskCompletionSource<Any?>) {
            // A failing status becomes an exception through ColorUtil.toException.
            // TaskCompletionSource accepts one outcome, so a second call on the same source
            // throws.
            if (status.v0()) {
                taskCompletionSource.setResult(obj)
            } else {
                taskCompletionSource.setException(ColorUtil.toException(status))
            }
        }

        @JvmStatic
        fun squareModP(a: IntArray, c: IntArray) {
            // The wide square lands in tt first, so c may be the same array as a.
            val tt = IntArray(8)
            WindowUtils.squareWide(a, tt)
            reduceModP(tt, c)
        }

        // Squares the input n times in a row
        @JvmStatic
        fun powSquareModP(a: IntArray, c: IntArray, n: Int) {
            // Scratch holds each eight-limb square, which lets c be input and output on every
            // pass.
            val tt = IntArray(8)
            WindowUtils.squareWide(a, tt)
            reduceModP(tt, c)
            var remaining = n
            // At least one squaring always happens. n = 3 squares three times, while n = 0 or n =
            // 1 squares once.
            while (remaining-- > 1) {
                WindowUtils.squareWide(c, tt)
                reduceModP(tt, c)
            }
        }

        @JvmStatic
        fun createStarShape(numVertices: Int, innerRadius: Float, rounding: CornerStyle): ShapePolygon? {
            // innerRadius must lie strictly between 0 and the outer radius of 1. Either failed
            // check returns null when Requirements.fail returns.
            if (innerRadius <= 0.0f) {
                Requirements.fail("Star radii must both be greater than 0")
                return null
            }
            if (innerRadius >= 1.0f) {
                Requirements.fail("innerRadius must be less than radius")
                return null
            }
            // Four floats per vertex pair: an outer point at radius 1 and an inner point at
            // innerRadius. 5 vertices fill 20 floats, and 0 vertices gives an empty array.
            val fArr = FloatArray(numVertices * 4)
            var offset = 0
            for (i in 0 until numVertices) {
                // step is ShapeMath.pi / numVertices. Outer points sit at 2 * step * i and inner
                // ones at step * (2i + 1), so the two alternate.
                val step = ShapeMath.pi / numVertices
                val outer = ShapeMath.radialToPoint(1.0f, 2.0f * step * i)
                fArr[offset] = PackedPoints.x(outer) + 0.0f
                fArr[offset + 1] = PackedPoints.y(outer) + 0.0f
                val inner = ShapeMath.radialToPoint(innerRadius, step * (i * 2 + 1))
                val last = offset + 3
                fArr[offset + 2] = PackedPoints.x(inner) + 0.0f
                offset += 4
                fArr[last] = PackedPoints.y(inner) + 0.0f
            }
            return ViewBindings.polygonFromVertices(
                fArr, rounding, null, 0.0f, 0.0f
            )
        }

        @JvmStatic
        fun openPremiumActivity(launchContext: Context, requestPlan: String, requestPlan2: String, sourceType: Int) {
            val intent = Intent(launchContext, PremiumActivity::class.java)
            // source_type travels as an Int extra. The two plan strings go to
            // UiUtils.startContextWithExtras rather than onto the intent here.
            intent.putExtra("source_type", sourceType)
            UiUtils.startContextWithExtras(launchContext, intent, false, requestPlan, requestPlan2)
        }

        @JvmStatic
        fun subtractModP(a: IntArray, b: IntArray, c: IntArray) {
            // A nonzero result from subtractWide triggers the correction: 1 is taken from limb 0
            // and 2 from limb 3, the reverse of addPrimeInverse.
            if (WindowUtils.subtractWide(a, b, c) != 0) {
                val d0 = (c[0].toLong() and 4294967295L) - 1L
                c[0] = d0.toInt()
                // shr is signed here, so a borrow out of limb 0 shows up as -1 and ripples into
                // limbs 1 and 2.
                var l = d0 shr 32
                if (l != 0L) {
                    val d1 = l + (c[1].toLong() and 4294967295L)
                    c[1] = d1.toInt()
                    val d2 = (d1 shr 32) + (c[2].toLong() and 4294967295L)
                    c[2] = d2.toInt()
                    l = d2 shr 32
                }
                // A borrow out of limb 3 wraps with no further step.
                c[3] = ((4294967295L and c[3].toLong()) - 2L + l).toInt()
            }
        }

        @JvmStatic
        fun unshuffleBits(x: Long): Long {
            // Delta swaps of widths 1, 2, 4, 8 and 16 move the even bits of x into the low 32 bits
            // and the odd bits into the high 32. For example, x = 2 gives 1 shl 32.
            val t1 = ((x ushr 1) xor x) and 0x2222222222222222L
            val s1 = x xor (t1 xor (t1 shl 1))
            val t2 = ((s1 ushr 2) xor s1) and 0xc0c0c0c0c0c0c0cL
            val s2 = s1 xor (t2 xor (t2 shl 2))
            val t3 = ((s2 ushr 4) xor s2) and 0xf000f000f000f0L
            val s3 = s2 xor (t3 xor (t3 shl 4))
            val t4 = ((s3 ushr 8) xor s3) and 0xff000000ff00L
            val s4 = s3 xor (t4 xor (t4 shl 8))
            val t5 = ((s4 ushr 16) xor s4) and 0xffff0000L
            return s4 xor (t5 xor (t5 shl 16))
        }

        @JvmStatic
        fun probeCallerFrame(continuation: Continuation2, context: dk0, oldValue: Any?): FrameCoroutine? {
            var frame: FrameCoroutine? = null
            // The walk runs only when continuation is a CallerFrame and context holds a
            // ContextMarker.key entry; otherwise the result is null.
            if (continuation is CallerFrame && context.get(ContextMarker.key) != null) {
                var current: CallerFrame = continuation as CallerFrame
                // The starting continuation itself is never tested as a FrameCoroutine. The walk
                // stops at a kotlinx.coroutines.b, at a null caller, or at the first
                // FrameCoroutine.
                while (current !is kotlinx.coroutines.b) {
                    current = current.getCallerFrame() ?: break
                    if (current is FrameCoroutine) {
                        frame = current
                        break
                    }
                }
                // Only the first FrameCoroutine found records context and oldValue.
                frame?.saveContext(context, oldValue)
                return frame
            }
            return frame
        }

        @JvmStatic
        fun toMultiFactorInfo(zzahyVar: zzahy?): MultiFactorInfo? {
            if (zzahyVar != null) {
                // A non-empty zze() yields PhoneMultiFactorInfo even when zzb() is also set.
                // TotpMultiFactorInfo is built only otherwise, and a null input or neither field
                // gives null.
                if (!TextUtils.isEmpty(zzahyVar.zze())) {
                    val zzd = zzahyVar.zzd()
                    val zzc = zzahyVar.zzc()
                    val zza = zzahyVar.zza()
                    val zze = zzahyVar.zze()
                    ViewBindings.checkNotEmpty(zze)
                    return PhoneMultiFactorInfo(zzd, zzc, zza, zze)
                } else if (zzahyVar.zzb() != null) {
                    val zzd2 = zzahyVar.zzd()
                    val zzc2 = zzahyVar.zzc()
                    val zza2 = zzahyVar.zza()
                    val zzb: zzaiz = zzahyVar.zzb()
                    ViewBindings.checkNotNull(zzb, "totpInfo cannot be null.")
                    return TotpMultiFactorInfo(zzd2, zzc2, zza2, zzb)
                }
            }
            return null
        }

        @JvmStatic
        fun toMultiFactorInfoList(list: List<zzahy?>?): ArrayList<MultiFactorInfo> {
            // A null or empty list gives a new empty list. Null entries and entries of neither
            // kind are dropped, and the rest keep their order.
            if (list == null || list.isEmpty()) return ArrayList()

            val arrayList = ArrayList<MultiFactorInfo>()
            for (zzahyVar in list) {
                val multiFactorInfo = toMultiFactorInfo(zzahyVar)
                if (multiFactorInfo != null) {
                    arrayList.add(multiFactorInfo)
                }
            }
            return arrayList
        }

        @JvmStatic
        fun addModP(a: IntArray, b: IntArray, c: IntArray) {
            val s0 = (a[0].toLong() and 4294967295L) + (b[0].toLong() and 4294967295L)
            c[0] = s0.toInt()
            val s1 = (a[1].toLong() and 4294967295L) + (b[1].toLong() and 4294967295L) + (s0 ushr 32)
            c[1] = s1.toInt()
            val s2 = (a[2].toLong() and 4294967295L) + (b[2].toLong() and 4294967295L) + (s1 ushr 32)
            c[2] = s2.toInt()
            val s3 = (a[3].toLong() and 4294967295L) + (b[3].toLong() and 4294967295L) + (s2 ushr 32)
            c[3] = s3.toInt()
            val top = c[3]
            // No adjustment when there was no carry out and either isLessThan(c, primeLimbs) is
            // false or the top limb is at most 0xFFFFFFFB unsigned, because top ushr 1 <
            // 2147483646 holds exactly for those. Otherwise addPrimeInverse runs once.
            if ((s3 ushr 32).toInt() == 0 && ((top ushr 1) < 2147483646 || !WindowUtils.isLessThan(c, primeLimbs))) {
                return
            }
            addPrimeInverse(c)
        }

        @JvmStatic
        fun addPrimeInverse(z: IntArray) {
            val s0 = (z[0].toLong() and 4294967295L) + 1L
            z[0] = s0.toInt()
            var l = s0 shr 32
            if (l != 0L) {
                val s1 = l + (z[1].toLong() and 4294967295L)
                z[1] = s1.toInt()
                val s2 = (s1 shr 32) + (z[2].toLong() and 4294967295L)
                z[2] = s2.toInt()
                l = s2 shr 32
            }
            // Adding 1 to limb 0 and 2 to limb 3 while letting limb 3 wrap is the same as
            // subtracting primeLimbs modulo 2^128. primeLimbs read unsigned is 2^128 - 2^97 - 1.
            z[3] = ((4294967295L and z[3].toLong()) + 2L + l).toInt()
        }

        // Bits of "defaults" mark the optional arguments that fall back to their default values
        @JvmStatic
        fun comicParams(
            p14: String?, p16: String?, p20: Boolean?, p22: String?, p58: Long,
            p56: String?, p100: Boolean?, p395: Boolean?, defaults: Int,
        ): String {
            // Bit 4 masks p20, 8 masks p22, 0x10 masks p58, 0x20 masks p56, 0x40 masks p100 and
            // 0x80 masks p395. Bits 1 and 2 are not read, so p14 and p16 are always used as
            // passed. Callers below pass 252 = 0xfc, defaulting all six.
            val p20Value = if ((defaults and 4) != 0) null else p20
            val p22Value = if ((defaults and 8) != 0) null else p22
            val p58Value = if ((defaults and 0x10) != 0) 0L else p58
            val p56Value = if ((defaults and 0x20) != 0) null else p56
            val p100Value = if ((defaults and 0x40) != 0) null else p100
            val p395Value = if ((defaults and 0x80) != 0) null else p395
            // Null or blank text becomes "0", so every key gets a value.
            val p14Text = if (p14 == null || StringChecks.isBlank(p14)) "0" else p14
            val p16Text = if (p16 == null || StringChecks.isBlank(p16)) "0" else p16
            val p20Text: Any = p20Value ?: "0"
            val p22Text = if (p22Value == null || StringChecks.isBlank(p22Value)) "0" else p22Value
            val p56Text = if (p56Value == null || StringChecks.isBlank(p56Value)) "0" else p56Value
            // p100 shows true as "Completed", false as "Ongoing" and a missing value as "0".
            val p100Text = if (p100Value == null) "0" else if (p100Value) "Completed" else "Ongoing"
            val p395Text: Any = p395Value ?: "0"
            return StringBuilders.start("p14=", p14Text, "|||p16=", p16Text, "|||p18=comics|||p20=").append(p20Text)
                .append("|||p22=").append(p22Text)
                .append("|||p58=").append(p58Value).append("|||p56=").append(p56Text).append("|||p100=").append(p100Text)
                .append("|||p395=").append(p395Text).toString()
        }

        @JvmStatic
        fun sourceParams(sourceType: Int, sourceContent: String?): String {
            // Types 1 and 45 use the first comma-separated piece of sourceContent as p14, and type
            // 3 uses all of it. Type 2 and any other value ignore it, and p172 labels the type.
            when (sourceType) {
                1 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        StringChecks.split(sourceContent, arrayOf(","), 0, 6)
                    } else {
                        emptyList<String>()
                    }
                    // Null content or an empty split falls back to "0".
                    return basicParams(if (parts.isNotEmpty()) parts[0] as String else "0", "0") +
                        "|||p172=\u9605\u8bfb\u5668"
                }
                2 -> return basicParams("0", "0") + "|||p172=H5\u94fe\u63a5"
                3 -> return basicParams(sourceContent ?: "0", "0") + "|||p172=\u4e66\u7c4d\u8be6\u60c5\u9875"
                45 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        StringChecks.split(sourceContent, arrayOf(","), 0, 6)
                    } else {
                        emptyList<String>()
                    }
                    return basicParams(if (parts.isNotEmpty()) parts[0] as String else "0", "0") +
                        "|||p172=\u5feb\u901f\u9605\u8bfb"
                }
                else -> return basicParams("0", "0") + "|||p172=\u5176\u4ed6"
            }
        }

        @JvmStatic
        fun sourceComicParams(sourceType: Int, p16: String?, sourceContent: String?): String {
            // The source mapping is the same as in sourceParams. Types 1, 3 and 45 keep p16, while
            // type 2 and unknown types write "0".
            when (sourceType) {
                1 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        StringChecks.split(sourceContent, arrayOf(","), 0, 6)
                    } else {
                        emptyList<String>()
                    }
                    return comicParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252) +
                        "|||p24=1|||p26=comic|||p172=\u9605\u8bfb\u5668"
                }
                2 -> return comicParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=H5\u94fe\u63a5"
                3 -> return comicParams(sourceContent ?: "0", p16, null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=\u4e66\u7c4d\u8be6\u60c5\u9875"
                45 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        StringChecks.split(sourceContent, arrayOf(","), 0, 6)
                    } else {
                        emptyList<String>()
                    }
                    return comicParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252) +
                        "|||p24=1|||p26=comic|||p172=\u5feb\u901f\u9605\u8bfb"
                }
                else -> return comicParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=\u5176\u4ed6"
            }
        }

        @JvmStatic
        fun sourceTypedParams(sourceType: Int, p16: String?, sourceContent: String?, contentType: String): String {
            // For types 1, 2, 3 and 45, p26 carries contentType.
            when (sourceType) {
                1 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        StringChecks.split(sourceContent, arrayOf(","), 0, 6)
                    } else {
                        emptyList<String>()
                    }
                    return StringBuilders.concat(
                        comicParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252),
                        "|||p24=1|||p26=", contentType, "|||p172=\u9605\u8bfb\u5668"
                    )
                }
                2 -> return StringBuilders.concat(
                    comicParams("0", "0", null, null, 0L, null, null, null, 252), "|||p24=1|||p26=", contentType,
                    "|||p172=H5\u94fe\u63a5"
                )
                3 -> return StringBuilders.concat(
                    comicParams(sourceContent ?: "0", p16, null, null, 0L, null, null, null, 252), "|||p24=1|||p26=", contentType,
                    "|||p172=\u4e66\u7c4d\u8be6\u60c5\u9875"
                )
                45 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        StringChecks.split(sourceContent, arrayOf(","), 0, 6)
                    } else {
                        emptyList<String>()
                    }
                    return StringBuilders.concat(
                        comicParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252),
                        "|||p24=1|||p26=", contentType, "|||p172=\u5feb\u901f\u9605\u8bfb"
                    )
                }
                else -> return comicParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=\u5176\u4ed6"
            }
        }

        @JvmStatic
        fun basicParams(p14: String?, p16: String?): String {
            return TextConcat.join(
                "p14=", if (p14 == null || StringChecks.isBlank(p14)) "0" else p14,
                "|||p16=", if (p16 == null || StringChecks.isBlank(p16)) "0" else p16,
                "|||p18=comics"
            )
        }

        @JvmStatic
        fun p395Params(p14: String?, p16: String?): String {
            // Only p14, p16 and p395 are written, with p395 fixed at "0".
            return StringBuilders.start(
                "p14=", if (p14 == null || StringChecks.isBlank(p14)) "0" else p14,
                "|||p16=", if (p16 == null || StringChecks.isBlank(p16)) "0" else p16,
                "|||p395="
            ).append("0" as Any).toString()
        }

        @JvmStatic
        fun shortComicParams(defaults: Int, p14: String?, p16: String?, p22: String?): String {
            // Only bit 8 of defaults is read. p20, p58 and p56 are always zero, and no p100 or
            // p395 key is added.
            val p22Value = if ((defaults and 8) != 0) null else p22
            val p14Text = if (p14 == null || StringChecks.isBlank(p14)) "0" else p14
            val p16Text = if (p16 == null || StringChecks.isBlank(p16)) "0" else p16
            val p22Text = if (p22Value == null || StringChecks.isBlank(p22Value)) "0" else p22Value
            return StringBuilders.start("p14=", p14Text, "|||p16=", p16Text, "|||p18=comics|||p20=").append("0" as Any)
                .append("|||p22=").append(p22Text).append("|||p58=").append(0L).append("|||p56=").append("0").toString()
        }

        @JvmStatic
        fun idParams(p14: String?, p16: String?): String {
            return PairConcat.join(
                "p14=", if (p14 == null || StringChecks.isBlank(p14)) "0" else p14,
                "|||p16=", if (p16 == null || StringChecks.isBlank(p16)) "0" else p16
            )
        }

        @JvmStatic
        fun boxBoolean(z: Boolean): Boolean? {
            return z
        }

        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        @JvmStatic
        fun boxInt(i: Int): java.lang.Integer {
            // The constructor allocates every time, so two results for the same i are never the
            // same object, unlike Integer.valueOf.
            return java.lang.Integer(i)
        }

        @JvmStatic
        fun parseModel(json: JSONObject?): ModelInfo? {
            var model: ModelInfo? = null
            if (json == null) {
                return null
            }
            try {
                // use_case, asset_uri, version_id and thresholds are required. Any missing or
                // mistyped one makes the whole result null.
                val useCase = json.getString("use_case")
                val assetUri = json.getString("asset_uri")
                // rules_uri is optional and stays null when absent.
                val rulesUri = json.optString("rules_uri", null)
                val versionId = json.getInt("version_id")
                val registry = ModelRegistry.instance
                val thresholdsJson = json.getJSONArray("thresholds")
                val disabled = CrashShield.disabled
                var thresholds: FloatArray?
                if (!disabled.contains(ModelRegistry::class.java)) {
                    try {
                        if (!disabled.contains(registry) && thresholdsJson != null) {
                            try {
                                val values = FloatArray(thresholdsJson.length())
                                thresholds = values
                                val length = thresholdsJson.length()
                                for (i in 0 until length) {
                                    try {
                                        val value = thresholdsJson.getString(i)
                                        // A non-numeric entry throws NumberFormatException, which
                                        // the inner catch does not cover. The outer catch reports
                                        // it to CrashShield and drops the whole threshold array.
                                        values[i] = java.lang.Float.parseFloat(value)
                                    } catch (e: JSONException) {
                                        // an unreadable entry keeps its zero threshold
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(registry, e)
                                thresholds = null
                            }
                        } else {
                            thresholds = null
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ModelRegistry::class.java, e)
                        thresholds = null
                    }
                } else {
                    thresholds = null
                }
                model = ModelInfo(useCase, assetUri, rulesUri, versionId, thresholds)
            } catch (e: Exception) {
                // malformed model description yields null
            }
            return model
        }

        @JvmStatic
        fun createPolygon(defaults: Int): ShapePolygon? {
            // Bit 1 of defaults picks 8 vertices, otherwise 10. The radius is 1 / cos(ShapeMath.pi
            // / vertices).
            val vertices = if ((defaults and 1) != 0) 8 else 10
            return ViewBindings.regularPolygon(
                vertices, 1.0f / Math.cos((ShapeMath.pi / vertices).toDouble()).toFloat(), CornerStyle(2), null
            )
        }

        /**
         * Each pass returns the first matching column, and -1 means no pass matched.
         */
        @JvmStatic
        fun findColumnIndex(cursor: Cursor2, name: String): Int {
            val columnCount = cursor.getColumnCount()
            var index = 0
            while (true) {
                if (index >= columnCount) {
                    index = -1
                    break
                }
                if (name == cursor.getColumnName(index)) {
                    break
                }
                index++
            }
            if (index >= 0) {
                return index
            }
            // The second pass looks for the name wrapped in backquotes.
            val quoted = StringBuilders.quote('`', "`", name)
            val quotedCount = cursor.getColumnCount()
            var quotedIndex = 0
            while (true) {
                if (quotedIndex >= quotedCount) {
                    quotedIndex = -1
                    break
                }
                if (quoted == cursor.getColumnName(quotedIndex)) {
                    break
                }
                quotedIndex++
            }
            if (quotedIndex >= 0) {
                return quotedIndex
            }
            // Older platforms may report columns prefixed with their table name
            if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                val columnCount2 = cursor.getColumnCount()
                val dotSuffix = ".".plus(name)
                val quotedSuffix = StringBuilders.quote('`', ".", name)
                for (i in 0 until columnCount2) {
                    val columnName = cursor.getColumnName(i)
                    // The length test demands at least two characters in front of name, so "t.id"
                    // matches "id" but ".id" does not.
                    if (columnName.length >= name.length + 2 && (StringMatches.endsWith(columnName, dotSuffix, false) ||
                            columnName[0] == '`' && StringMatches.endsWith(columnName, quotedSuffix, false))
                    ) {
                        return i
                    }
                }
            }
            return -1
        }

        @JvmStatic
        fun toTypeVariance(variance: Variance): TypeVariance? {
            when (variance) {
                Variance.INVARIANT -> return TypeVariance.INV
                Variance.IN_VARIANCE -> return TypeVariance.IN
                Variance.OUT_VARIANCE -> return TypeVariance.OUT
                else -> {
                    ThrowHelper2.throwUnexpectedBranch()
                    return null
                }
            }
        }

        @JvmStatic
        fun createInvokeDescriptor(functionClass: FunctionClass, flag: Boolean): InvokeDescriptor {
            val typeParameters = functionClass.typeParameters
            val descriptor = InvokeDescriptor(functionClass, null, CallableMemberDescriptor.Kind.DECLARATION, flag)
            val receiver = functionClass.getThisReceiver()
            val empty = emptyList<Any?>()
            // Leading "in" type parameters become the value parameters
            val leading = ArrayList<Any?>()
            val iterator = typeParameters.iterator()
            // Collection stops at the first type parameter that is not IN_VARIANCE, so any later
            // "in" parameters are left out.
            while (iterator.hasNext()) {
                val next = iterator.next()
                if ((next as TypeParam).getVariance() != Variance.IN_VARIANCE) {
                    break
                }
                leading.add(next)
            }
            val indexed = kotlin.collections.a.I1(leading)
            val parameters = ArrayList<Any?>(CollectionSizes.sizeOrDefault(indexed, 10))
            val indexedIterator = indexed.iterator()
            while (true) {
                val items = indexedIterator as IndexedIterator
                if (!items.source.hasNext()) {
                    break
                }
                val item = items.next() as IndexedItem
                val index = item.index
                val typeParameter = item.value as TypeParam
                val typeName = typeParameter.getName().b()
                // "T" and "E" get fixed names. Others are lowercased under Locale.ROOT, so the
                // result does not depend on the device locale.
                val parameterName = if (typeName == "T") {
                    "instance"
                } else if (typeName == "E") {
                    "receiver"
                } else {
                    typeName.lowercase(Locale.ROOT)
                }
                parameters.add(
                    ParamDescriptor(
                        descriptor, null, index, ImageLoader.empty, o73.e(parameterName),
                        typeParameter.getDefaultType()!!, false, false, false, null, SourceElements.noSource
                    )
                )
            }
            descriptor.initialize(
                null, receiver, empty, empty, parameters,
                (kotlin.collections.a.i1(typeParameters) as TypeParam).getDefaultType(), Modality.ABSTRACT,
                VisibilityValues.publicValue
            )
            descriptor.complete = true
            return descriptor
        }

        @JvmStatic
        fun logDebug(arg: Any?, tag: String, format: String) {
            val fullTag = tagFor(tag)
            // Level 3 is Log.DEBUG. The tag comes from tagFor, so on older releases isLoggable
            // sees at most 23 characters; longer tags make it throw there.
            if (Log.isLoggable(fullTag, 3)) {
                // String.format runs only after the level check, so disabled debug logging skips
                // the formatting.
                Log.d(fullTag, String.format(format, arg))
            }
        }

        @JvmStatic
        fun logError(e: Exception, tag: String, message: String) {
            val fullTag = tagFor(tag)
            // Level 6 is Log.ERROR.
            if (Log.isLoggable(fullTag, 6)) {
                Log.e(fullTag, message, e)
            }
        }

        @JvmStatic
        fun cleanAndDownloadModel(model: ModelInfo, arrayList: ArrayList<Any?>) {
            val str = model.useCase
            val versionId = model.versionId
            val modelDir = EventLogger.modelDirectory()
            // Remove stale files of other versions of the same use case
            if (modelDir != null) {
                // Files whose names start with the use case but not with "<useCase>_<versionId>"
                // are deleted. For use case "x" and version 3, "x_2" goes while "x_3" stays.
                val listFiles = modelDir.listFiles()
                if (listFiles != null && listFiles.size != 0) {
                    val versionedName = "${str}_${versionId}"
                    for (file in listFiles) {
                        val name = file.getName()
                        if (StringMatches.startsWith(name, str, false) && !StringMatches.startsWith(name, versionedName, false)) {
                            file.delete()
                        }
                    }
                }
            }
            val str2 = "${str}_${versionId}"
            val uri = model.assetUri
            val handler = ModelFileCallback(arrayList, 1)
            val file2 = File(EventLogger.modelDirectory(), str2)
            // A file already present for this version goes straight to the callback with no
            // download.
            if (file2.exists()) {
                handler.loadFile(file2)
                return
            }
            // DownloadTask gets the same target file and callback as the cached case.
            DownloadTask(uri, file2, handler).execute(*arrayOf<String>())
        }

        @JvmStatic
        fun spreadBits16(i: Int): Int {
            // Bit k of the low 16 bits moves to bit 2k and odd bits are cleared, so 3 becomes 5
            // and 0xffff becomes 0x55555555. Higher input bits are ignored.
            val s0 = i and 0xffff
            val s1 = (s0 or (s0 shl 8)) and 0xff00ff
            val s2 = (s1 or (s1 shl 4)) and 0xf0f0f0f
            val s3 = (s2 or (s2 shl 2)) and 0x33333333
            return (s3 or (s3 shl 1)) and 0x55555555
        }

        @JvmStatic
        fun spreadBits32ToLong(i: Int): Long {
            // The low 16 bits of i go to the even bits of the low word, and the high 16 bits to
            // the even bits of the high word. 1 gives 1 and 0x10000 gives 1 shl 32.
            val t1 = ((i ushr 8) xor i) and 0xff00
            val s1 = i xor (t1 xor (t1 shl 8))
            val t2 = ((s1 ushr 4) xor s1) and 0xf000f0
            val s2 = s1 xor (t2 xor (t2 shl 4))
            val t3 = ((s2 ushr 2) xor s2) and 0xc0c0c0c
            val s3 = s2 xor (t3 xor (t3 shl 2))
            val t4 = ((s3 ushr 1) xor s3) and 0x22222222
            val s4 = s3 xor (t4 xor (t4 shl 1))
            return (((s4 ushr 1).toLong() and 0x55555555L) shl 32) or (0x55555555L and s4.toLong())
        }

        // Splits the even and odd bits of x into out[index] and out[index + 1]
        @JvmStatic
        fun expandBits64(index: Int, x: Long, out: LongArray) {
            // The swaps run from width 16 down to 1, the reverse of unshuffleBits. x = 1 gives
            // out[index] = 1 and out[index + 1] = 0, while x = 1 shl 32 gives 0 and 1, so
            // out[index + 1] holds the high half spread over even positions.
            val t1 = ((x ushr 16) xor x) and 0xffff0000L
            val s1 = x xor (t1 xor (t1 shl 16))
            val t2 = ((s1 ushr 8) xor s1) and 0xff000000ff00L
            val s2 = s1 xor (t2 xor (t2 shl 8))
            val t3 = ((s2 ushr 4) xor s2) and 0xf000f000f000f0L
            val s3 = s2 xor (t3 xor (t3 shl 4))
            val t4 = ((s3 ushr 2) xor s3) and 0xc0c0c0c0c0c0c0cL
            val s4 = s3 xor (t4 xor (t4 shl 2))
            val t5 = ((s4 ushr 1) xor s4) and 0x2222222222222222L
            val s5 = s4 xor (t5 xor (t5 shl 1))
            out[index] = s5 and 0x5555555555555555L
            out[index + 1] = (s5 ushr 1) and 0x5555555555555555L
        }

        @JvmStatic
        fun spreadBits8(i: Int): Int {
            // Bit k of the low 8 bits moves to bit 2k, so 0xff becomes 0x5555. Higher input bits
            // are ignored.
            val s0 = i and 0xff
            val s1 = (s0 or (s0 shl 4)) and 0xf0f
            val s2 = (s1 or (s1 shl 2)) and 0x3333
            return (s2 or (s2 shl 1)) and 0x5555
        }
    }
}
