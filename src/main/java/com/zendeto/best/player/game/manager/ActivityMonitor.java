/*
 * Keeps one process-wide monitor that registers Activity lifecycle callbacks on the Application
 * and remembers the currently resumed Activity. On each resume it may clear the static
 * UnityRequest.canShow flag: for a picture-chooser screen, for known full-screen and reward ad
 * screens when RemoteManager.getADSplashShow is false, and when the same Activity resumes twice in
 * a row while getAppSplashShow is false. This code only ever sets the flag to false. init must run
 * before getInstance returns anything but null.
 */
package com.zendeto.best.player.game.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.utils.LOG;

/**
 * 管理应用程序生命周期中的活动，以便在任何时候都有活动参考。
 */
public class ActivityMonitor {
    private static final String TAG = "ActivityMonitor";
    private static ActivityMonitor sInstance;

    private Application mContext;

    /**
     * Returns null until init has been called.
     */
    public static ActivityMonitor getInstance() {
        return sInstance;
    }

    /**
     * Only the first call creates the monitor and registers the callbacks; later calls, even with
     * another Application, are ignored.
     */
    public static void init(Application context) {
        if (sInstance == null) {
            sInstance = new ActivityMonitor(context);
        }
    }

    /**
     * Set on resume and cleared on pause, so it is null between one Activity's pause and the next
     * resume.
     */
    private Activity mCurrentActivity;
    /**
     * Local class name of the last resumed Activity; it starts empty, so the first resume is
     * treated as entering a new screen.
     */
    private String mADCloseActivityName = "";

    private ActivityMonitor(Application app) {
        mContext = app;
        initLifecycleCallback(app);
    }

    private void initLifecycleCallback(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LOG.E(TAG, "==============" + activity.getClass().getCanonicalName());
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
                LOG.D(TAG, "======================" + activity.getClass().getSimpleName());
                // Matched on the simple name, while the checks below use getLocalClassName, which
                // keeps the full package for classes outside the app's own package.
                if (activity.getClass().getSimpleName().endsWith("PicChooseActivity")) {
                    //图片选择界面不展示
                    UnityRequest.canShow = false;
                }
                // A different name means a new screen; the same name means this Activity resumed
                // again with no other one resumed in between, for example when returning from the
                // background.
                if (!mADCloseActivityName.equals(activity.getLocalClassName())) {
                    //进入新界面的启动关闭不展示
                    String name = activity.getLocalClassName();
                    if ((name.contains("TTFullScreenExpressVideoActivity")
                            || name.contains(".PortraitADActivity")
                            || name.contains(".RewardvideoPortraitADActivity")
                            || name.contains("TTRewardExpressVideoActivity")
                            || name.contains("com.baidu.mobads.AppActivity")
                            || name.contains("com.baidu.mobads.sdk.api.AppActivity")
                            || name.contains("KsFullScreenVideoActivity") //快手全屏视频界面
                            || name.contains("KsRewardVideoActivity")  //快手激励视频界面
                            || name.contains("manager.FullScreenAD")) //全屏点睛广告界面
                            && !RemoteManager.getInstance(mContext).getADSplashShow()) {
                        UnityRequest.canShow = false;
                    }

                } else { //返回退出的时候，回到此界面 ，不展示
                    if (!RemoteManager.getInstance(mContext).getAppSplashShow()) {
                        UnityRequest.canShow = false;
                    }
                }
                // Updated only after the checks, so the comparison above always sees the previous
                // resume.
                mADCloseActivityName = activity.getLocalClassName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mCurrentActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            //            锁屏显示
            private void setShowLocked(Activity activity) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    activity.setShowWhenLocked(true);
                }
            }

        });
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

}
