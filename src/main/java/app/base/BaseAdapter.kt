package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 数据绑定列表适配器：每项用 getLayoutId() 的布局，由 bind 填充
 */
abstract class BaseAdapter<T, B : ViewDataBinding>(val context: Context) :
    RecyclerView.Adapter<BaseAdapter.Holder<B>>() {

    class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private val data = mutableListOf<T>()

    abstract fun getLayoutId(): Int

    abstract fun bind(binding: B, bean: T)

    fun setData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), parent, false))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) {
        bind(holder.binding, data[position])
        holder.binding.executePendingBindings()
    }
}
