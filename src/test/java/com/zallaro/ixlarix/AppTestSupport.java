package com.zallaro.ixlarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.utils.LocationCityUtils;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiServer;

/** Shared by the tests: the replacement server, immediate Rx schedulers and small screen helpers. */
public final class AppTestSupport {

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
            Field field = SharedPreferencesUtil.class.getDeclaredField("sharedUtil");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MyApplicaion.setLargeAreaEnum(LocationCityUtils.getLargeAreaEnum(
                SharedPreferencesUtil.getInstance().getString("key_home_select_city", "温哥华")));
        if (server == null) {
            server = ApiServer.start();
        }
        Urls.BASE_URL_TEST = server.baseUrl();
        Urls.H5_URL_TEST = server.baseUrl();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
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
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The next activity the given one started. */
    public static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
}
