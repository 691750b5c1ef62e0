/*
 * Starts a JDK HttpServer on a free loopback port and points RpcClient at it before any test runs.
 * A POST's body is gunzipped, prefixed with its path and a colon, and sent back gzipped. A GET
 * gets "got " plus its path as plain text, and the path "fail" answers 500. The tests cover post
 * with a method name, postJson and get with full URLs, the 500 case, and init with null.
 */
package com.solbelor.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solbelor.rpc.client.RpcClient;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.util.GzipUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RpcClientTest {
    /**
     * Shared by all tests: created once in startServer and stopped once in stopServer.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // echoes a POST's gunzipped body, gzipped, under the path it was posted to; a GET gets its
        // path as plain text; "fail" answers 500
        server.createContext("/", exchange -> {
            // Drops the leading slash, so /login gives "login".
            String path = exchange.getRequestURI().getPath().substring(1);
            if (exchange.getRequestMethod().equals("GET")) {
                byte[] text = ("got " + path).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                exchange.sendResponseHeaders(200, text.length);
                exchange.getResponseBody().write(text);
                exchange.close();
                return;
            }
            String body = GzipUtil.decompress(exchange.getRequestBody().readAllBytes(), "UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The gzip stream is closed before out.size() is read, so its trailer is written and
            // the length sent matches the bytes.
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write((path + ":" + body).getBytes(StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(path.equals("fail") ? 500 : 200, out.size());
            exchange.getResponseBody().write(out.toByteArray());
            exchange.close();
        });
        server.start();
        RpcClient.init("352961048443490");
        // The base URL ends in a slash, so post("login") reaches /login.
        RpcClient.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsGzippedJsonToBaseUrlPlusMethodAndReadsTheGzippedReply() throws Exception {
        // The non-ASCII ë checks that the text survives UTF-8 in both directions.
        assertEquals("login:{\"name\":\"Zoë\"}", RpcClient.getInstance().post("login", "{\"name\":\"Zoë\"}"));
    }

    @Test
    public void postJsonAndGetTakeAFullUrl() throws Exception {
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        assertEquals("news:[1]", RpcClient.getInstance().postJson(url + "news", "[1]"));
        assertEquals("got ping", RpcClient.getInstance().get(url + "ping"));
    }

    @Test
    public void replyOtherThan200IsAnRpcException() {
        try {
            RpcClient.getInstance().post("fail", "{}");
            fail();
        } catch (RpcException expected) {
            // Only the status code is checked, as part of the exception message.
            assertEquals(true, expected.getMessage().contains("500"));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void initRejectsAMissingDeviceId() {
        RpcClient.init(null);
    }
}
