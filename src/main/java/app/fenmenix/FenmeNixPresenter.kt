/*
 * Shows home-page floating ads in an overlay window added through the activity's WindowManager.
 * attach subscribes to ConfigCenter.launchAd, and each emission goes to onAdvertisementChanged,
 * which stores the bean, removes any old float and starts startDownload. downloadAt fetches the
 * images one after another, and each callback starts the next, until the last one calls
 * showFloatList. showFloatList inflates SnackBarBinding as tiled images or a banner slider, then
 * adds it to the window and, if draggable, hooks up setupDrag. The methods share advertisement,
 * minTop, maxTop and floatPosition, which slideIn/slideOut and the drag listener read, so attach
 * must run before anything else does work.
 */
package app.fenmenix

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import apk.install.ScreenUtils
import apk.install.orDefault
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.databinding.SnackBarBinding
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.AdFloat
import com.zenbefen.android.lib_architecture.model.AdvertisementBean
import com.zenbefen.android.lib_hogeview.custom.InterceptDragFrameLayout
import com.zenbefen.android.lib_hogeview.view.HogeImageView
import com.zenbefen.android.mod_home.model.FileAdFloatHolder
import com.zenbefen.android.mod_home.model.FloatAnimateStyle
import com.zenbefen.android.mod_home.model.FloatPosition
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import app.util.DensityUtils2
import app.util.ImageUtil
import app.util.SafeExecutor
import okhttp3.ResponseBody
import api.ApiCallback
import api.ApiRequest
import home.HomeFragment
import jc.AppLogger
import density.DpUtils
import apk.install.Md5Helper
import router.FlutterRouter
import storage.Mapper
import storage.Observer
import storage.Repository
import storage.Storage
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 首页悬浮广告：下载广告图片后以悬浮窗的形式展示
 */
class FenmeNixPresenter : FenmeNixAnimation {
    /**
     * Set only by attach; every method that goes through it does nothing while it is null.
     */
    private var homeFragment: HomeFragment? = null

    // 当前的广告配置
    private var advertisement: AdvertisementBean? = null

    // 广告在RootView的top值为小区间值
    private var minTop = 0

    // 广告在RootView的top值为大区间值
    private var maxTop = 0

    /**
     * 广告拖动停靠位置
     */
    private var floatPosition: FloatPosition? = null
    /**
     * Raw touch coordinates and window x/y taken at ACTION_DOWN; ACTION_MOVE offsets the window
     * from these, not from the previous move event.
     */
    private var touchStartRawX = 0f
    private var touchStartRawY = 0f
    private var dragStartX = 0
    private var dragStartY = 0

    /**
     * The fragment is the lifecycle owner of the observer, so emissions stop with its lifecycle;
     * each emission restarts the whole download-and-show cycle.
     */
    override fun attach(view: HomeFragment) {
        homeFragment = view
        ConfigCenter.launchAd.observe(view) { onAdvertisementChanged(advertisementBean = it) }
    }

    /**
     * Only the Slide style animates; translationX 0 is the resting position that slideOut moves
     * away from.
     */
    override fun slideIn(advertisementBean: AdvertisementBean?, durationToIn: Long) {
        homeFragment?.let { fragment ->
            fragment.snackBar?.let { binding ->
                when (FloatAnimateStyle.Companion.convert(advertisementBean?.floatAnimateStyle)) {
                    FloatAnimateStyle.Slide ->
                        // 从隐藏位置滑到正常位置
                        binding.root.animate().setDuration(durationToIn).translationX(0f).start()

                    else -> {}
                }
            }
        }
    }

