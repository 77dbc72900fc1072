/*
 * Keeps the app's process-wide configuration state in one singleton. It loads the page
 * configuration map from assets or from a downloaded folder, parses the main JSON into mainJson,
 * registers third-party SDK and payment settings, and builds the tab page list. Start-up runs
 * initialize, which installs the request header provider, resets stored keys when the version code
 * changed, and then issues storage reads whose observers pick the config source and icon name. A
 * later update check asks the init API whether news templates, configs or themes changed,
 * downloads each as a zip, unzips it under the files directory and stores the new folder path for
 * the next load. Splash ads, alternate launcher icons and dynamic review settings are cached in
 * storage and shared through LiveData fields.
 */
package com.zenbefen.android.lib_architecture.framework

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import ab.SdkRegistry
import apk.install.AppStyleManager
import apk.install.CacheCleaner
import apk.install.DelayedAction
import apk.install.Md5Helper
import apk.install.UserConfig
import apk.install.toLongOrDefault
import com.blankj.utilcode.util.NetworkUtils
import com.zenbefen.android.lib_architecture.model.AdvertisementBean
import com.zenbefen.android.lib_architecture.model.Api
import com.zenbefen.android.lib_architecture.model.AppCheckConfigModel
import com.zenbefen.android.lib_architecture.model.Configs
import com.zenbefen.android.lib_architecture.model.DynamicConfigModel
import com.zenbefen.android.lib_architecture.model.Item
import com.zenbefen.android.lib_architecture.model.Launch
import com.zenbefen.android.lib_architecture.model.MainJsonModel
import com.zenbefen.android.lib_architecture.model.News
import com.zenbefen.android.lib_architecture.model.PageInfo
import com.zenbefen.android.lib_architecture.model.ThemeConfigModel
import com.zenbefen.android.lib_architecture.model.ThirdSdkConfig
import com.zenbefen.android.lib_architecture.model.ValidRange
import com.zenbefen.android.lib_base.base.BaseApplication
import db.HttpClient
import fc.PageType
import storage.Repository
import storage.Storage
import api.ApiCallback
import api.ApiRequest
import jc.AppLogger
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger
import app.util.FileUtils
import app.util.JsonUtils
import app.util.NetUtils
import util.NetworkUtil
import app.util.ScreenUtils
import permission.PermissionType
import playertext.PlayerTextState
import org.json.JSONObject
import vb.LocationManager
import xb.PayRegistry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import io.reactivex.schedulers.Schedulers
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.zenbefen.android.lib_architecture.model.Theme
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import kotlinx.coroutines.withContext
import storage.Mapper
import storage.Observer

/**
 * 应用配置中心
 *
 * 统一管理应用配置加载、远端配置更新、资源下载等逻辑
 */
@SuppressLint("StaticFieldLeak")
object ConfigCenter {
    private const val TAG = "ConfigCenter"

    /**
     * Parsed main configuration; null until analyseMainConfig runs, and the methods below that
     * look up API nodes in it silently do nothing before then.
     */
    var mainJson: MainJsonModel? = null
        private set
    /**
     * Posted true by handleConfigMap before the main entry is parsed; mainConfigReady below is
     * posted only after parsing, SDK registration and tab building.
     */
    private val configReady: MutableLiveData<Boolean> = MutableLiveData(false)
    val mainConfigReady: MutableLiveData<Boolean> = MutableLiveData(false)
    private val splashAd: MutableLiveData<AdvertisementBean> = MutableLiveData<AdvertisementBean>(null)
    val launchAd: MutableLiveData<AdvertisementBean> = MutableLiveData<AdvertisementBean>(null)
    /**
     * Joined host and path of the newsDetail API, filled by requestNewsDetail; stays null if that
     * node or its api entry is missing.
     */
    var newsDetailUrl: String? = null

    /**
     * News template version from the last update that saveNews started; when not blank it replaces
     * basicInfo.newsInfoVersion in the X-APP-NEWS-VERSION header, and clearLocalConfigs empties it
     * on reset.
     */
    var newsVersion: String = ""
    /**
     * Cache for getRemoteConfigsDir; null or empty means the folder path has not been computed
     * yet.
     */
    private var remoteConfigsDir: String? = null
    /**
     * Component name of the launcher alias currently enabled, set from storage by readIconName
     * through LaunchCacheObserver and by switchAppIcon; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentComponentName: String
    @Volatile
    private var initialized = false

    /**
     * Lazily filled caches for getGlobalDir, getThemeDir and getFontDir, using the same
     * null-or-empty rule as remoteConfigsDir.
     */
    private var globalDir: String? = null
    private var themeDir: String? = null
    private var fontDir: String? = null
    /**
     * Set by LaunchConfigObserver to the stored config folder path, or to an empty string when
     * configs come from assets.
     */
    var cacheTag: String? = null
    var configTag: String? = null
    var themeConfig: ThemeConfigModel? = null
    /**
     * Used by updateThemeConfig as a folder path, not a web address: theme.json is read from
     * inside it through the file repository.
     */
    var themeDownloadUrl: String? = null
    /**
     * Copied from the active theme by applyThemeConfig, only when that theme's type is GRAY.
     */
    var validRange: ValidRange? = null

    var configUpdated: MutableLiveData<Boolean> = MutableLiveData()
        private set

    val launches = ArrayList<Launch>()
    /**
     * Pending splash downloads built by saveLaunches; AdDownloadObserver compares its success
     * count with this list's size, and a second saveLaunches call clears and refills it, changing
     * that target for downloads still running.
     */
    val waitToDownloadLaunchList = mutableListOf<Launch>()
    /**
     * Posted true once every pending splash ad file exists, false when at least one download has
     * failed; see saveLaunches and AdDownloadObserver.
     */
    var splashDownloadState: MutableLiveData<Boolean> = MutableLiveData()
        private set
    /**
     * Receives true only when the stored dynamic config reports isExamining == 1; a null config or
     * any other value posts false.
     */
    var dynamicEnd: MutableLiveData<Boolean> = MutableLiveData()
        private set

    /**
     * Page sign to raw JSON string, replaced wholesale by handleConfigMap; the main entry feeds
     * analyseMainConfig, tab signs feed buildTabPages, and ThemeConfigMapper adds hmas_theme.
     */
    val pageConfigs = mutableMapOf<String, String>()
    /**
     * Tab pages in display order, rebuilt from scratch on each buildTabPages call.
     */
    val pageInfoLst = mutableListOf<PageInfo>()

    var configPathState = MutableLiveData<String>()
        private set
    var updateFlag = MutableLiveData<Boolean>()
        private set

    /**
     * Review and tab-hiding settings; set by updateDynamicConfig, or directly by the asset default
     * in loadDefaultDynamicConfig, and read by buildTabPages.
     */
    var dynamicConfig: DynamicConfigModel? = null

    /**
     * 下载远端配置并保存配置版本
     */
    private fun saveConfigVersion(configs: Configs) {
        // The download is asynchronous, so the new version is stored right after it is dispatched,
        // before the zip has been written or unzipped.
        downloadRemoteConfigs(configs.config_url)

        Storage.store(
            ApiRequest(
                "version_config",
                data = configs.version
            )
        )
    }

    /**
     * True when the app version code differs from the one cached under <permission>_version_code
     * or nothing is cached there; an empty current version code gives false. Example: current 12
     * with cached 11 gives true, cached 12 gives false.
     */
    fun needsPermissionReset(permissionAction: PermissionType): Boolean {
        var flag = false
        val currentVersion = CacheCleaner.getVersionCode(BaseApplication.instance())
        val cachedVersion = loadStringValue(permissionAction.toString() + "_version_code")
        if (currentVersion.isNotEmpty()) {
            if (cachedVersion.isNotEmpty()) {
                if (currentVersion != cachedVersion) {
                    flag = true
                }
            } else {
                flag = true
            }
        }
        return flag
    }

    /**
     * 应用版本号与缓存的版本号不一致时需要清空本地配置
     */
    fun needsLocalReset(): Boolean {
        val currentVersion = CacheCleaner.getVersionCode(BaseApplication.instance())
        val cachedVersion = loadStringValue("version_code")
        if (currentVersion.isEmpty()) {
            return false
        }
        // Reset unless both values match: current 12 with cached empty or 11 gives true, cached 12
        // gives false; an empty current version returned false above.
        return !(cachedVersion.isNotEmpty() && currentVersion == cachedVersion)
    }

