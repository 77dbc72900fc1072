/*
 * Inflates one data-binding layout per row and binds the item at each position into it.
 * onCreateViewHolder inflates without attaching to the parent. onBindViewHolder sets the item,
 * flushes the binding, then passes the holder to the optional listener.
 */
package dc

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [items] in a data-binding [layout]: each item is set as binding variable [variableId],
 * then [listener] may bind more.
 */
open class ItemAdapter<T>(
    private val context: Context,
    private val layout: Int,
    private val items: List<T>,
    private val variableId: Int,
    private val listener: OnBindListener?
) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnBindListener {
        fun onBind(holder: Holder, position: Int, adapter: RecyclerView.Adapter<Holder>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setVariable(variableId, items[position])
        // Flushed before the listener runs, so pending item bindings cannot later overwrite views
        // the listener changes.
        holder.binding.executePendingBindings()
        listener?.onBind(holder, position, this)
    }

    override fun getItemCount(): Int = items.size
}
