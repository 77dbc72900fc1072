/*
 * Decodes a bitmap off the main thread with the pluggable decoder and hands the text to the
 * callback on the main thread. It passes an empty string when no decoder is set, the decoder
 * returns null, or decoding throws.
 */
package apk.install

import android.graphics.Bitmap
import jc.AppLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object QrUtil {

    /**
     * 需要实现解码方案
     */
    var decoder: QrDecoder? = null

    /**在IO线程解码，在主线程回调结果*/
    fun decodeAsync(bitmap: Bitmap, onResult: (String) -> Unit) {
        // decoder must be assigned before this call, otherwise the result is empty.
        Observable.create<String> { emitter -> decodeOnThread(bitmap, emitter) }
            .subscribeOn(Schedulers.io())// 调度器
            .observeOn(AndroidSchedulers.mainThread())// 调度器
            .subscribe(ResultObserver(onResult)) // 必须放在最后使用
    }

    private fun decodeOnThread(bitmap: Bitmap, emitter: ObservableEmitter<String>) {
        AppLogger.logger.debug("QRUtil", "当前线程名: ${Thread.currentThread()}")
        // An exception thrown by the decoder inside Observable.create reaches onError, which also
        // reports an empty string.
        emitter.onNext(decoder?.decode(bitmap) ?: "")
        emitter.onComplete()
    }

    /**
     * Calls onResult once per decode, from either onNext or onError.
     */
    internal class ResultObserver(private val onResult: (String) -> Unit) : Observer<String> {
        override fun onSubscribe(d: Disposable) {
            AppLogger.logger.debug("QRUtil", "onSubscribe")
        }

        override fun onNext(t: String) {
            AppLogger.logger.debug("QRUtil", "onNext")
            onResult(t)
        }

        override fun onError(e: Throwable) {
            AppLogger.logger.debug("QRUtil", "onError： $e")
            onResult("")
        }

        override fun onComplete() {
            AppLogger.logger.debug("QRUtil", "onComplete")
        }
    }
}
