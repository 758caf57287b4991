package io.dcloud.H5EE9F03A;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the API stand-in on a free port with api.host pointing at it, and waits for answers by
 * idling the main looper.
 */
public abstract class AppTestBase {
    protected ApiServer api;

    @Before
    public void startServer() throws Exception {
        api = ApiServer.start(0);
        System.setProperty("api.host", "127.0.0.1:" + api.port());
        // Each test is a new run of the app, which holds no sticky event from an earlier one.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void stopServer() {
        api.stop();
        if (other != null) {
            other.stop(0);
        }
        System.clearProperty("api.host");
    }

    private com.sun.net.httpserver.HttpServer other;

    /** Points the app at a server that gives every request this status and body, until online(). */
    public void answering(int status, String body) throws java.io.IOException {
        if (other != null) {
            other.stop(0);
        }
        other = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        System.setProperty("api.host", "127.0.0.1:" + other.getAddress().getPort());
    }

    /** Points the app at the stand-in again. */
    public void online() {
        System.setProperty("api.host", "127.0.0.1:" + api.port());
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idleFor(Duration.ofMillis(20));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // a view not there yet
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Whether a shown view under root has exactly this text. */
    public static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts an activity of the app with this intent, and gives its window focus, as Android would. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /** Starts the screen that from asked for last, after checking it is of that class. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Waits for the list to hold more than this many items, headers and footer included. */
    public static RecyclerView waitForItems(Activity activity, int id, int moreThan) {
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > moreThan && list.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    /** Scrolls to the list's end, which asks for the next page. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> true);
    }

    /** The next page fails, then comes, as the items given, when the list is scrolled to its end again. */
    public void pagesAfterAFailure(RecyclerView list, int items) throws java.io.IOException {
        answering(500, "");
        scrollToEnd(list);
        waitForNetwork();
        online();
        list.scrollToPosition(0);
        waitUntil(() -> true);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == items);
    }

    /** A page with an empty list, field, ends the list's paging, which a full last page left open. */
    public void endsOnAnEmptyPage(Activity screen, RecyclerView list, String field) throws java.io.IOException {
        assertFalse("already ended", shows(screen, "没有更多了"));
        answering(200, "{\"" + field + "\":[]}");
        list.scrollToPosition(0);
        waitUntil(() -> true);
        scrollToEnd(list);
        waitUntil(() -> shows(screen, "没有更多了"));
        online();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static boolean shows(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    /** The view of the app's fragment of that class, once it has one; home's pages are its children. */
    public static View fragmentView(android.support.v4.app.FragmentActivity activity, Class<?> cls) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
            for (android.support.v4.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(page)) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the row at that adapter position. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Posts a form to the stand-in and returns its answer. */
    public String post(String path, String... fields) throws java.io.IOException {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + api.port() + "/api/" + path).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Registers a user at the stand-in and stores its login as LoginActivity does. */
    public void loggedIn(String name, String phone) throws java.io.IOException {
        post("user/register.json", "phone", phone, "username", name, "password", "abc123");
        String login = post("user/login.json", "username", name, "password", "abc123");
        String token = new com.google.gson.Gson().fromJson(login, io.dcloud.H5EE9F03A.pojo.LoginPOJO.class).data.token;
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil.putString(app, "TOKEN", token);
        io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil.putString(app, io.dcloud.H5EE9F03A.base.User.username, name);
        io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil.putString(app, io.dcloud.H5EE9F03A.base.User.phoneNum, phone);
    }

    /** The width of the picture in the drawer's avatar: the default one is 48 pixels wide. */
    public static int drawerPictureWidth(android.support.v4.app.FragmentActivity main) {
        android.widget.ImageView head = main.findViewById(R.id.drawer_img_head);
        return ((com.makeramen.roundedimageview.RoundedDrawable) head.getDrawable()).getSourceBitmap().getWidth();
    }

    /** Waits until every request the app sent has been answered and its callback has run. */
    public static void waitForNetwork() {
        waitUntil(() -> com.zhy.http.okhttp.OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        waitUntil(() -> true);
    }
}
