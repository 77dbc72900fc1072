/*
 * Lists saved scan records and lets the user open, delete or clear them. initView loads the
 * records once from ScanRecordsManager into ScanRecordsAdapter. Each later change updates storage
 * first, then the local list, the adapter and the empty view. Tapping a record that names the
 * scanner's own route finishes this screen; other content goes to FlutterRouter and, if that
 * cannot open it, to ScanResultHandler.
 */
package com.zenbefen.android.comp_scan

import app.tracker.ActivityTracker
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenbefen.android.comp_scan.databinding.ActivityScanRecordsBinding
import com.zenbefen.android.lib_architecture.base.BaseMvvmActivity
import router.FlutterRouter
import manager.ScanRecordsManager
import recordlist.ScanRecordsAdapter
import scanner.ScanResultHandler
import app.util.ResourceUtil
import app.util.ScreenUtils
import util.ToastUtil
import viewmodel.ScanRecordsViewModel
import app.dialog2.IosStyleDialog

@Route(path = "/scan/records")
class HogeScanRecordsActivity : BaseMvvmActivity<ActivityScanRecordsBinding, ScanRecordsViewModel>() {

    override fun initView() {
        //设置标题顶部间距
        val params = binding.scanRecordsAction.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ScreenUtils.getStatusBarHeight()

        val adapter = ScanRecordsAdapter()
        val rv: RecyclerView = binding.rvScanRecordsList
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this)

        // 获取扫码记录数据
        val data = ScanRecordsManager.getAllRecords()

        // 设置扫码记录列表
        adapter.setList(data)
        // The empty view is hidden only when records exist; otherwise its layout visibility
        // stands.
        if (!data.isNullOrEmpty()) {
            binding.clEmptyView.visibility = View.GONE
        }

        //设置点击监听
        adapter.setOnItemClickListener { _, item, _ ->
            if (item.content == "/scan/ScanStyle1"
                || item.content == "/scan/ScanStyle1".replace("/", "")
            ){
                // Matches the scanner route as is or with slashes stripped, which gives
                // "scanScanStyle1".
                finish()
            } else if (!FlutterRouter.tryOpen(item.content, this)) {
                ScanResultHandler.showResult(
                    ActivityTracker.getTopActivity(),
                    scanResult = item.content,
                )
            }
        }

        //设置删除监听
        adapter.setOnItemDeleteListener { _, item, position ->
            ScanRecordsManager.deleteRecord(item.id)
            // The deleted item leaves storage by id first, then the local list. When that list
            // empties, the empty view returns before the row removal is notified.
            data?.remove(item)
            if (data?.isEmpty() == true) {
                binding.clEmptyView.visibility = View.VISIBLE
            }
            adapter.notifyItemRemoved(position)
        }

        binding.scanRecordsQuit.setOnClickListener {
            onBackPressed()
        }
        binding.scanRecordsClear.setOnClickListener {
            showConfirmDialog(this, onResult = {
                ScanRecordsManager.clearScanRecordList {
                    // Runs inside the clearScanRecordList callback, whose argument becomes the
                    // toast text.
                    data?.removeAll(data)
                    adapter.notifyDataSetChanged()
                    binding.clEmptyView.visibility = View.VISIBLE
                    ToastUtil.show(it, Gravity.CENTER)
                }
            })
        }

    }

    /**
     * Shows a confirmation with default texts from resources. Only the positive button runs
     * onResult, after dismissing; the negative one just dismisses.
     */
    fun showConfirmDialog(
        activity: Activity, content: String = ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_confirm_deletion),
        tvOkResId: String = ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_confirm),
        tvCancelResId: String = ResourceUtil.getString(com.zenbefen.android.lib_base.R.string.hmas_cancel), onResult: () -> Unit
    ) {
        IosStyleDialog.Builder(activity).setContent(content).setPositiveButton(
            tvOkResId
        ) { dialog, _ ->
            dialog.dismiss()
            onResult.invoke()
        }.setNegativeButton(
            tvCancelResId
        ) { dialog, _ ->
            dialog.dismiss()
        }.create().show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_records
    }

    override fun getViewModelClass(): Class<ScanRecordsViewModel> {
        return ScanRecordsViewModel::class.java
    }
}
