package com.solbelor.citylegends.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends3.FirstPage;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.glengine.stub.FrameDriver;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Runs the splash and opens the game; true once the city is loaded within maxFrames. */
    public boolean start(int maxFrames) throws InterruptedException {
        Robolectric.buildActivity(FirstPage.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        frames = new FrameDriver(activity);
        return frames.runUntil(() -> GameState.loaded, maxFrames);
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
