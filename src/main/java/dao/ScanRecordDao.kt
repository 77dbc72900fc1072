/*
 * Room data-access interface for the scan-record table; the key column is record_time, which
 * deleteById also matches.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenbefen.android.lib_room.entity.ScanRecordInfo

@Dao
interface ScanRecordDao {

    /**
     * REPLACE overwrites an existing row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: ScanRecordInfo)

    /**
     * Newest first.
     */
    @Query("SELECT * FROM table_scan_record_list ORDER BY record_time DESC")
    fun getAll(): List<ScanRecordInfo>

    /**
     * Strictly less than: a record exactly at time is kept.
     */
    @Query("DELETE FROM table_scan_record_list WHERE record_time < :time")
    fun deleteBefore(time: Long)

    @Query("DELETE FROM table_scan_record_list")
    fun clearAll()

    @Query("DELETE FROM table_scan_record_list WHERE record_time = :id")
    fun deleteById(id: Long)
}
