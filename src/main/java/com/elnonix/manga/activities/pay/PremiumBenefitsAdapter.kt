/*
 * Shows a fixed list of premium benefits, each with a title, content text and a cover image. The
 * list is passed in at construction and never changed here, and the cover width is worked out once
 * from the screen width and reused for every row.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageLoader
import lib.comics.core.model.book.PremiumBenefit

class PremiumBenefitsAdapter(context: Context, private val data: List<PremiumBenefit>) :
    RecyclerView.Adapter<PremiumBenefitsAdapter.Holder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Computed once in init and shared by all rows, so every bound row asks for an image of the
     * same width.
     */
    private val imgWidth: Int

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Screen width minus 160dp, rounded to pixels; for example, a 1080 px wide screen at
        // density 3.0 gives 1080 - 480 = 600 px.
        imgWidth = metrics.widthPixels - (context.resources.displayMetrics.density * 160.0F + 0.5F).toInt()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.tvTitle.text = item.title
        holder.tvContent.text = item.content
        // A null cover URL is passed on as an empty string.
        ImageLoader.loadImage(holder.ivCover, item.coverUrl ?: "", imgWidth, 1.5F, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(inflater.inflate(R.layout.item_premium_benefits, parent, false))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
    }
}
