/*
 * Shows a news article in a web view from a locally rendered HTML file. readIntentExtras reads the
 * page parameter JSON. It either renders the embedded template at once or, when only an id is
 * given, starts a background job that fetches the content from the configured newsDetail API and
 * renders it. Both routes store the result in contentPath. showDetail waits for that job, builds
 * the base path from storage and hmasSign, and loads the page on the UI thread. The status bar
 * colour is saved in initView and restored in finish.
 */
package com.zenbefen.android.mod_newsdetail

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenbefen.android.hoowebsdk.webview.adapter.DefaultWebAdapter
import com.zenbefen.android.lib_architecture.base.BaseDetailMvvmActivity
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.Api
import com.zenbefen.android.mod_newsdetail.databinding.ActivityNewsDetailBinding
import db.ContentRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jc.AppLogger
import apk.install.CacheCleaner
import org.json.JSONObject
import render.HmasTemplateRenderer
import storage.Storage
import app.util.JsonUtils
import util.ScreenSize
import app.util.ScreenUtils
import app.util.ThemeMode
import viewmodel.NewsDetailViewModel
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Route(path = "/news_detail/NewsInfoStyle1")
class NewsDetailActivity :
    BaseDetailMvvmActivity<ActivityNewsDetailBinding, NewsDetailViewModel>() {

    @JvmField
    @Autowired(name = "hmas_page_custom_parameter")
    var customParameter: String? = null
    @JvmField
    @Autowired(name = "hmas_page_sign")
    var pageSign: String? = null
    
    private val tag: String = NewsDetailActivity::class.java.simpleName
    /**
     * Colour read in initView before switching to white, so that finish can put it back.
     */
    private var statusBarColor = 0
    var id: String? = null
    var contentPath: String? = null
    var hmasSign: String = ""
    // 接口获取正文的任务，显示正文前等它完成
    private var contentJob: Job? = null

    override fun useAutowired(): Boolean = true

    override fun readIntentExtras() {
        super.readIntentExtras()
        ScreenSize.run {
            setScreenWidth(ScreenUtils.getScreenWidth(this@NewsDetailActivity.windowManager))
            setScreenHeight(ScreenUtils.getScreenHeight(this@NewsDetailActivity.windowManager))
        }
        val logger = AppLogger
        logger.info(tag,"hmasNewsDetail is : $customParameter")
        // Nothing is parsed when no custom parameter was passed, which leaves id and contentPath
        // null and hmasSign empty.
        customParameter?.run {
            logger.info(tag,"页面传参 - 获取数据")
            val obj = JSONObject(this)
            if (obj.has("id")) {
                id = obj.getString("id")
            }
            // Folder name under the content base path; it becomes "zhengwen" when hmas_sign is
            // missing or blank.
            hmasSign = when{
                obj.has("hmas_sign") -> {
                    if (obj.getString("hmas_sign").isNullOrBlank()) {
                        "zhengwen"
                    }else {
                        obj.getString("hmas_sign")
                    }
                }
                else -> {
                    "zhengwen"
                }
            }
            // An embedded template takes priority: once contentPath is set here, the API branch
            // below is skipped even if an id is present. getString requires hmas_attachments to be
            // present alongside hmas_html.
            if (obj.has("hmas_html")) {
                logger.info(tag,"页面传参 - 直接加载模版")
                val htmlTemplate = obj.getString("hmas_html")
                val attachmentsJson = obj.getString("hmas_attachments")
                val customJson = obj.toString()
                val sign = obj.optString("hmas_sign", "")
                val renderer = HmasTemplateRenderer
                contentPath  = renderer.render(htmlTemplate, attachmentsJson, customJson, sign)
            }
        }
        // Only this branch creates contentJob, so without an id, a config entry or a newsDetail
        // node there is no job, and showDetail loads with contentPath still null.
        if (contentPath == null && id != null) {
            logger.info(tag,"接口获取")
            val configCenter = ConfigCenter
            configCenter.mainJson?.api?.run {
                JsonUtils.findNode(this, "newsDetail")?.run {
                    contentJob = GlobalScope.launch {
                        val api = JsonUtils.fromJson(this@run, Api::class.java)
                        // The host and path from the api node are joined into the request URL.
                        val apiUrl = CacheCleaner.joinPath(api.api?.host, api.api?.path)
                        // 等待接口回调返回生成的正文路径
                        contentPath = suspendCoroutine { cont ->
                            ContentRepository.fetchContent(apiUrl,
                                id!!, { content ->
                                if(content.has("hmas_html")) {
                                    AppLogger.info(tag, "接口获取 - 获取数据成功")
                                    val htmlTemplate = content.getString("hmas_html")
                                    val attachmentsJson = content.getString("hmas_attachments")
                                    val customJson = content.toString()
                                    val sign = content.optString("hmas_sign", "")
                                    val path = HmasTemplateRenderer.render(htmlTemplate, attachmentsJson, customJson, sign)
                                    cont.resume(path)
                                } else {
                                    // A response without hmas_html, like a network failure below,
                                    // resumes with an empty path rather than leaving the coroutine
                                    // suspended.
                                    cont.resume("")
                                }
                            }, {
                               AppLogger.info(tag,"接口获取 - 网络获取新闻内容失败: $it")
                                cont.resume("")
                            })
                        }
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Restores the colour captured in initView.
        ScreenUtils.setStatusBarColor(this, statusBarColor)
    }


    override fun initView() {
        statusBarColor = ScreenUtils.getStatusBarColor(this)
        ScreenUtils.setStatusBarColor(this,ThemeMode.WHITE.code)
        binding.webView.run {
            this.setAdapter(DefaultWebAdapter())
            binding.actionBar.setTitleEvaluatorValue(10f)
            // Scroll offsets are forwarded so the action bar can react to vertical scrolling.
            this.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                binding.actionBar.onScrollYChanged(scrollY)
            }
        }
        showDetail()

    }
    fun showDetail() {
        AppLogger.info(tag,"显示正文内容")
        GlobalScope.launch {
            // Suspends until the API job, if any, has assigned contentPath; with no job it
            // continues at once.
            contentJob?.join()
            val path = Storage.fetchSuspend("current_news_path", String::class.java, "file:///android_asset/") + hmasSign + File.separator
            // The WebView must be touched on the main thread, while the wait above runs in a
            // background coroutine.
            runOnUiThread{
                AppLogger.info(tag,"正文路径为: $path")
                binding.webView.loadLocalContent(path, contentPath, "text/html", "UTF-8", "")
            }
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }


    override fun getViewModelClass(): Class<NewsDetailViewModel> {
        return NewsDetailViewModel::class.java
    }
}
