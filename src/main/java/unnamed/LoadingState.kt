package unnamed

/**
 * Posted on [DownloadEventBus] when the last of a batch of gift claims has answered (Premium
 * success dialog), so a screen waiting on the claims can stop its loading state.
 */
class LoadingState
