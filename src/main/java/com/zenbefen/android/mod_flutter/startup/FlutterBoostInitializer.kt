/*
 * Sets up FlutterBoost at app start through androidx.startup. create takes the FlutterBoost
 * singleton and configures it with a route delegate built from the two Flutter activity classes.
 * Once the engine is ready, a FlutterPluginRegistrant is added to its plugins. The configured
 * instance is returned as the initializer's result.
 */
package com.zenbefen.android.mod_flutter.startup

import android.app.Application
import android.content.Context
import com.zenbefen.android.mod_flutter.activity.HogeFlutterActivity
import com.zenbefen.android.mod_flutter.activity.HogeFlutterTransparentActivity
import jc.AppLogger
import com.idlefish.flutterboost.FlutterBoost
import app.flutter.FlutterPluginRegistrant
import app.flutter.HogeRouteDelegate

/**
 * flutter 初始化
 */
class FlutterBoostInitializer : androidx.startup.Initializer<FlutterBoost> {

  val TAG = "FlutterBoostInitializer"

  override fun create(context: Context): FlutterBoost  {
    AppLogger.info(TAG, "create")
    val flutterBoost = FlutterBoost.instance()
    // The cast needs the given context to be an Application, and any other Context throws
    // ClassCastException.
    flutterBoost.setup(context as Application,
      HogeRouteDelegate(HogeFlutterTransparentActivity::class.java, HogeFlutterActivity::class.java),
      { engine ->
        AppLogger.info(TAG, "FlutterBoostInitializer ---- engine初始化成功")
        // The null-safe calls skip plugin registration when no engine or plugin registry is passed
        // in.
        engine?.plugins?.add(FlutterPluginRegistrant());
      })
    return flutterBoost
  }

  override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
    return emptyList()
  }

}
