/*
 * Runs a screen as a small integer state machine: tick and dispatch send each frame to the
 * subclass hooks that match the current state, and start and pause set states 2 and 3. onBack
 * moves between states or asks the activity to quit. Only the constructor sets state 0, and
 * subclasses can change the protected state field directly.
 */
package com.solbelor.glengine.framework.screen;

import android.content.Context;
import android.view.MotionEvent;

import com.solbelor.glengine.framework.activity.GLGameActivity;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public abstract class Screen {
	protected GLGameActivity activity;

	protected int state;
	public boolean initialized = false;
	public boolean running = false;
	public boolean disposed = false;

	public Screen(GLGameActivity activity) {
		this.state = 0;
		this.activity = activity;
	}

	/**
	 * onTick runs only in state 2.
	 */
	public final void tick() {
		switch (this.state) {
		case 2:
			onTick();
			break;
		}
	}

	public abstract void onTick();

	public abstract void onLoad(Context context, GLCanvas glCanvas);

	/**
	 * In state 0 this calls onDraw, and in state 2 it calls onUpdate. States 1, 3 and 4 get no
	 * drawing call here.
	 */
	public final void dispatch(GLCanvas canvas) {
		switch (this.state) {
		case 0:
			onDraw(canvas);
			break;
		case 2:
			onUpdate(canvas);
			break;
		}
	}

	public final void start() {
		this.state = 2;
	}

	public final void pause() {
		this.state = 3;
	}

	/**
	 * Back in state 2 pauses to 3, and in 3 resumes to 2. In 4 it drops to 1, and in 1 it quits
	 * the activity. State 0 ignores it.
	 */
	public void onBack() {
		switch (this.state) {
		case 2:
			this.state = 3;
			break;
		case 1:
			this.activity.quit();
			break;
		case 4:
			this.state = 1;
			break;
		case 3:
			this.state = 2;
			break;
		default:
			break;
		}
	}

	public abstract void onTouch(MotionEvent event);

	public abstract void onUpdate(final GLCanvas canvas);

	public abstract void onDraw(final GLCanvas canvas);

	public abstract void onStartUp();
}
