package unnamed

/**
 * Posted on the app's event bus when the open reader must reload its current chapter (after a
 * purchase or unlock elsewhere).
 */
class RefreshReaderEvent
