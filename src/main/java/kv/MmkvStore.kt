/*
 * Reads and writes single values in the default MMKV instance, keyed by the request's url. store
 * decodes the value by the callback's target class and reports through its observer: onSubscribe,
 * then either onNext and onComplete, or onError. save encodes by the runtime type of request.data,
 * and stores any other object as JSON text, so a value has to be read back with the class it was
 * saved as.
 */
package kv

import api.ApiCallback
import api.ApiRequest
import app.util.JsonUtils
import com.tencent.mmkv.MMKV

/**
 * MMKV 键值存储：request.url 为 key
 */
object MmkvStore {

    /**
     * Opened on first use, so MMKV must already be initialised when store, save or contains is
     * first called.
     */
    private val kv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * 读取 key 对应的值并交给观察者；没有值时给出 response.defaultValue
     */
    fun <R> store(request: ApiRequest, response: ApiCallback<R>) {
        val observer = response.observer
        observer.onSubscribe()
        try {
            val key = request.url
            // A defaultValue of the wrong type fails its cast and reaches onError. Primitive types
            // fall back to false or zero, so only String and JSON-stored types can end up null.
            val def: Any? = response.defaultValue
            // Primitive and boxed classes both map to the boxed type, e.g. Long::class.java.
            val value: Any? = when ((response.clazz as Class<*>).kotlin.javaObjectType) {
                String::class.java -> kv.decodeString(key, def as String?)
                Boolean::class.javaObjectType -> kv.decodeBool(key, def as Boolean? ?: false)
                Int::class.javaObjectType -> kv.decodeInt(key, def as Int? ?: 0)
                Long::class.javaObjectType -> kv.decodeLong(key, def as Long? ?: 0L)
                Float::class.javaObjectType -> kv.decodeFloat(key, def as Float? ?: 0f)
                Double::class.javaObjectType -> kv.decodeDouble(key, def as Double? ?: 0.0)
                // Other types are kept as JSON text.
                else -> kv.decodeString(key, null)?.let { JsonUtils.fromJson(it, response.clazz) } ?: def
            }
            // Example: a missing String key with a null defaultValue ends here as
            // NoSuchElementException.
            if (value == null) {
                observer.onError(NoSuchElementException("no value for $key"))
                return
            }
            observer.onNext(value)
            observer.onComplete()
        } catch (e: Exception) {
            observer.onError(e)
        }
    }

    /**
     * 写入 request.data；null 时删除该 key
     */
    fun save(request: ApiRequest) {
        val key = request.url
        when (val value = request.data) {
            null -> kv.removeValueForKey(key)
            is String -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            else -> kv.encode(key, JsonUtils.toJson(value))
        }
    }

    fun contains(request: ApiRequest): Boolean = kv.containsKey(request.url)
}
