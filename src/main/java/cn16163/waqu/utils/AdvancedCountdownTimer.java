/*
 * Counts down to a deadline on SystemClock.elapsedRealtime instead of summing intervals, so late
 * ticks add no drift. start sets the deadline from the time left, each tick recomputes the time
 * left from that deadline, pause saves it and cancel rewinds to the full time. All state is
 * guarded by the object's lock, which is also held while onTick and onFinish run.
 */
package cn16163.waqu.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed. Ticks every countDownInterval on the main looper
 * with the time left and the share of the time gone (0-100); onFinish at the end.
 */
public abstract class AdvancedCountdownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Time left as of the last start, pause or tick; millisInFuture again after cancel, and 0 once
     * finished.
     */
    private long remaining;
    private long stopTimeInFuture;
    private boolean running;

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.remaining = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    /**
     * Starts, or resumes after pause() with the time that was left; does nothing while running or
     * once finished (cancel() rewinds it).
     */
    public synchronized void start() {
        if (running || remaining <= 0) {
            return;
        }
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + remaining;
        // The first tick waits a full interval, or less when less time is left, e.g. a 1000 ms
        // interval with 600 ms left ticks once, at the deadline.
        handler.postDelayed(tick, Math.min(countDownInterval, remaining));
    }

    public synchronized void pause() {
        if (running) {
            remaining = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    public synchronized void cancel() {
        running = false;
        remaining = millisInFuture;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (AdvancedCountdownTimer.this) {
                // A tick already dequeued when pause or cancel ran finds running false and stops
                // here.
                if (!running) {
                    return;
                }
                remaining = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (remaining <= 0) {
                    running = false;
                    remaining = 0;
                    onFinish();
                    return;
                }
                // e.g. 10000 ms in total with 2500 ms left gives (7500 * 100) / 10000 = 75;
                // millisInFuture is above 0 here, since start refuses to run when remaining is 0
                // or less.
                int percent = (int) ((millisInFuture - remaining) * 100 / millisInFuture);
                onTick(remaining, percent);
                handler.postDelayed(this, Math.min(countDownInterval, remaining));
            }
        }
    };
}
