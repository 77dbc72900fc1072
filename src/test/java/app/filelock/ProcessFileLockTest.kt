package app.filelock

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ProcessFileLockTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun secondLockOnSameFileWaitsUntilReleased() {
        val first = ProcessFileLock("records", folder.root, true)
        first.lock()
        val acquired = CountDownLatch(1)
        val other = Thread {
            val second = ProcessFileLock("records", folder.root, true)
            second.lock()
            acquired.countDown()
            second.unlock()
        }
        other.start()
        assertFalse(acquired.await(300, TimeUnit.MILLISECONDS))
        first.unlock()
        // the file lock is gone with the thread lock: the second holder locks the file without error
        assertTrue(acquired.await(5, TimeUnit.SECONDS))
        other.join()
    }
}