    /**
     * 检查本地app icon是否需要更新
     */
    fun checkAlternateIcon(context: Context) {
        AppLogger.debug("ConfigCenter", "查看应用图标是否需要更新")
        mainJson?.let {
            var autoSet = false
            val alternateIcons = it.alternateIcons
            // Does nothing until mainJson is loaded. Every icon whose window contains now is
            // applied in list order, so with overlapping windows the last matching icon stays
            // enabled.
            alternateIcons?.forEach { icon ->
                val nowDate = System.currentTimeMillis() / 1000
                AppLogger.debug("ConfigCenter", "图标生效时间${icon.startTime} - ${icon.endTime},   当前时间$nowDate")
                // Times are Unix seconds and both bounds are exclusive: with startTime 900 and
                // endTime 1100 the icon is active for now 901 through 1099.
                if (nowDate > icon.startTime.toLong() && nowDate < icon.endTime.toLong()) {
                    autoSet = true
                    val applicationId = "com.zenbefen.android.mod_home." + icon.sign
                    switchAppIcon(
                        context = context,
                        applicationId = applicationId
                    )
                }
            }
            // When no icon window is active the base alias is restored, unless it is already the
            // current one.
            if (!autoSet) {
                val defaultApplicationId = "com.zenbefen.android.mod_home.alternateIcon"
                if (currentComponentName != defaultApplicationId) {
                    switchAppIcon(
                        context = context,
                        applicationId = defaultApplicationId
                    )
                }
            }
        }
    }

    /**
     * 随机切换一个apk图标
     */
    fun applyRandomAlternateIcon(context: Context): Boolean {
        // Picks a uniform random entry from alternateIcons and enables it; returns false when
        // mainJson is null, the list is empty, or switching throws, since the caught exception
        // falls through to the final return.
        mainJson?.let {
            val alternateIcons = it.alternateIcons
            if (alternateIcons.isNullOrEmpty()) {
                return false
            }
            try {
                val iconCount = alternateIcons.size
                val randomIndex = (0 until iconCount).random()
                val applicationId = "com.zenbefen.android.mod_home." + alternateIcons[randomIndex].sign
                switchAppIcon(
                    context = context,
                    applicationId = applicationId
                )
                return true
            } catch (e: Exception) {}
        }
        return false
    }

    /**
     * Asynchronous counterpart of fetchDynamicConfig: the dynamicConfig node is decoded into Api,
     * host and path are joined, the method defaults to GET, and the response goes to
     * DynamicConfigHandler while failures go to DynamicUpdateFailedHandler, which only logs.
     */
    fun requestDynamicConfigUpdate() {
        mainJson?.api?.let { apis ->
            val jsonStr = JsonUtils.findNode(
                apis,
                "dynamicConfig"
            )
            jsonStr?.let {
                val api = JsonUtils.fromJson(it, Api::class.java)
                api.api?.let { apiItem ->
                    val apiUrl = CacheCleaner.joinPath(apiItem.host, apiItem.path)
                    val method = apiItem.method ?: "GET"
                    HttpClient.request(
                        apiUrl,
                        method,
                        emptyMap(),
                        DynamicConfigHandler,
                        DynamicUpdateFailedHandler
                    )
                }
            }
        }
    }

    /**
     * 请求动态配置
     */
    private fun fetchDynamicConfig() {
        // Blocking variant used by DynamicConfigCacheLoader; returns at once when mainJson, its
        // api node or the dynamicConfig entry is missing.
        val jsonStr = mainJson?.api?.let { apis ->
            JsonUtils.findNode(apis, "dynamicConfig")
        } ?: return

        val api = JsonUtils.fromJson(jsonStr, Api::class.java)
        api.api?.let {
            val apiUrl = CacheCleaner.joinPath(it.host, it.path)
            val method = it.method ?: "GET"
            try {
            // requestSync blocks the calling thread, which through runBlocking is the thread that
            // called analyseMainConfig. Any exception from the request or JSON parsing is logged
            // and leaves dynamicConfig as it was.
            val resultStr = HttpClient.requestSync(
                apiUrl,
                method,
                emptyMap()
            )
            val parsedJson = JSONObject(resultStr)
            // Expects a body shaped like {"result":{...}}; only the result object is parsed into
            // DynamicConfigModel and stored, and a result that is not an object is skipped without
            // a log.
            if (parsedJson.has("result")) {
                val resultJson = parsedJson.optJSONObject("result")
                resultJson?.toString()?.let { jsonDataStr ->
                    val dynamicConfigModel = JsonUtils.fromJson<DynamicConfigModel>(
                        jsonDataStr,
                        DynamicConfigModel::class.java
                    )
                    updateDynamicConfig(dynamicConfigModel)
                }
            } else {
                AppLogger.error("ConfigCenter", "dynamic data error !!!")
            }
            } catch (e: Exception) {
                AppLogger.exception("ConfigCenter", e)
            }
        }
    }

    /**
     * 请求应用启动广告
     */
    fun requestAdvertCache() {
        AppLogger.debug("ConfigCenter", "启动广告---请求缓存启动广告接口")
        // Nothing is requested until mainJson has an advert API node; the response goes to
        // LaunchAdHandler and errors to LaunchAdErrorHandler.
        mainJson?.api?.let { apis ->
            JsonUtils.findNode(apis, "advert")?.let {
                val api = JsonUtils.fromJson(it, Api::class.java)
                api.api?.let { apiItem ->
                    val apiUrl = CacheCleaner.joinPath(apiItem.host, apiItem.path)
                    val method = apiItem.method ?: "GET"
                    HttpClient.request(
                        apiUrl,
                        method,
                        emptyMap(),
                        LaunchAdHandler,
                        LaunchAdErrorHandler
                    )
                }
            }
        }
    }

    /**
     * 请求应用内广告
     */
    fun requestHomeAd() {
        AppLogger.debug("ConfigCenter", "请求应用内广告")
        mainJson?.api?.let { apis ->
            JsonUtils.findNode(apis, "homeAD")?.let {
                val api = JsonUtils.fromJson(it, Api::class.java)
                api.api?.let { apiItem ->
                    val apiUrl = CacheCleaner.joinPath(apiItem.host, apiItem.path)
                    AppLogger.info("ConfigCenter", "请求应用内广告url:-------->$apiUrl")
                    if (apiUrl.startsWith("http://") || apiUrl.startsWith("https://")) {
                        val method = apiItem.method ?: "GET"
                        HttpClient.request(
                            apiUrl,
                            method,
                            emptyMap(),
                            AppAdResultHandler,
                            HomeAdErrorHandler
                        )
                    }
                }
            }
        }
    }

