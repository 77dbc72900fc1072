/*
 * The contract FlutterRouter.push checks with each registered interceptor, in order, before its
 * own routing. params holds only the caller's non-null arguments, and the first interceptor that
 * returns true stops all further routing.
 */
package qd

import android.content.Context

/**
 * 路由拦截器：能处理该路由时打开页面并返回 true，FlutterRouter 不再往下处理
 */
interface RouteInterceptor {
    fun intercept(route: String, context: Context, params: Map<String, Any>?): Boolean
}
