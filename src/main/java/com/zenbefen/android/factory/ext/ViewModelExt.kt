/*
 * Launches a block on the ViewModel's scope on the IO dispatcher. A CoroutineExceptionHandler
 * catches uncaught exceptions and passes them to errorHandler, or drops them when errorHandler is
 * null.
 */
package com.zenbefen.android.factory.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

inline fun ViewModel.withIO (
    noinline errorHandler: ((Throwable) -> Unit)? = null,
    crossinline block : suspend CoroutineScope.() -> Unit
){
    val handler = CoroutineExceptionHandler { _, exception ->
        errorHandler?.invoke(exception)
    }
    viewModelScope.launch(Dispatchers.IO + handler) {
        this.block()
    }
}
