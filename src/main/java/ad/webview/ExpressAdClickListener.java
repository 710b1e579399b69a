/*
 * Bridges the express ad SDK's interaction callbacks to the owning StreamAdView. A click forwards
 * the container to owner.adListener and reports ad_click, and a show forwards onAdShow and reports
 * ad_show. When adListener is null only the report is sent. Both reports read owner.planInfo, so
 * it must be set before any callback arrives.
 */
package ad.webview;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.sdk.StreamAdView;
import ad.report.EventReporter;

public class ExpressAdClickListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final StreamAdView owner;
    public final FrameLayout container;

    public ExpressAdClickListener(StreamAdView owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLogger.debug("promo_ad", "StreamAdData csj express onAdClick ");

        // The listener receives the container given at construction, not the clicked view.
        if (owner.adListener != null) {
            owner.adListener.onAdClick(container);
        }
        EventReporter.InstanceHolder.INSTANCE.reportClick(
                "click_material",
                "广告视频点击",
                "ad_click",
                owner.planInfo.getAd_type(),
                owner.planInfo
        );
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLogger.debug("promo_ad", "StreamAdData csj express onADShow");

        if (owner.adListener != null) {
            owner.adListener.onAdShow();
        }
        EventReporter.InstanceHolder.INSTANCE.reportShow(
                "view_material",
                "广告视频曝光",
                "ad_show",
                owner.planInfo.getAd_type(),
                owner.planInfo
        );
    }

    /**
     * Render results are dropped, so neither the listener nor the reporter hears of them.
     */
    @Override
    public void onRenderFail(View view, String message, int code) {
        
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        
    }
}
