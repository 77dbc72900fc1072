/*
 * Declares a single-method conversion from a T value into an R.
 */
package storage

interface Mapper<T, R> {
    fun apply(t: T): R
}
