/*
 * Application object that records activities in a list so they can all be finished at once. It
 * publishes itself as a static instance in onCreate. It also installs a crash handler that
 * relaunches the splash screen and then exits.
 */
package com.dl.orientfund.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.dl.orientfund.utils.Security;

import java.util.LinkedList;
import java.util.List;

public class SysApplication extends Application {

    private final String TAG = "SysApplication";

    private List<Activity> mList = new LinkedList<Activity>();
    /**
     * Set in onCreate; getInstance returns that system-created object once onCreate has run.
     */
    private static SysApplication instance;

    private static String gameurl;
    private int gt;
    private Handler RefreshHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        CrashRestartHandler crashRestartHandler = new CrashRestartHandler();
        // Installed only on the thread running onCreate, the main thread, so uncaught exceptions
        // on other threads do not reach it.
        Thread.currentThread().setUncaughtExceptionHandler(crashRestartHandler);

        Security.reinforce(android.os.Process.myPid());

    }

    // 单例模式中获取唯一的SysApplication实例
    public static synchronized SysApplication getInstance() {
        if (null == instance) {
            instance = new SysApplication();
        }
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    /**
     * Returns whether the activity was added, not the activity itself.
     */
    public boolean getActivity(Activity activity) {
        return mList.contains(activity);
    }

    /**
     * Finishes each recorded non-null activity, and the finally block ends the process even if
     * finishing throws.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Same as exit(), but the process is killed only when flagAll is true; the list is not
     * cleared, so finished activities stay recorded.
     */
    public void exit(boolean flagAll) {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (flagAll) {
                System.exit(0);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public void setRefreshHandler(Handler refreshHandler) {
        RefreshHandler = refreshHandler;
    }

    private class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                // NEW_TASK is required because the start comes from the application context, not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The splash start is requested first, then exit() finishes the recorded
                // activities and kills the process.
                exit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
