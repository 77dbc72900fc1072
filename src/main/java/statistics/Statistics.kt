/*
 * Sends statistics out to registered sinks. track turns a map into JSON, dispatch passes the
 * string to each sink in registration order, and registering the same sink twice keeps one entry.
 */
package statistics

import android.content.Context
import app.util.JsonUtils

object Statistics {
    private var statisticsImpls:MutableSet<StatisticsSink?> = mutableSetOf<StatisticsSink?>()

    fun dispatch(context: Context, statisticsData: String) {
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
}
