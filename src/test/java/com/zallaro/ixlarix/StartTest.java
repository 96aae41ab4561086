/*
 * Checks the launch order. A first splash opens the guide after three seconds of main-looper time,
 * and once the guide has been started a new splash goes straight to MainActivity. A splash left
 * within its wait opens nothing until it is shown again and has waited the full time anew.
 * Finally, MainActivity's window must show the 首页 (home) tab.
 */
package com.zallaro.ixlarix;

import android.content.Intent;
import android.os.Looper;

import com.zallaro.ixlarix.ui.activity.GuidePageActivity;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void splashOpensGuideFirstThenMainWithItsTabs() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zallaro.ixlarix");
        SplashActivity splash = AppTestSupport.start(SplashActivity.class, launcher);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guide = AppTestSupport.next(splash);
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());

        GuidePageActivity guidePage = AppTestSupport.start(GuidePageActivity.class, guide);
        SplashActivity again = AppTestSupport.start(SplashActivity.class, launcher);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), AppTestSupport.next(again).getComponent().getClassName());

        // Left within its three seconds, the splash opens nothing; back on screen, it waits them again.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Paused and stopped inside the wait; idling the full three seconds must still start
        // nothing.
        left.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(Shadows.shadowOf(left.get()).getNextStartedActivity());
        // Restart and resume alone open nothing; only a fresh three-second wait brings
        // MainActivity.
        left.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), AppTestSupport.next(left.get()).getComponent().getClassName());

        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        assertTrue(AppTestSupport.texts(main.getWindow().getDecorView()).contains("首页"));
    }
}
