/*
 * Passes push-message jumps on to FlutterRouter. A link goes to open, and a module id with its
 * params goes to push. Each method returns the router's Boolean unchanged.
 */
package be

import android.content.Context
import router.FlutterRouter

/**
 * 推送消息的跳转：链接（页面标识、ARouter 路径、网页）或模块页面
 */
object Jumper {

    fun jumpToLink(link: String, context: Context): Boolean = FlutterRouter.open(link, context)

    /**
     * 模块（页面标识）的页面，参数如内容 id
     */
    fun jumpToModule(moduleId: String, context: Context, params: Map<String, String>): Boolean =
        FlutterRouter.push(moduleId, context, params)
}
