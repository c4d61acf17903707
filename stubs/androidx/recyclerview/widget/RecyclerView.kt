// Stand-in for androidx.recyclerview's RecyclerView: the adapter's items laid out one under
// another, with no recycling and no scrolling.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Unlike the library, this needs no LayoutManager. Every item is created and bound at once into a
 * vertical LinearLayout, and each new adapter or notifyDataSetChanged rebuilds all rows.
 */
open class RecyclerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.recyclerView = this
            layoutItems()
        }

    init {
        orientation = VERTICAL
    }

    private fun layoutItems() {
        removeAllViews()
        val adapter = adapter ?: return
        for (position in 0 until adapter.getItemCount()) addView(adapter.createAndBind(this, position).itemView)
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var recyclerView: RecyclerView? = null

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        abstract fun getItemCount(): Int

        open fun getItemViewType(position: Int): Int = 0

        fun notifyDataSetChanged() {
            recyclerView?.layoutItems()
        }

        internal fun createAndBind(parent: ViewGroup, position: Int): VH =
            onCreateViewHolder(parent, getItemViewType(position)).also { onBindViewHolder(it, position) }
    }

    abstract class ViewHolder(val itemView: View)
}
