// Stand-in for the drama content SDK's video player view DPPlayerView: a plain view that "plays" an episode by
// ticking its position on the main thread until the episode's length is reached. No media is decoded.
package com.bytedance.sdk.dp.core.vod;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

public class DPPlayerView extends View {
    public static final long TICK_MS = 500;

    public interface Listener {
        void onTick(long position);

        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private long duration;
    private long position;
    private long lastTick;
    private boolean prepared;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position = Math.min(duration, position + now - lastTick);
            lastTick = now;
            if (listener != null) {
                listener.onTick(position);
            }
            if (position >= duration) {
                playing = false;
                prepared = false;
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public DPPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads an episode of durationMs, positioned at fromMs (clamped into it), not yet playing. */
    public void prepare(long durationMs, long fromMs) {
        stop();
        duration = Math.max(1, durationMs);
        position = Math.max(0, Math.min(fromMs, duration - 1));
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        handler.removeCallbacks(tick);
        position = Math.min(duration, position + SystemClock.uptimeMillis() - lastTick);
        playing = false;
    }

    public void seekTo(long ms) {
        if (!prepared) {
            return;
        }
        position = Math.max(0, Math.min(ms, duration - 1));
        lastTick = SystemClock.uptimeMillis();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        playing = false;
        prepared = false;
        position = 0;
    }

    /** Whether the episode is playing. */
    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - lastTick) : position;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
