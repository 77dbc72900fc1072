/*
 * One step of an index-driven startup chain; each step receives the shared request, the whole list
 * and its own position.
 */
package interceptor

import chain.InterceptorChain

/**
 * 启动流程中的一步（广告、引导页、Splash、隐私政策……）
 *
 * process 做完自己的事后调用 proceed，链才会走到下一步；不调用则停在这一步。
 */
interface Interceptor {

    fun process(request: InterceptorRequest, interceptors: List<Interceptor>, index: Int)

    /**
     * 执行下一步；已是最后一步时结束整条链
     */
    fun proceed(request: InterceptorRequest, interceptors: List<Interceptor>, index: Int) {
        // With three steps, proceed at index 2 gives next = 3, so the chain ends through
        // InterceptorChain.finish instead of indexing past the list.
        val next = index + 1
        if (next < interceptors.size) {
            interceptors[next].process(request, interceptors, next)
        } else {
            InterceptorChain.finish(request)
        }
    }
}
