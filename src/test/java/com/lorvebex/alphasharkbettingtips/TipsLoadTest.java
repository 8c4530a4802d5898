/*
 * Runs the app against a local HTTP server that answers every request with one fixed JSON body,
 * then checks what the tips load leaves in GlobalSingleton and in the tips list. Each test calls
 * startServing, which starts the server, stores its URL under tips_url, starts the activity and
 * waits for the loader, and stopServer shuts the server after each test.
 */
package com.lorvebex.alphasharkbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TipsLoadTest extends AppTestCase {

    /**
     * Three games with rate_3 at 1: the first two share 20-12-2099, and the third, on the next
     * day, has a price.
     */
    static final String DOCUMENT = "{\"rate_3\": 1, \"banners\": {\"1\": {\"ratio\": 6.4, \"margin_top\": 4}}, \"games_1\": ["
            + "{\"time\": \"20-12-2099 15:00\", \"title\": \"A - B\", \"league\": \"Football - Cup\", \"odd\": \"1.30\", \"score\": \"?\"},"
            + "{\"time\": \"20-12-2099 18:00\", \"title\": \"C - D\", \"league\": \"Tennis - Open\", \"odd\": \"1.50 push\", \"score\": \"?\"},"
            + "{\"time\": \"21-12-2099 19:30\", \"title\": \"E - F\", \"league\": \"Basketball - NBA\", \"odd\": \"1.40\", \"score\": \"?\", \"price\": 2}]}";

    HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    MainActivity startServing(String document) throws Exception {
        byte[] body = document.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free loopback port, read back through getAddress when the
        // URL is stored.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        GlobalSingleton.setStringPersistant("http://127.0.0.1:" + server.getAddress().getPort() + "/tips", "tips_url", RuntimeEnvironment.getApplication());
        storeConsent();
        MainActivity activity = start();
        // Joining the loader thread before idle() means the fetch and parse have ended before any
        // assertion reads their results.
        activity.tipsLoader.join();
        idle();
        return activity;
    }

    @Test
    public void startLoadsTipsRateMarkAndBanners() throws Exception {
        startServing(DOCUMENT);
        assertEquals(3, GlobalSingleton.games_1.size());
        // With rate_3 at 1, index 1, the last game before the date changes, gets "3" and index 0
        // gets "0".
        assertEquals("0", GlobalSingleton.games_1.get(0).rate);
        assertEquals("3", GlobalSingleton.games_1.get(1).rate);
        assertEquals("Open", GlobalSingleton.games_1.get(1).newLeague);
        assertFalse(GlobalSingleton.games_1.get(1).isObfuscated());
        // The third game has price 2, so it is expected to start locked.
        assertTrue(GlobalSingleton.games_1.get(2).isObfuscated());
        assertEquals(6.4f, GlobalSingleton.smartBannersMap.get(1).ratio, 0.001f);
        assertEquals(4, GlobalSingleton.smartBannersMap.get(1).margin_top);
    }

    @Test
    public void badDocumentLeavesTheListWithItsNoGamesRow() throws Exception {
        MainActivity activity = startServing("{\"games_1\": [");
        // The truncated JSON fails to parse, so games_1 stays null, yet the list still shows one
        // row whose tip has no title.
        assertNull(GlobalSingleton.games_1);
        tap(activity, R.id.bt_tips);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertNull(((com.lorvebex.sdk.storage.Tip) list.getAdapter().getItem(0)).title);
    }
}
