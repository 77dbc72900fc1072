/*
 * Connects the native side of the Flutter channel at startup. create registers two method-call
 * handlers with FlutterChannel and then gives FlutterBridge a FlutterMethodInvoker. Declaring
 * RepositoryInitializer as a dependency makes androidx.startup run it before this initializer.
 */
package com.zenbefen.android.mod_flutter.startup

import android.content.Context
import com.zenbefen.android.lib_repository.startup.RepositoryInitializer
import com.zenbefen.android.mod_flutter.FlutterChannel
import com.zenbefen.android.mod_flutter.FlutterMethodInvoker
import jc.AppLogger
import bridge.FlutterBridge
import app.flutter.FlutterMethodCallHandler
import platformview.PlatformViewFactories

/**
 * flutter 初始化
 */
class FlutterInitializer : androidx.startup.Initializer<Unit> {

  private val TAG = "ConfigCenterInitializer"

  override fun create(context: Context) {
      AppLogger.debug(TAG, "create")

      // Handlers are registered in this order: the general method-call handler first, then the
      // platform view factory.
      FlutterChannel.registerMethodHandler(FlutterMethodCallHandler())
      FlutterChannel.registerMethodHandler(PlatformViewFactories.PlatformViewFactory())

      FlutterBridge.setFlutterInterface(FlutterMethodInvoker())
  }

  override fun dependencies(): MutableList<Class<out androidx.startup.Initializer<*>>> {
    return mutableListOf(RepositoryInitializer::class.java)
  }


}
