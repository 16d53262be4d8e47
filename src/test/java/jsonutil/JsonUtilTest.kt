/*
 * Runs favourite answers through JsonUtil's reified fromJson and back out with toJson. A success
 * code with an unknown "extra" key still parses. A refusal's msg is read as message and its null
 * type as 0. A generic List target keeps ModelFavoriteResult elements.
 */
package jsonutil

import com.elnonix.manga.model.favorite.ModelFavoriteResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonUtilTest {

    @Test
    fun favouriteAnswersParseThroughTheModelsAdapter() {
        val ok = JsonUtil.fromJson<ModelFavoriteResult>("""{"code":1000,"favorite":true,"extra":[1,2]}""")
        assertTrue(ok.isSuccess)
        assertTrue(ok.favorite)

        val refused = JsonUtil.fromJson<ModelFavoriteResult>("""{"code":1101,"msg":"login again","type":null}""")
        assertFalse(refused.isSuccess)
        assertEquals("login again", refused.message)
        assertEquals(0, refused.type)
    }

    @Test
    fun genericListsKeepTheirElementType() {
        val list = JsonUtil.fromJson<List<ModelFavoriteResult>>("""[{"code":1000},{"code":1004,"msg":"x"}]""")
        assertEquals(listOf(1000, 1004), list.map { it.code })
        // The output order is code, msg, type, favorite, and the defaults type 0 and favorite
        // false are written out, not left off.
        assertEquals("""{"code":1004,"msg":"x","type":0,"favorite":false}""", JsonUtil.toJson(list[1]))
    }
}
