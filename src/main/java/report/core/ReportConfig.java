/*
 * Holds the settings the SDK reads through ReportCore.config: application context, token, Umeng
 * channel and key, an extra key, app version code and debug flag. Instances come only from
 * Builder.build, which checks the required values before copying them in. There are no setters, so
 * a built config does not change.
 */
package report.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReportConfig {

    private Context context;
    private String token;
    private String umengChannel;
    private String umengAppKey;
    private String extraKey;
    private int appVersionCode;
    private boolean isDebug;

    private ReportConfig() {
    }

    public Context getContext() {
        return context;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getToken() {
        return token;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public static class Builder {
        private final Context context;
        private String token;
        private String umengChannel;
        private String umengAppKey;
        private String extraKey;
        private int appVersionCode;
        private boolean isDebug;

        public Builder(@NonNull Context context) {
            // Stores the application context, so the config does not keep an Activity alive when
            // an Activity is passed in.
            this.context = context.getApplicationContext();
        }

        /**
         * Required values are a non-null context, a non-empty token, a non-empty umengChannel and
         * a non-zero appVersionCode. Any one missing throws RuntimeException. umengAppKey,
         * extraKey and isDebug may stay at their defaults.
         */
        public ReportConfig build() {
            if (context == null) {
                throw new RuntimeException("Context 不能为空");
            }
            if (TextUtils.isEmpty(token)) {
                throw new RuntimeException("token 不能为空");
            }
            if (TextUtils.isEmpty(umengChannel)) {
                throw new RuntimeException("umengChannel 不能为空");
            }
            if (appVersionCode == 0) {
                throw new RuntimeException("appVersionCode 不能为空");
            }

            ReportConfig config = new ReportConfig();
            config.context = context;
            config.token = token;
            config.umengChannel = umengChannel;
            config.umengAppKey = umengAppKey;
            config.extraKey = extraKey;
            config.appVersionCode = appVersionCode;
            config.isDebug = isDebug;
            return config;
        }

        public Builder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        /**
         * Although the parameter is marked nullable, build rejects a null or empty channel.
         */
        public Builder setUmengChannel(@Nullable String umengChannel) {
            this.umengChannel = umengChannel;
            return this;
        }

        /**
         * Zero counts as unset and makes build throw.
         */
        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }
    }

}
