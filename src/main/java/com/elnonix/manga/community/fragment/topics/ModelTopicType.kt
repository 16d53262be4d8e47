/*
 * Binds the Gson type-token base class to ModelTopic so its generic superclass can be read.
 */
package com.elnonix.manga.community.fragment.topics

import com.elnonix.manga.community.model.ModelTopic
import com.google.gson.reflect.TypeToken as TypeHolder

class ModelTopicType : TypeHolder<ModelTopic>()
