/*
 * Static core that ties the SDK together. init stores the config, asks FunOpenIDSdk for the OAID,
 * records startup events and prepares EventReporter. When the OAID arrives, onGetOaid schedules a
 * report and either loads the init config or starts Umeng through initUmeng if the trigger event
 * has already happened. initUmeng then uses a cached deep config or schedules a fetch of one.
 * onEvent marks each new event id as happened and reports it, then starts Umeng or dispatches the
 * deep config when the id matches a configured trigger.
 */
package report.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fun.openid.sdk.FunOpenIDSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class ReportCore {

    /**
     * Set by init. The methods here, RequestUrlBuilder and DeepConfigLoader all read it without a
     * null check, so init must run first.
     */
    public static ReportConfig config;
    /**
     * Set true by onGetOaid. init checks it in case the OAID callback has already run by that
     * point.
     */
    public static boolean oaidReady;

    public static void init(Application application, ReportConfig config) {
        ReportCore.config = config;

        final Context context = config.getContext();
        // onGetOaid runs when the OAID is available. Until then RequestUrlBuilder.oaid stays empty
        // and is left out of request URLs.
        FunOpenIDSdk.getOaid(context, ReportCore::onGetOaid);

        // 埋点统计是否还活着
        ReportCore.onEvent("xh_alive", null);

        // 设备信息统计
        String model = Build.MODEL;
        String manu = Build.MANUFACTURER;
        HashMap<String, Object> map = new HashMap<>();
        map.put("model", model);
        map.put("manu", manu);
        ReportCore.onEvent("xh_device", map);

        SdkUtils.onInit();

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        EventReporter.prepare();
        if (oaidReady) {
            // The pending runnable is removed first, so repeated scheduling from init and
            // onGetOaid collapses into one report 2 s after the latest call.
            EventReporter.handler.removeCallbacks(EventReporter.reportRunnable);
            EventReporter.handler.postDelayed(EventReporter.reportRunnable, 2 * 1000);
        }
    }

    public static void initUmeng(InitConfig config) {
        Context context = ReportCore.config.getContext();
        String appKey = config.appKey;
        String channel = ReportCore.config.getUmengChannel();
        // Uses the same "unknown" fallback as the channel query parameter in RequestUrlBuilder.
        if (TextUtils.isEmpty(channel)) {
            channel = "unknown";
        }
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, ReportCore.config.getUmengAppKey());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        if (ReportCore.config.isDebug()) {
            Log.e("FunReportSdk", "初始化友盟完成");
        }

        // 友盟是否初始化完成
        ReportCore.onEvent("xh_init_um", null);

        DeepConfigLoader configLoader = DeepConfigLoader.INSTANCE;
        DeepConfig deepConfig = SdkUtils.getDeepConfig();
        // With no cached deep config, the first fetch goes through scheduleRetry. It therefore
        // starts after that method's backoff delay (40 s when the retry count is 0), not at once.
        if (null == deepConfig) {
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========Deep Config 数据为空，需尝试拉取");
            }
            configLoader.scheduleRetry();
        } else {
            configLoader.dispatchConfig(deepConfig);
        }

        EventUploader.INSTANCE.upload(true);
    }

    public static void onGetOaid(String oaid) {
        if (ReportCore.config.isDebug()) {
            Log.e("FunReportSdk", "FunOpenIDSdk onGetOaid oaid = " + oaid);
        }
        RequestUrlBuilder.oaid = oaid;
        oaidReady = true;

        EventReporter.prepare();
        if (oaidReady) {
            EventReporter.handler.removeCallbacks(EventReporter.reportRunnable);
            EventReporter.handler.postDelayed(EventReporter.reportRunnable, 2 * 1000);
        }

        InitConfigLoader configLoader = InitConfigLoader.INSTANCE;
        final InitConfig config = SdkUtils.getInitConfig();
        if (null == config) {
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "=========Init Config 数据为空，需尝试拉取");
            }
            configLoader.load(true);
        } else {
            // If the trigger has not happened yet, Umeng is started later from onEvent, when that
            // id is first recorded.
            if (SdkUtils.isEventHappened(config.event)) {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========Init Config 有值，且对应的event: " + config.event + "已经发生，可直接通知宿主做初始化操作");
                }
                ReportCore.initUmeng(config);
            } else {
                if (ReportCore.config.isDebug()) {
                    Log.e("FunReportSdk", "=========Init Config 走这里，说明拉取配置结果早于event发生，需要在ReportCore.onEvent()方法里处理");
                }
            }
        }

        EventUploader.INSTANCE.upload(true);
    }

    public static void onEvent(String eventId, Map<String, Object> customData) {
        // A user is an upgrade user when the package's lastUpdateTime differs from its
        // firstInstallTime, meaning the app was installed over an earlier install. For them, no
        // event is recorded at all. On a fresh install the two times are equal and reporting goes
        // ahead. If the package lookup fails, the user counts as new.
        boolean isUpgradeUser = false;
        try {
            Context context = ReportCore.config.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;

            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "isUpgradeUser firstInstallTime = " + firstInstallTime);
                Log.e("FunReportSdk", "isUpgradeUser lastUpdateTime = " + lastUpdateTime);
            }
            if (firstInstallTime != lastUpdateTime) {
                isUpgradeUser = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isUpgradeUser) {
            if (ReportCore.config.isDebug()) {
                Log.e("FunReportSdk", "onEvent isUpgradeUser return");
            }
            // 覆盖安装用户直接返回
            return;
        }

        if (!SdkUtils.isEventHappened(eventId)) {
            // The key_event_happened_ flag for this id is written before reporting and before the
            // trigger checks below.
            SdkUtils.getPreferences().edit().putBoolean("key_event_happened_" + eventId, true).apply();

            long ts = System.currentTimeMillis();
            EventReporter.report(eventId, ts, customData);

            InitConfig config = SdkUtils.getInitConfig();
            if (null != config) {
                if (TextUtils.equals(eventId, config.event)) {
                    ReportCore.initUmeng(config);
                }
            }

            DeepConfig deepConfig = SdkUtils.getDeepConfig();
            if (null != deepConfig) {
                // Both triggers lead to the same dispatchConfig, which checks both events. So when
                // both have already happened, one call sends both Umeng events.
                if (TextUtils.equals(eventId, deepConfig.registerEvent)) {
                    DeepConfigLoader.INSTANCE.dispatchConfig(deepConfig);
                } else if (TextUtils.equals(eventId, deepConfig.paymentEvent)) {
                    DeepConfigLoader.INSTANCE.dispatchConfig(deepConfig);
                }
            }
        }
    }

}
