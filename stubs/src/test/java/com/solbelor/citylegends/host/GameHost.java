package com.solbelor.citylegends.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends3.FirstPage;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.glengine.stub.FrameDriver;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the host's part of a run of the game under Robolectric, as a device would: launches the
 * splash FirstPage, lets its fade run, opens the GameActivity it starts, and gives the GPU
 * stand-in's frames to it. The game's server is the URL given (the stand-in server in tests).
 */
public final class GameHost {
    public GameActivity activity;
    public FrameDriver frames;

    public GameHost(String serverUrl) {
        System.setProperty(NetworkCenter.SERVER_URL, serverUrl);
    }

    /**
     * Runs the splash and opens the game; true once the city is loaded within maxFrames. One more
     * frame lets the activity handle the start-up's last message.
     */
    public boolean start(int maxFrames) throws InterruptedException {
        open();
        boolean loaded = frames.runUntil(() -> GameState.loaded, maxFrames);
        frames.frame();
        return loaded;
    }

    /** Runs the splash, opens the GameActivity it starts, and gives it a surface. */
    public void open() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the device plays any clip
        Robolectric.buildActivity(FirstPage.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        frames = new FrameDriver(activity);
    }

    /**
     * Touches the game's view as a finger would, a frame apart: down at the first point, moves
     * through the others, up at the last.
     */
    public void touch(float... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(down, action, points[i], points[i + 1]);
        }
        send(down, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    private void send(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        frames.frame();
    }

    /** The map tile under a screen point: {tileX, tileY}. */
    public static int[] tileAt(float x, float y) {
        float mapX = x / ScreenCapture.zoomScale + MapViewport.visibleX;
        float mapY = y / ScreenCapture.zoomScale + MapViewport.visibleY;
        return new int[] { TilePlotter.plotX(mapX, mapY), TilePlotter.plotY(mapX, mapY) };
    }

    /** A screen point on the given tile, where the player would touch it. */
    public static int[] pointOn(int tileX, int tileY) {
        for (int y = 0; y < 480; y += 5)
            for (int x = 0; x < 854; x += 5)
                if (Arrays.equals(tileAt(x, y), new int[] { tileX, tileY }))
                    return new int[] { x, y };
        throw new AssertionError("tile off the screen");
    }

    /** The uuids of the buildings standing on the map. */
    public static Set<String> buildingsOnTheMap() {
        Set<String> uuids = new HashSet<>();
        for (MapObject[] column : MapManager.copyGrid())
            for (MapObject o : column)
                if (o != null)
                    uuids.add(o.uuid);
        return uuids;
    }
}
