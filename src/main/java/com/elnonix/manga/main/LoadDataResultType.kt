/*
 * Binds ModelRec as the Moshi target type for recommendation-page responses.
 */
package com.elnonix.manga.main

import json.JsonHelper

class LoadDataResultType : JsonHelper.GenericType<NewUserRecommendViewModel.ModelRec>()
