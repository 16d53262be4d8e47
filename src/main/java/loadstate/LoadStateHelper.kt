package loadstate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a loading layout in a list: [show] puts a one-cell adapter of [Builder.layoutRes] on the
 * list, [hide] puts the list's own [adapter] back.
 */
class LoadStateHelper(builder: Builder) {
    val recyclerView: RecyclerView = builder.recyclerView
    val adapter: RecyclerView.Adapter<*>? = builder.adapter
    private val loading = LoadingAdapter(builder.layoutRes)

    fun show() {
        recyclerView.adapter = loading
    }

    fun hide() {
        if (recyclerView.adapter !== adapter) recyclerView.adapter = adapter
    }

    class Builder(val recyclerView: RecyclerView) {
        var adapter: RecyclerView.Adapter<*>? = null
        var layoutRes: Int = 0
    }

    private class LoadingAdapter(private val layoutRes: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }
}
