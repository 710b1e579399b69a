package com.zendeto.best.player.game;

import android.app.Application;
import android.content.Context;

import com.welsatro.ad.WelsatroAdSdk;
import com.zendeto.best.player.game.config.Config;
import com.zendeto.best.player.game.manager.ActivityMonitor;
import com.zendeto.best.player.game.manager.PreferencesManager;
import com.zendeto.best.player.game.thread.ThreadPool;
import com.zendeto.best.player.game.utils.SysUtils;

import report.core.ReportConfig;
import report.core.ReportSdk;

public class AppApplication extends Application {
    public static Application sApp;
    public static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the init calls below can reach the static application.
        sApp = this;
        sAppContext = getApplicationContext();
        // Runs on the main thread, which ThreadPool needs for its UI handler.
        ThreadPool.startup(this);
        PreferencesManager.initializeInstance(this);
        ActivityMonitor.init(this);
        // Must run before any ad loads, since ad helpers read its static context and initialized
        // flag.
        WelsatroAdSdk.init(this, "YOUR_WELSATRO_APP_ID", "YOUR_WX_APP_KEY", true, Config.DEBUG);
        // build() rejects an empty token or channel and a zero version code.
        ReportSdk.getInstance().init(this, new ReportConfig.Builder(this)
                .setToken("YOUR_REPORT_TOKEN")
                .setUmengChannel("YOUR_UMENG_CHANNEL")
                .setAppVersionCode(SysUtils.getVersionCode(this))
                .setDebug(Config.DEBUG)
                .build());
    }
}
