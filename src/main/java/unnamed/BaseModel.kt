package unnamed

import java.io.Serializable

/**
 * Base of the app's API and list models. Models are passed between screens in bundles
 * (putSerializable), so every model is Serializable. Subclasses call BaseModel() or BaseModel(0);
 * nothing in the app reads the value given, so it is not kept.
 */
open class BaseModel(@Suppress("UNUSED_PARAMETER") modelType: Int = 0) : Serializable {
    constructor() : this(0)
}
