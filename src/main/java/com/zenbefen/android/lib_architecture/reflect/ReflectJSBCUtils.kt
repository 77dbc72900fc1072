/*
 * Calls two static methods on a class looked up by name at runtime, so this module holds no static
 * reference to it. Each call finds the class and method again, opens access, and invokes with a
 * null receiver inside SafeExecutor.execute.
 */
package com.zenbefen.android.lib_architecture.reflect

import android.content.Context
import app.util.SafeExecutor

object ReflectJSBCUtils {
    private const val reflectClassName = "com.zenbefen.android.comp_jsbcgovernment.JSBCGovernmentUtils"

    fun goAuthenticate() {
        SafeExecutor.execute {
            val clazz = Class.forName(reflectClassName)
            val method = clazz.getDeclaredMethod("goAuthenticate")
            method.isAccessible = true
            method.invoke(null)
        }
    }

    fun goJSBCGovernment(context: Context,token:String,appUrl:String) {
        SafeExecutor.execute {
            val clazz = Class.forName(reflectClassName)
            // The parameter types must match the declaration exactly, or getDeclaredMethod throws
            // NoSuchMethodException.
            val method = clazz.getDeclaredMethod("goJSBCGovernment",Context::class.java,String::class.java,String::class.java)
            method.isAccessible = true
            method.invoke(null,context,token,appUrl)
        }
    }

}
