package com.brarotra.sdk.internal.a.a;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The beacon queue sends through BraroTraService to a server on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class BeaconQueueTest {

    private HttpServer server;
    private String base;
    /** Path and arrival time (ms) of each GET the server answers. */
    private final BlockingQueue<Object[]> hits = new LinkedBlockingQueue<Object[]>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final AtomicBoolean failed = new AtomicBoolean();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // "/fail" is answered 500 the first time, 200 after that.
            boolean fail = path.equals("/fail") && failed.compareAndSet(false, true);
            exchange.sendResponseHeaders(fail ? 500 : 200, -1);
            exchange.close();
            hits.add(new Object[] {exchange.getRequestMethod() + " " + path, System.currentTimeMillis()});
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void queuedBeaconIsSentAndEmptyOneIsDropped() throws Exception {
        a queue = a.a(RuntimeEnvironment.getApplication());
        queue.a("");
        queue.a((String) null);
        queue.a(base + "/ok");

        Object[] hit = hits.poll(20, TimeUnit.SECONDS);
        assertEquals("GET /ok", hit[0]);
        long end = System.currentTimeMillis() + 5000;
        while (!logged("Load beacon success") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(logged("Load beacon success"));
        // An empty address queued ahead of it would have been sent, and failed, first.
        assertFalse(logged("Load beacon error"));
    }

    @Test
    public void failedBeaconIsSentAgainAfterTenSeconds() throws Exception {
        a.a(RuntimeEnvironment.getApplication()).a(base + "/fail");

        Object[] first = hits.poll(20, TimeUnit.SECONDS);
        assertEquals("GET /fail", first[0]);
        Object[] second = hits.poll(20, TimeUnit.SECONDS);
        assertEquals("GET /fail", second[0]);
        long waited = (Long) second[1] - (Long) first[1];
        assertTrue("retried after " + waited + " ms", waited >= 9500 && waited < 15000);
    }

    private static boolean logged(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
