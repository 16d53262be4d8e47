package unnamed

/** Posted on DownloadEventBus once a check-in (or its ad bonus) has been claimed. */
class CheckInEvent
