/*
 * Shows scan records in a RecyclerView. setList swaps in the caller's list and rebinds every row,
 * and each row's click and delete go to listeners that receive this adapter, the record and its
 * current position. Because the adapter keeps the caller's list itself, a delete listener can
 * remove the record from that list and then call notifyItemRemoved on the adapter it is given.
 */
package recordlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbefen.android.comp_scan.R
import com.zenbefen.android.lib_room.entity.ScanRecordInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 扫码记录列表：每条显示内容和扫码时间；点击条目、点击删除各有监听。
 * 列表就是 setList 给的那份数据，调用方改了它再通知刷新。
 */
class ScanRecordsAdapter : RecyclerView.Adapter<ScanRecordsAdapter.Holder>() {

    /**
     * Holds the caller's list object, not a copy, so changes the caller makes appear after the
     * next notify call.
     */
    private var data: MutableList<ScanRecordInfo> = mutableListOf()
    /**
     * Both listeners are read only when a click happens, so setting them after rows are bound
     * still takes effect; while null, clicks do nothing.
     */
    private var onItemClick: ((ScanRecordsAdapter, ScanRecordInfo, Int) -> Unit)? = null
    private var onItemDelete: ((ScanRecordsAdapter, ScanRecordInfo, Int) -> Unit)? = null
    /**
     * One formatter per adapter, using the device's locale and time zone, at minute precision.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    fun setList(list: MutableList<ScanRecordInfo>?) {
        // A null list clears the rows instead of leaving the old ones in place.
        data = list ?: mutableListOf()
        // A full rebind without item animations, since nothing says which rows changed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (ScanRecordsAdapter, ScanRecordInfo, Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemDeleteListener(listener: (ScanRecordsAdapter, ScanRecordInfo, Int) -> Unit) {
        onItemDelete = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_scan_records_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.title.text = item.content
        // The record's id is passed to Date as epoch milliseconds, so the id is what decides the
        // shown time.
        holder.time.text = timeFormat.format(Date(item.id))
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition, not the bound position, so a click after rows above were
            // removed reports where the row is now; it is NO_POSITION (-1) while the row itself is
            // being removed.
            onItemClick?.invoke(this, item, holder.bindingAdapterPosition)
        }
        holder.delete.setOnClickListener {
            onItemDelete?.invoke(this, item, holder.bindingAdapterPosition)
        }
    }

    /**
     * Looks up its three views once per inflated row, so binding makes no findViewById calls.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.scan_history_title)
        val time: TextView = view.findViewById(R.id.scan_history_time)
        val delete: View = view.findViewById(R.id.scan_history_delete)
    }
}
