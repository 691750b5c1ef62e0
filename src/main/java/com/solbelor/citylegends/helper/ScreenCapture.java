/*
 * Captures the rendered GL frame as a Bitmap, offers it for saving and sharing, and holds the map
 * zoom state. A capture spans three calls: requestCapture sets a flag, onFrame turns it into an
 * active capture and keeps the canvas's GL handle, and captureIfPending reads the pixels and
 * notifies the UI handler. allocateBuffers must run before the first read, because the pixel
 * arrays are sized from Screen. The save and share methods return numeric status codes rather than
 * throwing.
 */
package com.solbelor.citylegends.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.MediaStore;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapSize;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.display.Screen;
import com.solbelor.social.SocialShare;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class ScreenCapture {
	private static boolean   pendingCapture;
	private static boolean   capturing;
	private static int[]   pixelBuffer;
	private static int[]   flippedPixels;
	private static int     rowIndex;
	private static int     colIndex;
	private static int     pixel;
	private static int     swappedPixel;
	private static int     redChannel;
	private static int     redShifted;
	public static Bitmap screenshot = null;
	private static GL10    gl = null;
	/**
	 * Tells stepZoom whether it is counting zoomStep up (true) or down (false).
	 */
	private static boolean atBaseZoom = true;
	private static int     zoomStep = 0;
    public static float    zoomScale = 1.0F;
    private static float   savedZoom = 1.0F;
    /**
     * Defaults to the screen center as read from Screen when the class is loaded.
     */
    public static PointF   zoomCenter = new PointF(Screen.width / 2,
            Screen.height / 2);
    /**
     * Minimum and maximum for setZoom, as multiples of GameState.uiScale.
     */
    private static float[] zoomLimits = { 0.5f, 2.0f };
	
	public static void requestCapture() {
		pendingCapture = true;
	}

	
	public static void allocateBuffers() {
		pixelBuffer = new int[(int) Screen.width * (int) Screen.height];
		flippedPixels = new int[(int) Screen.width * (int) Screen.height];
	}
	
	public static void onFrame(GLCanvas canvas) {
		if (pendingCapture) {
			// The previous screenshot is recycled here, a frame before captureIfPending replaces
			// the field.
			capturing = true;
			recycleScreenshot();
		}
		// The GL handle comes from the first canvas seen and is reused by readPixels afterwards.
		if (gl == null) {
			gl = canvas.getGL();
		}
	}
	
	public static void captureIfPending() {
		// Runs only after onFrame has turned a request into an active capture; both flags are
		// cleared whether or not the read succeeded.
		if (capturing) {
			screenshot = readPixels((int) Screen.width, (int) Screen.height);
			pendingCapture = false;
			capturing = false;

			if (screenshot != null) {
				if (GameState.handler != null) {
					GameState.handler.sendEmptyMessage(104);
				}
			} else {
				// When no bitmap could be built, photo mode is left, the handler is signalled and
				// the music resumes.
				MainMenu.setPhotoMode(false);
				if (GameState.viewMode == 1) {
					MainMenu.updateFreeCoinsButton();
				}
				GameState.handler.sendEmptyMessage(9999);
				MusicPlayer.play();
			}
		}
	}
	
	private static Bitmap readPixels(int width, int height) {
		IntBuffer buffer = IntBuffer.wrap(pixelBuffer);
		// glReadPixels fills pixelBuffer from the bottom-left corner, so the array must hold at
		// least width times height ints.
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, buffer);

		// GL rows start at the bottom and come as RGBA: swap red and blue and flip vertically
		for (rowIndex = 0; rowIndex < height; rowIndex++) {
			for (colIndex = 0; colIndex < width; colIndex++) {
				pixel = pixelBuffer[rowIndex * width + colIndex];

				// Swaps bits 16-23 with bits 0-7 and keeps alpha and green; for example,
				// 0x11223344 becomes 0x11443322.
				redChannel = ((pixel >> 16) & 0xff);
				redShifted = (pixel << 16) & 0xff0000;
				swappedPixel = (pixel & 0xff00ff00) | redShifted | redChannel;

				// Row r lands at row height - r - 1, so the bottom GL row becomes the top bitmap
				// row.
				flippedPixels[(height - rowIndex - 1) * width + colIndex] = swappedPixel;
			}
		}

		Bitmap screenshot = null;
		try {
			// RGB_565 drops alpha; an OutOfMemoryError yields null, which captureIfPending treats
			// as a failed capture.
			screenshot = Bitmap.createBitmap(flippedPixels, width, height, Bitmap.Config.RGB_565);
		} catch (final OutOfMemoryError e) {
			e.printStackTrace();
			screenshot = null;
		}
		return screenshot;
	}
	

    public static void drawZoomed(GLCanvas canvas) {
        canvas.setScale(zoomScale, zoomCenter.x, zoomCenter.y);
    }
    
    // Cycles the zoom step 0 -> 1 -> 2 -> 1 -> 0
    public static void stepZoom() {
        if (atBaseZoom) {
            zoomStep++;
            if (zoomStep == 2) {
                atBaseZoom = false;
            }
        } else {
            zoomStep--;
            if (zoomStep == 0) {
                atBaseZoom = true;
            }
        }
        // Each case calls setGridSize before reading MapSize.width or scaling, so the width and
        // the scale both start from the grid of MapManager.mapSize.
        switch (zoomStep) {
            case 0:
                MapSize.setGridSize(MapManager.mapSize);
                zoomScale = GameState.uiScale;
                MapSize.scale(zoomScale);
                break;
            case 1:
                MapSize.setGridSize(MapManager.mapSize);
                // Step 1 is 0.2 above the fit-to-width scale of step 2; for example, a 1280 screen
                // over a 1600 map gives 0.8 for step 2 and 1.0 here.
                zoomScale = Screen.width / MapSize.width + 0.2F;
                MapSize.scale(zoomScale);
                break;
            case 2:
                MapSize.setGridSize(MapManager.mapSize);
                zoomScale = Screen.width / MapSize.width;
                MapSize.scale(zoomScale);
                break;
            default:
                break;
        }
        // Runs after every step so the map offset follows the new scale.
        GameHelper.updateMapOffset();
    }
    

    public static void resetZoom() {
        MapSize.setGridSize(MapManager.mapSize);
        zoomStep = 0;
        zoomScale = GameState.uiScale;
        MapSize.scale(zoomScale);
        // The cycle counts up again from step 0 after a reset.
        atBaseZoom = true;
        GameHelper.updateMapOffset();
    }

    public static void saveZoom() {
        // Fixes the base for setZoom, so successive setZoom factors are relative to this scale and
        // not to each other.
        savedZoom = zoomScale;
    }

    public static void setZoom(float scale) {
        MapSize.setGridSize(MapManager.mapSize);
        zoomScale = savedZoom * scale;
        // The result is clamped to between 0.5 and 2 times uiScale; with savedZoom 1, uiScale 1.5
        // and scale 0.3, the raw 0.3 is raised to 0.75.
        if (zoomScale < zoomLimits[0] * GameState.uiScale) {
            zoomScale = zoomLimits[0] * GameState.uiScale;
        }
        if (zoomScale > zoomLimits[1] * GameState.uiScale) {
            zoomScale = zoomLimits[1] * GameState.uiScale;
        }
        MapSize.scale(zoomScale);
        // Step 3 lies outside the 0–2 cycle used by stepZoom; the next step counts down from it
        // to 2.
        zoomStep = 3;
        atBaseZoom = false;
    }

    public static void roundZoom() {
        MapSize.setGridSize(MapManager.mapSize);
        // The int cast truncates toward zero to one decimal, so 1.37 becomes 13 and then 1.3.
        zoomScale = (int) (zoomScale * 10.0f) / 10.0f;
        MapSize.scale(zoomScale);
    }

	public static void drawOverlays(GLCanvas glcanvas) {
		// Five photo-mode frame pieces are placed at fixed design coordinates scaled by
		// Screen.scaleX and scaleY; other view modes draw nothing.
		if (GameState.viewMode == 4 || GameState.viewMode == 5) {
			glcanvas.drawTexture(ResourceManager.photoModeBg1, 0, 0, null);
			glcanvas.drawTexture(ResourceManager.photoModeBg2, 758 * Screen.scaleX, 0, null);
			glcanvas.drawTexture(ResourceManager.photoModeBg3, 363 * Screen.scaleX, 197 * Screen.scaleY, null);
			glcanvas.drawTexture(ResourceManager.photoModeBg4, 0, 374 * Screen.scaleY, null);
			glcanvas.drawTexture(ResourceManager.photoModeBg5, 633 * Screen.scaleX, 374 * Screen.scaleY, null); 
		}
	}

	public static int saveToSdcard() {
		final String pathName = "/sdcard/CityLegends/";
		try {
			final File dir = new File(pathName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			// The current time in milliseconds names the file, so each save normally gets a new
			// name.
			final long suffix = System.currentTimeMillis();
			final File uniqueFileName = new File(pathName + suffix + ".jpg");
			 
			uniqueFileName.createNewFile();

			try (final FileOutputStream out = new FileOutputStream(uniqueFileName)) {
				screenshot.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			}
			forceGc();
			return 1;

		} catch (Exception e) {
			// Any exception, including a failed file creation or a null screenshot, returns 2
			// instead of 1.
			return 2;
		}
	}
	
	public static int shareImage(final Context context) {
		final String sdState = android.os.Environment.getExternalStorageState();
		if (!sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			// Returns 4 when external storage is not mounted or the image cannot be stored, and 3
			// once the chooser has been started.
			return 4;
		}

		final ContentResolver cr = context.getContentResolver();
		// insertImage stores the bitmap in the media store and returns its content URI string, or
		// null on failure.
		final String uriStr = MediaStore.Images.Media.insertImage(cr, screenshot, null, null);
		if (uriStr == null) {
			return 4;
		}
		final Uri uri = Uri.parse(uriStr);

		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("image/jpeg");
		forceGc();
		context.startActivity(Intent.createChooser(shareIntent, "Send image to:"));
		return 3;
	}
	
	public static int shareToSocial(final Context context) {
		try {
			forceGc();
			// The cast fails for a context that is not an Activity; that failure, like any
			// compression or posting exception, returns 6.
			final Activity activity = (Activity)context;
			final Bitmap bitmap = screenshot;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			
			final String shareMessage = "My City Legends! Android social game from Examplesoft Studio.";
			SocialShare.postImage(activity, stream.toByteArray(), shareMessage);
			return 5;
		} catch (Exception e) {
			return 6;
		}
	}

	public static void recycleScreenshot() {
		if (screenshot != null) {
			screenshot.recycle();
		}
	}

	private static void forceGc() {
		// Requests collection twenty times in a row; System.gc is only a hint, so no memory is
		// guaranteed to be freed.
		for (int i = 0; i < 20; i++) {
			System.gc();
		}
	}
}
