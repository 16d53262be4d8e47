package unnamed

import java.io.File

/** A write waiting to be flushed: [content] goes into [file]. */
class PendingWrite(val file: File, val content: String)
