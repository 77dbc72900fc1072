package viewmodel

import ui.base.BaseViewModel

/**
 * 启动代理页（ProxyActivity）的 ViewModel：页面只转发 intent，没有数据
 */
class SplashViewModel : BaseViewModel()
