package unnamed

/** A book was subscribed or unsubscribed (posted on the app's event bus). */
class SubscribeChangedEvent
