/*
 * Binds ModelReceive as the Moshi target type for claim responses.
 */
package com.elnonix.manga.main

import json.JsonHelper

class ReceiveBookResultType : JsonHelper.GenericType<NewUserRecommendViewModel.ModelReceive>()
