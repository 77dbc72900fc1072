/*
 * ResumableIO calls onProcess after each block and onBlockSuccess for each newly sent block, then
 * ends with exactly one of onSuccess or onFailure.
 */
package com.zenbefen.android.factory.compqiniustorages.rs;

import com.zenbefen.android.factory.compqiniustorages.resumableio.SliceUploadTask.Block;

/**
 * The course of a resumable upload: progress, each block stored, the end or the failure.
 */
public abstract class CallBack {
    public abstract void onProcess(long current, long total);

    public abstract void onBlockSuccess(Block block);

    public abstract void onSuccess(UploadCallRet ret);

    public abstract void onFailure(CallRet ret);
}
