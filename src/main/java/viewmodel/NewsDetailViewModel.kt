package viewmodel

import ui.base.BaseViewModel

/**
 * 新闻详情页的 view model：正文由页面按传入的 id 加载。
 */
class NewsDetailViewModel : BaseViewModel()