    /**
     * 生成公共请求头
     */
    fun buildRequestHeaders(): Map<String, String> {
        // Rebuilt on every call, so the timestamp and signature are fresh for each request;
        // headers whose value ends up blank are removed at the end.
        val headers = mutableMapOf<String, String>()
        val currentTimeStamp = System.currentTimeMillis().toString()
        headers["Member-User-Authorization"] = UserConfig.getMemberToken() ?: ""
        val memberInfo = UserConfig.getMemberInfo()
        if (!memberInfo.isNullOrEmpty()) {
            val jsonObject = JSONObject(memberInfo)
            // Member id and nickname come from the stored member JSON; a missing key gives an
            // empty value, later dropped by the blank filter, and JSONObject throws if the stored
            // text is not valid JSON.
            val memberId: String = if (jsonObject.has("id")) jsonObject.getString("id") else ""
            headers["X-MEMBER-ID"] = memberId
            val memberName: String? = if (jsonObject.has("member_nickname")) jsonObject.getString("member_nickname") else ""
            // Nickname is URL-encoded as UTF-8 so non-ASCII text fits in a header; for example a
            // nickname a b becomes a+b.
            headers["X-MEMBER-NAME"] = if (memberName.isNullOrEmpty()) "" else URLEncoder.encode(memberName, "UTF-8") ?: ""
        }
        headers["X-LANGUAGE"] = UserConfig.getLanguage()
        headers["X-PHONE-MODELS"] = CacheCleaner.getDeviceModel()
        headers["X-DEVICE-VERSION"] = CacheCleaner.getOsVersion()
        headers["X-APP-STYLE"] = AppStyleManager.getAppStyle()
        headers["X-DEVICE-ID"] = CacheCleaner.generateDeviceId(BaseApplication.instance())
        // These headers, the signature included, are only added once the main config has been
        // parsed into mainJson.
        mainJson?.basicInfo?.let { basicInfo ->
            headers["X-APP-ID"] = basicInfo.appId
            headers["X-COMPANY-ID"] = basicInfo.companyId.toString()
            headers["X-APP-VERSION"] = CacheCleaner.getVersionName(BaseApplication.instance()) ?: ""
            headers["X-APP-CONFIG-VERSION"] = basicInfo.configVersion
            headers["X-APP-BUILDTYPE"] = basicInfo.buildType
            headers["X-DEVICE-TYPE"] = "android"
            headers["X-APP-VERSIONCODE"] = CacheCleaner.getVersionCode(BaseApplication.instance())
            headers["X-API-TIMESTAMP"] = currentTimeStamp
            headers["User-Agent"] = PlayerTextState.getFullLine()
            // Signature is the MD5 of appId, appSecret and the same millisecond timestamp sent in
            // X-API-TIMESTAMP, concatenated without separators: appId A, secret S and timestamp T
            // hash the string AST.
            headers["X-API-SIGNATURE"] = Md5Helper.md5("${basicInfo.appId}${basicInfo.appSecret}$currentTimeStamp")
            val currentNewsVersion = newsVersion
            // A news version saved by saveNews takes precedence over the one shipped in the main
            // config.
            headers["X-APP-NEWS-VERSION"] = if (currentNewsVersion.isBlank()) basicInfo.newsInfoVersion else currentNewsVersion
        }
        // Referer is the value applyHeaderConfig copied from customHeader.referer, if any.
        if (!PlayerTextState.getInfoText().isBlank()) {
            headers["referer"] = PlayerTextState.getInfoText()
        }
        themeConfig?.let {
            headers["X-APP-THEME-VERSION"] = it.version.toString()
            headers["X-APP-THEME-ID"] = it.id.toString()
        }
        // Province, city and district come from the last known location, each URL-encoded; missing
        // parts become empty and are filtered out.
        LocationManager.getLastLocation()?.getAddress()?.let { address ->
            headers["X-PROVINCE-NAME"] = if (address.getProvince().isNullOrEmpty()) "" else URLEncoder.encode(address.getProvince(), "UTF-8") ?: ""
            headers["X-CITY-NAME"] = if (address.getCity().isNullOrEmpty()) "" else URLEncoder.encode(address.getCity(), "UTF-8") ?: ""
            headers["X-DISTRICT-NAME"] = if (address.getDistrict().isNullOrEmpty()) "" else URLEncoder.encode(address.getDistrict(), "UTF-8") ?: ""
        }
        headers["X-CHANNEL-ID"] = "hmas"
        val netType = NetworkUtil.getNetworkType(BaseApplication.instance())
        // 有网络连接时在网络类型后追加子类型
        val subType = NetUtils.getNetworkSubType(BaseApplication.instance())
            ?.takeIf { !it.isBlank() && NetworkUtils.isConnected() }
            ?.let { "_$it" } ?: ""
        // Example: type T with a connected, non-blank subtype S gives T_S; with no connection or a
        // blank subtype the header is just T.
        headers["X-NET-TYPE"] = "$netType$subType"
        // Blank values are dropped rather than sent, so when getMemberToken returns null the
        // authorization header is absent.
        return headers.filter { !it.value.isBlank() }
    }

    /**
     * 解析新闻详情接口地址
     */
    fun requestNewsDetail() {
        // Only records the URL in newsDetailUrl; nothing is requested here.
        mainJson?.api?.let { apis ->
            JsonUtils.findNode(apis, "newsDetail")?.let {
                val api = JsonUtils.fromJson(it, Api::class.java)
                api.api?.let { apiItem ->
                    val apiUrl = CacheCleaner.joinPath(apiItem.host, apiItem.path)
                    newsDetailUrl = apiUrl
                }
            }
        }
    }

    /**
     * 由下载地址生成本地文件名（保留扩展名）
     */
    fun getFileName(fileUrl: String): String {
        // Local name is the MD5 of the whole URL plus everything from its last dot: for
        // .../pic.jpg that is md5(url) followed by .jpg. A URL with no dot makes substring(-1)
        // throw, and a dot only in the host gives a suffix that includes the path.
        val index = fileUrl.lastIndexOf(".")
        return Md5Helper.md5(fileUrl) + fileUrl.substring(index)
    }

    /**
     * 标记为非首次安装
     */
    fun markFirstInstallation() {
        // Stores false under application_first_installation; DynamicConfigCacheLoader loads the
        // default dynamic config and fetches it remotely only while this key is true or absent.
        Storage.store(
            ApiRequest(
                "application_first_installation",
                data = false
            )
        )
    }

    /**
     * 存储动态配置信息
     */
    fun updateDynamicConfig(dynamicConfigModel: DynamicConfigModel?) {
        // Sets the in-memory copy, posts the review flag to dynamicEnd, and persists the JSON
        // under dynamic_config, which DynamicConfigCacheLoader reads on the next start.
        dynamicConfig = dynamicConfigModel
        dynamicEnd.postValue(dynamicConfigModel?.isExamining == 1)
        AppLogger.debug("ConfigCenter", "store dynamic config")
        val jsonStr = JsonUtils.toJson(dynamicConfigModel)
        Storage.store(
            ApiRequest(
                "dynamic_config",
                data = jsonStr
            )
        )
    }

    /**
     * 读取缓存的启动广告列表
     */
    fun loadSplashLaunches(isDelete: Boolean): ArrayList<Launch> {
        var launchList = ArrayList<Launch>()
        // The stored splash ad JSON is parsed outside the try, so only the per-launch parsing and
        // filtering below fall back to an empty list on error.
        val advertisementBean = JsonUtils.fromJson(loadStringValue("SPLASH_AD_CONTENT"), AdvertisementBean::class.java)
        val launchOld = mutableListOf<Launch>()
        try {
            // launch may arrive as one JSON object or as an array; each element is serialized
            // again and parsed into its own Launch.
            if (advertisementBean.launch is Map<*, *>) {
                val launch = Launch(0)
                launch.parse(JsonUtils.toJson(advertisementBean.launch))
                launchOld.add(launch)
            } else if (advertisementBean.launch is List<*>) {
                for (item in advertisementBean.launch as List<*>) {
                    val launch = Launch(0)
                    launch.parse(JsonUtils.toJson(item))
                    launchOld.add(launch)
                }
            }
            // Only active launches whose files are already downloaded survive; with isDelete,
            // expired ones also have their files removed.
            launchList = filterLaunchList(launchOld, isDelete)
        } catch (e: Exception) {}
        return launchList
    }

    /**
     * 获取远端配置目录
     */
    fun getRemoteConfigsDir(): String {
        // Computed once as <filesDir>/RemoteConfigs, created if missing, and cached in
        // remoteConfigsDir.
        return remoteConfigsDir?.takeIf { it.isNotEmpty() } ?: run {
            val appFilesDir = BaseApplication.instance().filesDir
            val targetDir = appFilesDir.absolutePath + File.separator + "RemoteConfigs"
            val dirFile = File(targetDir)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            remoteConfigsDir = targetDir
            targetDir
        }
    }

    /**
     * 从assets读取配置
     */
    private fun readConfigsFromAssets() {
        AppLogger.debug("ConfigCenter", "readConfigsFromAssets")
        // Reads the configs map from bundled assets and hands it to ConfigMapObserver.
        Storage.dispatch(
            ApiRequest("configs"),
            ApiCallback(pageConfigs.javaClass,
                observer = ConfigMapObserver()
            ),
            source = Repository.Assets
        )
    }

