/*
 * Returns RxJava's io scheduler, the shared thread pool for blocking background work.
 */
package ph

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * 后台任务的线程
 */
object AppSchedulers {

    fun scheduler(): Scheduler = Schedulers.io()
}
