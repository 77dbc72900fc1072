package com.zenbefen.android.lib_room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One scan record: the time it was scanned (also its key) and the scanned content.
 */
@Entity(tableName = "table_scan_record_list")
data class ScanRecordInfo(
    @PrimaryKey
    @ColumnInfo(name = "record_time")
    val id: Long,
    @ColumnInfo(name = "record_content")
    val content: String
)