    private fun readConfigsFromFile(path: String) {
        AppLogger.debug("ConfigCenter", "从缓存读取配置文件信息： $path")
        // Reads <path>/configs from the downloaded folder through the file repository and hands it
        // to CacheConfigObserver.
        Storage.dispatch(
            ApiRequest(path + File.separator + "configs"),
            ApiCallback(pageConfigs.javaClass,
                observer = CacheConfigObserver()
            ),
            source = Repository.File
        )
    }

    /**
     * 下载应用配置
     */
    private fun downloadRemoteConfigs(url: String) {
        // Each download gets a fresh timestamp name, so the zip lands at
        // RemoteConfigs/<timestamp>.zip and unzips into RemoteConfigs/<timestamp>, never over the
        // folder in use.
        val configDir = getRemoteConfigsDir()
        val timestamp = System.currentTimeMillis().toString()
        downloadFile(url, configDir, timestamp, ConfigDirCopyHandler(configDir, timestamp))
    }

    /**
     * 下载新闻数据
     */
    private fun downloadNews(url: String) {
        // News always uses the fixed name news, so each update writes news.zip and unzips into the
        // same news folder under filesDir.
        val appFilesDir = BaseApplication.instance().filesDir
        val askFilesPath = appFilesDir.absolutePath
        val askSaveName = "news"
        downloadFile(
            url,
            askFilesPath,
            askSaveName,
            NewsDirCopyHandler(askFilesPath, askSaveName)
        )
    }

    fun getThemeDir(): String {
        // Same lazy rule as getRemoteConfigsDir, for <filesDir>/theme.
        return themeDir?.takeIf { it.isNotEmpty() } ?: run {
            val appFilesDir = BaseApplication.instance().filesDir
            val targetDir = appFilesDir.absolutePath + File.separator + "theme"
            val dirFile = File(targetDir)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            themeDir = targetDir
            targetDir
        }
    }

    /**
     * 获取存储应用apk路径
     */
    fun getApkDir(): String {
        // Unlike the theme and config folders this path is rebuilt and checked on every call
        // rather than cached; getAdvertDir and imageSaveDir work the same way.
        val dir = BaseApplication.instance().filesDir.absolutePath+ File.separator + "apk"

        val fileDir = File(dir)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }

