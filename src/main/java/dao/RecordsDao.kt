/*
 * Wraps ScanRecordDao so that insert and getAll first call cleanupIfDue; clearAll and delete pass
 * straight through without any cleanup.
 */
package dao

import com.zenbefen.android.lib_room.entity.ScanRecordInfo

/**
 * Scan records under a retention rule: before records are read or written, those older than the
 * retention time are deleted, at most once per cleanup interval.
 */
class RecordsDao(private val dao: ScanRecordDao) {

    private var retentionMillis = 7 * 24 * 60 * 60 * 1000L
    private var cleanupIntervalMillis = 24 * 60 * 60 * 1000L
    /**
     * Starting at 0 means the first insert or getAll cleans up, unless the interval is set longer
     * than the time since the epoch.
     */
    private var lastCleanupTime = 0L

    fun setRetentionMillis(millis: Long) {
        retentionMillis = millis
    }

    fun setCleanupIntervalMillis(intervalMillis: Long) {
        cleanupIntervalMillis = intervalMillis
    }

    fun insert(info: ScanRecordInfo) {
        cleanupIfDue()
        dao.insert(info)
    }

    fun getAll(): List<ScanRecordInfo> {
        cleanupIfDue()
        return dao.getAll()
    }

    fun clearAll() = dao.clearAll()

    fun delete(id: Long) = dao.deleteById(id)

    fun cleanupIfDue() {
        val now = System.currentTimeMillis()
        // With the 1-day interval, a cleanup at time T blocks further ones until T + 86400000; the
        // one at T deletes records whose record_time is before T - 604800000, 7 days earlier.
        if (now - lastCleanupTime < cleanupIntervalMillis) return
        lastCleanupTime = now
        dao.deleteBefore(now - retentionMillis)
    }
}
