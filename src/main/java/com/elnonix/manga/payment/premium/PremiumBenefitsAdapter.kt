/*
 * Shows a fixed list of BenefitItem entries, each with a title, a text body and a cover image. The
 * list is supplied at construction and there is no setter, so the item count always follows the
 * size of that list. The image width is worked out once, in init.
 */
package com.elnonix.manga.payment.premium

import ac.BenefitItem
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

class PremiumBenefitsAdapter(
    context: Context,
    private val data: List<BenefitItem>
) :
    RecyclerView.Adapter<PremiumBenefitsAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private val imgWidth: Int


    init {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // The image width is the screen width in pixels minus 160 density units, rounded. For
        // example, a 1080-pixel screen at density 3 gives 1080 − 480 = 600. This value is not
        // recomputed if the screen changes.
        imgWidth =
            metrics.widthPixels - (160 * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.tvTitle.text = item.title
        holder.tvContent.text = item.content
        // A null cover is passed as an empty string, together with the shared width, 1.5f and
        // false.
        ImageLoader.loadImage(holder.ivCover, item.cover ?: "", imgWidth, 1.5f, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = inflater.inflate(R.layout.item_premium_benefits, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int = data.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
    }
}
