package unnamed

/**
 * Posted on the app's event bus when a reader opens over another: every reader still open closes.
 */
class CloseReaderEvent
