/*
 * Passes a File through unchanged; any other input throws ClassCastException.
 */
package com.zenbefen.android.lib_architecture.framework

import storage.Mapper
import java.io.File

class ObjectToFileMapper : Mapper<Any, File> {

    override fun apply(t: Any): File {
        return t as File
    }
}
