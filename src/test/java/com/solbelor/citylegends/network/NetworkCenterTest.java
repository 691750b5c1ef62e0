/*
 * Runs NetworkCenter against one StandInServer for the whole class, whose URL is placed in a
 * system property before any test runs. Each test signs in with a device id, which must return an
 * empty string. It then uses the shared NetworkCenter instance for a player load, a building
 * upload, a gift sent and accepted, and an error call that must throw RpcException.
 */
package com.solbelor.citylegends.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.citylegends.GameSyncListener;
import com.solbelor.citylegends.net.model.BuildingPart;
import com.solbelor.citylegends.net.model.PlacedObject;
import com.solbelor.citylegends.net.model.PlayerData;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.rpc.exception.RpcException;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkCenterTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start();
        // NetworkCenter reads the server address from this property, so it has to be set before
        // any test signs in.
        System.setProperty(NetworkCenter.SERVER_URL, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static NetworkCenter signIn(String deviceId) {
        // Login must return an empty string, and the instance returned is the shared one, which
        // the next sign-in replaces.
        assertEquals("", NetworkCenter.login(deviceId, 1, new GameSyncListener()));
        return NetworkCenter.getInstance();
    }

    @Test
    public void signInThenLoadGivesTheSeededPlayer() throws Exception {
        PlayerData data = signIn(StandInServer.TUTORIAL).fetchPlayerData();
        assertEquals("Mayor", data.profile.playerName);
        assertEquals(500, data.profile.coins);
        assertEquals(StandInServer.TUTORIAL, data.profile.avatarName);
        assertEquals(1, data.cityInfo.id);
    }

    @Test
    public void aSavedBuildingComesBackWithItsProduction() throws Exception {
        NetworkCenter center = signIn("000000000000001");
        PlacedObject market = new PlacedObject();
        market.unitId = "m1";
        market.category = 2;
        market.posX = 4;
        market.posY = 6;
        market.part = new BuildingPart();
        market.part.uuid = "p1";
        market.part.model = "Bread";
        market.part.duration = 60000;
        market.part.startTime = 1000;
        center.uploadBuilding(market);

        List<PlacedObject> city = center.fetchPlayerData().buildings;
        // The uploaded building is expected to be the last one in the loaded list.
        PlacedObject back = city.get(city.size() - 1);
        assertEquals("m1", back.unitId);
        assertEquals(6, back.posY);
        assertEquals("p1", back.part.uuid);
        assertEquals(1000, back.part.startTime);
    }

    @Test
    public void aGiftReachesTheOtherPlayerAndAcceptingRemovesIt() throws Exception {
        signIn("000000000000003");
        signIn("000000000000002").sendRequest("000000000000003", 1, 2);
        // The sender's sign-in replaced the shared instance, so player 3 signs in again to read
        // and accept the gift.
        NetworkCenter receiver = signIn("000000000000003");
        PlayerData data = receiver.fetchPlayerData();
        assertEquals(1, data.items.size());
        assertEquals(1, data.items.get(0).count);
        // The gift is accepted by giving the dateMillis of its item.
        receiver.submitRequests(new long[] {data.items.get(0).dateMillis});
        assertTrue(receiver.fetchPlayerData().items.isEmpty());
    }

    @Test(expected = RpcException.class)
    public void aServerErrorReachesTheCallerAsRpcException() throws Exception {
        // The server has no player by that name, and its error must reach the caller as an
        // RpcException.
        signIn("000000000000004").fetchCity("no such player");
    }
}
