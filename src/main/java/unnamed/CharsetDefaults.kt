package unnamed

import java.nio.charset.Charset

/** The charset used when none is given. */
object CharsetDefaults {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
