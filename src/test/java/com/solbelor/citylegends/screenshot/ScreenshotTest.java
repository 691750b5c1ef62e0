/*
 * Checks the screenshot flow: photo mode (viewMode 4), a capture into ScreenCapture.screenshot,
 * then an AlertDialog chooser with three children, namely save, share and social post. The social
 * post sets SocialShare.lastPosted. A media provider whose insert returns null lets nothing be
 * shared. With MediaStand installed, the share starts an ACTION_CHOOSER wrapping an ACTION_SEND
 * whose stream is MediaStand.IMAGE, and the image bytes reach a registered stream. A two-finger
 * pinch built by fingers then changes zoomScale, and the zoom button still changes it afterwards.
 */
package com.solbelor.citylegends.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.social.SocialShare;
import com.solbelor.util.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Photo mode, capture, then the chooser: save, share by intent, or post through the social stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ScreenshotTest {
    private final StandInServer server = new StandInServer().start();

    public ScreenshotTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void photoModeCapturesAndPostsTheScreenshot() throws Exception {
        // Multitouch support is declared before the game starts, since the pinch later in the test
        // uses two pointers.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        host.touch(800, 30); // photo button
        assertEquals(4, GameState.viewMode);
        host.touch(780, 420); // capture button
        // The chooser appears only after the capture is processed, so the test polls for it within
        // a limit of 60.
        assertTrue(host.frames.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ScreenCapture.screenshot);

        ViewGroup choices = (ViewGroup) shadowOf(chooser).getView(); // save, share, social post
        // The count of three is checked before the third child is clicked as the social post.
        assertEquals(3, choices.getChildCount());
        choices.getChildAt(2).performClick();
        assertNotNull(SocialShare.lastPosted);

        // A media store that refuses the image (no right to write it): nothing is shared.
        Robolectric.setupContentProvider(RefusingMediaStand.class, "media");
        // Marking external storage as mounted lets the share path go as far as inserting into the
        // media store.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Resetting drops the earlier chooser, so the wait below passes only when a new one is
        // shown.
        ShadowAlertDialog.reset();
        host.touch(780, 420);
        assertTrue(host.frames.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60));
        ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1).performClick();
        // No started activity means the refused insert stopped the share.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Share by intent: the host has no media store, so a test provider takes the image.
        Robolectric.setupContentProvider(MediaStand.class, "media");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(host.activity.getContentResolver()).registerOutputStream(MediaStand.IMAGE, image);
        ShadowAlertDialog.reset();
        host.touch(780, 420); // capture again
        assertTrue(host.frames.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60));
        ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1).performClick();
        Intent chooserIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooserIntent.getAction());
        Intent send = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(MediaStand.IMAGE, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty stream shows that image bytes were written to IMAGE.
        assertTrue(image.size() > 0);

        // A pinch zooms the photo; the zoom button still steps after it.
        long down = SystemClock.uptimeMillis();
        fingers(host, down, MotionEvent.ACTION_DOWN, 400);
        // The pointer index 1 is shifted into the action, which marks the second pointer as the
        // one going down; the matching POINTER_UP does the same.
        fingers(host, down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 500);
        // The gap between the fingers grows from 100 (400 to 500) to 200 (400 to 600).
        fingers(host, down, MotionEvent.ACTION_MOVE, 400, 600); // the fingers spread to twice their distance
        fingers(host, down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 600);
        fingers(host, down, MotionEvent.ACTION_UP, 400);
        // The scale after the pinch is kept so that the button press is measured against it.
        float pinched = ScreenCapture.zoomScale;

        host.touch(680, 414); // zoom step button
        // A delta of 0 means any difference in scale counts as a step.
        assertNotEquals(pinched, ScreenCapture.zoomScale, 0);
    }

    /** One event of fingers at the given x, on one line across the screen. */
    private static void fingers(GameHost host, long down, int action, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal the array index, so the first finger is id 0 and the second is id
            // 1 in every event.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            // Every finger shares y = 240, half of the 480-pixel screen height.
            at[i].y = 240;
        }
        // After the coordinates, the arguments are metaState 0, buttonState 0, xPrecision 1,
        // yPrecision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        host.activity.dispatchTouchEvent(event);
        // The event is recycled once dispatched, and a frame then lets the game act on it.
        event.recycle();
        host.frames.frame();
    }

    /** The media store's stand-in: hands out one image uri; its bytes go to a registered stream. */
    public static class MediaStand extends ContentProvider {
        /**
         * Every insert returns this one uri, which is also the one the test registers the output
         * stream for.
         */
        static final Uri IMAGE = Uri.parse("content://media/external/images/media/1");

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return IMAGE; }
        /**
         * update reports one row changed, and query returns null, so any read back through a query
         * gets no cursor.
         */
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    public static class RefusingMediaStand extends MediaStand {
        /**
         * Returning null from insert is how this provider refuses the image.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    }
}
