package manager

import android.os.Looper
import com.zenbefen.android.lib_room.entity.ScanRecordInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanRecordsManagerTest {

    @Test
    fun savedRecordsAreReadBackAndExpiredOnesDropped() {
        val now = System.currentTimeMillis()
        ScanRecordsManager.setCleanupIntervalMillis(0)
        ScanRecordsManager.insertScanRecordInfo(ScanRecordInfo(now - 8 * 24 * 60 * 60 * 1000L, "old"))
        ScanRecordsManager.insertScanRecordInfo(ScanRecordInfo(now, "https://example.com/a"))
        shadowOf(Looper.getMainLooper()).idle()
        // read through Room; the 8-day-old record is past the 7-day retention
        assertEquals(listOf("https://example.com/a"), ScanRecordsManager.getAllRecords().map { it.content })

        var message = ""
        ScanRecordsManager.clearScanRecordList { message = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("删除成功", message)
        assertEquals(0, ScanRecordsManager.getAllRecords().size)
    }
}
