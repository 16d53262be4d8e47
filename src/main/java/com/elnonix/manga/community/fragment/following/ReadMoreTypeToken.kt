/*
 * Type token that carries ModelFollowing, the same generic argument as LoadDataTypeToken.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.community.model.ModelFollowing
import com.google.gson.reflect.TypeToken

class ReadMoreTypeToken : TypeToken<ModelFollowing>()
