/*
 * Exercises the generated protobuf Kotlin DSL for QuickCapabilities, its Android and iOS variants,
 * and Pii. It builds messages in DSL blocks and round-trips them through bytes. It switches the
 * platform_specific oneof and edits with copy blocks. Each copy block builds a new message and
 * leaves the one it was called on unchanged.
 */
package quasavel.v1

import com.google.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

/** The protobuf Kotlin DSL of the tree over the lite classes that the build compiles from the schema. */
class QuickCapabilitiesDslTest {
    // QuickCapabilitiesKt.android { } and ios { }, quickCapabilities { } and copy { }.
    @Test
    fun androidAndIosShareTheOneofAndSurviveTheWire() {
        val android = QuickCapabilitiesKt.android {
            capabilities += Capability.CAPABILITY_OKHTTP3
            // Adding a list with += appends every element in order and keeps duplicates, so the
            // repeated field ends as OKHTTP3, OMID, OKHTTP3.
            capabilities += listOf(Capability.CAPABILITY_OMID, Capability.CAPABILITY_OKHTTP3)
        }
        val caps = quickCapabilities { this.android = android }

        // Serialising and parsing back shows that the repeated enum values and the chosen oneof
        // member survive the wire format.
        val parsed = QuickCapabilities.parseFrom(caps.toByteArray())
        assertEquals(
            listOf(Capability.CAPABILITY_OKHTTP3, Capability.CAPABILITY_OMID, Capability.CAPABILITY_OKHTTP3),
            parsed.androidOrNull!!.capabilitiesList
        )
        // The ...OrNull accessors give a member only when it is the set case, so with android
        // chosen the ios one is null.
        assertNull(parsed.iosOrNull)

        // Setting ios clears android: both are members of platform_specific.
        val ios = caps.copy { this.ios = QuickCapabilitiesKt.ios { } }
        assertEquals(QuickCapabilities.PlatformSpecificCase.IOS, ios.platformSpecificCase)
        assertFalse(ios.hasAndroid())
        // copy returned a new message, so caps still has android set.
        assertTrue(caps.hasAndroid())
    }

    @Test
    fun androidCopyCanReplaceAndClearTheRepeatedField() {
        val android = QuickCapabilitiesKt.android { capabilities += Capability.CAPABILITY_CRONET }

        val replaced = android.copy {
            // Index assignment replaces an existing element; index 0 exists because the source
            // held CRONET.
            capabilities[0] = Capability.CAPABILITY_WORK_MANAGER
            capabilities += Capability.CAPABILITY_OMID
        }
        assertEquals(listOf(Capability.CAPABILITY_WORK_MANAGER, Capability.CAPABILITY_OMID), replaced.capabilitiesList)
        // clear empties the repeated field of this second copy only; replaced itself is not
        // changed.
        assertEquals(emptyList<Capability>(), replaced.copy { capabilities.clear() }.capabilitiesList)
        // Neither copy touched the source, which still holds just CRONET.
        assertEquals(listOf(Capability.CAPABILITY_CRONET), android.capabilitiesList)
    }

    // pii { } and copy { }.
    @Test
    fun piiCopyKeepsTheFieldsThatTheBlockLeavesAlone() {
        val pii = pii {
            advertisingId = ByteString.copyFromUtf8("ad-1")
            vendorId = ByteString.copyFromUtf8("vendor-1")
        }

        // clearAdvertisingId resets that one field, and vendorId is carried over from pii.
        val copy = pii.copy { clearAdvertisingId() }

        // A cleared bytes field reads as ByteString.EMPTY, the proto3 default, not null.
        assertEquals(ByteString.EMPTY, copy.advertisingId)
        assertEquals("vendor-1", copy.vendorId.toStringUtf8())
        // Parsing the source's own bytes shows pii still carries ad-1 after the copy.
        assertEquals("ad-1", PiiOuterClass.Pii.parseFrom(pii.toByteArray()).advertisingId.toStringUtf8())
    }
}
