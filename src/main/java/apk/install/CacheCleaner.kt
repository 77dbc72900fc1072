/*
 * Static helpers for app housekeeping and client identity. Cache clearing deletes the internal,
 * external and WebView directories and the cookies, then hands WebView cache and web storage
 * clearing to the top activity's UI thread. getClientId hashes generateDeviceId's result with the
 * package name into ConfigCenter.configTag and reuses that tag afterwards. generateDeviceId saves
 * its device and serial parts through Storage.
 */
package apk.install

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.hoobase.util.DensityUtils
import app.util.SafeExecutor
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import storage.Storage
import api.ApiRequest
import java.io.File
import java.util.UUID

class CacheCleaner {

    companion object {




        /**
         * 清除app缓存
         *
         * @param context
         */
        fun clearAppCache(context: Context) {
            // deleteRecursively removes the cache directory itself as well as its contents.
            deleteRecursively(context.getCacheDir())
            // The external cache is touched only while external storage is mounted.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                deleteRecursively(context.getExternalCacheDir())
            }
            clearWebViewCache(context)
        }

        /**
         * 清除WebView缓存
         * @param context
         */
        fun clearWebViewCache(context: Context) {
            // getDir creates a missing directory, so each of these calls may create an empty
            // folder just before deleting it.
            deleteRecursively(context.getDir("appcache", Context.MODE_PRIVATE))
            deleteRecursively(context.getDir("databases", Context.MODE_PRIVATE))
            deleteRecursively(context.getDir("webview", Context.MODE_PRIVATE))
            deleteRecursively(File(context.cacheDir.path + "/WebView"))

            // 清空cookie
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            // CookieSyncManager.getInstance only works after the createInstance call above.
            CookieSyncManager.getInstance().sync()

            // WebView 缓存文件
            val topActivity = BaseApplication.getInstance().activity
            // A WebView must be built on the UI thread; with no top activity, the WebView cache
            // and web storage stay in place.
            topActivity?.runOnUiThread { clearWebViewCacheOnUi(context) }
        }

        /**
         * 清除WebView缓存及本地存储数据
         */
        fun clearWebViewCacheOnUi(context: Context) {
            SafeExecutor.execute {
                // A throwaway WebView is enough because clearCache works on the app-wide cache,
                // and passing true also removes its disk files.
                val webView = WebView(context)
                webView.clearCache(true)
                // 清除WebView所有本地数据
                WebStorage.getInstance().deleteAllData()
            }
        }

        /**
         * 拼接路径
         *
         * @param host
         * @param path
         * @return
         */
        fun joinPath(host: String?, path: String?): String {
            var host = host
            var path = path
            // Exactly one slash is trimmed on each side before joining, e.g. host "a.com/" and
            // path "/img" give "a.com/img", while an empty host with path "x" gives "/x".
            if (!host.isNullOrEmpty() && host[host.length - 1] == '/') {
                host = host.substring(0, host.length - 1)
            }
            if (!path.isNullOrEmpty() && path[0] == '/') {
                path = path.substring(1, path.length)
            }
            return "$host/$path"
        }

        /**
         * 删除方法
         *
         * @param dir
         * @return
         */
        fun deleteRecursively(dir: File?): Boolean {
            // Children are deleted depth-first, and the first failure returns false at once,
            // leaving the remaining entries in place.
            if (dir != null && dir.exists() && dir.isDirectory) {
                val children = dir.list()
                for (i in children) {
                    val success = deleteRecursively(File(dir, i))
                    if (!success) {
                        return false
                    }
                }
            }
            // The directory is deleted only after its children because File.delete fails on a
            // non-empty directory; a plain file goes straight here.
            return dir!!.delete()
        }

        /**
         * clientId
         *
         * @param context
         * @return
         */
        fun getClientId(context: Context): String {
            val config = ConfigCenter
            // While a local reset is pending, no id is produced or cached, and callers get an
            // empty string.
            if (config.needsLocalReset()) {
                return ""
            }

            if (config.configTag != null) {
                return config.configTag!!
            }
            // Computed only when no tag is held yet; later calls return it from the branch above.
            config.configTag = Md5Helper.md5(generateDeviceId(context) + context.packageName)

            Storage.baseUrl = config.configTag?.lowercase()
            return config.configTag!!
        }

        /**
         * 获取文件夹大小
         *
         * @param file File实例
         * @return long
         */
        fun getFolderSize(file: File?): Long {
            var size: Long = 0
            try {
                // Any exception, such as a null file or a null listing, ends the walk and returns
                // the bytes summed so far, so a missing folder counts as 0.
                val fileList = file!!.listFiles()
                for (aFileList in fileList!!) {
                    if (aFileList.isDirectory) {
                        size = size + getFolderSize(aFileList)
                    } else {
                        size = size + aFileList.length()
                    }
                }
            } catch (e: Exception) {
            }
            return size
        }

        /**
         * 版本号
         *
         * @param context
         * @return
         */
        fun getVersionCode(context: Context): String {
            var verCode = ""
            try {
                verCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
            } catch (e: Exception) {
            }
            return verCode
        }