        return dir
    }

    /**
     * 获取存储广告路径
     */
    fun getAdvertDir(): String {
        val dir = BaseApplication.instance().filesDir.absolutePath+ File.separator + "advert"

        val fileDir = File(dir)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }

        return dir
    }

    private fun downloadTheme(url: String) {
        // Themes use a timestamp name like configs, unzipping into theme/<timestamp>.
        val askFilesPath = getThemeDir()
        val timestamp = System.currentTimeMillis().toString()
        downloadFile(
            url,
            askFilesPath,
            timestamp,
            ResourceDirCopyHandler(askFilesPath, timestamp)
        )
    }

    private fun unzipRemoteConfigs(orgPath: String, desPath: String, specialName: String) {
        AppLogger.debug("ConfigCenter", "unzipRemoteConfigs")
        // Unzips into <desPath>/<specialName> and then stores that folder as current_config_path,
        // which readLocalConfigPath reads on the next load.
        val desPathEnd = desPath + File.separator + specialName
        FileUtils.unzip(orgPath, desPathEnd)
        Storage.store(
            ApiRequest(
                "current_config_path",
                data = desPath + File.separator + specialName
            )
        )
    }

    private fun unzipNews(orgPath: String, desPath: String, specialName: String) {
        AppLogger.debug("ConfigCenter", "unzipNews")
        val desPathEnd = desPath + File.separator + specialName
        FileUtils.unzip(orgPath, desPathEnd)
        Storage.store(
            ApiRequest(
                "current_news_path",
                data = "file://" + desPath + File.separator + specialName + File.separator
            )
        )
    }

    private fun unzipThemeConfig(orgPath: String, desPath: String, specialName: String) {
        AppLogger.debug("ConfigCenter", "unzipThemeConfig")
        val desPathEnd = desPath + File.separator + specialName
        FileUtils.unzip(orgPath, desPathEnd)
        // Stores the theme folder under current_theme_path, which readThemeConfig reads back.
        Storage.store(
            ApiRequest(
                "current_theme_path",
                data = desPath + File.separator + specialName
            )
        )
    }

    /**
     * 读取本地主题配置文件
     */
    fun updateThemeConfig() {
        // Does nothing while themeDownloadUrl is null or empty; otherwise ThemeConfigMapper parses
        // theme.json and ThemeConfigObserver applies it if its time window is current.
        themeDownloadUrl?.takeIf { it.isNotEmpty() }?.let {
            val apiJsonFileName = it + File.separator + "theme.json"
            Storage.dispatch(
                ApiRequest(apiJsonFileName),
                ApiCallback(ThemeConfigModel::class.java,
                    observer = ThemeConfigObserver(),
                    mapper = ThemeConfigMapper()
                ),
                source = Repository.File
            )
        }
    }

    fun getGlobalDir(): String {
        return globalDir?.takeIf { it.isNotEmpty() } ?: run {
            val appFilesDir = BaseApplication.instance().filesDir
            val targetDir = appFilesDir.absolutePath + File.separator + "global"
            val dirFile = File(targetDir)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            globalDir = targetDir
            targetDir
        }
    }

    fun getFontDir(): String {
        return fontDir?.takeIf { it.isNotEmpty() } ?: run {
            val appFilesDir = BaseApplication.instance().filesDir
            val targetDir = appFilesDir.absolutePath + File.separator + "font"
            val dirFile = File(targetDir)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            fontDir = targetDir
            targetDir
        }
    }

    /**
     * 解析主配置
     */
    private fun analyseMainConfig() {
        // Precondition: pageConfigs holds a main entry, because the !! below throws
        // NullPointerException otherwise.
        val jsonStr = pageConfigs["main"]
        AppLogger.debug("ConfigCenter", "解析主配置----start------")
        AppLogger.debug("ConfigCenter", "原字符串长度:${jsonStr?.length}")
        val mainModel: MainJsonModel = JsonUtils.fromJson(jsonStr!!, MainJsonModel::class.java)
        AppLogger.debug("ConfigCenter", "解析主配置----end------")
        mainJson = mainModel

        // Parsed a second time as a raw JSONObject so each thirdpartySDK block can be decoded on
        // its own; absent blocks are skipped.
        val jsonObj = JSONObject(jsonStr)
        if (jsonObj.has("thirdpartySDK")) {
            val thirdpartySDK = jsonObj.getJSONObject("thirdpartySDK")

            // QQ
            if (thirdpartySDK.has("HGQQSDK")) {
                val qqSDKStr = thirdpartySDK.getJSONObject("HGQQSDK").toString()
                val qqSDK = JsonUtils.fromJson(qqSDKStr, ThirdSdkConfig::class.java)
                // Each of the next four blocks registers only when its appId, or appKey for the
                // fourth block, is present; the payment block is registered both as an SDK and
                // with PayRegistry.
                qqSDK.appId?.let { appId ->
                    val sdkConfigs = mutableMapOf<String, String>()
                    sdkConfigs["appId"] = appId
                    SdkRegistry.register("QQ", sdkConfigs)
                }
            }

            // We Chat
            if (thirdpartySDK.has("HGWeChat")) {
                val weChatSDKStr = thirdpartySDK.getJSONObject("HGWeChat").toString()
                val weChatSDK = JsonUtils.fromJson(weChatSDKStr, ThirdSdkConfig::class.java)
                weChatSDK.appId?.let { appId ->
                    val sdkConfigs = mutableMapOf<String, String>()
                    sdkConfigs["appId"] = appId
                    sdkConfigs["appSecret"] = weChatSDK.appSecret
                    SdkRegistry.register("WeChat", sdkConfigs)
                }
            }

            // Wechat Pay
            if (thirdpartySDK.has("HGWeChatPay")) {
                val weChatPaySDKStr = thirdpartySDK.getJSONObject("HGWeChatPay").toString()
                val weChatPaySDK = JsonUtils.fromJson(weChatPaySDKStr, ThirdSdkConfig::class.java)
                weChatPaySDK.appId?.let { appId ->
                    val sdkConfigs = mutableMapOf<String, String>()
                    sdkConfigs["appId"] = appId
                    sdkConfigs["appSecret"] = weChatPaySDK.appSecret
                    SdkRegistry.register("WeChatPay", sdkConfigs)
                    // 同时注册支付服务
                    PayRegistry.register("WeChatPay", sdkConfigs)
                }
            }

            // 微博
            if (thirdpartySDK.has("HGWeiBoSDK")) {
                val weiboSDKStr = thirdpartySDK.getJSONObject("HGWeiBoSDK").toString()
                val weiboSDK = JsonUtils.fromJson(weiboSDKStr, ThirdSdkConfig::class.java)
                weiboSDK.appKey?.let { appKey ->
                    val sdkConfigs = mutableMapOf<String, String>()
                    sdkConfigs["appKey"] = appKey
                    sdkConfigs["redirectUrl"] = weiboSDK.redirectUrl
                    SdkRegistry.register("weibo", sdkConfigs)
                }
            }

            // GeYan 一键登录
            if (thirdpartySDK.has("HGGeYan")) {
                val jgOneClickLoginSDKStr = thirdpartySDK.getJSONObject("HGGeYan").toString()
                val jgOneClickLoginSDK = JsonUtils.fromJson(jgOneClickLoginSDKStr, ThirdSdkConfig::class.java)
                // The last two blocks register unconditionally once their key exists, with
                // whatever values the parsed config holds.
                val sdkConfigs = mutableMapOf<String, String>()
                sdkConfigs["appId"] = jgOneClickLoginSDK.appId
                sdkConfigs["appKey"] = jgOneClickLoginSDK.appKey
                sdkConfigs["redirectUrl"] = jgOneClickLoginSDK.redirectUrl
                SdkRegistry.register("Geyan", sdkConfigs)
            }

            // 聚合支付
            if (thirdpartySDK.has("HGUnifyPay")) {
                val unifyPaySDKStr = thirdpartySDK.getJSONObject("HGUnifyPay").toString()
                val unifyPaySDK = JsonUtils.fromJson(unifyPaySDKStr, ThirdSdkConfig::class.java)
                val sdkConfigs = mutableMapOf<String, String>()
                sdkConfigs["appId"] = unifyPaySDK.appId
                sdkConfigs["appSecret"] = unifyPaySDK.appSecret
                PayRegistry.register("unify", sdkConfigs)
            }
        }

        // Order matters: the dynamic config must be in place before buildTabPages reads its review
        // flags, and the header config and news detail URL are set only after mainConfigReady is
        // posted.
        obtainDynamicConfigFromCache()
        buildTabPages()
        mainConfigReady.postValue(true)
        applyHeaderConfig()
        requestNewsDetail()
        AppLogger.debug("ConfigCenter", "analyseMainConfig - end")
    }

    /**
     * 从缓存读取动态配置
     */
    private fun obtainDynamicConfigFromCache() {
        AppLogger.debug("ConfigCenter", "obtainDynamicConfigFromCache")
        // runBlocking holds the calling thread until the cached or default dynamic config is
        // loaded, which on first install includes a synchronous network request.
        runBlocking {
            DynamicConfigCacheLoader().run()
        }
    }

    /**
     * 读取assets中的默认动态配置
     */
    private fun loadDefaultDynamicConfig() {
        // Asset default sets dynamicConfig directly, without storing it or posting dynamicEnd; a
        // successful fetchDynamicConfig right after replaces it through updateDynamicConfig.
        Storage.dispatch(
            ApiRequest("dynamic_config.json"),
            ApiCallback(DynamicConfigModel::class.java,
                observer = object : Observer<DynamicConfigModel> {
                    override fun onNext(t: DynamicConfigModel) {
                        dynamicConfig = t
                    }
                }
            ),
            source = Repository.Assets
        )
    }

    fun buildTabPages() {
        // Clears the list first; with no current tabbar it returns and pageInfoLst stays empty.
        pageInfoLst.clear()
        val hiddenTabs = mutableListOf<Item>()
        val tabbar = AppStyleManager.getCurrentTabbar() ?: return
        val items = tabbar.items
        items.forEach { item ->
            if (dynamicConfig?.isExamining == 1 && item.closeInAudit == 1) {
                hiddenTabs.add(item)
            } else {
                // 判断审核状态 本地配置
                val reviewTab = dynamicConfig?.hiddenTabSign.orEmpty()
                if (reviewTab.isNotEmpty()) {
                    // hiddenTabSign is a comma list matched by exact sign: news,video hides news
                    // and video. Parts are not trimmed, so in news, video the second part is "
                    // video" and matches no sign video.
                    if (reviewTab.contains(",")) {
                        val tabs = reviewTab.split(",")
                        if (tabs.contains(item.sign)) {
                            hiddenTabs.add(item)
                            return@forEach
                        }
                    } else {
                        if (reviewTab == item.sign) {
                            hiddenTabs.add(item)
                            return@forEach
                        }
                    }
                }

                // A visible tab becomes a page only if pageConfigs has an entry for its sign; tabs
                // without one are left out silently.
                pageConfigs[item.sign]?.let { configsJsonStr ->
                    val configsJsonObject = JSONObject(configsJsonStr)
                    // getString throws JSONException if the entry lacks pageName.
                    val pageName = configsJsonObject.getString("pageName")
                    val pageInfo = PageInfo(pageName, item.sign, item.otherParamets)
                    val pageTransitionType: String? = item.pageTransition
                    pageTransitionType?.let {
                        AppLogger.debug("ConfigCenter", "pageTransition: $it" )
                        pageInfo.pageTransition = PageType.parse(it, true)
                    }
                    AppLogger.debug("ConfigCenter", "dynamicConfig?.isExamining: ${dynamicConfig?.isExamining}" + ", item.closeInAudit: ${item.closeInAudit}")
                    pageInfoLst.add(pageInfo)
                }
                // A tab with no sign but an outlink becomes an external-link page with an empty
                // name and sign.
                if (item.sign.isNullOrEmpty() && !item.outlink.isNullOrEmpty()) {
                    pageInfoLst.add(PageInfo("", "", outPageType = PageType.none, outLink = item.outlink))
                }
            }
        }
        // Hidden items are removed from the items list of the tabbar object returned above, not
        // from a copy made here.
        for (item in hiddenTabs) {
            items?.remove(item)
        }
    }

    /**
     * 过滤处于有效期且已下载的启动广告，过期的可按需删除本地文件
     */
    fun filterLaunchList(launchOld: List<Launch>, isDelete: Boolean = false): ArrayList<Launch> {
        // Times are Unix seconds with exclusive bounds, and an empty start or end means
        // open-ended.
        val launchList = ArrayList<Launch>()
        for (launch in launchOld) {
            val nowDate = System.currentTimeMillis() / 1000
            // Example: now 1000 with start 900 and an empty end is active; start 1000 is not yet
            // started.
            val started = isEmptyValue(launch.start_time) || toLongOrDefault(launch.start_time) < nowDate
            val notEnded = isEmptyValue(launch.end_time) || toLongOrDefault(launch.end_time) > nowDate
            if (started && notEnded) {
                val url = launch.url
                // Active launches without a URL are neither kept nor deleted.
                if (url.isNotEmpty()) {
                    if (FileUtils.isFileExists(FileUtils.getFilePath(getAdvertDir(), getFileName(url)))) {
                        launchList.add(launch)
                    } else {
                        // One active launch whose file is missing makes the method return an empty
                        // list at once, discarding launches already collected.
                        return ArrayList()
                    }
                }
            } else if (isDelete) {
                // Expired or not-yet-started launches lose their file only when isDelete is set,
                // and the deletion runs in the background.
                deleteLaunchFile(launch, getAdvertDir())
            }
        }
        return launchList
    }

    /**
     * Pushes customHeader.referer and a user-agent title built from basicInfo into
     * PlayerTextState, which buildRequestHeaders reads for the referer and User-Agent headers.
     */
    private fun applyHeaderConfig() {
        // h5标识
        mainJson?.customHeader?.let {
            val referer = it.referer
            if (!referer.isNullOrBlank()) {
                PlayerTextState.setInfoText(referer)
            }
        }
        // user-agent设置
        val userAgent = PlayerTextState
        var appName = ""
        mainJson?.basicInfo?.let {
            // Title joins companyId, appId, appVersion and buildNumber into a fixed pattern; when
            // basicInfo is missing the title is set to an empty string.
            appName = "m2oSmartCity_" + it.companyId + " LINGXI_" + it.appId + "_" + it.appVersion + "_" + it.buildNumber
        }
        userAgent.setTitle(appName)

        // A non-blank custom user agent is set as the subtitle; otherwise the subtitle is left
        // untouched.
        mainJson?.customHeader?.let {
            val customUserAgent = it.userAgent
            if (!customUserAgent.isNullOrBlank()) {
                userAgent.setSubtitle(customUserAgent)
            }
        }
    }

    private fun readThemeConfig() {
        Storage.fetch(
            ApiRequest("current_theme_path"),
            ApiCallback(String::class.java,
                observer = ThemeInfoObserver()
            )
        )
    }

    private fun fetchNews() {
        // saveNews stores the version with a leading v, e.g. version 3 as v3;
        // TrimFirstCharObserver receives the stored string.
        Storage.fetch(
            ApiRequest("version_news"),
            ApiCallback(String::class.java,
                observer = TrimFirstCharObserver()
            )
        )
    }

    private fun readLocalConfigPath() {
        // The empty default sends LaunchConfigObserver down the assets path when no downloaded
        // config folder has been recorded.
        Storage.fetch(
            ApiRequest("current_config_path"),
            ApiCallback(String::class.java,
                observer = LaunchConfigObserver(),
                defaultValue = ""
            )
        )
    }

    fun readIconName() {
        // Default is the base alias name, so a fresh install starts with currentComponentName set
        // to it.
        Storage.fetch(
            ApiRequest("current_application_icon_name"),
            ApiCallback(String::class.java,
                observer = LaunchCacheObserver(),
                defaultValue = "com.zenbefen.android.mod_home.alternateIcon"
            )
        )
    }

    private fun clearThemePath() {
        // Stored when the server reports the theme disabled; the downloaded theme folders are not
        // removed.
        Storage.store(
            ApiRequest(
                "current_theme_path",
                data = ""
            )
        )
    }

    /**
     * 读取本地配置
     */
    fun loadLocalConfigs() {
        // Fires four independent storage reads; their observers, not this method, decide which
        // config source and icon name are used.
        fetchNews()
        readLocalConfigPath()
        readThemeConfig()
        readIconName()
    }

    fun initialize() {
        AppLogger.debug("ConfigCenter", "initialized")
        if (initialized) return
        // Order: the header provider is set before reloadConfigs starts any storage work.
        loadAdvertConfig()
        reloadConfigs()
    }

    private fun reloadConfigs() {
        // Reset writes come before the reads in loadLocalConfigs, so after a version change the
        // reads are issued against the cleared keys.
        clearLocalConfigs()
        loadLocalConfigs()
    }

    /**
     * 检查配置更新
     */
    fun requestCheckUpdateConfig(onChecked: (Boolean) -> Unit = {}) {
        AppLogger.debug("ConfigCenter", "开始检查配置更新---- start ------ ")
        // Calls the init API; onChecked gets true only when the response has error_code 200 and
        // false on failure, and is never called when mainJson or the init node is missing.
        mainJson?.api?.let { apis ->
            JsonUtils.findNode(apis, "init")?.let {
                val api = JsonUtils.fromJson(it, Api::class.java)
                api.api?.let { apiItem ->
                    val apiUrl = CacheCleaner.joinPath(apiItem.host, apiItem.path)
                    AppLogger.debug("ConfigCenter", "请求接口")
                    val method = apiItem.method ?: "GET"
                    HttpClient.requestTyped(
                        apiUrl,
                        method,
                        emptyMap(),
                        AppCheckConfigModel::class.java,
                        { CheckConfigResultHandler(it); onChecked(it.error_code == 200) },
                        { CheckConfigFailedHandler(it); onChecked(false) }
                    )
                }
            }
        }
        // Logged right after dispatch; the result handlers run later.
        AppLogger.debug("ConfigCenter", "开始检查配置更新---- end ------ ")
    }

    fun clearLocalConfigs() {
        AppLogger.debug("ConfigCenter", "clearLocalConfigs")
        // Only acts when needsLocalReset reports a version change; otherwise stored paths and
        // versions are kept.
        val shouldReset = needsLocalReset()
        if (shouldReset) {
            AppLogger.debug("ConfigCenter", "清空本地配置")
            Storage.store(
                ApiRequest(
                    "version_config",
                    data = ""
                )
            )

            Storage.store(
                ApiRequest(
                    "current_config_path",
                    data = ""
                )
            )

            newsVersion = ""
            Storage.store(
                ApiRequest(
                    "version_news",
                    data = ""
                )
            )

            Storage.store(
                ApiRequest(
                    "current_news_path",
                    data = ""
                )
            )

            Storage.store(
                ApiRequest(
                    "dynamic_config",
                    data = ""
                )
            )

            // Marks first install again so DynamicConfigCacheLoader reloads the default and remote
            // dynamic config on the next parse.
            Storage.store(
                ApiRequest(
                    "application_first_installation",
                    data = true
                )
            )

            // Folder and Glide cache deletion is handed to DelayedAction with zero delay and the
            // RxJava io scheduler, after the keys above are cleared.
            DelayedAction().schedule(CacheClearTask, 0L, observeOn = Schedulers.io())
        }
    }

    /**
     * 删除启动广告的本地文件
     */
    fun deleteLaunchFile(launch: Launch, dirPath: String) {
        val filePath = FileUtils.getFilePath(dirPath, getFileName(launch.url))
        if (FileUtils.isFileExists(filePath)) {
            // Deletion runs in a GlobalScope coroutine on the IO dispatcher, so the method returns
            // before the file is gone and a failed delete is not reported.
            GlobalScope.launch(Dispatchers.IO) {
                File(filePath).delete()
            }
        }
    }

    /**
     * 下载本地缺失的启动广告
     */
    fun saveLaunches(launchList: List<Launch>, cachedList: List<Launch>, dirPath: String) {
        // A launch is pending when no cached launch has its URL or its file is missing. Example:
        // three launches, one cached with its file present, gives two pending.
        waitToDownloadLaunchList.clear()
        waitToDownloadLaunchList.addAll(launchList.filter { launch ->
            val cached = cachedList.firstOrNull { it.url == launch.url }
            cached == null || !FileUtils.isFileExists(FileUtils.getFilePath(dirPath, getFileName(launch.url)))
        }.toList())
        if (waitToDownloadLaunchList.size == 0) {
            AppLogger.debug("ConfigCenter", "启动广告---没有新启动广告需要下载的")
            return
        }
        AppLogger.debug("ConfigCenter", "启动广告---开始下载启动广告的个数：${waitToDownloadLaunchList.size}")
        val successCount = AtomicInteger(0)
        val failCount = AtomicInteger(0)
        // Pending launches whose file already exists count as successes without a download; the
        // rest are dispatched on the network and report to AdDownloadObserver through the shared
        // counters.
        for (launch in waitToDownloadLaunchList) {
            val fileName = getFileName(launch.url)
            if (!FileUtils.isFileExists(FileUtils.getFilePath(dirPath, fileName))) {
                Storage.dispatch(
                    ApiRequest(launch.url, isDownload = true),
                    ApiCallback(
                        File::class.java,
                        mapper = DownloadFileMapper(dirPath, fileName),
                        observer = AdDownloadObserver(successCount, launch, fileName, failCount),
                        downloadDir = dirPath,
                        fileName = fileName
                    ),
                    source = Repository.Network
                )
                continue
            }
            successCount.incrementAndGet()
            AppLogger.debug("ConfigCenter", "启动广告---已存在 fileName = $fileName")
            // Posted true once successes reach the pending count. Example: two pending, both files
            // present, posts true on the second.
            if (successCount.get() == waitToDownloadLaunchList.size) {
                AppLogger.info("ConfigCenter", "启动广告---所有下载任务全部完成!")
                splashDownloadState.postValue(true)
                continue
            }
            // failCount can only be non-zero here if a download dispatched earlier in this loop
            // has already failed.
            if (failCount.get() > 0) {
                AppLogger.info("ConfigCenter", "启动广告---下载成功个数 = ${successCount.get()}  下载失败个数 = ${failCount.get()} !")
                splashDownloadState.postValue(false)
            }
        }
    }

    fun handleConfigMap(configMap: Map<String, String>) {
        // Replaces rather than merges the page configs, then parses them, so the map must contain
        // main.
        pageConfigs.clear()
        pageConfigs.putAll(configMap)
        configReady.postValue(true)
        analyseMainConfig()
    }

    private fun loadAdvertConfig() {
        // Storage gets a provider that rebuilds the common headers on every headers() call.
        Storage.headerProvider = RequestHeaderProvider()
    }

    /**
     * 生成下载文件名
     */
    fun buildDownloadName(url: String): String {
        // Name is the MD5 of the URL followed by the package name, so one URL always maps to the
        // same name within one app.
        return Md5Helper.md5(url + BaseApplication.instance().packageName)
    }

    /**
     * 保存新的新闻数据
     */
    private fun saveNews(newsInfo: News) {
        // Download starts first; the version is stored at once with a leading v, however the
        // download ends.
        downloadNews(newsInfo.download_url)
        newsVersion = newsInfo.version
        Storage.store(
            ApiRequest(
                "version_news",
                data = "v" + newsInfo.version
            )
        )
    }

    /**
     * 下载文件
     */
    private fun downloadFile(url: String, askFilePath: String, askSaveName: String, callback: (File) -> Unit) {
        AppLogger.debug("ConfigCenter", "downloadWithUrl: $url")
        // Downloads on the RxJava io scheduler; ZipFileMapper writes the body to
        // <askFilePath>/<askSaveName>.zip and DownloadObserver passes that file to callback, which
        // unzips it, while errors are only logged.
        Storage.dispatch(
            ApiRequest(url, schedulerProvider = Schedulers.io(), isDownload = true),
            ApiCallback(
                File::class.java,
                mapper = ZipFileMapper(askFilePath, askSaveName),
                observer = DownloadObserver(callback),
                downloadDir = askFilePath,
                fileName = askSaveName
            ),
            source = Repository.Network
        )
    }

    /**
     * 检查配置更新，回调检查是否成功
     */
    fun requestDevLatestConfig(callback: (Boolean) -> Unit) {
        // Thin wrapper that makes the result callback mandatory.
        requestCheckUpdateConfig(callback)
    }

    /**
     * 图片缓存清除后，清掉 Glide 的内存缓存（磁盘缓存在已清空的缓存目录中）
     */
    fun onImageCacheCleared() {
        Glide.get(BaseApplication.getContext()).clearMemory()
    }

    /**
     * 获取保存图片的下载路径
     */
    fun imageSaveDir(): String {
        val dir = BaseApplication.instance().filesDir.absolutePath + File.separator + "image"

        val fileDir = File(dir)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }

        return dir
    }

    /**
     * 记录当前应用图标（启动入口）的组件名
     */
    private fun cacheLaunches(json: String) {
        // Stores the component name read by readIconName; switchAppIcon compares against it.
        currentComponentName = json
    }

    fun loadStringValue(key: String): String {
        return loadStoredValue(key, String::class.java, "")
    }

    fun <R> loadStoredValue(key: String, clazz: Class<R>, defaultValue: R): R {
        // Returns the value only if Storage.fetch delivers it to the observer before fetch
        // returns; a later or missing delivery gives defaultValue.
        val result = ResultObserver<R>()
        Storage.fetch(
            ApiRequest(key),
            ApiCallback(
                clazz,
                observer = result,
                defaultValue = defaultValue
            )
        )
        return result.result ?: defaultValue
    }

    fun isEmptyValue(value: Any?): Boolean {
        // Only null and the empty string count as empty; a blank string such as a single space
        // does not.
        return value == null || value == ""
    }

    private fun applyThemeConfig(themeConfig: ThemeConfigModel?) {
        // Applied only inside its window, exclusive at both ends in Unix seconds; an inactive
        // theme leaves the previous themeConfig unchanged.
        themeConfig?.let {
            val nowDate = System.currentTimeMillis() / 1000
            if (nowDate > it.startTime && nowDate < it.endTime) {
                this.themeConfig = it
                if (this.themeConfig?.type == "GRAY") {
                    validRange = this.themeConfig!!.validRange
                }
            }
        }
    }

    /**
     * 切换应用图标
     */
    private fun switchAppIcon(context: Context, applicationId: String) {
        // No-op when the requested alias is already current; otherwise the old and new component
        // names go to ScreenUtils.switchIcon and the new one is persisted for readIconName.
        if (currentComponentName != applicationId) {
            AppLogger.debug("ConfigCenter", "更新应用图标")
            ScreenUtils.switchIcon(context, currentComponentName, applicationId)
            currentComponentName = applicationId
            Storage.store(
                ApiRequest(
                    "current_application_icon_name",
                    data = currentComponentName
                )
            )
        }
    }

    // Stores the raw theme json and parses it into a ThemeConfigModel
    private class ThemeConfigMapper : Mapper<Any, ThemeConfigModel> {
        /**
         * Input is the raw file content; toString turns it into the JSON text stored under
         * hmas_theme before parsing.
         */
        override fun apply(t: Any): ThemeConfigModel {
            val s = t.toString()
            ConfigCenter.pageConfigs.put("hmas_theme", s)
            AppLogger.info("${TAG}", "getTheme   ------- 主题sign配置成功")
            return JsonUtils.fromJson(s, ThemeConfigModel::class.java)
        }
    }

    /**
     * Failure path of requestDynamicConfigUpdate; only logs, so dynamicConfig keeps its previous
     * value.
     */
    private object DynamicUpdateFailedHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            AppLogger.error("${TAG}", "dynamic update failed !!!")
        }
    }

    private class ThemeConfigObserver : Observer<ThemeConfigModel> {
        override fun onSubscribe() {
        }

        /**
         * Parsed theme goes to applyThemeConfig, which keeps it only if its time window is
         * current.
         */
        override fun onNext(t: ThemeConfigModel) {
            AppLogger.info("${TAG}", "主题信息解析成功")
            ConfigCenter.applyThemeConfig(t)
        }

        override fun onError(e: Throwable) {
            AppLogger.exception("${TAG}", e)
        }

        override fun onComplete() {
        }
    }

    private object CheckConfigResultHandler : (AppCheckConfigModel) -> Unit {
        override fun invoke(result: AppCheckConfigModel) {
            // Any other error_code is ignored. News, configs and theme are checked independently,
            // so one response can start up to three downloads.
            if (result.error_code == 200) {
                val news: News = result.result.news
                if (news.is_update == 1) {
                    AppLogger.info("${TAG}", "更新正文模版")
                    ConfigCenter.saveNews(news)
                }
                val configs: Configs = result.result.configs
                if (configs.is_update == 1) {
                    AppLogger.info("${TAG}", "更新配置资源")
                    ConfigCenter.saveConfigVersion(configs)
                }
                val theme: Theme = result.result.theme
                // Theme downloads only when flagged for update and enabled; a disabled theme
                // clears the stored path instead, and an enabled theme without an update changes
                // nothing.
                if (theme.is_update == 1 && theme.enable == 1) {
                    AppLogger.info("${TAG}", "更新主题配置")
                    ConfigCenter.downloadTheme(theme.download_url)
                } else if (theme.enable == 0) {
                    ConfigCenter.clearThemePath()
                }
            }
        }
    }

    private object CheckConfigFailedHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            AppLogger.error("${TAG}", "check config failed !!! ${it.message}")
        }
    }

    // Deletes the resource directory and clears Glide's disk and memory caches
    private object CacheClearTask : () -> Unit {
        /**
         * Called by clearLocalConfigs through DelayedAction with the io scheduler; Glide's
         * clearDiskCache must run off the main thread.
         */
        override fun invoke() {
            CacheCleaner.deleteRecursively(File(ConfigCenter.getRemoteConfigsDir()))
            Glide.get(BaseApplication.getContext()).clearDiskCache()
            // Glide clears its memory cache on the main thread only.
            DelayedAction().schedule({ Glide.get(BaseApplication.getContext()).clearMemory() }, 0L)
        }
    }

    /**
     * Deletes a folder recursively, then logs on the main dispatcher; as a suspend function it
     * must be called from a coroutine.
     */
    private class LaunchAdDeleteTask(private val path: String) {
        suspend fun run() {
            CacheCleaner.deleteRecursively(File(path))
            withContext(Dispatchers.Main) {
                AppLogger.info("${TAG}", "启动广告---删除广告文件$path")
            }
        }
    }

    /**
     * One instance per dispatched download, all sharing the counters made in saveLaunches; onNext
     * and onError apply the same completion rule after updating their own counter.
     */
    internal class AdDownloadObserver(
        private val successCount: AtomicInteger,
        private val launch: Launch,
        private val fileName: String,
        private val failureCount: AtomicInteger
    ) : Observer<File> {
        override fun onSubscribe() {
            AppLogger.info("${TAG}", "downloadWithUrl -- onSubscribe")
        }

        override fun onNext(t: File) {
            AppLogger.info("${TAG}", "downloadWithUrl -- onNext")
            successCount.incrementAndGet()
            AppLogger.info("${TAG}", "启动广告---广告下载成功 url = ${launch.url}  filename = $fileName")
            // All done when successes equal the pending list size; otherwise any failure so far
            // posts false, so the state may be set to false several times.
            if (successCount.get() == ConfigCenter.waitToDownloadLaunchList.size) {
                AppLogger.debug("${TAG}", "启动广告---所有下载任务全部完成!")
                ConfigCenter.splashDownloadState.setValue(true)
            } else if (failureCount.get() > 0) {
                AppLogger.debug(
                    "${TAG}",
                    "启动广告---下载成功个数 = " + successCount.get() + "  下载失败个数 = " + failureCount.get() + " !"
                )
                ConfigCenter.splashDownloadState.setValue(false)
            }
        }

        override fun onError(e: Throwable) {
            AppLogger.info("${TAG}", "downloadWithUrl -- onError： $e")
            AppLogger.info("${TAG}", "启动广告---广告下载失败 url = ${launch.url}  filename = $fileName")
            // Same rule as onNext after counting the failure; with two pending and one success
            // already, this failure posts false.
            failureCount.incrementAndGet()
            if (successCount.get() == ConfigCenter.waitToDownloadLaunchList.size) {
                AppLogger.debug("${TAG}", "启动广告---所有下载任务全部完成!")
                ConfigCenter.splashDownloadState.setValue(true)
            } else if (failureCount.get() > 0) {
                AppLogger.debug(
                    "${TAG}",
                    "启动广告---下载成功个数 = " + successCount.get() + "  下载失败个数 = " + failureCount.get() + " !"
                )
                ConfigCenter.splashDownloadState.setValue(false)
            }
        }

        override fun onComplete() {
            AppLogger.info("${TAG}", "downloadWithUrl -- onComplete")
        }
    }

    /**
     * Unzip step for news: receives the downloaded zip and unzips it into the news folder, storing
     * current_news_path.
     */
    private class NewsDirCopyHandler(
        private val newsDir: String,
        private val name: String
    ) : (File) -> Unit {
        fun copyToNewsDir(file: File) {
            unzipNews(file.absolutePath, newsDir, name)
        }

        override fun invoke(file: File) {
            copyToNewsDir(file)
        }
    }

    /**
     * Unzip step for configs: unzips into the timestamp folder and stores current_config_path.
     */
    private class ConfigDirCopyHandler(
        private val configDir: String,
        private val name: String
    ) : (File) -> Unit {
        fun copyToConfigDir(file: File) {
            unzipRemoteConfigs(file.absolutePath, configDir, name)
        }

        override fun invoke(file: File) {
            copyToConfigDir(file)
        }
    }

    /**
     * Unzip step for themes: unzips into the timestamp folder and stores current_theme_path.
     */
    private class ResourceDirCopyHandler(
        private val resourceDir: String,
        private val name: String
    ) : (File) -> Unit {
        fun copyToResourceDir(file: File) {
            unzipThemeConfig(file.absolutePath, resourceDir, name)
        }

        override fun invoke(file: File) {
            copyToResourceDir(file)
        }
    }

    // Writes the downloaded body to <dir>/<name>.zip
    private class ZipFileMapper(
        private val dir: String,
        private val name: String
    ) : Mapper<Any, File> {
        /**
         * Creates dir if needed and copies the response body to <name>.zip in 1 KB chunks; use
         * closes both streams even when a read or write throws.
         */
        override fun apply(t: Any): File {
            // The cast throws ClassCastException if anything other than an OkHttp ResponseBody is
            // passed in.
            val body = t as ResponseBody
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            val zipFile = File(file, "$name.zip")
            BufferedInputStream(body.byteStream()).use { input ->
                BufferedOutputStream(FileOutputStream(zipFile)).use { output ->
                    val buffer = ByteArray(1024)
                    var length = input.read(buffer)
                    while (length != -1) {
                        output.write(buffer, 0, length)
                        length = input.read(buffer)
                    }
                }
            }
            return zipFile
        }
    }

    private class DownloadObserver(
        private val onDownloaded: (File) -> Unit
    ) : Observer<File> {
        override fun onSubscribe() {
            AppLogger.info("${TAG}", "downloadWithUrl -- onSubscribe")
        }

        override fun onNext(t: File) {
            AppLogger.info("${TAG}", "downloadWithUrl -- onNext")
            onDownloaded(t)
        }

        /**
         * Errors are only logged, so the callback never runs and no unzip or path update happens
         * for a failed download.
         */
        override fun onError(e: Throwable) {
            AppLogger.info("${TAG}", "downloadWithUrl -- onError： $e")
        }

        override fun onComplete() {
            AppLogger.info("${TAG}", "downloadWithUrl -- onComplete")
        }
    }

    private class RequestHeaderProvider : Storage.HeaderProvider {
        override fun headers(): Map<String, String> {
            return ConfigCenter.buildRequestHeaders()
        }
    }

    // Keeps the last value delivered to onNext
    private class ResultObserver<T> : Observer<T> {
        /**
         * Stays null until onNext runs; loadStoredValue reads it right after fetch returns.
         */
        var result: T? = null

        override fun onSubscribe() {
        }

        override fun onNext(datas: T) {
            result = datas
        }

        override fun onError(e: Throwable) {
            AppLogger.exception("${TAG}", e)
        }

        override fun onComplete() {
        }
    }

    class LaunchConfigObserver : Observer<String> {
        override fun onSubscribe() {
        }

        override fun onNext(launchConfig: String) {
            val configCenter = ConfigCenter
            configCenter.cacheTag = launchConfig
            // An empty path means no downloaded configs were recorded, so the bundled assets are
            // read; otherwise <path>/configs is read from disk.
            if (TextUtils.isEmpty(launchConfig)) {
                configCenter.readConfigsFromAssets()
            } else {
                configCenter.readConfigsFromFile(launchConfig)
            }
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    /**
     * Prefers the cached dynamic config; with none cached it loads the asset default and fetches
     * the remote one, but only while application_first_installation is true or absent.
     */
    private class DynamicConfigCacheLoader {
        suspend fun run() {
            val cached = Storage.fetchSuspend("dynamic_config", String::class.java, "")
            if (cached.isNotEmpty()) {
                ConfigCenter.updateDynamicConfig(JsonUtils.fromJson(cached, DynamicConfigModel::class.java))
                return
            }
            // Default true means a missing key is treated as a first install.
            val firstInstallation = Storage.fetchSuspend("application_first_installation", Boolean::class.java, true)
            if (firstInstallation) {
                val configCenter = ConfigCenter
                configCenter.loadDefaultDynamicConfig()
                configCenter.fetchDynamicConfig()
            }
        }
    }

    class LaunchCacheObserver : Observer<String> {
        override fun onSubscribe() {
        }

        /**
         * Passes the stored icon component name to cacheLaunches.
         */
        override fun onNext(json: String) {
            cacheLaunches(json)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }
}
