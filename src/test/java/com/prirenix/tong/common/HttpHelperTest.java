/*
 * Runs HttpHelper's GET and POST calls against a JDK HttpServer on a free loopback port. The proxy
 * properties route the app's absolute URLs to that server, so the handler sees each full URL
 * including the app's host. The handler records the method, URI, Content-Type and body in seen,
 * and answers 404 for any path containing missing. tearDown stops the server and clears both
 * properties, so later tests use no proxy.
 */
package com.prirenix.tong.common;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** HttpHelper against a local server that the JVM's proxy setting points the app's URL at. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private HttpServer server;
    private String seen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back from getAddress() for the
        // proxy property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString(StandardCharsets.UTF_8);
            int status = exchange.getRequestURI().getPath().contains("missing") ? 404 : 200;
            byte[] answer = "{\"code\":1,\"data\":\"电动车\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void getReturnsTheBodyOfTheAppsUrl() {
        assertEquals("{\"code\":1,\"data\":\"电动车\"}", HttpHelper.HttpGetStatic("api/user/getAboutUs?app=1"));
        // The relative path is joined to the app's base URL. A GET sends no Content-Type, so
        // getFirst gives null, and the empty body leaves a trailing space.
        assertEquals("GET http://api.vehicle-tracker.example/api/user/getAboutUs?app=1 null ", seen);
        assertEquals("{\"code\":1,\"data\":\"电动车\"}", new HttpHelper().HttpGet("api/x?y=1"));
    }

    @Test
    public void postSendsUrlEncodedFormFields() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("phoneNumber", "13800000000");
        form.put("password", "a b&c");
        assertEquals("{\"code\":1,\"data\":\"电动车\"}", new HttpHelper().HttpPost("api/user/login", form));
        // Fields are sent in map insertion order, each one prefixed by an ampersand, including the
        // first. Values are URL-encoded: the space becomes a plus sign and the ampersand becomes
        // %26.
        assertEquals("POST http://api.vehicle-tracker.example/api/user/login application/x-www-form-urlencoded "
                + "&phoneNumber=13800000000&password=a+b%26c", seen);
    }

    @Test
    public void failedRequestsReturnEmpty() {
        assertEquals("", HttpHelper.HttpGetStatic("missing"));
        assertEquals("", new HttpHelper().HttpGet("missing"));
        assertEquals("", new HttpHelper().HttpPost("missing", new LinkedHashMap<>()));
        // Once the server is stopped the connection itself fails, and that failure must also give
        // an empty string rather than an exception.
        server.stop(0);
        assertEquals("", new HttpHelper().HttpGet("api/x"));
    }
}
