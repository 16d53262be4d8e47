/*
 * Type token that carries ModelFollowing for the following-list success handler's type lookup.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.community.model.ModelFollowing
import com.google.gson.reflect.TypeToken

class LoadDataTypeToken : TypeToken<ModelFollowing>()
