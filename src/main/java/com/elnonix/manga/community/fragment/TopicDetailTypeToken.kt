/*
 * Lets Gson read the ModelTopicDetail type through the token's generic superclass.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetail
import com.google.gson.reflect.TypeToken

class TopicDetailTypeToken : TypeToken<ModelTopicDetail>()
