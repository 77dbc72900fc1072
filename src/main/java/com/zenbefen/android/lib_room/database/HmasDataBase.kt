/*
 * Holds the single Room database of scan records. getInstance builds it once on the application
 * context, and recordsDao wraps that database's ScanRecordDao.
 */
package com.zenbefen.android.lib_room.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenbefen.android.lib_base.base.BaseApplication
import com.zenbefen.android.lib_room.entity.ScanRecordInfo
import dao.RecordsDao
import dao.ScanRecordDao

/**
 * The app's one Room database (implemented by HmasDataBase_Impl). Queries are allowed on the main
 * thread: the scan screens read and write records there.
 */
@Database(entities = [ScanRecordInfo::class], version = 1, exportSchema = false)
abstract class HmasDataBase : RoomDatabase() {

    abstract fun scanRecordDao(): ScanRecordDao

    /**
     * Built on first use and then reused, so every caller shares one RecordsDao.
     */
    private val recordsDaoLazy = lazy { RecordsDao(scanRecordDao()) }

    fun recordsDao(): RecordsDao = recordsDaoLazy.value

    companion object {
        @Volatile
        private var instance: HmasDataBase? = null

        @JvmStatic
        fun getInstance(): HmasDataBase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(BaseApplication.getApplication(), HmasDataBase::class.java, "hmas_database.db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }
    }
}
