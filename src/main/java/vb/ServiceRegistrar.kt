/*
 * Registers an object under each interface its class directly declares; get with an unregistered
 * or concrete class returns null.
 */
package vb

import java.util.concurrent.ConcurrentHashMap

/**
 * 服务登记：组件在启动时登记自己提供的服务（按它实现的接口），调用方按接口取用
 */
object ServiceRegistrar {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun register(service: Any) {
        service.javaClass.interfaces.forEach { services[it] = service }
    }

    fun <T> get(type: Class<T>): T? = type.cast(services[type])
}
