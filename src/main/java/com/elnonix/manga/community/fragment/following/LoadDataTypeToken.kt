package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.community.model.ModelFollowing
import json.TypeToken

/**
 * The subclass keeps ModelFollowing as a type argument that can be read at runtime.
 */
class LoadDataTypeToken : TypeToken<ModelFollowing>()
