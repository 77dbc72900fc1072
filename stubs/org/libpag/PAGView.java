/*
 * This stub never sends onAnimationUpdate, which libpag's view calls on every rendered frame. It
 * never sends onAnimationCancel either, so listeners hear only start, repeat and end, each at a
 * whole-duration boundary.
 */
package org.libpag;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libpag's PAGView (its renderer is native code, which can't load on the JVM). It
 * shows a plain placeholder instead of the frames, and plays the composition on the main thread
 * for its duration times the repeat count (0 repeats forever, as in libpag), telling the
 * listeners at start, on each repeat and at the end.
 */
public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PAGFile composition;
    private int repeatCount = 1;
    private int played;
    private boolean playing;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            played++;
            if (repeatCount > 0 && played >= repeatCount) {
                playing = false;
                for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationEnd(PAGView.this);
            } else {
                for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationRepeat(PAGView.this);
                handler.postDelayed(this, composition.duration() / 1000);
            }
        }
    };

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /** The placeholder always fills the view, whatever the mode. */
    public void setScaleMode(int mode) {
    }

    public void setComposition(PAGFile file) {
        composition = file;
    }

    /** "assets://name" loads from the assets, any other path from the file system. */
    public boolean setPath(String path) {
        composition = path == null ? null : path.startsWith("assets://")
                ? PAGFile.Load(getContext().getAssets(), path.substring("assets://".length()))
                : PAGFile.Load(path);
        return composition != null;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    /** Nothing plays without a composition, or while already playing. */
    public void play() {
        if (composition == null || playing) return;
        playing = true;
        played = 0;
        for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationStart(this);
        handler.postDelayed(loopEnd, composition.duration() / 1000);
    }
}
