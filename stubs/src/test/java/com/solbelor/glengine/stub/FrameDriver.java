package com.solbelor.glengine.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solbelor.glengine.framework.activity.GLGameActivity;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the GL thread of a GLSurfaceView, whose renderer Robolectric never calls: creates
 * an 854x480 surface on the stub GPU, then draws frames on the test thread, running the main
 * looper's messages between frames.
 */
public final class FrameDriver {
	public final GL10 gl = StubGL.create();
	private final GLGameActivity activity;

	public FrameDriver(GLGameActivity activity) {
		this.activity = activity;
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 854, 480);
	}

	public void frame() {
		activity.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/**
	 * Draws frames, about 60 a second, until done holds; false if it still does not after
	 * maxFrames.
	 */
	public boolean runUntil(BooleanSupplier done, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames; i++) {
			if (done.getAsBoolean())
				return true;
			frame();
			Thread.sleep(16);
		}
		return done.getAsBoolean();
	}
}
