/*
 * Drives the running game with simulated touches and checks the camera and zoom. A one-finger drag
 * moves MapViewport's camera by the finger's travel. Repeated long drags stop at the map's far
 * edge, which is MapSize less the 854 x 480 screen. A two-finger spread changes
 * ScreenCapture.zoomScale by the ratio of the finger gaps. The pinch helper builds each
 * multi-pointer MotionEvent itself and runs one game frame after each event.
 */
package com.solbelor.citylegends.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.engine.map.MapSize;
import com.solbelor.engine.map.MapViewport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Looks around the city: a drag scrolls the map within its bounds, a pinch zooms it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class LookAroundTest {
    private final StandInServer server = new StandInServer().start();
    private GameHost host;

    public LookAroundTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dragScrollsWithinTheMapAndPinchZooms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true); // a phone's touch screen
        host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        float x0 = MapViewport.cameraX, y0 = MapViewport.cameraY;
        // The finger goes from (500, 300) to (400, 200), and the camera is expected to move +100
        // on each axis.
        host.touch(500, 300, 480, 280, 450, 250, 400, 200); // the map follows the finger, 100 px each way
        assertEquals(x0 + 100, MapViewport.cameraX, 0.01);
        assertEquals(y0 + 100, MapViewport.cameraY, 0.01);

        for (int i = 0; i < 10; i++)
            host.touch(800, 400, 770, 370, 400, 100, 10, 10); // far past the map's bottom-right corner
        assertEquals(MapSize.width - 854, MapViewport.cameraX, 0.01);
        assertEquals(MapSize.height - 480, MapViewport.cameraY, 0.01);

        pinch(100, 150);
        // The fingers spread from 100 to 150 px apart, so the zoom is 150 / 100 = 1.5.
        assertEquals(1.5f, ScreenCapture.zoomScale, 0.01);
    }

    /** Two fingers 'from' px apart spread to 'to' px apart, then lift. */
    private void pinch(float from, float to) {
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, 1, 427, 240, 0);
        // The pointer index 1 is shifted into the action, so the second finger goes down as
        // pointer 1.
        send(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 427, 240, from);
        // With from 100 and to 150 the step is 12.5, so moves are sent at gaps of 100, 112.5, 125,
        // 137.5 and 150.
        for (float d = from; d <= to; d += (to - from) / 4)
            send(down, MotionEvent.ACTION_MOVE, 2, 427, 240, d);
        send(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 427, 240, to);
        send(down, MotionEvent.ACTION_UP, 1, 427, 240, 0);
    }

    private void send(long down, int action, int count, float x, float y, float apart) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The pointers lie on one horizontal line, pointer i at x + i * apart, so the gap
            // between fingers is 'apart'.
            coords[i].x = x + i * apart;
            coords[i].y = y;
        }
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        host.activity.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has returned, and one frame runs so the game
        // handles the touch before the next event.
        event.recycle();
        host.frames.frame();
    }
}
