package apk.install

import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import jc.AppLogger
import java.io.File

/**
 * 录音（AAC，存到缓存目录）：start 开始，stop 结束并把文件交给结果回调
 */
class AudioRecorder private constructor(private val context: Context) {

    interface AudioRecorderCallback {
        /** 录音文件的路径；没有录到时为 null */
        fun onFinish(audioPath: String?)

        fun onStart()
    }

    private var recorder: MediaRecorder? = null
    private var listener: AudioRecorderCallback? = null
    private var audioPath: String? = null
    private var startTime = 0L
    private var stopTime = 0L

    fun setOnResultListener(callback: AudioRecorderCallback) {
        listener = callback
    }

    fun start() {
        if (recorder != null) return
        val file = File(context.cacheDir, "record_" + System.currentTimeMillis() + ".aac")
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            AppLogger.error("AudioRecorder", e)
            recorder?.release()
            recorder = null
            return
        }
        audioPath = file.absolutePath
        startTime = SystemClock.elapsedRealtime()
        listener?.onStart()
    }

    fun stop() {
        val current = recorder
        if (current == null) {
            listener?.onFinish(null)
            return
        }
        recorder = null
        stopTime = SystemClock.elapsedRealtime()
        val path = try {
            current.stop()
            audioPath
        } catch (e: RuntimeException) {
            // Stopping right after the start leaves no valid file.
            null
        } finally {
            current.release()
        }
        listener?.onFinish(path)
    }

    /**
     * 最近一次录音的时长（秒）
     */
    fun duration(): Long = (stopTime - startTime) / 1000

    companion object {
        private var instance: AudioRecorder? = null

        @Synchronized
        fun getInstance(context: Context): AudioRecorder =
            instance ?: AudioRecorder(context.applicationContext).also { instance = it }
    }
}
