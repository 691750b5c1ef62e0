/*
 * Drives a timed job by elapsed time: the owner feeds the current clock into update, subclasses
 * override updateProgress to show the percent, and the callback set through setCallback hears
 * onStart and onFinish. Once finished or stopped, update and cancel do nothing and isDone reports
 * true, so owners can drop it.
 */
package com.solbelor.citylegends.task;

import com.solbelor.citylegends.task.callback.TaskCallback;

/**
 * A timed job: update reports the percent done and calls onFinish once the duration has passed.
 * cancel finishes it early (onFinish with finished still false) and stops it.
 */
public abstract class Task
{
    protected long startTime;
    protected long duration;
    protected boolean finished;
    protected boolean stopped;
    private TaskCallback callback;

    public Task(final long startTime, final long duration)
    {
        this.startTime = startTime;
        this.duration = duration;
    }

    protected void setCallback(TaskCallback callback, boolean notifyStart)
    {
        this.callback = callback;
        if (notifyStart)
        {
            callback.onStart();
        }
    }

    protected void updateProgress(final float percent)
    {
    }

    public void update(final long now)
    {
        if (this.finished || this.stopped)
        {
            return;
        }
        // A duration of zero or less counts as done at once. Example: start 1000, duration 4000,
        // now 3000 gives 50.
        float percent = this.duration > 0 ? (now - this.startTime) * 100f / this.duration : 100f;
        if (percent >= 100f)
        {
            this.finished = true;
            updateProgress(100f);
            // setCallback must have run before this point is reached.
            this.callback.onFinish();
        }
        else
        {
            // A clock before startTime gives a negative percent, which is clamped to 0.
            updateProgress(percent < 0f ? 0f : percent);
        }
    }

    public void cancel()
    {
        if (this.finished || this.stopped)
        {
            return;
        }
        this.stopped = true;
        // Unlike update, onFinish runs before the final progress update here.
        this.callback.onFinish();
        updateProgress(100f);
    }

    public boolean isDone()
    {
        return this.finished || this.stopped;
    }
}
