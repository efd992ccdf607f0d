/*
 * Gives the screen tests common helpers for stepping the main looper, finding and tapping shown
 * text, building the Activity that another one started, pulling lists down and posting forms to
 * the shop server. Every screen helper advances Robolectric's main looper in 50 ms steps, so
 * posted work and replies handed to the main thread get to run; waitUntil repeats that step with
 * real sleeps in between, so background threads also get time. The server helpers post to the
 * address in ShopServer.setting("host_address") and parse the reply as JSON.
 */
package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the main looper, the shop server, shown text and started screens. */
final class TestApp {

    /** An address where nothing listens, so a request to it fails at once. */
    static final String NOWHERE = "http://localhost:1/";

    /**
     * Only static helpers; no instances.
     */
    private TestApp() {
    }

    /** Lets the main looper run what is due in the next 50 ms. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is measured in wall-clock time, not looper time, since replies come from a
        // real server.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            // The condition is checked after each looper step, so a condition that already holds
            // costs a single idle.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which is what ends the loop on timeout.
                fail("timed out");
            }
            // The pause gives background threads time between looper steps.
            Thread.sleep(20);
        }
    }

    /** The Intent from started, which must be for type. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each started screen
        // can be claimed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The Activity that from started, opened as the app would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Building with the started Intent passes its extras to the new screen; setup runs it
        // through to resumed.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The first shown TextView under v whose text holds this text, or null. */
    static View findText(View v, String text) {
        // isShown checks the ancestors too, so everything under a hidden view is skipped.
        if (!v.isShown()) {
            return null;
        }
        // Matches on contains, so a test can match the start of a longer text; the search is depth
        // first and returns the first match in child order.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen shows this text. */
    static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown view with this text, or the nearest clickable view holding it. */
    static void clickText(Activity a, String text) {
        View v = findText(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text, v);
        // Climbs to the nearest ancestor with a click listener, such as a list row around its
        // title; with none, it stops at the root view and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The first shown view of this type on the screen, or null. */
    static <T extends View> T find(Activity a, Class<T> type) {
        // A breadth-first walk: the list grows while it is read, so views found near the top are
        // returned first.
        List<View> all = new ArrayList<>();
        all.add(a.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i)) && all.get(i).isShown()) {
                return type.cast(all.get(i));
            }
            if (all.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) all.get(i)).getChildCount(); j++) {
                    all.add(((ViewGroup) all.get(i)).getChildAt(j));
                }
            }
        }
        return null;
    }

    /** The text of the TextView with this id on the screen. */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id under v. */
    static String text(View v, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types text into the field with this id on the screen. */
    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Types text into the field with this id under v. */
    static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    /** What pulling a list down does: the refresh layout calls its listener. */
    static void pull(View refreshLayout) throws Exception {
        // The support library keeps the listener in a private field, so reflection is the only way
        // to reach it; the refresh runs without the pull gesture or the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    /** Pulls the screen's list down. */
    static void refresh(Activity a) throws Exception {
        pull(a.findViewById(R.id.swipeRefreshLayout));
    }

    /** Scrolls to the list's last row and a little on, as a reader nearing its end. */
    static void scrollToEnd(RecyclerView rows) {
        // scrollToPosition alone stops at the last row; the extra 10 px scroll and the idle let
        // scroll listeners see the list's end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        rows.scrollBy(0, 10);
        idle();
    }

    /** Posts a form to the shop server and gives its reply. */
    static String send(String form) throws Exception {
        URLConnection conn = new URL(ShopServer.setting("host_address")).openConnection();
        // setDoOutput makes the connection a POST of the form body.
        conn.setDoOutput(true);
        // The writer is closed before reading, so the whole body has been sent when the reply is
        // read.
        try (OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8)) {
            out.write(form);
        }
        return read(conn);
    }

    /** The reply of a connection, its lines joined. */
    static String read(URLConnection conn) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
            // readLine drops line breaks, so the reply's lines are joined with nothing between
            // them, which does not matter for JSON.
            for (String line; (line = in.readLine()) != null; ) {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /** A request to the shop server, as the app sends them: the shop's vendor id, then the fields (name, value, ...). */
    static JSONObject post(String... fields) throws Exception {
        // The vendor id goes first, as the app sends it; request below leaves it out.
        return new JSONObject(send("master_vendor_id=" + URLEncoder.encode(ShopServer.setting("master_vendor_id"), "UTF-8") + "&" + form(fields)));
    }

    /** A request to the shop server of these fields (name, value, ...) only. */
    static JSONObject request(String... fields) throws Exception {
        return new JSONObject(send(form(fields)));
    }

    private static String form(String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Fields come in pairs; only values are URL-encoded. Example: ("action",
            // "singleComment", "id", "5018") gives action=singleComment&id=5018. An odd count
            // throws at the last name.
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return body.toString();
    }
}
