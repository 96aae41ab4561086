/*
 * Gives the Robolectric tests one shared way to reach the app's HTTP back end and to drive its
 * screens. server() must run first in every test: it rebuilds the SharedPreferencesUtil singleton,
 * starts one ApiServer for the whole JVM, points Urls at it and makes RxJava's io and main-thread
 * schedulers immediate, so requests finish inside the step that sends them. The screen helpers
 * (start, click, back, pullUp, pageCalls) end by running the main looper, so posted work lands
 * before the next assert. The view helpers walk view trees depth first, and call and newUser reach
 * the server straight over HTTP through the base URL that server() sets.
 */
package com.zallaro.ixlarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dzq.widget.FormNormal;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.utils.LocationCityUtils;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shared by the tests: the replacement server, immediate Rx schedulers and small screen, page and server helpers. */
public final class AppTestSupport {

    /**
     * Started lazily by server() and kept for the rest of the JVM, so every test shares one server
     * and all the users, favourites and comments that earlier tests left on it.
     */
    private static ApiServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the server once, points the app at it and runs every request in line. Also gives the
     * test's new application its own preferences: SharedPreferencesUtil keeps the context it was
     * first built with, which in a test run is an earlier test's application.
     */
    public static ApiServer server() {
        try {
            // Nulling the static singleton makes the next getInstance() build a new one on the
            // current application; the field name must match SharedPreferencesUtil's, otherwise
            // NoSuchFieldException surfaces as IllegalStateException.
            Field field = SharedPreferencesUtil.class.getDeclaredField("sharedUtil");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after the reset so the large area follows the home city stored in this
        // application's preferences, or the given default when none is stored.
        MyApplicaion.setLargeAreaEnum(LocationCityUtils.getLargeAreaEnum(
                SharedPreferencesUtil.getInstance().getString("key_home_select_city", "温哥华")));
        // Only the first call starts a server; later calls reuse it and only redo the per-test
        // setup around it.
        if (server == null) {
            server = ApiServer.start();
        }
        // Set on every call, so these URLs point back at the server even if an earlier test
        // changed them.
        Urls.BASE_URL_TEST = server.baseUrl();
        Urls.H5_URL_TEST = server.baseUrl();
        // Work subscribed on the io scheduler now runs on the calling thread, so a request and its
        // callback complete before the triggering call returns.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The reset is needed because RxAndroidPlugins throws IllegalStateException when a
        // schedulers hook is registered while another is still set.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        return server;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before idle runs posted work.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        // Runs the main looper's tasks that fall due within the next 500 ms of virtual time;
        // anything posted with a longer delay stays queued.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The next activity the given one started. */
    public static Intent next(Activity activity) {
        // Robolectric removes the intent from its queue, so each call returns the following one,
        // or null once none is left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    public static String toast() {
        // Returns null when no toast has been shown since Robolectric last reset its state.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A GONE or INVISIBLE view drops its whole subtree; the visibility of the views above the
        // starting view is not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit fields count too, and empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when it
        // is not on screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the edit field of the form row (FormNormal) with this id. */
    public static void type(Activity activity, int form, String text) {
        ((FormNormal) activity.findViewById(form)).getEtValue().setText(text);
    }

    /** Types into the edit field of the form row (FormNormal) with this id under the view. */
    public static void type(View root, int form, String text) {
        ((FormNormal) root.findViewById(form)).getEtValue().setText(text);
    }

    /** Clicks the first view under the root that shows exactly this text; there must be one. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        // Fails the test with the missing text in its message instead of letting a null click
        // throw.
        assertNotNull("no " + text, view);
        view.performClick();
    }

    /** The first view under this one that shows exactly this text, or null. */
    public static View findText(View view, String text) {
        // Unlike texts(), visibility is not checked here, so a hidden view can still be found and
        // clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list's row at this position. */
    public static void click(AdapterView<?> list, int position) {
        // Asks the adapter for a new row view with no convertView and passes it with the position
        // and id, as a tap would; the row view is never attached to the list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Presses and releases the back key on the screen. */
    public static void back(Activity activity) {
        // The down event is sent first because Activity's onKeyUp only calls onBackPressed for a
        // back key whose press it has been tracking since the down event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The screen's fragment of this type, also looked for among child fragments; there must be one. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = findFragment(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T findFragment(FragmentManager manager, Class<T> type) {
        // Fragments at each level are checked in the manager's order, and the first match wins.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // A fragment that does not match has its child fragments searched before its later
            // siblings.
            T inner = findFragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Pulls the list up from its end, as a finger does, once every row is on screen. */
    public static void pullUp(Activity activity, PullToRefreshBase<?> refresh) {
        View root = activity.getWindow().getDecorView();
        // A fixed 720 by 20000 px layout makes the list tall enough to show its last row, which a
        // pull from the end needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 20000);
        long t = SystemClock.uptimeMillis();
        // The gesture starts in the middle of the refresh view, in that view's own coordinates.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 60 px higher, carry the finger 600 px up, which is a pull
        // from the end.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        // Releasing at the final move's point, 120 ms after the down event, ends the gesture so
        // the view can act on the pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle();
    }

    /** The page calls a handler the app registered on the bridge, as the page's script does. */
    public static void pageCalls(WebView web, String handler, String data) {
        // The JSON object holds handlerName and data, the same fields the page's script puts in a
        // call.
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data);
        pageSends(web, message.toString());
    }

    /** The page's script hands this bridge message (a call or an answer) to the app. */
    public static void pageSends(WebView web, String message) {
        ((BridgeWebView.NativeBridge) Shadows.shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative")).send(message);
        // Lets the handler's work and any request it starts finish before the test checks the
        // result.
        idle();
    }

    /** Registers a new e-mail user with the server (code from its mail stand-in), keeps its login as the app does and returns its token. */
    public static String newUser(String nickName) {
        // System.nanoTime() makes each address new, so repeated registrations on the shared server
        // never clash.
        String email = "user" + System.nanoTime() + "@example.com";
        // Asks the server to send a code to this address; server().lastCode then reads that code
        // for the register call.
        call("sms/sendCode.json", "destination=" + email + "&tplType=0&sendType=1");
        JsonObject login = call("sso/register.json", "email=" + email + "&nickName=" + enc(nickName) + "&password=secret12&validCode="
                + server().lastCode(email)).getAsJsonObject("data");
        // After these writes, code that reads the two login keys treats the app as logged in as
        // this user.
        SharedPreferencesUtil.getInstance().putString("key_login_authentication", login.get("authentication").getAsString())
                .putString("key_login_user_id", login.get("userId").getAsString());
        return login.get("authentication").getAsString();
    }

    /** Calls the server directly (GET with this query) and returns its answer, which must report success. */
    public static JsonObject call(String path, String query) {
        // The query is appended as it is, so callers must pass values through enc() themselves.
        try (InputStream in = new URL(server().baseUrl() + path + "?" + query).openStream()) {
            // With the \A delimiter next() returns the whole body as one token; an empty body
            // throws NoSuchElementException.
            JsonObject o = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            // The whole body is the failure message, so a rejected call shows the server's answer.
            assertTrue(o.toString(), o.get("success").getAsBoolean());
            return o;
        } catch (IOException e) {
            // Wrapped in AssertionError so a network failure fails the test and callers need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /** The text URL-encoded (UTF-8), for a query. */
    public static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    /** All the bytes the URL serves. */
    public static byte[] download(String url) throws IOException {
        // read() closes the stream even when the download fails partway.
        return read(new URL(url).openStream());
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] read(InputStream in) throws IOException {
        // Taking the caller's stream into try-with-resources makes this method its owner: it is
        // closed on success and on failure.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = stream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
