/*
 * Tracks every live Activity in one list behind a lazily created singleton, with all access
 * synchronized on that instance. Screens are added at creation and removed at destruction. appExit
 * finishes all of them at once.
 */
package com.zallaro.ixlarix.application;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: every BaseActivity adds itself in onCreate and leaves in onDestroy,
 * so the list holds exactly the screens alive, oldest first.
 */
public class AppManager {

    /**
     * Created on first use; getAppManager is synchronized, so there is only ever one instance.
     */
    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Ignores null and a screen already listed, so a second add never makes a duplicate entry.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Removes the screen from the stack and finishes it unless it is already finishing or
     * destroyed (BaseActivity calls this from onDestroy).
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Finishing is skipped for a screen already finishing or destroyed, so the call from
            // onDestroy does not finish it a second time.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: finishes every open screen, newest first. The process itself is left to the
     * system, as Android expects.
     */
    public void appExit(Context context) {
        List<Activity> activities;
        synchronized (this) {
            // The list is copied and cleared under the lock, and finish is called outside it. The
            // finishActivity calls that the destroyed screens make later then find nothing left to
            // remove.
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The calling screen is finished as well, in case it was never added to the stack.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
