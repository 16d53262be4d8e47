package unnamed

/**
 * Posted on the app's event bus when the user's balance changed elsewhere (a purchase, an
 * exchange), so the screens that show it load it again.
 */
class BalanceChangeEvent
