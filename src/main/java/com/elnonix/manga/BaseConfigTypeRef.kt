/*
 * Subclass that keeps ModelBaseConfig as its superclass's type argument.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.ModelBaseConfig
import com.elnonix.manga.libbase.model.MoshiTypeReference

class BaseConfigTypeRef : MoshiTypeReference<ModelBaseConfig>()
