/*
 * Configures PubDepartStatisticsImpl once the main configuration is ready. initializeInternal
 * observes ConfigCenter.mainConfigReady. On a true value it reads apiAccess and customKey from the
 * "main" page config, stores them on PubDepartStatisticsImpl.Api, logs them and registers a new
 * PubDepartStatisticsImpl with Statistics. preInitialize registers another instance of this
 * initializer with InitializerRegistry, and dependencies lists ConfigCenterInitializer so that it
 * is started first.
 */
package com.zenbefen.android.comp_pubdepartstatistics

import android.content.Context
import androidx.startup.Initializer
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import com.zenbefen.android.lib_base.base.BaseInitializer
import la.PubDepartStatisticsImpl
import ac.InitializerRegistry
import jc.AppLogger as Logger
import statistics.Statistics
import app.util.JsonUtils as JsonUtil

/**
 * 初始化政务统计sdk
 */
class PubDepartStatisticInitializer : BaseInitializer() {

    /**
     * Log tag used by both configuration log lines below.
     */
    val TAG:String = "PubDepartStatistic"

    override fun initializeInternal(context: Context) {
        super.initializeInternal(context)

            //配置加载完成后，从配置中拿到子组件所需参数
            ConfigCenter.mainConfigReady.observeForever { bool ->
                if (bool == true) {
                    //获取配置
                    val config = ConfigCenter.pageConfigs["main"]
                    // When pageConfigs has no "main" entry, nothing is set or registered, even
                    // though the ready flag was true.
                    if (config != null) {
                        //设置三方统计的apiAccess和customKey
                        JsonUtil.getValueByPath(config, "thirdpartySDK.HGPublicityDepartmentStatistics.apiAccess")
                            .run {
                                // run passes the result of getValueByPath unchanged as this, so
                                // whatever the path lookup returns for a missing key is stored
                                // as-is.
                                PubDepartStatisticsImpl.Api.setApiAccess(this)
                            }
                        JsonUtil.getValueByPath(config, "thirdpartySDK.HGPublicityDepartmentStatistics.customKey")
                            .run {
                                PubDepartStatisticsImpl.Api.setCustomKey(this)
                            }

                        Logger
                            .logWithTag(TAG, "PubDepartStatisticsImpl.apiAccess:"+PubDepartStatisticsImpl.Api.getApiAccess())
                        Logger
                            .logWithTag(TAG, "PubDepartStatisticsImpl.customKey:"+PubDepartStatisticsImpl.Api.getCustomKey())

                        //设置路由
                        Statistics.register(PubDepartStatisticsImpl())
                    }
                }
            }
    }

    /**
     * Declaring ConfigCenterInitializer makes androidx.startup initialize it before this
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf<Class<out Initializer<*>>>(ConfigCenterInitializer::class.java)
    }

    override fun onlyInitializeInMainProcess(): Boolean {
        return false
    }

    override fun needUserPrivacy(): Boolean {
        return true
    }

    override fun preInitialize(context: Context) {
        super.preInitialize(context)
        //注册启动器
        InitializerRegistry.register(PubDepartStatisticInitializer())
    }
}
