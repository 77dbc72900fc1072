/*
 * Wraps the Future of a submitted upload; cancel passes true, so a running worker is interrupted,
 * and isDone also turns true after cancellation or failure.
 */
package com.zenbefen.android.factory.compqiniustorages.rs;

import java.util.concurrent.Future;

/**
 * A running upload, which its starter may cancel.
 */
public class UploadTaskExecutor {
    private final Future<?> future;

    public UploadTaskExecutor(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }

    public boolean isDone() {
        return future.isDone();
    }
}
