package statistics

import android.content.Context
import app.util.JsonUtils

object Statistics {
    private var statisticsImpls:MutableSet<StatisticsSink?> = mutableSetOf<StatisticsSink?>()

    private fun dispatch(context: Context, statisticsData: String) {
        statisticsImpls.forEach {
            it?.send(context,statisticsData)
        }
    }

    fun register(iStatisticsImpl:StatisticsSink) {
        statisticsImpls.add(iStatisticsImpl)
    }

    fun track(context: Context,statisticsData: Map<String, Any>) {
        dispatch(context,JsonUtils.toJson(statisticsData))
    }

    /**
     * 点击推送消息打开应用：消息的字段（JSON）交给各统计
     */
    fun handlePushMessage(context: Context, pushData: String) {
        dispatch(context, pushData)
    }
}
