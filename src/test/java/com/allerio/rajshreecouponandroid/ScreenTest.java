package com.allerio.rajshreecouponandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app's screens against a results server in the test's own JVM: the proxy properties
 * point the app at it, and it records each request target and answers with the next reply queued.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String LATEST = "{\"message\":\"SUCCESS\",\"royalA\":\"11\",\"royalK\":\"22\",\"royalQ\":\"33\","
            + "\"royalJ\":\"44\",\"game15ResultTime\":\"15:00\",\"rjSharjah\":\"55\",\"rjGold\":\"66\","
            + "\"rjsangam\":\"77\",\"rjDiamond\":\"88\"}";

    final List<String> requests = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedQueue<Object[]> replies = new ConcurrentLinkedQueue<>();
    private volatile CountDownLatch hold = new CountDownLatch(0);
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Object[] reply = replies.poll();
            byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders((Integer) reply[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        pointAppAt(server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        hold.countDown();
        server.stop(0);
    }

    static void pointAppAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Points the app at a port where nothing listens: the server can't be reached. */
    static void pointAppAtClosedPort() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAppAt(closed.getLocalPort());
        }
    }

    void reply(int status, String body) {
        replies.add(new Object[] {status, body});
    }

    /** Holds every request until release(), so that a test sees what shows while it runs. */
    void hold() {
        hold = new CountDownLatch(1);
    }

    void release() {
        hold.countDown();
    }

    String lastRequest() {
        return requests.get(requests.size() - 1);
    }

    MainActivity openHome() throws InterruptedException {
        reply(200, LATEST);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.waitForReply();
        return home;
    }

    /** Opens a game's history screen as the app does: by a tap on its row on the home screen. */
    <T extends Activity> T openFromHome(int rowId, Class<T> screen, int status, String body) throws InterruptedException {
        MainActivity home = openHome();
        home.findViewById(rowId).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        reply(status, body);
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        AppStart.waitForReply();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of each row that a screen's list shows, in the list's order. */
    static List<String> rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(AppStart.rowText(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Taps an item of the options menu that the screen itself inflates. */
    static void select(Activity activity, int itemId) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    static void assertSharesApp(Activity activity) {
        for (int item : new int[] {R.id.action_share1, R.id.action_share2}) {
            select(activity, item);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals(RajshreeGlobals.shareMessage, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
