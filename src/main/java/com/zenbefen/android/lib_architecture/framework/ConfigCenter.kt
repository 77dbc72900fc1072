package com.zenbefen.android.lib_architecture.framework

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.zenbefen.android.lib_architecture.model.AppCheckConfigModel
import com.zenbefen.android.lib_architecture.model.Configs
import com.zenbefen.android.lib_architecture.model.DynamicConfigModel
import com.zenbefen.android.lib_architecture.model.Launch
import com.zenbefen.android.lib_architecture.model.News
import com.zenbefen.android.lib_architecture.model.Theme
import com.zenbefen.android.lib_architecture.model.ThemeConfigModel
import com.zenbefen.android.lib_base.base.BaseApplication
import apk.install.CacheCleaner
import fl.f0_2
import app.util.JsonUtils
import jc.AppLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.Mapper
import storage.Observer
import storage.Storage

object ConfigCenter {
    private const val TAG = "ConfigCenter"

    // Stores the raw theme json and parses it into a ThemeConfigModel
    private class ThemeConfigMapper : Mapper<Any, ThemeConfigModel> {
        override fun apply(t: Any): ThemeConfigModel {
            val s = t.toString()
            // The raw string is cached before parsing. If fromJson throws, the cache already holds
            // text that failed to parse, and the error goes to the observer's onError.
            ConfigCenter.configCache.put("hmas_theme", s)
            AppLogger.info("${TAG}", "getTheme   ------- 主题sign配置成功")
            return JsonUtils.fromJson(s, ThemeConfigModel::class.java)
        }
    }

