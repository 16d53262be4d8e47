/*
 * Callback that casts its argument by type, then reports the detail's non-empty tip, goods title
 * and current count to the adapter's listener.
 */
package unnamed

import android.widget.ImageView
import com.jalralin.libstyle.CustomTextView
import com.dalvano.api.mall.benefits.ModelSpecialDetail
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class SpecialDetailBinder(
    @JvmField val detail: ModelSpecialDetail,
    @JvmField val holder: SpecialActivityAdapter,
    @JvmField val viewHolder: SpecialDetailHolder,
    @JvmField val count: Ref.IntRef,
    @JvmField val type: Int
) :
    Function1<Any?, Unit> {
    override fun invoke(bean: Any?) {
        // Type 0 expects an ImageView and any other type a CustomTextView. A wrong or null bean
        // throws at the cast before the tip is checked.
        when (type) {
            0 -> {
                bean as ImageView
                // A null or empty tip, or no listener, does nothing. count.element is read at call
                // time, so later changes to the shared IntRef are seen.
                detail.tip?.takeIf { it.isNotEmpty() }?.let { tip ->
                    holder.listener?.onTipClick(
                        viewHolder.itemView, detail.goodsTitle, tip, count.element
                    )
                }
            }

            else -> {
                bean as CustomTextView
                detail.tip?.takeIf { it.isNotEmpty() }?.let { tip ->
                    holder.listener?.onTipClick(
                        viewHolder.itemView, detail.goodsTitle, tip, count.element
                    )
                }
            }
        }
    }
}
