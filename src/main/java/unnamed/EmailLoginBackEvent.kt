package unnamed

/** Posted when the email login screen is closed by its user; the login screen below closes too. */
class EmailLoginBackEvent
