package unnamed

/**
 * Posted on the app's event bus when the user's access changed (login, premium, balance) in
 * another screen; the open reader reloads its current chapter.
 */
class ReaderUpdateEvent