        /**
         * 版本名称
         *
         * @param context
         * @return
         */
        fun getVersionName(context: Context?): String? {
            var verName: String? = ""
            try {
                // A null context yields null, while a failed lookup leaves the initial empty
                // string, so callers must handle both.
                if (context == null) {
                    verName = null
                } else {
                    verName = context!!.getPackageManager().getPackageInfo(context.packageName, 0).versionName
                }
            } catch (e: Exception) {
            }
            return verName
        }

        /**
         * 设备型号
         *
         * @return
         */
        fun getDeviceModel(): String {
            return Build.MODEL
        }

        /**
         * AndroidOSVersion
         *
         * @return
         */
        fun getOsVersion(): String {
            return Build.VERSION.RELEASE
        }

        /**
         * 获取app缓存大小
         * @param context
         * @return
         */
        fun getCacheSize(context: Context): String {
            var cacheSize = getFolderSize(context.getCacheDir())
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                cacheSize += getFolderSize(context.getExternalCacheDir())
            }
            // Total bytes as a decimal string, e.g. 1048576 for one MiB.
            return "" + cacheSize
        }

        /**
         * generateDeviceId
         *
         * @param context
         * @return
         */
        @SuppressLint("MissingPermission")
        fun generateDeviceId(context: Context?): String {
            val config = ConfigCenter
            if (config.needsLocalReset()) {
                return ""
            }
            // 需要android.permission.READ_PHONE_STATE
            val hasPermission = ContextCompat.checkSelfPermission(context!!.applicationContext,
                    Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
            var tmDevice = config.loadStringValue("app_client_info")
            // Used only when no stored value exists and the phone-state permission is missing,
            // which makes that fallback differ on every call.
            val androidId = "35" + System.currentTimeMillis()

            if (TextUtils.isEmpty(tmDevice)) {
                // With permission, the value is a concatenation of Build fields; either way it is
                // then stored through Storage under the key read above.
                tmDevice = if (hasPermission) "35" + Build.BOARD + Build.BRAND +
                        Build.CPU_ABI + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID +
                        Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS +
                        Build.TYPE + Build.USER else androidId
                Storage.store(ApiRequest("app_client_info", data = tmDevice))
            }

            var serial = config.loadStringValue("app_client_info_serial")
            if (TextUtils.isEmpty(serial)) {
                // This placeholder survives when permission is missing or reading the serial
                // throws.
                serial = "serial" // 随便一个初始化
                if (hasPermission) {
                    try {
                        // Build.getSerial is required from API 26; older releases expose the
                        // static Build.SERIAL.
                        serial = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Build.getSerial()
                        } else {
                            Build.SERIAL
                        }
                    } catch (e: Exception) {
                    }
                }
                Storage.store(ApiRequest("app_client_info_serial", data = serial))
            }

            val cid = config.loadStringValue("getui_cid")
            val key = tmDevice + cid

            // Each 32-bit hashCode is sign-extended to a long for one half of the UUID, e.g. "ab"
            // hashes to 3105, so identical stored values and cid always give the same id.
            return UUID(key.hashCode().toLong(), serial.hashCode().toLong()).toString()
        }

        /**
         * 退出进程
         */
        fun finishAndExitDelayed(activity: Activity?) {
            // The activity finishes first; the exit then runs 500 ms later on the main thread,
            // which is DelayedAction's default delivery scheduler.
            try {
                activity?.finish()
                // Delayed to exit.
                DelayedAction().schedule({ exitProcess() }, 500)
            } catch (ignore: Exception) {
            }

        }

        private fun exitProcess() {
            System.exit(0)
            throw RuntimeException("System.exit returned normally, " + "while it was supposed to halt JVM.")
        }


        /**
         * 构造裁剪图片方法
         * @param oriUrl 原图片路径
         * @param width 裁剪后图片宽 单位:px
         * @param height 裁剪后图片高 单位:px
         */
        fun buildImageUrl(oriUrl: String, width: Int? = null, height: Int? = null, needToDp: Boolean = true): String {
            val tmpWidth = if (width != null) "/w/${if (needToDp) DensityUtils.dpFromPx(width).toInt() else width}" else ""
            val tmpHeight = if (height != null) "/h/${if (needToDp) DensityUtils.dpFromPx(height).toInt() else height}" else ""
            // The imageView mode is 0 with both sizes, 1 with width only and 2 with height only,
            // e.g. ("u", 200, 100, false) gives u?imageView/0/w/200/h/100 and ("u", 200, needToDp
            // = false) gives u?imageView/1/w/200.
            return when {
                tmpWidth.isNotEmpty() && tmpHeight.isNotEmpty() -> "${oriUrl}?imageView/0$tmpWidth$tmpHeight"
                tmpWidth.isNotEmpty() -> "${oriUrl}?imageView/1$tmpWidth$tmpHeight"
                tmpHeight.isNotEmpty() -> "${oriUrl}?imageView/2$tmpWidth$tmpHeight"
                else -> oriUrl
            }
        }

        /**
         * isDarkMode
         *
         * @param context
         * @return
         */
        fun isDarkMode(context: Context): Boolean {
            val configuration = context.resources.configuration
            val mode = configuration.uiMode
            // Infix and binds tighter than ==, so only the night bits are compared; an undefined
            // night mode counts as not dark.
            return mode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
