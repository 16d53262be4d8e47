package unnamed

/**
 * Root of the app's JSON models.
 */
open class BaseModel
