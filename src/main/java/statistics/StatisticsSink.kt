/*
 * Receives each dispatched statistics string together with the caller's Context.
 */
package statistics

import android.content.Context

interface StatisticsSink {
    fun send(context:Context,statisticsData:String)
}
