/*
 * Tracks a fixed span that starts at a given time and reports its end once through a TaskCallback.
 */
package com.solbelor.citylegends.task.sync;

import com.solbelor.citylegends.task.callback.TaskCallback;

public final class CountdownTimer
{
    public int state;
    protected long startTime;
    protected long duration;
    protected long remaining;
    protected boolean finished;
    private TaskCallback listener;
    protected boolean running;
    public boolean paused;

    /**
     * onStart is called on listener without a null check here, so a null listener fails in the
     * constructor. restart and update do check for null.
     */
    public CountdownTimer(final long startTime, final long duration, TaskCallback listener)
    {
        state = 0;

        this.startTime = startTime;
        this.duration = duration;
        this.remaining = duration;
        this.listener = listener;
        running = true;
        paused = false;
        listener.onStart();
    }

    /**
     * Resets only the start time and the finished flag. The duration is kept, and remaining is
     * recomputed on the next update.
     */
    public final void restart(final long startTime) {
        this.startTime = startTime;
        this.finished = false;
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public final long getRemaining() {
        return this.remaining;
    }

    public final void update(final long now) {
        if (this.finished) {
            return;
        }
        // Example: with start 1000 and duration 500, now 1200 leaves 300. Any now of 1500 or later
        // finishes the timer, zeroes remaining and fires onFinish once.
        if (now >= this.startTime + this.duration) {
            this.finished = true;
            this.remaining = 0L;
            if (this.listener != null) {
                this.listener.onFinish();
            }
        }
        else {
            this.remaining = this.startTime + this.duration - now;
        }
    }
}
