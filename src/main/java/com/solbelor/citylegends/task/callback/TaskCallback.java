/*
 * Hooks that a Task calls through setCallback, update and cancel.
 */
package com.solbelor.citylegends.task.callback;

public interface TaskCallback
{
    void onStart();

    void onFinish();
}
