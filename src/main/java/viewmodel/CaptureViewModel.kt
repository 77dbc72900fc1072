package viewmodel

import ui.base.BaseViewModel

/**
 * 扫码页（HogeCaptureActivity）的 ViewModel：扫码由扫码控件完成，没有数据
 */
class CaptureViewModel : BaseViewModel()
