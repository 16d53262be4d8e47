package unnamed

/** Posted when the login screen is closed without a login. */
class LoginCloseEvent
