/*
 * Rx Consumer that, when accepted, ends an unfinished splash round early by delivering the
 * lowest-index slot already at 200, or error 12003 if none.
 */
package ad.splash;

import com.welsatro.ad.log.AdLogger;

/**
 * 开屏超时后，强制返回已请求成功的广告
 */
public final class ForceReturnAdTask<T> implements io.reactivex.functions.Consumer<Object> {
    public static final ForceReturnAdTask<Object> instance = new ForceReturnAdTask<>();

    @Override
    public void accept(Object o) {

        if (!SplashAdLoader.loaded) {
            AdLogger.warn("acme_ads", "forceReturnAd()");
            // Slots still in flight are not waited for; e.g. {0, 1, 200, 0} delivers results[2] at
            // once.
            for (int i = 0; i < SplashAdLoader.statuses.length; i++) {
                if (SplashAdLoader.statuses[i] == 200) {
                    SplashAdLoader.loaded = true;
                    if (SplashAdLoader.callback != null) {
                        SplashAdLoader.callback.onLevelLoaded(SplashAdLoader.results[i]);
                    }
                    return;
                }
            }
            if (SplashAdLoader.callback != null) {
                SplashAdLoader.callback.onError(12003, "超时，未请求到有效数据");
            }
        }
    }
}
