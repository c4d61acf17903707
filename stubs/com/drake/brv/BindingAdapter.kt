// Stand-in for BRV's BindingAdapter (com.drake.brv): the click throttle, the type-to-layout pools, a
// row's bind, and clicks and long clicks on a view of a row.
package com.drake.brv

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Unlike BRV, rows are inflated as plain views with no data binding, so a row's model reaches its
 * layout only through onBind and getModel. A model with no layout in either pool fails in first()
 * with NoSuchElementException, not with BRV's message asking to add the type.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    private val interfacePool = LinkedHashMap<Class<*>, (Any, Int) -> Int>()

    /** The layouts of models by their exact class. */
    val typePool: MutableMap<Class<*>, (Any, Int) -> Int> = LinkedHashMap()
    private var bindBlock: ((BindingViewHolder) -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, (BindingViewHolder, Int) -> Unit>()
    private val longClickListeners = LinkedHashMap<Int, (BindingViewHolder, Int) -> Unit>()

    /** Clicks that come within this many milliseconds of the last one are dropped. */
    var clickThrottle = 0L
    private var lastClickTime: Long? = null

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The layout of models that implement [type]. */
    fun addInterfaceType(type: Class<*>, layout: (Any, Int) -> Int) {
        interfacePool[type] = layout
    }

    fun onBind(block: (BindingViewHolder) -> Unit) {
        bindBlock = block
    }

    fun onClick(id: Int, block: (BindingViewHolder, Int) -> Unit) {
        clickListeners[id] = block
    }

    fun onLongClick(id: Int, block: (BindingViewHolder, Int) -> Unit) {
        longClickListeners[id] = block
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]!!
        val layout = typePool[model.javaClass] ?: interfacePool.entries.first { it.key.isInstance(model) }.value
        return layout(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models!![position]
        bindBlock?.invoke(holder)
    }

    private fun throttled(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < clickThrottle) return true
        lastClickTime = now
        return false
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        internal var model: Any? = null

        init {
            clickListeners.forEach { (id, block) ->
                itemView.findViewById<View>(id)?.setOnClickListener { if (!throttled()) block(this, id) }
            }
            longClickListeners.forEach { (id, block) ->
                itemView.findViewById<View>(id)?.setOnLongClickListener { block(this, id); true }
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun <V : View> findView(id: Int): V = itemView.findViewById(id)
    }
}
