/*
 * Loads images into an ImageView through Glide from a File, a URL, a local path or a resource id,
 * applying a shared RequestOptions unless the caller passes its own. loadImage routes a path to
 * loadUrl or loadLocalFile, and loadLocalFile hands an existing file on to loadFile. loadFile,
 * loadUrl and loadResource first drop the request when isContextInvalid reports the context
 * unusable. setDefaultOptions must run before any call that falls back on the default, because
 * reading the unset lateinit field throws.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import config.Variable
import java.io.File
import jc.AppLogger

class ImageUtil {

    companion object {
        /**
         * Read whenever a default parameter value is evaluated or loadImage gets null options, so
         * it must be set first.
         */
        private lateinit var defaultOptions: RequestOptions

        fun setDefaultOptions(options: RequestOptions) {
            defaultOptions = options
        }

        fun loadFile(
            context: Context,
            file: File,
            imageView: ImageView,
            options: RequestOptions? = defaultOptions
        ) {
            if (isContextInvalid(context)) return
            try {
                // Kotlin's apply returns the builder it was called on; inside it, the bare
                // apply(it) resolves to the builder's own RequestOptions member, and null options
                // are simply skipped.
                Glide.with(context).load(file).apply {
                    options?.let { apply(it) }
                }.into(imageView)
            } catch (e: Exception) {
                AppLogger.error("ImageUtil", e)
            }
        }

        // The passed options are used when given; otherwise the default options apply here
        fun loadImage(context: Context, path: String, imageView: ImageView, options: RequestOptions?) {
            // Null options fall back to defaultOptions, which is read here and throws if
            // setDefaultOptions was never called.
            val finalOptions = options ?: defaultOptions
            if (path.startsWith("http")) {
                loadUrl(context, path, imageView, finalOptions)
            } else {
                loadLocalFile(context, path, imageView, finalOptions)
            }
        }

        fun loadLocalFile(context: Context, path: String, imageView: ImageView, options: RequestOptions? = defaultOptions) {
            val imgFile = File(path)
            AppLogger.info("ImageUtil", "加载图片: $path")
            // The path is logged before this check, so a path with no file behind it is logged and
            // then silently ignored.
            if (imgFile.exists()) {
                loadFile(context, imgFile, imageView, options)
            }
        }

        fun loadUrl(context: Context, url: String, imageView: ImageView, options: RequestOptions? = defaultOptions) {
            if (isContextInvalid(context)) return

            try {
                // The request is wrapped in a GlideUrl so that headers can travel with it.
                val glideUrl = GlideUrl(
                    url,
                    LazyHeaders.Builder().apply {
                        // The Referer header is only added when Variable.referer is not blank.
                        if (!Variable.referer.isBlank()) {
                            addHeader("Referer", Variable.referer)
                        }
                    }.build()
                )
                Glide.with(context).load(glideUrl).apply {
                    options?.let { apply(it) }
                }.into(imageView)


            } catch (e: Exception) {
                AppLogger.error("ImageUtil", e)
            }
        }

        fun loadResource(
            context: Context,
            resId: Int,
            imageView: ImageView,
            options: RequestOptions? = defaultOptions
        ) {
            if (isContextInvalid(context)) return
            val request = Glide.with(context).load(resId).apply {
                options?.let { apply(it) }
            }
            request.into(imageView)
        }

        fun isContextInvalid(context: Context?): Boolean {
            // A null context or an Activity that is finishing counts as invalid; any other context
            // is accepted.
            return context == null || (context is Activity && context.isFinishing)
        }
    }
}
