/*
 * Walks the app from a launcher start through the splash, the last guide page and each of
 * MainActivity's four tabs. After each step, show draws the window into a 720×1280 PNG under
 * target/screens and prints its texts. The splash is then launched a second time, and the screen
 * it opens is printed. show lays the decor view out by hand at the size the @Config qualifiers
 * give (360×640 dp at xhdpi, twice that in px), and shot numbers the files in the order they are
 * taken.
 */
package com.zallaro.ixlarix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.zallaro.ixlarix.ui.activity.GuidePageActivity;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start example: starts the replacement server, launches the app as the launcher
 * does, follows it through the splash, the guide and the four tabs, and for each screen prints its
 * visible texts and writes a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    private int shot;

    @Test
    public void run() throws Exception {
        AppTestSupport.server();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zallaro.ixlarix");
        SplashActivity splash = AppTestSupport.start(SplashActivity.class, launcher);
        show("splash", splash);
        // Advances the main looper past the splash's three-second wait, after which the splash has
        // fired the guide's intent.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GuidePageActivity guide = AppTestSupport.start(GuidePageActivity.class, AppTestSupport.next(splash));
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(2, false);
        AppTestSupport.idle();
        show("guide", guide);
        // A click on the pager's last child is expected to lead on to MainActivity.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        MainActivity main = AppTestSupport.start(MainActivity.class, AppTestSupport.next(guide));
        String[] tabs = {"home", "featured", "qa", "mine"};
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost shadow adds the tab indicators to the TabHost itself; they are
        // moved into the TabWidget so that the picture shows the tab bar where a device has it.
        for (int i = host.getChildCount() - 1; i > 0; i--) {
            View indicator = host.getChildAt(i);
            host.removeViewAt(i);
            host.getTabWidget().addView(indicator, 0, new LinearLayout.LayoutParams(0, -1, 1f));
        }
        for (int i = 0; i < tabs.length; i++) {
            host.setCurrentTab(i);
            AppTestSupport.idle();
            show(tabs[i], main);
        }
        // The guide has now been started, so this second launch should open MainActivity, as
        // StartTest checks.
        SplashActivity second = AppTestSupport.start(SplashActivity.class, launcher);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("second start opens " + AppTestSupport.next(second).getComponent().getShortClassName());
    }

    private void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The host reports no status bar; a device gives the translucent-status screens its height.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 48, 0, 0)).build());
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // ++shot numbers the files from 01: 01-splash, 02-guide, then 03-home through 06-mine.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + "): " + AppTestSupport.texts(root));
    }
}
