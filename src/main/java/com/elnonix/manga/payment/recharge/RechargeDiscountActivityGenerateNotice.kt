/*
 * Builds twenty notice entries on the IO dispatcher, then shows them in the given ViewFlipper on
 * the main thread. Each entry pairs a cover URL drawn at random from a fixed list with a title.
 * The title is formatted from a string template, a masked code from buildMaskedCode and an award
 * string picked at random. isGot chooses both the template and the range of awards that can be
 * drawn. The function returns once flipping has started, and the flipper keeps cycling afterward.
 */
package com.elnonix.manga.payment.recharge

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.NoticeData
import unnamed.dpToPx
import com.elnonix.manga.libbase.getAppContext
import media.image.fresco.drawee.view.ext.loadImage
import kotlin.random.Random

internal suspend fun RechargeDiscountActivity.generateNotice(
    flipper: ViewFlipper,
    isGot: Boolean
) =
    withContext(Dispatchers.IO) {
        // Six award resource ids. The isGot range 0..5 reaches all of them, while 1..3 reaches
        // only the second to the fourth.
        val awards = arrayListOf(
            R.string.premium_award1,
            R.string.premium_award2,
            R.string.premium_award3,
            R.string.premium_award4,
            R.string.premium_award5,
            R.string.premium_award6
        )
        val covers = arrayListOf(
            "http://img.covers.example/userCover/app/Aamon_1",
            "http://img.covers.example/userCover/app/Aamon_2",
            "http://img.covers.example/userCover/app/DarkKnight_1",
            "http://img.covers.example/userCover/app/DarkKnight_2",
            "http://img.covers.example/userCover/app/Dragoon_3",
            "http://img.covers.example/userCover/app/Dragoon_4",
            "http://img.covers.example/userCover/app/Gamygyn_1",
            "http://img.covers.example/userCover/app/Gamygyn_2",
            "http://img.covers.example/userCover/app/MASK1_11",
            "http://img.covers.example/userCover/app/MASK1_22",
            "http://img.covers.example/userCover/app/MuktiBahini_3",
            "http://img.covers.example/userCover/app/MuktiBahini_4",
            "http://img.covers.example/userCover/app/Reeve_1",
            "http://img.covers.example/userCover/app/Reeve_3",
            "http://img.covers.example/userCover/app/Arachimage_1",
            "http://img.covers.example/userCover/app/Arachimage_2",
            "http://img.covers.example/userCover/app/Swordsman_1",
            "http://img.covers.example/userCover/app/Swordsman_2",
            "http://img.covers.example/userCover/app/Swordsman_3",
            "http://img.covers.example/userCover/app/Swordsman_4",
            "http://img.covers.example/userCover/app/hentaidoctor_1",
            "http://img.covers.example/userCover/app/hentaidoctor_2",
            "http://img.covers.example/userCover/app/oppailover_1",
            "http://img.covers.example/userCover/app/oppailover_2",
            "http://img.covers.example/userCover/app/spiritwalker_1",
            "http://img.covers.example/userCover/app/spiritwalker_2",
            "http://img.covers.example/userCover/app/timejumper_1",
            "http://img.covers.example/userCover/app/timejumper_2",
            "http://img.covers.example/userCover/app/wuxiacultivator_1",
            "http://img.covers.example/userCover/app/wuxiacultivator_2",
            "http://img.covers.example/userCover/app/wuxiacultivator_3",
            "http://img.covers.example/userCover/app/yama_1",
            "http://img.covers.example/userCover/app/yama_2",
            "http://img.covers.example/userCover/app/yama_3",
            "http://img.covers.example/userCover/app/NekoChan_2",
            "http://img.covers.example/userCover/app/NekoChan_sensei03",
            "http://img.covers.example/userCover/app/WonderWoman_10",
            "http://img.covers.example/userCover/app/WonderWoman_9",
            "http://img.covers.example/userCover/app/NikoNiko_3",
            "http://img.covers.example/userCover/app/NikoNiko_4",
            "http://img.covers.example/userCover/app/Xiaoxiaosan_xiaoxiaochan02",
            "http://img.covers.example/userCover/app/cutie_cutie",
            "http://img.covers.example/userCover/app/cutie_cutie01",
            "http://img.covers.example/userCover/app/ikemen_ikemen",
            "http://img.covers.example/userCover/app/ikemen_ikemen02",
            "http://img.covers.example/userCover/app/jellyfish-head_jellyfish-head",
            "http://img.covers.example/userCover/app/loli_loli",
            "http://img.covers.example/userCover/app/meowchan_1",
            "https://img.cdn-files.example/8a129fc47bdd18c8a6cb5a19f57373ae.jpg",
            "https://img.cdn-files.example/fa3c7e73bdc911a87a57e846646307db.jpg",
            "http://img.covers.example/userCover/app/moechan_moechan04",
            "http://img.covers.example/userCover/app/npc_npc01",
            "http://img.covers.example/userCover/app/npc_npc02",
            "http://img.covers.example/userCover/app/sensei_sensei01",
            "http://img.covers.example/userCover/app/sensei_sensei02",
            "http://img.covers.example/userCover/app/princess_princess01",
            "http://img.covers.example/userCover/app/princess_princess02",
            "http://img.covers.example/userCover/app/shouta_7",
            "http://img.covers.example/userCover/app/shouta_shouta01",
            "http://img.covers.example/userCover/app/torachan_8",
            "https://img.cdn-files.example/f4295335bc965f1c9dc6ca150b6b23dc.jpg"
        )
        val notice = ArrayList<NoticeData>()
        // Every draw is independent, so the twenty entries can repeat the same cover, award or
        // both.
        repeat(20) {
            val title = if (isGot) {
                // Both templates take two format arguments, the masked code first and the award
                // name second. For example, if the draw gives 4, premium_award5 is used.
                getAppContext().getString(
                    R.string.recharge_discount_premium_notice3,
                    buildMaskedCode(),
                    getAppContext().getString(awards[(0..5).random(Random)])
                )
            } else {
                // Here a draw of 1 gives premium_award2 and a draw of 3 gives premium_award4, so
                // the first, fifth and sixth awards never show.
                getAppContext().getString(
                    R.string.recharge_discount_premium_notice2,
                    buildMaskedCode(),
                    getAppContext().getString(awards[(1..3).random(Random)])
                )
            }
            // nextInt(bound) excludes the bound, so the index runs 0 to covers.size - 1; with 61
            // entries that is 0..60.
            val cover = covers[Random.nextInt(covers.size)]
            // The apply block fills the two fields of a fresh NoticeData, which is then added in
            // generation order.
            notice.add(
                NoticeData().apply {
                    this.cover = cover
                    this.title = title
                }
            )
        }
        // Views are only touched on the main thread
        withContext(Dispatchers.Main) {
            // Computed once outside the loop and passed unchanged to every loadImage call.
            val padding = dpToPx(20f)
            notice.forEach {
                // With a null root, the layout_ attributes on the item's root are not applied, so
                // the parameters built below decide how each item sits in the flipper.
                val view = layoutInflater.inflate(R.layout.item_recharge_discount_premium_notice, null)
                view.findViewById<TextView>(R.id.tv_title).text = it.title
                val ivCover = view.findViewById<SimpleDraweeView>(R.id.iv_cover)
                ivCover.loadImage(it.cover, padding, 1.0f, false)
                // Each item takes its natural width, fills the flipper's height and is centered in
                // it.
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
                // Each notice becomes one child in list order, so the flipper shows them in the
                // order they were generated.
                flipper.addView(view, layoutParams)
            }
            // Automatic cycling begins here at the flipper's own interval and goes on after this
            // block returns.
            flipper.startFlipping()
        }
    }
