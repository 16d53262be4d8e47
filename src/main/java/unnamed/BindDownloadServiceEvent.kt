package unnamed

/** Asks the tab host to bind the download service if it is not bound yet (posted on the app's event bus). */
class BindDownloadServiceEvent
