/*
 * Opens the splash landing page in SWebViewActivity when its URL is non-empty. It reports a
 * self-run splash click either way, using the stored plan info.
 */
package ad.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.sdk.SWebViewActivity;
import ad.report.EventReporter;

/**
 * 开屏自营素材点击的监听器
 * 打开开屏活动 h5 的 落地页
 */
public class SelfSplashClickListener implements View.OnClickListener {
    public final String url;
    public final FrameLayout container;
    public final PreLoadEntity.PlanInfo planInfo;

    /**
     * Only url, container and planInfo are stored.
     */
    public SelfSplashClickListener(SplashCountdownHolder holder, String url, FrameLayout container, PreLoadEntity.PlanInfo planInfo) {
        this.url = url;
        this.container = container;
        this.planInfo = planInfo;
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL opens nothing, but the click is still reported below.
        if (!TextUtils.isEmpty(url)) {
            // The container's context launches the page, so the container must stay attached to a
            // valid context until the click.
            Intent intent = new Intent(container.getContext(), SWebViewActivity.class);
            intent.putExtra("url", url);
            container.getContext().startActivity(intent);
        }

        //上报点击
        EventReporter.InstanceHolder.INSTANCE.reportClick(
                "click_material",
                "自营开屏图片点击",
                "start_screen_click_self",
                planInfo.getAd_type(),
                planInfo
        );
    }
}
