/*
 * Drives the splash skip label from a tick stream and ends the splash when the stream completes.
 * onSubscribe stores the disposable that the skip listener cancels. Each onNext rewrites
 * holder.countdownView, which must already be set. onComplete reports ad_complete and then calls
 * callback.onAdComplete.
 */
package ad.webview;

import com.welsatro.ad.callback.SplashAdListener;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import ad.report.EventReporter;

/**
 * 开屏广告倒计时订阅者
 * 接收倒计时数值更新并显示剩余秒数，结束时通知开屏完成
 */
public class SplashCountdownSubscriber implements io.reactivex.Observer<Object> {
    public final SplashAdListener callback;
    public final PreLoadEntity.PlanInfo planInfo;
    public final SplashCountdownHolder holder;
    public final int totalSeconds;

    public SplashCountdownSubscriber(SplashCountdownHolder holder, int totalSeconds, PreLoadEntity.PlanInfo planInfo, SplashAdListener callback) {
        this.holder = holder;
        this.totalSeconds = totalSeconds;
        this.planInfo = planInfo;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable s) {
        // Stored so that SplashSkipListener can call dispose() on it when the user skips.
        this.holder.subscription = s;
    }

    @Override
    public void onNext(Object o) {
        // Each tick must be a boxed Long, or this cast throws.
        long aLong = (long) o;
        AdLogger.debug("promo_ad", "aLong = " + aLong + ", 倒计时：" + (this.totalSeconds - aLong - 1L) + "S");
        // With totalSeconds 5, tick 0 shows 跳过4S and tick 4 shows 跳过0S.
        this.holder.countdownView.setText("跳过" + (this.totalSeconds - aLong - 1L) + "S");
    }

    /**
     * An error ends the stream without calling onAdComplete.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        AdLogger.debug("promo_ad", "倒计时结束：onComplete()");

        //上报开屏显示结束
        EventReporter.InstanceHolder.INSTANCE.reportShow(
                "view_material",
                "开屏图片结束",
                "ad_complete",
                planInfo.getAd_type(),
                planInfo
        );
        // Completion is signalled after the report is sent.
        this.callback.onAdComplete();
    }
}
