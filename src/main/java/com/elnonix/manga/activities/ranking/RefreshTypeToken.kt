/*
 * Supplies the type that refresh passes to Gson when parsing a RankingResponse.
 */
package com.elnonix.manga.activities.ranking

import j.e.d.w.a
import app.shared.core.model.ranking.RankingResponse

class RefreshTypeToken : a<RankingResponse>()
