/*
 * The asset loader and duration() are package-private in this stub, whereas libpag's
 * Load(AssetManager, String) and duration() are public.
 */
package org.libpag;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for libpag's PAGFile (com.tencent.tav:libpag decodes PAG animations in native code,
 * which can't load on the JVM). Load accepts a file that starts with the PAG signature and
 * returns null otherwise, as libpag does for a missing or broken file. The animation itself is
 * not decoded: every file lasts DEFAULT_DURATION.
 */
public class PAGFile {

    /** Microseconds, the unit of libpag's duration(). */
    static final long DEFAULT_DURATION = 2_000_000L;

    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return load(in, path);
        } catch (IOException e) {
            return null;
        }
    }

    static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return load(in, path);
        } catch (IOException e) {
            return null;
        }
    }

    private static PAGFile load(InputStream in, String path) throws IOException {
        byte[] head = new byte[3];
        int read = in.read(head);
        return read == 3 && head[0] == 'P' && head[1] == 'A' && head[2] == 'G' ? new PAGFile(path) : null;
    }

    long duration() {
        return DEFAULT_DURATION;
    }

    @Override
    public String toString() {
        return "PAGFile(" + path + ")";
    }
}
