package ad.webview;

import android.view.View;

import com.welsatro.ad.callback.SplashAdListener;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import ad.report.EventReporter;

/**
 * 开屏广告倒计时"跳过"按钮的监听器
 * 点击后立即取消倒计时并通知开屏广告跳过和完成
 */
public class SplashSkipListener implements View.OnClickListener {
    public final SplashAdListener callback;
    public final PreLoadEntity.PlanInfo planInfo;
    public final SplashCountdownHolder holder;

    public SplashSkipListener(SplashCountdownHolder holder, PreLoadEntity.PlanInfo planInfo, SplashAdListener callback) {
        this.holder = holder;
        this.planInfo = planInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // subscription stays null until the countdown subscriber's onSubscribe() has run; once it is set,
        // dispose() is called on it before anything is reported.
        if (holder.subscription != null) {
            holder.subscription.dispose();
        }
        EventReporter.InstanceHolder.INSTANCE.reportShow(
                "view_material",
                "开屏图片跳过",
                "ad_skip",
                planInfo.getAd_type(),
                planInfo
        );
        // A skip is always followed by complete, so the callback receives both, in this order.
        callback.onAdSkip();
        callback.onAdComplete();
    }
}