    /**
     * Hides the float by sliding it sideways until only a 15 px strip remains on screen; other
     * styles are left untouched.
     */
    override fun slideOut(advertisementBean: AdvertisementBean?, durationToOut: Long) {
        homeFragment?.let { fragment ->
            fragment.snackBar?.let { binding ->
                when (FloatAnimateStyle.Companion.convert(advertisementBean?.floatAnimateStyle)) {
                    FloatAnimateStyle.Slide -> {
                        // Example: root width 200 gives -185 for LeftBottom (slides off to the
                        // left) and 185 otherwise (slides off to the right).
                        var targetX = when (FloatPosition.Companion.convert(advertisementBean?.floatPosition)) {
                            FloatPosition.LeftBottom -> -binding.root.width.toFloat() + 15
                            else -> binding.root.width.toFloat() - 15
                        }

                        // 考虑拖动的情况
                        if (advertisementBean?.draggable.orDefault()) {
                            // After a drag, floatPosition holds the edge the float snapped to, and
                            // it overrides the configured side. Before any drag it is null and the
                            // configured side stays.
                            floatPosition?.let {
                                targetX = when (it) {
                                    FloatPosition.LeftBottom -> -binding.root.width.toFloat() + 15
                                    else -> binding.root.width.toFloat() - 15
                                }
                            }
                        }
                        binding.root.animate().setDuration(durationToOut).translationX(targetX).start()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Downloads list[index] and then either recurses to index + 1 or shows the list, so the
     * downloads run strictly in sequence. index must be a valid position in list.
     */
    private fun downloadAt(list: List<FileAdFloatHolder>, index: Int) {
        val fileAdFloat = list[index]
        // The name depends on index and the URL's MD5, so the same URL at the same position always
        // maps to the same file, e.g. snackBar_0_<md5>.
        val md5 = Md5Helper.md5(fileAdFloat.url)
        val s = fileAdFloat.url
        val dir = ConfigCenter.getAdvertDir()
        // 文件名，后缀在下载后按返回的类型补上
        val fileName = "snackBar_${index}_$md5"

        // 把网络返回的数据写成本地文件
        val mapper: Mapper<Any, File> = object : Mapper<Any, File> {
            // Assumes the network layer hands a ResponseBody; any other type fails the cast and
            // throws.
            override fun apply(t: Any): File {
                t as ResponseBody
                val mediaType = t.contentType()
                // 文件夹不存在则建立
                val file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // 文件名加上原来的后缀
                val downFile: File = if (mediaType != null && !fileName.startsWith(".")) {
                    // The MIME subtype becomes the extension, e.g. image/png gives
                    // snackBar_0_<md5>.png; without a content type the file has no extension.
                    val extensionName = mediaType.subtype
                    File(file, "$fileName.$extensionName")
                } else {
                    File(file, fileName)
                }

                AppLogger.i("ConfigCenter", "download: " + downFile.absoluteFile)
                // Copies in 1 KB chunks; both use blocks close their streams even if a read or
                // write throws, and FileOutputStream overwrites an existing file with the same
                // name.
                BufferedInputStream(t.byteStream()).use { bis ->
                    BufferedOutputStream(FileOutputStream(downFile)).use { bufferedOutputStream ->
                        val buffer = ByteArray(1024)

                        var len: Int
                        while ((bis.read(buffer).also { len = it }) != -1) {
                            bufferedOutputStream.write(buffer, 0, len)
                        }
                    }
                }
                return downFile
            }

        }

        // 创建文件下载请求
        val request = ApiRequest(s, isDownload = true)
        // 调度下载请求，并传入回调
        Storage.dispatch<File>(request,
            ApiCallback(
                File::class.java,
                mapper, object : Observer<File> {
                    override fun onSubscribe() {
                        AppLogger.d("ConfigCenter", "downloadWithUrl -- onSubscribe")
                    }

                    // Stores the local file on the holder; showFloatList later loads images only
                    // from holders whose file is set.
                    override fun onNext(t: File) {
                        AppLogger.d("ConfigCenter", "downloadWithUrl -- onNext")
                        fileAdFloat.file = t
                        // 最后一个下载结束后展示，否则继续下载下一个
                        if (index == list.size - 1) {
                            showFloatList(list)
                        } else {
                            downloadAt(list, index + 1)
                        }
                    }

                    // A failed download leaves file null but still moves the chain on, so one bad
                    // URL does not block the rest or the display.
                    override fun onError(e: Throwable) {
                        AppLogger.d("ConfigCenter", "downloadWithUrl -- onError： " + e)
                        if (index == list.size - 1) {
                            showFloatList(list)
                        } else {
                            downloadAt(list, index + 1)
                        }
                    }

                    override fun onComplete() {
                        AppLogger.d("ConfigCenter", "downloadWithUrl -- onComplete")
                    }
                }, downloadDir = dir, fileName = fileName
            ), Repository.Network
        )
    }

    /**
     * Makes the overlay window movable by finger and snaps it to the nearest side edge on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDrag(binding: SnackBarBinding, style: Any?) {
        // 窗口管理器，用于拖动时更新悬浮窗位置
        val windowManager = homeFragment?.requireActivity()?.windowManager
        val layer: InterceptDragFrameLayout = binding.container
        val rootView: View = binding.root
        // Only WindowManager.LayoutParams can move the window with updateViewLayout. They are
        // present only after showFloatList has called addView, which is why that call comes first.
        if (rootView.layoutParams !is WindowManager.LayoutParams) {
            return
        }

        // 页面布局完成后计算可拖动到的最低位置
        homeFragment?.view?.let { parent ->
            parent.post {
                val statusBarHeight = ScreenUtils.getStatusBarHeight(rootView.context)
                val bottomMargin = DpUtils.dp2px(rootView.context, 70f)
                // Posted so the heights are measured. Example: parent 2000, layer 300, margin 70dp
                // = 210 px at density 3, status bar 80 gives maxTop 1410.
                maxTop = parent.height - layer.height - bottomMargin - statusBarHeight
            }
        }
        val lp = rootView.layoutParams as WindowManager.LayoutParams

        // With END gravity x is measured from the right edge, so horizontal moves must be mirrored
        // for a right-bound window.
        val isBindRight: Boolean = FloatPosition.Companion.convert(advertisement?.floatPosition) == FloatPosition.RightBottom
        // 触摸监听处理拖动、点击穿透、动画
        layer.setInterceptDraggable(true)
        layer.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val rawX = event.rawX
                val rawY = event.rawY
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartRawX = event.rawX
                        touchStartRawY = event.rawY
                        dragStartX = lp.x
                        dragStartY = lp.y
                        // 拖动时停止自动轮播
                        if (style == FileAdFloatHolder.Companion.SLIDER) {
                            binding.banner.isAutoLoop(false)
                            binding.banner.stop()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = touchStartRawX - rawX
                        val dy = touchStartRawY - rawY
                        // Example, right-bound: finger from rawX 900 to 800 gives dx 100, so x
                        // grows by 100 and the window moves 100 px left. Left-bound: x drops by
                        // 100. Y works the same from the bottom edge, so moving up raises y.
                        lp.x = dragStartX + dx.toInt() * (if (isBindRight) 1 else -1)
                        lp.y = dragStartY + dy.toInt()
                        windowManager?.updateViewLayout(rootView, lp)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // 拖动结束继续轮播
                        if (style == FileAdFloatHolder.Companion.SLIDER) {
                            binding.banner.isAutoLoop(true)
                            binding.banner.start()
                        }
                        // Screen width from a different ScreenUtils than the one imported, fully
                        // qualified to avoid the name clash.
                        val screenWidth: Int = com.blankj.utilcode.util.ScreenUtils.getScreenWidth()
                        val startX = lp.x
                        // Snapshot of the drop point; the snap target y clamps it into [minTop,
                        // maxTop], and if maxTop is below minTop the clamp yields maxTop.
                        val startY = lp.y

                        // 计算要停靠的目标位置
                        val clampedY = Math.min(Math.max(startY, minTop), maxTop)
                        // Compares the layer's center with the screen center in the window's own x
                        // space. Example: width 1080, layer 200, x 500: 600 > 540, so the target
                        // is 880, the far edge from the gravity side.
                        val targetX = if (lp.x + layer.width / 2 > screenWidth / 2) screenWidth - layer.width else 0
                        // Converts the target back to a screen side. For a right-bound window x 0
                        // is the right edge, so targetX 0 means RightBottom and 880 means
                        // LeftBottom; slideOut uses this result.
                        floatPosition = if (isBindRight) {
                            if (targetX == 0) FloatPosition.RightBottom else FloatPosition.LeftBottom
                        } else {
                            if (targetX == 0) FloatPosition.LeftBottom else FloatPosition.RightBottom
                        }

                        // 贴边动画
                        val animator = ValueAnimator.ofFloat(0f, 1f)
                        // Interpolates linearly between the drop point and the target. Example:
                        // startX 500, target 880 at progress 0.5 gives x 690.
                        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { it: ValueAnimator ->
                            val progress = it.animatedValue as Float
                            lp.x = startX + ((targetX - startX) * progress).toInt()
                            lp.y = startY + ((clampedY - startY) * progress).toInt()
                            windowManager?.updateViewLayout(rootView, lp)
                        })

                        animator.interpolator = AccelerateDecelerateInterpolator()
                        // A 200 ms snap; each frame updates the window layout through
                        // windowManager.
                        animator.duration = 200
                        animator.start()

                    }
                }
                // 事件不能绕过他，不能分发给绑定的广告的link
                return true
            }
        })
    }

    /**
     * Removes the overlay window and clears the fragment's binding; nothing happens when no float
     * is showing.
     */
    fun removeFloat() {
        homeFragment?.let { fragment ->
            fragment.snackBar?.let { binding ->
                val windowManager = fragment.requireActivity().getWindowManager()

                windowManager.removeView(binding.root)
                // 通过设置成空，万一有全局变量，避免内存泄漏
                fragment.snackBar = null
            }
        }
    }

    /**
     * A null list does nothing. Ads without a URL are skipped, and if none remain nothing is
     * downloaded or shown.
     */
    private fun startDownload(list: List<AdFloat>?) {
        if (list == null) {
            return
        }

        val fileList: MutableList<FileAdFloatHolder> = ArrayList()
        for (ad: AdFloat in list) {
            val url = ad.url ?: continue
            fileList.add(FileAdFloatHolder(url, null, ad))
        }
        // 依次下载广告图片
        if (!fileList.isEmpty()) {
            downloadAt(fileList, 0)
        }
    }

    /**
     * The style of the whole float comes from the first entry only; a null fragment or an empty
     * list returns without showing anything.
     */
    fun showFloatList(list: List<FileAdFloatHolder>) {
        val fragment: HomeFragment? = homeFragment

        // 异常情况下容器已销毁
        if (fragment == null) {
            return
        }

        // Any exception while building or adding the window is swallowed, so that ad round simply
        // shows nothing.
        try {
            // 避免 IndexOutOfBoundsException
            if (list.isEmpty()) {
                return
            }

            // 获取广告类型：平铺 or 轮播
            val adFloat = list[0].adFloat
            // Only a value equal to TILED selects tiles; any other value, including null, falls
            // through to the slider.
            val style: Any? = adFloat?.param?.get("style")

            // 构造视图对象，并设置具体内容
            fragment.snackBar = DataBindingUtil.inflate<SnackBarBinding>(LayoutInflater.from(fragment.requireContext()), R.layout.snack_bar, null, false)


            val windowManager = fragment.requireActivity().windowManager
            // Set on the line above, so the assertion holds inside this try.
            val binding: SnackBarBinding = fragment.snackBar!!
            val sliderStyle: LinearLayout = binding.sliderStyle
            val tiledStyle: LinearLayout = binding.tiledStyle
            val param = WindowManager.LayoutParams()
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 支持透明背景
            param.format = PixelFormat.RGBA_8888


            // 获取指定高度
            val tapHeight: Int = if (ConfigCenter.mainJson != null && ConfigCenter.mainJson!!.tabbar != null && ConfigCenter.mainJson!!.tabbar!!.base != null) {
                // Example: with no tab bar config the height is 60, so y = 60 * 3 + 90 = 270 px
                // above the bottom.
                ConfigCenter.mainJson!!.tabbar!!.base!!.height
            } else {
                60
            }

            param.gravity = Gravity.END or Gravity.BOTTOM
            param.x = 0
            // 设置 Y 避免遮挡 Tab
            param.y = (tapHeight * 3) + 90

            // 按配置的停靠位置和屏幕高度的偏移比例调整
            advertisement?.run {
                SafeExecutor.execute {
                    // The configured position replaces the default END gravity, and LeftBottom
                    // anchors x to the left edge.
                    param.gravity = when (FloatPosition.Companion.convert(this.floatPosition)) {
                        FloatPosition.LeftBottom -> Gravity.START or Gravity.BOTTOM
                        FloatPosition.RightBottom -> Gravity.END or Gravity.BOTTOM
                    }

                    this.floatOffsetRatio?.let { ratio ->
                        val offsetRatio = ratio.toDouble()
                        // Only ratios strictly between 0 and 1 apply. Example: decor height 2400
                        // and ratio 0.25 give y 600.
                        if (offsetRatio > 0.0 && offsetRatio < 1.0) {
                            homeFragment?.activity?.window?.decorView?.let {
                                param.y = (it.height * offsetRatio).toInt()
                            }
                        }
                    }
                }
            }

            // The starting y becomes the lowest height a drag can snap back to, because y counts
            // up from the bottom.
            minTop = param.y

            // 不获取焦点，窗口外的触摸事件交给下层窗口处理
            param.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            // Tiled style: one inflated item per holder stacked in tiledStyle; the slider views
            // stay hidden.
            if (style == FileAdFloatHolder.Companion.TILED) {
                DensityUtils2.hide(sliderStyle)
                DensityUtils2.show(tiledStyle)

                // 清空子元素
                tiledStyle.removeAllViews()
                for (item: FileAdFloatHolder in list) {
                    val contentView: View =
                        View.inflate(fragment.requireContext(), com.zenbefen.android.mod_home.R.layout.item_adfloat_tiled, null)
                    val imageView: ImageView = contentView.findViewById<ImageView>(com.zenbefen.android.mod_home.R.id.imageView)
                    val close: ImageView = contentView.findViewById<ImageView>(com.zenbefen.android.mod_home.R.id.close)
                    val pos = FloatPosition.Companion.convert(advertisement?.floatPosition)
                    // For a left-docked float the close button drops its right margin.
                    if (pos === FloatPosition.LeftBottom) {
                        val lp = close.getLayoutParams()
                        if (lp is LinearLayout.LayoutParams) {
                            lp.rightMargin = 0
                        }
                    }

                    val file = item.file
                    if (file != null) {
                        ImageUtil.loadFile(fragment.requireContext(), file, imageView)
                    }
                    imageView.setOnClickListener { v: View? ->
                        val link = item.adFloat?.link ?: return@setOnClickListener
                        FlutterRouter.openLink(link, fragment.requireContext())
                    }
                    // Closing the last remaining tile removes the whole window, while closing any
                    // other tile removes only that item.
                    close.setOnClickListener { v: View? ->
                        if (tiledStyle.getChildCount() == 1) {
                            removeFloat()
                        } else {
                            tiledStyle.removeView(contentView)
                        }
                    }

                    // At most three tiles are kept. Each is inserted at index 0, so for five
                    // holders items 0, 1 and 2 show in the order 2, 1, 0, and the rest are
                    // inflated but dropped.
                    if (tiledStyle.getChildCount() < 3) {
                        tiledStyle.addView(contentView, 0)
                    }
                }
            } else {
                // Slider style: a banner over all holders with one close button for the whole
                // window.
                DensityUtils2.hide(tiledStyle)
                DensityUtils2.show(sliderStyle)

                binding.snackbarClose.setOnClickListener { v: View? ->
                    removeFloat()
                }
                val pos = FloatPosition.Companion.convert(advertisement?.floatPosition)
                if (pos === FloatPosition.LeftBottom) {
                    val lp = binding.snackbarClose.getLayoutParams()
                    if (lp is LinearLayout.LayoutParams) {
                        lp.rightMargin = 0
                    }
                }

                val indicator: RectangleIndicator = binding.indicator

                // With one ad or none there is nothing to page through, so the indicator is
                // hidden.
                if (list.size <= 1) {
                    DensityUtils2.hide(indicator)
                } else {
                    DensityUtils2.show(indicator)
                }

                val bannerImageAdapter: BannerImageAdapter<FileAdFloatHolder> = object : BannerImageAdapter<FileAdFloatHolder>(list) {
                    override fun onBindView(holder: BannerImageHolder, data: FileAdFloatHolder, position: Int, size: Int) {
                        val file = data.file
                        if (file != null) {
                            ImageUtil.loadFile(fragment.requireContext(), file, holder.imageView)
                        }

                        holder.imageView.setOnClickListener { v: View? ->
                            val link = data.adFloat?.link ?: return@setOnClickListener
                            FlutterRouter.openLink(link, fragment.requireContext())
                        }
                    }

                    // Each page is a HogeImageView filling the banner; parent is asserted
                    // non-null.
                    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageHolder {
                        val imageView: HogeImageView = HogeImageView(parent!!.getContext())
                        imageView.setLayoutParams(ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        ))
                        return BannerImageHolder(imageView)
                    }
                }

                // The lifecycle observer ties the banner to the fragment's lifecycle; the
                // indicator is attached with false.
                binding.banner.setAdapter(bannerImageAdapter).addBannerLifecycleObserver(fragment)
                    .setIndicator(indicator, false)
            }

            // The window is added only after its content is built; setupDrag must follow this call
            // because it needs the LayoutParams that addView attaches.
            windowManager.addView(binding.root, param)

            // Dragging is wired only when the ad's draggable flag is true (orDefault on a null
            // flag).
            advertisement?.run {
                if (this.draggable.orDefault()) {
                    setupDrag(binding, style)
                }
            }

            // 动态配置更新时切换悬浮窗的可见性
            ConfigCenter.dynamicEnd.observe(fragment) { show ->
                fragment.snackBar?.root?.visibility = if (show) View.GONE else View.VISIBLE
            }
        } catch (t: Exception) {
            // 展示失败时不做处理
        }
    }

    /**
     * The bean is stored before anything else because showFloatList and setupDrag read it later.
     * The old float is removed only when the new list is non-empty, so an empty config leaves the
     * current float in place.
     */
    private fun onAdvertisementChanged(advertisementBean: AdvertisementBean?) {
        advertisement = advertisementBean

        val list = FileAdFloatHolder.Companion.parseAdFloatList(advertisementBean)
        if (list.isNotEmpty()) {
            // 每次都提前移除，避免上次残留悬浮框
            removeFloat()
        }

        startDownload(list)
    }
}
