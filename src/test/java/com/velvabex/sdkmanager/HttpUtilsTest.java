/*
 * Sends HttpUtils requests to a local server from the JDK, whose /echo handler answers with JSON
 * holding the request method, the appid header and the raw body. Each request gets its own Result,
 * which records whichever listener call arrives; Result.await idles the Robolectric main looper
 * between short sleeps so callbacks posted there can run. Setup launches GameActivity before any
 * request, and the last test shows that a request made while HttpUtils.requestQueue is null gets
 * no answer at all.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import example.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;

    /** Records the one answer a request gets. */
    static class Result implements HttpUtils.HttpListener {
        JSONObject success;
        JSONObject fail;

        public void onSuccess(JSONObject jsonObject) {
            success = jsonObject;
        }

        public void onFail(JSONObject jsonObject) {
            fail = jsonObject;
        }

        Result await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about five seconds, ending early once either field is
            // set; after that it returns anyway with both fields still null.
            for (int i = 0; i < 500 && success == null && fail == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject reply = new JSONObject();
            try {
                reply.put("method", exchange.getRequestMethod());
                // String.valueOf turns a missing header into the text "null", which the plain GET
                // test expects.
                reply.put("appid", String.valueOf(exchange.getRequestHeaders().getFirst("appid")));
                reply.put("body", body);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length passed is the byte count of the UTF-8 encoding, not the character count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Robolectric.setupActivity(GameActivity.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void requestsReachTheServerWithTheStoredAppid() throws Exception {
        Result get = new Result();
        HttpUtils.httpGet(base + "/echo", get);
        assertEquals("GET", get.await().success.getString("method"));
        // A plain GET sends no appid header, while the WithAppid variants send "example-game", the
        // appid the game stored at launch.
        assertEquals("null", get.success.getString("appid"));

        Result getWithAppid = new Result();
        HttpUtils.httpGetWithAppid(base + "/echo", getWithAppid);
        assertEquals("example-game", getWithAppid.await().success.getString("appid"));

        Result post = new Result();
        HttpUtils.httpPost(base + "/echo", new JSONObject().put("score", 7), post);
        assertEquals("POST", post.await().success.getString("method"));
        // The echoed body is the raw request text, so it is parsed again to read the score of 7.
        assertEquals(7, new JSONObject(post.success.getString("body")).getInt("score"));

        Result postWithAppid = new Result();
        HttpUtils.httpPostWithAppid(base + "/echo", new JSONObject(), postWithAppid);
        assertEquals("example-game", postWithAppid.await().success.getString("appid"));
    }

    @Test
    public void failedRequestsReachOnFail() throws Exception {
        Result notFound = new Result();
        // No context serves /missing, so the server answers 404, which HttpUtils reports through
        // onFail.
        HttpUtils.httpGet(base + "/missing", notFound);
        assertNull(notFound.await().success);
        assertTrue(notFound.fail != null);

        int freePort;
        // Binding and closing a socket on port 0 yields a port free at that moment, so the POST to
        // it is refused and onFail receives JSON with an errMsg key.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        Result refused = new Result();
        HttpUtils.httpPost("http://127.0.0.1:" + freePort + "/echo", new JSONObject(), refused);
        assertTrue(refused.await().fail.has("errMsg"));
    }

    @Test
    public void postBeforeInitCallsNothing() throws Exception {
        // With the queue cleared the post is dropped: after a wait and a looper drain neither
        // callback has run.
        HttpUtils.requestQueue = null;
        Result result = new Result();
        HttpUtils.httpPost(base + "/echo", new JSONObject(), result);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.success);
        assertNull(result.fail);
    }
}
