package unnamed

/**
 * A deep link that arrived while the app runs (for example from attribution), posted sticky on
 * the event bus. action is the ModelPushContent JSON of its target.
 */
class DeepLinkEvent(val action: String)
