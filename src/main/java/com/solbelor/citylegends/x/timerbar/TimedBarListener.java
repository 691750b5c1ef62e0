/*
 * Callbacks from TimedBar: onStart when the bar starts, and onFinish from draw once the bar is
 * full.
 */
package com.solbelor.citylegends.x.timerbar;

public interface TimedBarListener
{
	public void onStart();

	public void onFinish();
}
