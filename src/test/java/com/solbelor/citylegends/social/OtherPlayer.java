/*
 * Sends one JSON request to the StandInServer the way another player's game would, so tests can
 * seed posts, friend requests and invitations before the game starts.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;

import com.solbelor.citylegends.server.StandInServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** Another player's game: it sends its requests to the stand-in server under its own device id. */
final class OtherPlayer {
    private OtherPlayer() {
    }

    /**
     * The method name is appended to the base URL, and the body gets an "imei" field with the
     * sender's id; because put changes the caller's object, the caller's body is changed too.
     * setDoOutput makes HttpURLConnection send the body as a POST. Any response code other than
     * 200 fails the test at once.
     */
    static void sends(StandInServer server, String imei, String method, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.put("imei", imei).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
