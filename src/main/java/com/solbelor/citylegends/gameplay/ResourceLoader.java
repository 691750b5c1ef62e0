package com.solbelor.citylegends.gameplay;

import android.content.Context;
import android.content.res.Resources;

import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.resource.ResourceManager;

/**
 * Runs on its own thread started by onStartUp. Bitmaps load first, then the music and sound
 * players are initialised.
 */
final class ResourceLoader implements Runnable {
    private final Resources resources;
    private final Context context;

    ResourceLoader(GameScene scene, Resources resources, Context context) {
        this.resources = resources;
        this.context = context;
    }

    @Override
    public final void run() {
        ResourceManager.loadBitmaps(resources);
        MusicPlayer.init(context);
        SoundPlayer.init(context);
    }
}
