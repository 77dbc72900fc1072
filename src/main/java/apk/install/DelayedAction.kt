/*
 * Runs a callback once after a delay through an RxJava timer, delivering it on the main thread by
 * default. The latest subscription is kept so dispose can cancel a pending run.
 */
package apk.install

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DelayedAction {

    /**
     * Only the most recent schedule call's subscription is held; earlier pending actions can no
     * longer be cancelled through this object.
     */
    private var disposable: Disposable? = null

    fun dispose() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun schedule(action: () -> Unit, delay: Long, subscribeOn: Scheduler = Schedulers.io(), observeOn: Scheduler = AndroidSchedulers.mainThread()) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        action()
                    }

                    override fun onError(e: Throwable) {
                        subscription?.dispose()
                    }

                    // The timer emits one value and completes, so each subscription ends here
                    // right after the action.
                    override fun onComplete() {
                        subscription?.dispose()
                    }

                    override fun onSubscribe(d: Disposable) {
                        subscription = d
                        disposable = d
                    }

                    private var subscription: Disposable? = null
                })
    }
}
