package unnamed

/**
 * Posted on the event bus to close the launch screen.
 */
class SplashFinishEvent
