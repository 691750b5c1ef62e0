/*
 * Binds one engine Screen to the Android lifecycle and to a GLSurfaceView renderer. onCreate
 * records the display size in the static display Screen, then calls createScreen. The GL callbacks
 * test and set the screen's initialized and running flags, so onLoad and onStartUp each run once
 * even when the surface is recreated. The GLCanvas is kept across surfaces and only its GL handle
 * is swapped.
 */
package com.solbelor.glengine.framework.activity;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.glengine.framework.screen.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.canvas.GlState;
import com.solbelor.glengine.graphics.texture.TextureManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs one Screen on a GLSurfaceView. The GL thread loads it on the first surface, starts its
 * start-up (Screen.onStartUp) on a thread of its own once the size is known, then updates and draws
 * it every frame. Touches and the back key reach it on the UI thread.
 */
public abstract class GLGameActivity extends Activity implements GLSurfaceView.Renderer {
	protected GLSurfaceView view;
	protected Screen screen;
	protected GLCanvas canvas;

	/**
	 * The screen this activity runs; called once from onCreate.
	 */
	protected abstract Screen createScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The display Screen is written out in full because the imported Screen is the framework
		// one.
		com.solbelor.glengine.display.Screen.density = dm.density;
		// Runs before createScreen, so the new screen already sees the display size.
		setScreenSize(dm.widthPixels, dm.heightPixels);
		screen = createScreen();
		view = new GLSurfaceView(this);
		// If the context is lost anyway, onSurfaceCreated uploads every texture again.
		view.setPreserveEGLContextOnPause(true);
		view.setRenderer(this);
		setContentView(view);
	}

	private static void setScreenSize(int w, int h) {
		com.solbelor.glengine.display.Screen.width = w;
		com.solbelor.glengine.display.Screen.height = h;
		// Scale against the 854x480 design size; for example, 1280x720 gives scaleX of about 1.499
		// and scaleY of 1.5.
		com.solbelor.glengine.display.Screen.scaleX = w / 854f;
		com.solbelor.glengine.display.Screen.scaleY = h / 480f;
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	@Override
	protected void onPause() {
		view.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		screen.disposed = true;
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		screen.onTouch(event);
		// Every touch is consumed here.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			screen.onBack();
			// Consuming the back key stops the default finish, so the screen decides; it can call
			// quit.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void quit() {
		finish();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Made on the first surface; later surfaces keep the same canvas and only give it the new
		// GL handle.
		if (canvas == null)
			canvas = new GLCanvas(gl, this);
		else
			canvas.setGL(gl);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Bitmaps are uploaded with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_DITHER);
		// A new context has nothing bound, so a stale cached id would skip a bind that is needed.
		GlState.reset();
		TextureManager.getInstance().reuploadAll(gl);
		// The flag keeps onLoad to the first surface.
		if (!screen.initialized) {
			screen.onLoad(getApplicationContext(), canvas);
			screen.initialized = true;
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is height, which gives the y-down pixels GLCanvas draws in.
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The surface size replaces the display size recorded in onCreate.
		setScreenSize(width, height);
		canvas.setSize(width, height);
		if (!screen.running) {
			// The flag is set before the thread starts, so a later size change does not start up a
			// second time.
			screen.running = true;
			new Thread(new Runnable() {
				public void run() {
					screen.onStartUp();
				}
			}, "startup").start();
		}
	}

	public void onDrawFrame(GL10 gl) {
		// Textures created on other threads since the last frame get their pixels before anything
		// is drawn.
		TextureManager.getInstance().uploadPending(gl);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Resets the modelview, so transforms from the previous frame do not build up.
		gl.glLoadIdentity();
		screen.tick();
		screen.dispatch(canvas);
	}
}
