package unnamed

/** Download-bus message: every queued and running download is dropped (before a language switch). */
class ClearDownloadEvent
