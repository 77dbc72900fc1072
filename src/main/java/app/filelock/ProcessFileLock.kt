/*
 * Serializes work on a named lock file, first among threads of this process and then, optionally,
 * across processes. The in-process step uses a ReentrantLock shared by every instance whose lock
 * file has the same absolute path. The companion registry hands out that shared lock, and access
 * to its map is synchronized. The cross-process step holds an exclusive lock on the file through a
 * FileChannel that belongs to the instance. So each lock() must be paired with unlock() on the
 * same instance and thread.
 */
package app.filelock

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ProcessFileLock(name: String, lockDir: File, private val processLock: Boolean) {
    companion object {
        private val registry = LockRegistry()
        /**
         * This map is shared by all instances. It gains one entry per distinct lock file path, and
         * entries are never removed.
         */
        private val locks = HashMap<String, Lock>()
    }

    private val lockFile: File = File(lockDir, "$name.lck")
    @SuppressLint("SyntheticAccessor")
    private val threadLock: Lock = registry.lockFor(lockFile.absolutePath)
    private var lockChannel: FileChannel? = null

    /**
     * The thread lock is taken before the file is touched, so threads of this process queue here
     * first. When useFile is false, only in-process exclusion applies.
     */
    fun lock(useFile: Boolean = processLock) {
        threadLock.lock()
        if (useFile) {
            try {
                lockFile.parentFile?.mkdirs()
                // FileOutputStream creates or truncates the file, and channel.lock() blocks until
                // an exclusive lock across processes is granted.
                lockChannel = FileOutputStream(lockFile).channel.apply {
                    lock()
                }
            } catch (err: IOException) {
                // If the file cannot be created or locked, the in-process lock is released and the
                // error reaches the caller.
                lockChannel = null
                threadLock.unlock()
                throw IllegalStateException("Unable to lock file", err)
            }
        }
    }

    /**
     * Closing the channel releases its file lock, and the thread lock is released last. Only the
     * thread holding the lock may call this; ReentrantLock throws IllegalMonitorStateException
     * otherwise.
     */
    fun unlock() {
        try {
            lockChannel?.close()
        } catch (e: IOException) {
            // a failed close is ignored, the thread lock is still released
        }
        threadLock.unlock()
    }

    private class LockRegistry {
        fun lockFor(key: String): Lock = obtainLock(key)

        /**
         * Synchronizing on the shared map means two concurrent first calls for the same key still
         * receive a single lock.
         */
        private fun obtainLock(key: String): Lock = synchronized(locks) {
            var lock = locks[key]
            if (lock == null) {
                lock = ReentrantLock()
                locks[key] = lock
            }
            lock
        }
    }
}
