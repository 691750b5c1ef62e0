/*
 * Callback run by Animation.notifyListener each time playback reaches the end.
 */
package com.solbelor.glengine.animation;

public interface FrameListener {
  public abstract void onFinish();
}
