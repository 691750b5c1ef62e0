/*
 * Tests the profile flow. Touching the top-bar avatar opens the profile. The profile's name button
 * opens ChangeNameDialog, which ignores an empty name and keeps "Bea". The image button opens
 * AvatarDialog, where picking the fourth cell sends index 3. The server's "PF" object is read
 * directly to see "DN" become "Bea" and "LL" become 3. The test then clears the local name and
 * avatar and reloads them through NetworkCenter and PlayerStats.loadFrom, the path the start-up
 * uses, so both values must come back from the server.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.solbelor.citylegends.dialog.AvatarDialog;
import com.solbelor.citylegends.dialog.ChangeNameDialog;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends3.R;
import com.solbelor.util.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ProfileTest {
    private final StandInServer server = new StandInServer().start();

    public ProfileTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void nameAndAvatarChangeOnTheServerAndComeBackOnTheNextLoad() throws Exception {
        // pf is the JSON object the server holds for this player, so the game's later changes show
        // here without another fetch.
        JSONObject pf = server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication())).getJSONObject("PF");
        pf.put("DN", "Ada");
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        // the avatar in the top bar opens the profile
        host.touch(10, 10);
        host.frames.frames(2);
        assertTrue(GameState.dialogShown);

        // the profile's name button: an empty name is refused, a new one is kept
        host.touch(105 + 453 + 5, 50 + 31 + 5);
        Dialog names = ShadowDialog.getLatestDialog();
        assertTrue(names instanceof ChangeNameDialog && names.isShowing());
        EditText field = names.findViewById(R.id.changeName);
        assertEquals("Ada", field.getText().toString());
        // With an empty name, OK leaves PlayerStats.playerName at "Ada".
        field.setText("");
        names.findViewById(R.id.btnOk).performClick();
        assertEquals("Ada", PlayerStats.playerName);
        // The dialog is shown again through NetworkSyncHelper, and the field and OK button found
        // earlier are reused, so the test relies on this being the same dialog as names.
        NetworkSyncHelper.changeNameDialog.show();
        field.setText("Bea");
        names.findViewById(R.id.btnOk).performClick();
        assertFalse(names.isShowing());

        // the profile's image button: the fourth avatar
        host.touch(105 + 32 + 5, 50 + 288 + 5);
        Dialog avatars = ShadowDialog.getLatestDialog();
        assertTrue(avatars instanceof AvatarDialog && avatars.isShowing());
        GridView grid = avatars.findViewById(R.id.cards);
        // Position 3 and id 3 select the fourth cell, which gives avatar index 3.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertFalse(avatars.isShowing());
        // The avatar is sent off the UI thread, so the test polls; optInt gives 0 until "LL"
        // exists.
        assertTrue(host.frames.runUntil(() -> pf.optInt("LL") == 3, 200)); // sent off the UI thread

        assertEquals("Bea", pf.getString("DN"));
        // the next start reads them back as the start-up does
        PlayerStats.playerName = null;
        // Clearing both local values first proves that the asserts below read what the fetch
        // returned, not what was left in memory.
        PlayerStats.avatarIndex = 0;
        PlayerStats.loadFrom(NetworkCenter.getInstance().fetchPlayerData().profile);
        assertEquals("Bea", PlayerStats.playerName);
        assertEquals(3, PlayerStats.avatarIndex);
    }
}
