/*
 * Stream-style callbacks, each defaulting to a no-op so implementers override only what they need.
 */
package storage

interface Observer<T> {
    fun onSubscribe() {}
    fun onNext(t: T) {}
    fun onError(e: Throwable) {}
    fun onProgress(progress: Int) {}
    fun onComplete() {}
}
