/*
 * Checks that selling a ready product that takes XP past a threshold raises the city level,
 * unlocks a level-2 building and opens the level-up dialog. The test edits the server's player
 * record before start: 29 XP, and a ready product in the market. It taps the market's tile, checks
 * the level, XP and the dialog's row texts, and then taps share, which starts a chooser whose text
 * names the new level. The static helpers map map tiles to screen pixels through TilePlotter, the
 * viewport and the zoom.
 */
package com.solbelor.citylegends.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.util.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class LevelUpTest {
    private final StandInServer server = new StandInServer().start();

    public LevelUpTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Where the middle of a map tile is on the screen. */
    static float[] onScreen(int x, int y) {
        // The tile's screen corner plus half a tile gives its middle; subtracting the visible
        // origin and multiplying by the zoom gives screen pixels.
        return new float[] {
                (TilePlotter.toScreenX(x, y) + MapManager.halfTileWidth - MapViewport.visibleX) * ScreenCapture.zoomScale,
                (TilePlotter.toScreenY(x, y) + MapManager.halfTileHeight - MapViewport.visibleY) * ScreenCapture.zoomScale };
    }

    /** Taps the middle of a map tile, as a finger would. */
    static void tapTile(GameHost host, int x, int y) {
        host.touch(onScreen(x, y));
    }

    /** A free spot for a building of the given size, in the middle of the screen. */
    static int[] freeTileOnScreen(int size) {
        for (int x = 0; x < MapManager.mapSize; x++)
            for (int y = 0; y < MapManager.mapSize; y++) {
                float[] at = onScreen(x, y);
                // Only tiles whose middle falls within x 150 to 700 and y 150 to 350 on the 854 x
                // 480 screen count, and the first one where MapManager.canPlace allows the given
                // size is returned.
                if (at[0] > 150 && at[0] < 700 && at[1] > 150 && at[1] < 350 && MapManager.canPlace(x, y, size))
                    return new int[] { x, y };
            }
        throw new AssertionError("no free tile on the screen");
    }

    @Test
    public void sellingAProductPastTheXpThresholdRaisesTheLevelAndOpensTheLevelUpDialog() throws Exception {
        JSONObject player = server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        // With level 2 at 30 XP, 29 leaves the player 1 XP short.
        player.getJSONObject("PF").put("EX", 29); // 1 XP short of level 2
        // the market's product (item 0: 60 coins, 2 XP) is ready to sell
        player.getJSONArray("OW").getJSONObject(1).put("BP", new JSONObject().put("PU", "p1").put("PM", "")
                .put("PC", 0).put("PT", 0).put("PS", 1).put("PD", 0).put("PST", 0));
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        // Before the sale the level-2 house can't be bought, which shows it is locked by level.
        assertFalse(GameHelper.canAffordBuilding(BuildingFactory.createBuildingOfKind(1, 1)));

        tapTile(host, 6, 0);
        assertTrue(host.frames.runUntil(() -> GameState.dialogShown, 100));
        // 29 + 2 = 31 XP passes 30, so cityLevel becomes 1, which stands for level 2.
        assertEquals(1, PlayerStats.cityLevel);
        assertEquals(31, PlayerStats.xp);
        assertTrue(GameHelper.canAffordBuilding(BuildingFactory.createBuildingOfKind(1, 1))); // the shop's level-2 house
        // the dialog lists the buildings that come with level 2: the house, then two shops
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bn_simple_house), TextCache.cachedRowTexts[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bn_cafe), TextCache.cachedRowTexts[1]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bn_store), TextCache.cachedRowTexts[2]);

        // (437, 360) is the dialog's share button; tapping it closes the dialog and starts a
        // chooser.
        host.touch(437, 360); // share
        assertFalse(GameState.dialogShown);
        Intent chooser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and the message is that intent's
        // EXTRA_TEXT.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("level 2. "));
    }
}
