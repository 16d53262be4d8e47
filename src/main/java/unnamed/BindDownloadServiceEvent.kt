package unnamed

/** Asks the tab host to let go of the download service (posted on the app's event bus). */
class BindDownloadServiceEvent
