/*
 * Builds twenty notice entries and passes them to startMarquee, which displays them in the given
 * ViewFlipper. Each entry pairs a formatted label with a cover address. The label uses one of two
 * string resources, chosen by isGot, and fills it with the result of
 * RechargeDiscountActivityA.buildMaskedCode and a gift name from a fixed list. The cover address
 * is picked at random from a fixed list. Only the final call is moved to the main dispatcher; the
 * list itself is built in whatever context the caller runs in.
 */
package com.elnonix.manga.payment

import android.widget.ViewFlipper
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The function is an extension on CoroutineScope, so the final launch becomes a child of the
 * caller's scope and is cancelled along with it. The function returns right after scheduling that
 * launch and does not wait for the marquee.
 */
fun CoroutineScope.generateNotice(
    isGot: Boolean,
    activity: RechargeDiscountActivityA,
    vFlipper: ViewFlipper
) {
    // gift name strings
    val gifts = listOf(
        R.string.string_id_1,
        R.string.string_id_2,
        R.string.string_id_3,
        R.string.string_id_4,
        R.string.string_id_5,
        R.string.string_id_6,
    )
    // cover image urls
    val itemIds = listOf(
        "http://img.cover-host.example/userCover/covers/Aamon_1",
        "http://img.cover-host.example/userCover/covers/Aamon_2",
        "http://img.cover-host.example/userCover/covers/DarkKnight_1",
        "http://img.cover-host.example/userCover/covers/DarkKnight_2",
        "http://img.cover-host.example/userCover/covers/Dragoon_3",
        "http://img.cover-host.example/userCover/covers/Dragoon_4",
        "http://img.cover-host.example/userCover/covers/Gamygyn_1",
        "http://img.cover-host.example/userCover/covers/Gamygyn_2",
        "http://img.cover-host.example/userCover/covers/MASK1_11",
        "http://img.cover-host.example/userCover/covers/MASK1_22",
        "http://img.cover-host.example/userCover/covers/MuktiBahini_3",
        "http://img.cover-host.example/userCover/covers/MuktiBahini_4",
        "http://img.cover-host.example/userCover/covers/Reeve_1",
        "http://img.cover-host.example/userCover/covers/Reeve_3",
        "http://img.cover-host.example/userCover/covers/Arachimage_1",
        "http://img.cover-host.example/userCover/covers/Arachimage_2",
        "http://img.cover-host.example/userCover/covers/Swordsman_1",
        "http://img.cover-host.example/userCover/covers/Swordsman_2",
        "http://img.cover-host.example/userCover/covers/Swordsman_3",
        "http://img.cover-host.example/userCover/covers/Swordsman_4",
        "http://img.cover-host.example/userCover/covers/hentaidoctor_1",
        "http://img.cover-host.example/userCover/covers/hentaidoctor_2",
        "http://img.cover-host.example/userCover/covers/oppailover_1",
        "http://img.cover-host.example/userCover/covers/oppailover_2",
        "http://img.cover-host.example/userCover/covers/spiritwalker_1",
        "http://img.cover-host.example/userCover/covers/spiritwalker_2",
        "http://img.cover-host.example/userCover/covers/timejumper_1",
        "http://img.cover-host.example/userCover/covers/timejumper_2",
        "http://img.cover-host.example/userCover/covers/wuxiacultivator_1",
        "http://img.cover-host.example/userCover/covers/wuxiacultivator_2",
        "http://img.cover-host.example/userCover/covers/wuxiacultivator_3",
        "http://img.cover-host.example/userCover/covers/yama_1",
        "http://img.cover-host.example/userCover/covers/yama_2",
        "http://img.cover-host.example/userCover/covers/yama_3",
        "http://img.cover-host.example/userCover/covers/NekoChan_2",
        "http://img.cover-host.example/userCover/covers/NekoChan_sensei03",
        "http://img.cover-host.example/userCover/covers/WonderWoman_10",
        "http://img.cover-host.example/userCover/covers/WonderWoman_9",
        "http://img.cover-host.example/userCover/covers/NikoNiko_3",
        "http://img.cover-host.example/userCover/covers/NikoNiko_4",
        "http://img.cover-host.example/userCover/covers/Xiaoxiaosan_xiaoxiaochan02",
        "http://img.cover-host.example/userCover/covers/cutie_cutie",
        "http://img.cover-host.example/userCover/covers/cutie_cutie01",
        "http://img.cover-host.example/userCover/covers/ikemen_ikemen",
        "http://img.cover-host.example/userCover/covers/ikemen_ikemen02",
        "http://img.cover-host.example/userCover/covers/jellyfish-head_jellyfish-head",
        "http://img.cover-host.example/userCover/covers/loli_loli",
        "http://img.cover-host.example/userCover/covers/meowchan_1",
        "https://img.cover-cdn.example/8a129fc47bdd18c8a6cb5a19f57373ae.jpg",
        "https://img.cover-cdn.example/fa3c7e73bdc911a87a57e846646307db.jpg",
        "http://img.cover-host.example/userCover/covers/moechan_moechan04",
        "http://img.cover-host.example/userCover/covers/npc_npc01",
        "http://img.cover-host.example/userCover/covers/npc_npc02",
        "http://img.cover-host.example/userCover/covers/sensei_sensei01",
        "http://img.cover-host.example/userCover/covers/sensei_sensei02",
        "http://img.cover-host.example/userCover/covers/princess_princess01",
        "http://img.cover-host.example/userCover/covers/princess_princess02",
        "http://img.cover-host.example/userCover/covers/shouta_7",
        "http://img.cover-host.example/userCover/covers/shouta_shouta01",
        "http://img.cover-host.example/userCover/covers/torachan_8",
        "https://img.cover-cdn.example/f4295335bc965f1c9dc6ca150b6b23dc.jpg"
    )
    // startMarquee is called only once, after this list holds all twenty entries. Entries are
    // never handed over one at a time.
    val result = ArrayList<RechargeDiscountActivityA.ModelNotice>()
    // Each pass calls buildMaskedCode again and draws new random indices, so two entries can share
    // a gift or a cover. Both ranges are inclusive. With isGot true, 0..5 can pick any of the six
    // gift names. With isGot false, 1..3 picks only the second to fourth; for example, a draw of 3
    // gives string_id_4. The cover index comes from nextInt(itemIds.size), which stays in 0 until
    // size minus 1, so the cover list can grow or shrink without other changes.
    repeat(20) {
        // gift received
        val label = if (isGot) BaseApp.app.getString(
            R.string.notice_label_got_gift_,
            RechargeDiscountActivityA.buildMaskedCode(activity),
            BaseApp.app.getString(gifts[(0..5).random(Random)])
        ) else {
            // not received
            BaseApp.app.getString(
                R.string.notice_label_not_got_gift_,
                RechargeDiscountActivityA.buildMaskedCode(activity),
                BaseApp.app.getString(gifts[(1..3).random(Random)])
            )
        }
        // random cover
        val cover = itemIds[Random.nextInt(itemIds.size)]
        // Each ModelNotice is created with its no-argument constructor, and its cover and label
        // are then set inside apply.
        result.add(RechargeDiscountActivityA.ModelNotice().apply {
            this.cover = cover
            this.label = label
        })
    }
    // startMarquee receives the ViewFlipper, so it is started on Dispatchers.Main, where Android
    // views are meant to be used.
    launch(Dispatchers.Main) {
        startMarquee(activity, result, vFlipper)
    }
}
