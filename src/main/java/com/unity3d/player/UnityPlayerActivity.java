/*
 * Hosts the Unity player inside an Android activity and shows a splash screen with a progress bar
 * and a splash ad while the game starts, then replaces it with a banner ad. onCreate builds the
 * player and calls init, which registers the receivers, asks for permissions, reports notification
 * launches and starts both the splash animation and the splash ad. The splash closes only after
 * two events: the "openGame" broadcast, which reaches hideView and sets isInitialize, and a splash
 * ad outcome, which sets hasShow. The last progress pass then calls startMain. Lifecycle, key,
 * touch and memory callbacks are passed to the player, and pause, resume, the home key and destroy
 * drive play-time reports and a resume splash ad.
 */
package com.unity3d.player;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adkit.base.ad.touch.TouchRecorder;
import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.listener.ADListener;
import com.zendeto.best.player.game.manager.BigWinAD;
import com.zendeto.best.player.game.manager.PreferencesManager;
import com.zendeto.best.player.game.manager.RemoteManager;
import com.zendeto.best.player.game.manager.Report;
import com.zendeto.best.player.game.manager.SharedPreferencesUtil;
import com.zendeto.best.player.game.thread.ThreadPool;
import com.zendeto.best.player.game.utils.LOG;
import com.zendeto.best.player.game.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    final String TAG = UnityPlayerActivity.class.getSimpleName();
    protected UnityPlayer mUnityPlayer;
    /**
     * Set true once the game signals it is ready through hideView. It switches the progress
     * animation from the 0 to 70 pass to the 70 to 100 pass, and it lets the end of that pass
     * close the splash.
     */
    private boolean isInitialize = false;
    /**
     * Set true once the startup splash ad has shown or failed to show; startMain runs only when
     * this is true.
     */
    private boolean hasShow = false;
    /**
     * Start of the current play-time span in epoch milliseconds; set in init and reset by each
     * ReportExit.
     */
    private long time = 0;
    private TextView mProgressText;
    private FrameLayout mUnityLayout;
    private RelativeLayout mSplashView;
    private View mSplashProgressBar;
    private HomeReceiver mHomeReceiver;
    BigWinAD mSplashAD;
    FrameLayout mSplashAdLayout;
    private GameReceiver mGameReceiver;
    /**
     * The one live progress animator; each startProgressAnim replaces it, and cancelAnim stops it.
     */
    private ValueAnimator mSplashProgressAnimator;
    private BigWinAD mNXBannerAD;
    private ViewGroup mBannerContainer;
    /**
     * Request code passed with the permission request in getPermissions.
     */
    private static int REQUESTCODE = 101;
    private boolean isClickRecentApps=false;
    /**
     * Requested together: if any one of these is denied, the whole array is asked for again.
     */
    private String[] mPermissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Hook for subclasses to change the Unity command line taken from the "unity" intent extra;
     * this version returns it unchanged, null included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * Sends the time since the last report as user_play_time, then restarts the span, so the same
     * time is not counted twice. For example, time 10,000 and now 70,000 gives gameTime 60,000; a
     * clock set backwards would give a negative span, which is sent as 0.
     */
    private void ReportExit(){
        Map<String,Object> map = new HashMap<>();
        //上报数据
        long now = System.currentTimeMillis();

        long gameTime = (now - time)  ;
        map.put("gameTime",gameTime < 0 ? 0 :gameTime);
        Report.sendNormal(this,"user_play_time",map);
        time = System.currentTimeMillis();
        UnityRequest.ExitReport();

    }
    /**
     * Cancels only a running animator and leaves a null or finished one alone. Cancelling fires
     * the listener's onAnimationCancel, which stops its end handler from calling startMain.
     */
    private void cancelAnim() {
        if (null != mSplashProgressAnimator && mSplashProgressAnimator.isRunning()) {
            mSplashProgressAnimator.cancel();
        }
    }

    /**
     * Asks for the whole permission list when at least one entry is denied; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void getPermissions() {
        if (lacksPermissions(this, mPermissions)) {
            ActivityCompat.requestPermissions(this, mPermissions, REQUESTCODE);
        }
    }

    /**
     * Runs from onCreate after setContentView, because initUi looks its views up in that layout.
     * startSplashAd and the ad callbacks then depend on mSplashAdLayout being set.
     */
    private void init() {
        // Leaves fullscreen mode so the system status bar stays visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        UnityRequest.init(this);

        mGameReceiver = new GameReceiver();
        IntentFilter filter = new IntentFilter();
        // The game side ends the first splash phase by sending this broadcast; GameReceiver
        // handles it.
        filter.addAction("openGame");
        registerReceiver(mGameReceiver, filter);
        time = System.currentTimeMillis();
        // Also stores the same start time under back_notification in shared preferences.
        SharedPreferencesUtil.setParam(this,"back_notification",time);
        //UI控件初始化
        initUi();
        //初始化HOMERECEIVER
        initHomeReceiver();
        //请求权限
        getPermissions();
        //上报入口分支
        if (null != getIntent().getStringExtra("from")) {
            // An intent with a "from" extra is a launch from a notification. It is reported here
            // as inOther, while onNewIntent reports the same event as inGame when the activity is
            // already running.
            Map<String, Object> map = new HashMap<>();
            map.put("title", getIntent().getStringExtra("title"));
            map.put("content", getIntent().getStringExtra("content"));
            map.put("type", "inOther");
            map.put("time", 1);
            Report.sendNormal(this, "NX_notify_click", map);
        }
        //开始开屏广告
        startSplashAd();

        // The player view is added last, after initUi has found mUnityLayout.
        mUnityLayout.addView(mUnityPlayer.getView());
    }

    /**
     * Listens for the close-system-dialogs broadcast, whose reason extra tells a home key press
     * from a recent apps press; the filter is registered at SYSTEM_HIGH_PRIORITY.
     */
    private void initHomeReceiver() {
        mHomeReceiver = new HomeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(mHomeReceiver, filter);
    }

    private void initUi() {
        mUnityLayout = findViewById(R.id.unity_layout);
        mSplashView = findViewById(R.id.splash_view);
        mSplashAdLayout = findViewById(R.id.splash_ad_layout);
        mBannerContainer = findViewById(R.id.banner_container);
        mSplashProgressBar = findViewById(R.id.progress_1);
        mProgressText = findViewById(R.id.progress_text);
    }

    /**
     * Returns true at the first denied permission and logs its name; it returns false only when
     * all are granted, so an empty array gives false.
     */
    public boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                Log.e("TAG", permission + "-------没有开启权限");
                return true;
            }
        }
        Log.e("TAG", "mPermission-------权限已开启");
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE goes straight to the player; other key actions go
        // through onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    /**
     * The back key reaches here through the super call in onKeyDown. Instead of finishing the
     * activity, it is handed to the game side.
     */
    @Override
    public void onBackPressed() {
        UnityRequest.UnityBackPressed("onBackPressed");
    }

    /**
     * Pausing arms the resume splash: loadResumeSplash sets the flag that showResumeSplash reads
     * on the next onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();

        UnityRequest.unityOnPause();

        loadResumeSplash();
    }

    /**
     * Each resume clears the resume ad layout and, 200 ms later, shows a splash ad if a pause set
     * the flag; RemoteManager's check also runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();

        UnityRequest.unityOnResume();

        showResumeSplash();

        RemoteManager.getInstance(this).check();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The hook's result replaces the "unity" extra before the player is constructed with this
        // activity.
        getIntent().putExtra("unity", updateUnityCommandLineArguments(getIntent().getStringExtra("unity")));
        mUnityPlayer = new UnityPlayer(this, this);
        // The layout must be set before init, because findViewById returns null when no content
        // view exists.
        setContentView(com.zendeto.best.player.game.R.layout.activity_main);

        init();
        mUnityPlayer.requestFocus();
    }

        /**
         * Destroys the player, then cancels the animator so no late animation end can call
         * startMain. It then destroys the splash ad, unregisters both receivers, and sends the
         * final play-time report last.
         */
        @Override protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        cancelAnim();
        if (mSplashAD != null) {
            mSplashAD.destroy();
        }
        UnityRequest.destroy();
        if (mHomeReceiver != null) {
            unregisterReceiver(mHomeReceiver);
        }
        if (mGameReceiver != null) {
            unregisterReceiver(mGameReceiver);
        }
        ReportExit();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        mUnityPlayer.newIntent(intent);

        if (null != intent.getStringExtra("from")) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", intent.getStringExtra("title"));
            map.put("content", intent.getStringExtra("content"));
            map.put("time", 1);
            map.put("type", "inGame");
            Report.sendNormal(this, "NX_notify_click", map);
        }
    }


    /**
     * Back goes through the normal path so that onBackPressed runs; every other key is sent to the
     * player.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }
        else
            return mUnityPlayer.injectEvent(event);
    }

    /**
     * Mirrors onKeyDown for key releases: back goes to the default handling and every other key
     * goes to the player.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return super.onKeyUp(keyCode, event);
        }
        else
            return mUnityPlayer.injectEvent(event);
    }
    /**
     * Receives touches that no view consumed and sends them to the player.
     */
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Only the critical trim level is passed to the player as low memory; lighter levels are
     * ignored.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Ends the whole process when the player quits, not just this activity.
     */
    @Override
    public void onUnityPlayerQuitted() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * When the player unloads, the task moves to the background and the activity stays alive.
     */
    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }



    /**
     * Marks the game as ready and runs the 70 to 100 progress pass. GameReceiver calls it, and the
     * splash ad callbacks call it again if they arrive after the game is ready, so the last pass
     * reruns with hasShow set.
     */
    public void hideView() {
        isInitialize = true;
        startProgressAnim();
    }

    /**
     * Inner receiver so it can call hideView on this activity; it acts only on the openGame
     * action.
     */
    class GameReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LOG.D("aaaaaaaaaa", action);
            if ("openGame".equals(action)) {
                hideView();
            }
        }
    }

    /**
     * Shows the percentage and shrinks the bar as progress grows. Below 5 the bar is 234 dp wide;
     * otherwise it is (100 - progress) * 2.34 dp. So 70 gives 70.2, cut to 70 dp, and 96 gives 9
     * dp; above 96 the bar is hidden.
     */
    private void setProgressbar(int progress) {
        mProgressText.setText(progress + "%");
        if (progress > 96) {
            mSplashProgressBar.setVisibility(View.GONE);
        }
        double width = progress < 5 ? 234 : (100 - progress) * 2.34;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSplashProgressBar.getLayoutParams();
        layoutParams.width = UIUtils.dipToPx(this, (int) width);
        mSplashProgressBar.setLayoutParams(layoutParams);
    }

    public void startProgressAnim() {
        // Each call cancels the running animator before making a new one, so only the latest can
        // end the splash.
        cancelAnim();
        mSplashProgressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // The first pass runs 2 seconds for 0 to 70 percent; once the game is ready, a 1 second
        // pass covers 70 to 100.
        if (!isInitialize) {
            mSplashProgressAnimator.setDuration(2000);
        } else {
            mSplashProgressAnimator.setDuration(1000);
        }
        mSplashProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int value;
                // Example: at animated value 0.5 the first pass shows 35 and the second shows 85.
                if (!isInitialize) {
                    value = (int) ((float) animation.getAnimatedValue() * 70.0f);
                }else {
                    value = (int) ((float) animation.getAnimatedValue() * 30.0f) + 70;
                }
                setProgressbar(value);
            }
        });
        mSplashProgressAnimator.setInterpolator(new LinearInterpolator());
        mSplashProgressAnimator.addListener(new Animator.AnimatorListener() {
            // Each animator gets its own flag. Cancelling calls onAnimationCancel and then
            // onAnimationEnd, and this flag keeps a cancelled run from closing the splash.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the second pass, started after isInitialize is true, can leave the splash;
                // startMain also needs hasShow, so both the game signal and the splash ad outcome
                // are required. A cancelled animator ends without leaving.
                if (isInitialize && !cancelled) {
                    // hasShow is read when this runnable runs, not at the moment the animation
                    // ends.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hasShow) {
                                startMain();
                            }
                        }
                    });

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mSplashProgressAnimator.start();

    }

    // 加载解锁开屏广告
    private void loadResumeSplash(){

        // Arms one resume splash ad; showResumeSplash clears the flag when it uses it.
        UnityRequest.canShow = true;

    }
    /**
     * Acts on the reason extra of the close-system-dialogs broadcast. The home key and recent apps
     * both end the current play-time span; other reasons and empty reasons are ignored.
     */
    public class HomeReceiver extends BroadcastReceiver {

        public static final String SYSTEM_DIALOG_REASON_KEY = "reason";

        public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {//监听按下Home键和Home键长按

                LOG.D(TAG,"======================HomeReceiver============================");
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (!TextUtils.isEmpty(reason)) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        isClickRecentApps = false;
                        ReportExit();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        isClickRecentApps = true;
                        ReportExit();
                    }
                }
            }
        }
    }

    /**
     * Clears any shown resume ad at once. After 200 ms it creates a new ad only if the flag is
     * set, and it clears the flag first so the same pause does not trigger a second request.
     */
    private void showResumeSplash(){
            mSplashAdLayout.removeAllViews();
            mSplashAdLayout.setVisibility(View.GONE);

        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                LOG.D(TAG, "showResumeSplash canShow:"+UnityRequest.canShow);
                if (UnityRequest.canShow) {
                    UnityRequest.canShow = false;
                    // The previous ad is destroyed before the field is replaced.
                    if (mSplashAD != null) {
                        mSplashAD.destroy();
                    }
                    mSplashAD = new BigWinAD(UnityPlayerActivity.this, "YOUR_SPLASH_AD_ID", UIUtils.getScreenWidthDp(UnityPlayerActivity.this));
                    // On load, the layout is made visible and the ad is shown in it. A show
                    // failure or a close destroys the ad, sets the field to null and empties the
                    // layout.
                    mSplashAD.setADListener(new ADListener() {
                        @Override
                        public void onLoadSuss() {
                            mSplashAdLayout.setVisibility(View.VISIBLE);
                            mSplashAD.show(mSplashAdLayout);
                        }

                        @Override
                        public void onShowFailed(String errMsg) {
                            if (mSplashAD != null) {
                                mSplashAD.destroy();
                            }
                            mSplashAD = null;
                            mSplashAdLayout.setVisibility(View.GONE);
                            mSplashAdLayout.removeAllViews();

                        }

                        @Override
                        public void onReward() {
                        }

                        @Override
                        public void onAdShow() {
                            LOG.D(TAG, "splash onAdShow");
                            UnityRequest.setPerActiveAdView();
                            Report.send(UnityPlayerActivity.this, "nx_ad_splash_show");
                        }

                        @Override
                        public void onAdClick() {
                        }

                        @Override
                        public void onAdClose() {
                            if (mSplashAD != null) {
                                mSplashAD.destroy();
                            }
                            mSplashAD = null;
                            mSplashAdLayout.removeAllViews();
                            mSplashAdLayout.setVisibility(View.GONE);

                        }
                    });
                    mSplashAdLayout.removeAllViews();
                    mSplashAD.fill();
                } else {
                    mSplashAdLayout.setVisibility(View.GONE);
                    mSplashAdLayout.removeAllViews();
                }
            }
        },200);
    }

    /**
     * Starts the 0 to 70 progress pass and, after 1 second, fills and shows the startup splash ad.
     * Both a show and a failure set hasShow and rerun hideView if the game is already ready;
     * otherwise the later openGame broadcast does it.
     */
    public void startSplashAd() {
        startProgressAnim();
        final BigWinAD bigWinAD = new BigWinAD(this, "YOUR_SPLASH_AD_ID", UIUtils.getScreenWidthDp(this));
        bigWinAD.setADListener(new ADListener() {
            @Override
            public void onAdShow() {
                UnityRequest.setPerActiveAdView();
                Report.send(UnityPlayerActivity.this, "nx_ad_splash_show");
                hasShow = true;
                if (isInitialize) {
                    hideView();
                }
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                LOG.D(TAG, "onAdClose");
                mSplashAdLayout.setVisibility(View.GONE);
                mSplashAdLayout.removeAllViews();

            }

            @Override
            public void onLoadSuss() {
                mSplashAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowFailed(String errMsg) {
                mSplashAdLayout.setVisibility(View.GONE);
                mSplashAdLayout.removeAllViews();
                hasShow = true;
                if (isInitialize) {
                    hideView();
                }
            }

            @Override
            public void onReward() {
                //广告奖励
            }
        });

        // On the first launch the first start time is also saved; both branches then post the same
        // fill and show after 1000 ms.
        if (PreferencesManager.getInstance().getFirstStartTime() == 0) {
            PreferencesManager.getInstance().setFirstStartTime(System.currentTimeMillis());
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    bigWinAD.fill();
                    bigWinAD.show(mSplashAdLayout);
                }
            }, 1000);
        } else {
            ThreadPool.postOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    bigWinAD.fill();
                    bigWinAD.show(mSplashAdLayout);
                }
            }, 1000);
        }
        // Sent on each call, before the posted ad request runs.
        Report.send(this, "openscreen_ad_pull");
    }

    /**
     * Reached only from the end of a last progress pass with hasShow set. It stops the animator,
     * hides the splash view and loads a 55-high banner into mBannerContainer; closing the banner
     * empties the container.
     */
    private void startMain() {
        cancelAnim();
        mSplashView.setVisibility(View.GONE);
        mNXBannerAD = new BigWinAD(this, "YOUR_BANNER_AD_ID", UIUtils.getScreenWidthDp(this),55.0F);
        mNXBannerAD.setADListener(new ADListener() {
            @Override
            public void onLoadSuss() {

            }

            @Override
            public void onShowFailed(String errMsg) {

            }

            @Override
            public void onReward() {


            }

            @Override
            public void onAdShow() {
                Report.send(UnityPlayerActivity.this, "nx_ad_banner_show");

            }

            @Override
            public void onAdClick() {


            }

            @Override
            public void onAdClose() {
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }

            }
        });

        // fill is called before show, as with the splash ads.
        mNXBannerAD.fill();
        mNXBannerAD.show(mBannerContainer);

        UnityRequest.setPerActiveAdView();
    }
    /**
     * Every touch is recorded before normal dispatch, which then reaches the views and, if none
     * handles it, onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchRecorder.recordTouch(ev);
        return super.dispatchTouchEvent(ev);

    }
    /**
     * Runs when the request from getPermissions returns; the call below is made no matter which
     * permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        d.c.b.a.m.a().g();
    }

}
