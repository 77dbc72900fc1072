/*
 * Runnable posted through MainThreadExecutor by ReleaseCallback after a wgt release; it opens the
 * released app using the callback's run path and finish flag.
 */
package com.zenbefen.hoosdk.framework;

public class OpenAfterReleaseTask implements Runnable {

    public final ReleaseCallback releaseCallback;

    public OpenAfterReleaseTask(ReleaseCallback releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    @Override
    public void run() {
        ReleaseCallback parms = this.releaseCallback;
        parms.sdk.openWgtInternal(parms.wgtPath, parms.closeWelcome);
    }
}
