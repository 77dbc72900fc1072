package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Stand-in for SVGAPlayer's SVGAParser (not served). It reads the SVGA file, from the app's assets by name or from an
 * url through the file downloader set on it (by default a plain URL stream), and answers onComplete with an entity
 * holding its bytes on the main thread, or onError when it can't be read or is empty. The frames are not decoded.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static class FileDownloader {
        public void resume(final URL url, final Function1<? super InputStream, Unit> complete, final Function1<? super Exception, Unit> failure) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = url.openStream()) {
                        complete.invoke(in);
                    } catch (Exception e) {
                        failure.invoke(e);
                    }
                }
            }).start();
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        // The asset is read on the calling thread here, unlike SVGAPlayer, which parses on its own
        // worker threads; only the answer is posted to the main thread.
        try (InputStream in = context.getAssets().open(assetsName)) {
            answer(read(in), callback);
        } catch (IOException e) {
            answer(null, callback);
        }
    }

    public void parse(URL url, final ParseCompletion callback) {
        fileDownloader.resume(url, new Function1<InputStream, Unit>() {
            @Override
            public Unit invoke(InputStream in) {
                try {
                    answer(read(in), callback);
                } catch (IOException e) {
                    answer(null, callback);
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
                answer(null, callback);
                return Unit.INSTANCE;
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void answer(final byte[] data, final ParseCompletion callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (data == null || data.length == 0) {
                    callback.onError();
                } else {
                    callback.onComplete(new SVGAVideoEntity(data));
                }
            }
        });
    }
}
