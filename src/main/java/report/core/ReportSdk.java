package report.core;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Public facade. Every call except upload first checks isReportEnabled; before init, or when init
 * found reporting disabled, the record and track calls do nothing.
 */
public class ReportSdk {

    private static final ReportSdk instance = new ReportSdk();

    private ReportSdk() {
    }

    public static ReportSdk getInstance() {
        return instance;
    }

    /**
     * Sent to the server as the "sdkna" request parameter.
     */
    public String getSdkVersion() {
        return "3.1.1";
    }

    public void init(@NonNull Application application, @NonNull ReportConfig config) {
        // When reporting is disabled, nothing is initialised and no install data is stored.
        if (!SdkUtils.isReportEnabled(application, config.getExtraKey())) {
            return;
        }
        ReportCore.init(application, config);

        // 可能为第一次启动，记录安装时间&安装版本号
        // Zero means "never recorded", so install time and version code are written only on the
        // first init that gets here. Later updates keep the first values.
        long appInstallTime = SdkUtils.getPreferences().getLong("key_app_install_time", 0);
        if (appInstallTime == 0) {
            long ts = System.currentTimeMillis();
            SdkUtils.getPreferences().edit().putLong("key_app_install_time", ts).apply();

            int appVersionCode = config.getAppVersionCode();
            SdkUtils.getPreferences().edit().putInt("key_app_install_code", appVersionCode).apply();
        }
    }

    public void recordAdClick(@NonNull String adNetwork, @NonNull String adUniqueId) {
        if (null == ReportCore.config || !SdkUtils.isReportEnabled(ReportCore.config.getContext(), ReportCore.config.getExtraKey())) {
            return;
        }

        AdCounter.INSTANCE.increment("key_ad_click_counter_map", adNetwork, adUniqueId);
    }

    public void recordAdShow(@NonNull String adNetwork, @NonNull String adUniqueId) {
        if (null == ReportCore.config || !SdkUtils.isReportEnabled(ReportCore.config.getContext(), ReportCore.config.getExtraKey())) {
            return;
        }

        AdCounter.INSTANCE.increment("key_ad_show_counter_map", adNetwork, adUniqueId);
    }

    public void trackEvent(@NonNull String eventId) {
        if (null == ReportCore.config || !SdkUtils.isReportEnabled(ReportCore.config.getContext(), ReportCore.config.getExtraKey())) {
            return;
        }

        ReportCore.onEvent(eventId, null);
    }

    /**
     * Forces an upload without the isReportEnabled check.
     */
    public void upload() {
        EventUploader.INSTANCE.upload(true);
    }

}
