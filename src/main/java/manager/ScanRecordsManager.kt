/*
 * Offers a singleton front end to RecordsDao for scan records, obtaining the DAO from HmasDataBase
 * on first use. Inserts and clearing run in a new MainScope coroutine and return before the
 * database work is done. Retention, cleanup interval, reads, deletes and cleanup run synchronously
 * on the caller's thread. clearScanRecordList hands a localized success message to its callback
 * once clearAll has returned.
 */
package manager

import com.zenbefen.android.lib_base.R
import com.zenbefen.android.lib_room.database.HmasDataBase
import com.zenbefen.android.lib_room.entity.ScanRecordInfo
import dao.RecordsDao
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util.ResourceUtil

object ScanRecordsManager {

    /**
     * The lazy delegate defers opening the database until getRecordsDao is first called.
     */
    private val recordsDaoLazy = lazy { HmasDataBase.getInstance().recordsDao() }
    @get:JvmName("lazyRecordsDao")
    private val recordsDao by recordsDaoLazy



    fun clearScanRecordList(callBack: (String) -> Unit) {
        // The callback runs on the main thread, only after clearAll completes without throwing.
        MainScope().launch {
            getRecordsDao().clearAll()
            val msg= ResourceUtil.getString(R.string.hmas_delete_success)
            callBack(msg)
        }
    }

    /**
     * 修改保留策略，默认 7 天
     */
    fun setRetentionMillis(millis: Long = 7 * 24 * 60 * 60 * 1000L) {
        getRecordsDao().setRetentionMillis(millis)
    }

    /**
     * 修改清理频率
     */
    fun setCleanupIntervalMillis(intervalMillis: Long) {
        getRecordsDao().setCleanupIntervalMillis(intervalMillis)
    }

    fun getRecordsDao(): RecordsDao = recordsDao

    fun getAllRecords(): MutableList<ScanRecordInfo> = getRecordsDao().getAll().toMutableList()

    /**
     * 删除过了保留期的记录（按清理频率）
     */
    fun cleanRecords() {
        getRecordsDao().cleanupIfDue()
    }

    fun deleteRecord(id: Long) {
        getRecordsDao().delete(id)
    }

    fun insertScanRecordInfo(scanRecordInfo: ScanRecordInfo) {
        // Callers cannot tell when the record has been written, so an immediate getAllRecords may
        // not include it yet.
        MainScope().launch {
            getRecordsDao().insert(scanRecordInfo)
        }
    }
}
