package viewmodel

import ui.base.BaseViewModel

/**
 * 扫码记录页（HogeScanRecordsActivity）的 ViewModel：记录由 ScanRecordsManager 读写，没有数据
 */
class ScanRecordsViewModel : BaseViewModel()
