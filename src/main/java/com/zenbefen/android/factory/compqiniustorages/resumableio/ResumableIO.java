/*
 * Runs each upload on a shared thread pool. putFile submits a task that reads the whole Uri into
 * memory, slices it into fixed blocks and sends them one by one with a blocking OkHttp call.
 * Progress, success and failure are re-posted to the main thread through a wrapping CallBack,
 * while onBlockSuccess stays on the worker thread. The first failed read or request stops the loop
 * with onFailure; otherwise onSuccess follows the last block. Passing the Blocks saved from
 * earlier onBlockSuccess calls as blocksRecord lets a retry skip those indexes.
 */
package com.zenbefen.android.factory.compqiniustorages.resumableio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.compqiniustorages.auth.Authorizer;
import com.zenbefen.android.factory.compqiniustorages.resumableio.SliceUploadTask.Block;
import com.zenbefen.android.factory.compqiniustorages.rs.CallBack;
import com.zenbefen.android.factory.compqiniustorages.rs.CallRet;
import com.zenbefen.android.factory.compqiniustorages.rs.PutExtra;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadCallRet;
import com.zenbefen.android.factory.compqiniustorages.rs.UploadTaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a file to the upload host in blocks of 4 MB (one multipart POST per block: token, key, block index and the
 * bytes); blocks a record says are stored already are skipped. The host is the upload server's (UP_HOST; the local
 * backend here, as the storage's server can't be had).
 */
public class ResumableIO {
    /**
     * Public and not final, so the target can be reassigned at runtime; every block request and
     * every Block's host read it at the moment of use.
     */
    public static String UP_HOST = "http://live-service.example/qiniu/upload";
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;
    /**
     * Cached pool: each concurrent upload gets its own thread, and idle threads are reused.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final OkHttpClient client = new OkHttpClient();

    public static UploadTaskExecutor putFile(final Context context, final Authorizer authorizer, final String key, final Uri uri,
                                             final PutExtra extra, final List<Block> blocksRecord, final CallBack callBack) {
        // The returned executor wraps this task's Future, so cancelling it interrupts the worker
        // thread running upload.
        return new UploadTaskExecutor(executor.submit(new Runnable() {
            @Override
            public void run() {
                upload(context, authorizer, key, uri, extra, blocksRecord, onMainThread(callBack));
            }
        }));
    }

    /** the progress, the end and the failure are told on the main thread, as the storage's SDK tells them */
    private static CallBack onMainThread(final CallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new CallBack() {
            @Override
            public void onProcess(final long current, final long total) {
                main.post(() -> callBack.onProcess(current, total));
            }

            @Override
            public void onBlockSuccess(Block block) {
                // Not posted: it runs on the worker thread before the next block is sent, so the
                // recorded Block exists as soon as the block is accepted.
                callBack.onBlockSuccess(block);
            }

            @Override
            public void onSuccess(final UploadCallRet ret) {
                main.post(() -> callBack.onSuccess(ret));
            }

            @Override
            public void onFailure(final CallRet ret) {
                main.post(() -> callBack.onFailure(ret));
            }
        };
    }

    private static void upload(Context context, Authorizer authorizer, String key, Uri uri, PutExtra extra, List<Block> blocksRecord, CallBack callBack) {
        byte[] data;
        // The whole file is read into a byte array before any request; a missing or unreadable Uri
        // ends here with status -1 and the exception.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (Exception e) {
            callBack.onFailure(new CallRet(-1, null, e));
            return;
        }
        String mime = extra != null && extra.mimeType != null ? extra.mimeType : "application/octet-stream";
        // Ceiling division with at least one block: a 10 MB file gives (10485760 + 4194303) /
        // 4194304 = 3 blocks, and an empty file still gives 1 block of length 0.
        int blocks = Math.max(1, (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE);
        String last = "";
        for (int i = 0; i < blocks; i++) {
            int start = i * BLOCK_SIZE;
            // Only the last block is short: for the 10 MB file, block 2 starts at 8388608 and
            // takes 2097152 bytes.
            int length = Math.min(BLOCK_SIZE, data.length - start);
            // Skipped blocks still report progress, so the bar moves past them as if they had been
            // sent.
            if (stored(blocksRecord, i)) {
                callBack.onProcess(start + length, data.length);
                continue;
            }
            byte[] block = new byte[length];
            System.arraycopy(data, start, block, 0, length);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", String.valueOf(authorizer.getUploadToken()))
                    .addFormDataPart("key", key)
                    .addFormDataPart("block", String.valueOf(i))
                    .addFormDataPart("blocks", String.valueOf(blocks))
                    .addFormDataPart("file", key, RequestBody.create(block, MediaType.parse(mime)))
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(UP_HOST).post(body).build()).execute()) {
                // The body is kept for the error report and, after the last block, becomes the
                // success response.
                last = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    callBack.onFailure(new CallRet(response.code(), last, null));
                    return;
                }
            } catch (Exception e) {
                callBack.onFailure(new CallRet(-1, null, e));
                return;
            }
            // Reported only after a 2xx answer; ctx is the key and the index, e.g. "photo.jpg:2".
            callBack.onBlockSuccess(new Block(i, key + ":" + i, length, UP_HOST));
            callBack.onProcess(start + length, data.length);
        }
        // Status 200 is set here, not read from a response; when every block was skipped, the body
        // is the empty string.
        callBack.onSuccess(new UploadCallRet(200, last, key));
    }

    /**
     * Linear search by index; a null record means nothing is stored, and duplicate entries for one
     * index do no harm.
     */
    private static boolean stored(List<Block> record, int idx) {
        if (record == null) {
            return false;
        }
        for (Block block : record) {
            if (block.getIdx() == idx) {
                return true;
            }
        }
        return false;
    }
}