    private object DynamicUpdateFailedHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            AppLogger.error("${TAG}", "dynamic update failed !!!")
        }
    }

    private class ThemeConfigObserver : Observer<ThemeConfigModel> {
        override fun onSubscribe() {
        }

        override fun onNext(t: ThemeConfigModel) {
            AppLogger.info("${TAG}", "主题信息解析成功")
            ConfigCenter.applyTheme(t)
        }

        override fun onError(e: Throwable) {
            AppLogger.exception("${TAG}", e)
        }

        override fun onComplete() {
        }
    }

    private object CheckConfigResultHandler : (AppCheckConfigModel) -> Unit {
        override fun invoke(result: AppCheckConfigModel) {
            // All three sections are ignored unless error_code is 200. Within a response, news,
            // configs and theme are each handled on their own update flag, in that order.
            if (result.error_code == 200) {
                val news: News = result.result.news
                if (news.is_update == 1) {
                    AppLogger.info("${TAG}", "更新正文模版")
                    ConfigCenter.updateNews(news)
                }
                val configs: Configs = result.result.configs
                if (configs.is_update == 1) {
                    AppLogger.info("${TAG}", "更新配置资源")
                    ConfigCenter.updateConfigs(configs)
                }
                val theme: Theme = result.result.theme
                // A theme is downloaded only when it is both flagged for update and enabled. When
                // it is disabled it is cleared whatever the update flag says. When it is enabled
                // but not updated, nothing changes.
                if (theme.is_update == 1 && theme.enable == 1) {
                    AppLogger.info("${TAG}", "更新主题配置")
                    ConfigCenter.downloadTheme(theme.download_url)
                } else if (theme.enable == 0) {
                    ConfigCenter.clearTheme()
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
        override fun invoke() {
            // The resource directory is deleted before the Glide caches are cleared.
            // clearDiskCache is blocking in Glide and must not run on the main thread.
            CacheCleaner.delete(File(ConfigCenter.resourceDirPath))
            Glide.get(BaseApplication.getContext()).clearDiskCache()
            Glide.get(BaseApplication.getContext()).clearMemory()
        }
    }

    private class LaunchAdDeleteTask(private val path: String) {
        suspend fun run() {
            CacheCleaner.delete(File(path))
            // Deletion runs on the caller's dispatcher, and only the log line switches to Main.
            withContext(Dispatchers.Main) {
                AppLogger.info("${TAG}", "启动广告---删除广告文件$path")
            }
        }
    }

    /**
     * Tracks one launch download, sharing the two counters with the sibling observers of the same
     * batch. Each of them may set splashDownloadState from whichever callback thread delivers it.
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
            val counter = ConfigCenter
            // Completion is reached only once every pending launch entry has succeeded. The check
            // compares against pendingLaunches.size at callback time, so changing that list during
            // downloads shifts the target count.
            if (successCount.get() == counter.pendingLaunches.size) {
                AppLogger.debug("${TAG}", "启动广告---所有下载任务全部完成!")
                counter.splashDownloadState.setValue(true)
            } else if (failureCount.get() > 0) {
                AppLogger.debug(
                    "${TAG}",
                    "启动广告---下载成功个数 = " + successCount.get() + "  下载失败个数 = " + failureCount.get() + " !"
                )
                counter.splashDownloadState.setValue(false)
            }
        }

        override fun onError(e: Throwable) {
            AppLogger.info("${TAG}", "downloadWithUrl -- onError： $e")
            AppLogger.info("${TAG}", "启动广告---广告下载失败 url = ${launch.url}  filename = $fileName")
            failureCount.incrementAndGet()
            val counter = ConfigCenter
            // This repeats the onNext check after counting the failure, so the last callback to
            // arrive publishes the final state. A failure can never raise successCount to the
            // pending size.
            if (successCount.get() == counter.pendingLaunches.size) {
                AppLogger.debug("${TAG}", "启动广告---所有下载任务全部完成!")
                counter.splashDownloadState.setValue(true)
            } else if (failureCount.get() > 0) {
                AppLogger.debug(
                    "${TAG}",
                    "启动广告---下载成功个数 = " + successCount.get() + "  下载失败个数 = " + failureCount.get() + " !"
                )
                counter.splashDownloadState.setValue(false)
            }
        }

        override fun onComplete() {
            AppLogger.info("${TAG}", "downloadWithUrl -- onComplete")
        }
    }

    private class NewsDirCopyHandler(
        private val newsDir: String,
        private val name: String
    ) : (File) -> Unit {
        fun copyToNewsDir(file: File) {
            copyNewsFiles(file.absolutePath, newsDir, name)
        }

        override fun invoke(file: File) {
            copyToNewsDir(file)
        }
    }

    private class ConfigDirCopyHandler(
        private val configDir: String,
        private val name: String
    ) : (File) -> Unit {
        fun copyToConfigDir(file: File) {
            copyConfigFiles(file.absolutePath, configDir, name)
        }

        override fun invoke(file: File) {
            copyToConfigDir(file)
        }
    }

    private class ResourceDirCopyHandler(
        private val resourceDir: String,
        private val name: String
    ) : (File) -> Unit {
        fun copyToResourceDir(file: File) {
            copyResourceFiles(file.absolutePath, resourceDir, name)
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
        override fun apply(t: Any): File {
            val body = t as f0_2
            val file = File(dir)
            // mkdirs creates any missing parents. Its result is ignored, so a directory that
            // cannot be created surfaces as an exception when the FileOutputStream opens.
            if (!file.exists()) {
                file.mkdirs()
            }
            val zipFile = File(file, "$name.zip")
            // Both streams are closed by use even if the copy throws. A failure midway can leave a
            // partial zip at the target path, which is overwritten on the next download with the
            // same name.
            BufferedInputStream(body.a()).use { input ->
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
         * Download errors are only logged, so onDownloaded never runs and no copy happens for that
         * download.
         */
        override fun onError(e: Throwable) {
            AppLogger.info("${TAG}", "downloadWithUrl -- onError： $e")
        }

        override fun onComplete() {
            AppLogger.info("${TAG}", "downloadWithUrl -- onComplete")
        }
    }

    private class RequestHeaderProvider : Storage.HeaderProvider {
        /**
         * The headers are read from ConfigCenter on every call, so later changes to requestHeaders
         * reach new requests.
         */
        override fun getHeaders(): Map<String, String> {
            return ConfigCenter.requestHeaders
        }
    }

    // Keeps the last value delivered to onNext
    private class ResultObserver<T> : Observer<T> {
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
            // cacheTag takes the value before the branch, so an empty string is stored as well as
            // triggering the reset.
            configCenter.cacheTag = launchConfig
            if (TextUtils.isEmpty(launchConfig)) {
                configCenter.resetLaunchConfig()
            } else {
                configCenter.applyLaunchConfig(launchConfig)
            }
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    private class DynamicConfigCacheLoader {
        suspend fun run() {
            // A cached dynamic config takes priority and ends the load here. The default config
            // and a network request are used only when the cache is empty and the install flag is
            // still true (its default when unset).
            val cached = Storage.get("dynamic_config", String::class.java, "")
            if (cached.isNotEmpty()) {
                ConfigCenter.updateDynamicConfig(JsonUtils.fromJson(cached, DynamicConfigModel::class.java))
                return
            }
            val firstInstallation = Storage.get("application_first_installation", Boolean::class.java, true)
            if (firstInstallation) {
                val configCenter = ConfigCenter
                // The default config is loaded before the request, so there is a usable config
                // while the request is pending.
                configCenter.loadDefaultDynamicConfig()
                configCenter.requestDynamicConfig()
            }
        }
    }

    class LaunchCacheObserver : Observer<String> {
        override fun onSubscribe() {
        }

        override fun onNext(json: String) {
            cacheLaunches(json)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }
}
