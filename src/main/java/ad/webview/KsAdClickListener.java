/*
 * Forwards native ad clicks and shows to the owning StreamAdView and reports them as ad_click and
 * ad_show. Both callbacks do nothing at all when the SDK passes a null ad. When the ad is present,
 * the listener is notified only if set, and the report is always sent and reads owner.planInfo.
 */
package ad.webview;

import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsNativeAd;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.sdk.StreamAdView;
import ad.report.EventReporter;

public class KsAdClickListener implements KsNativeAd.AdInteractionListener {
    public final StreamAdView owner;
    public final FrameLayout container;

    public KsAdClickListener(StreamAdView owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // A null ad skips the forward and the report alike.
        if (ksNativeAd != null) {
            AdLogger.debug("promo_ad", "StreamAdData ks onAdClick ");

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
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        // Same null rule as clicks: a null ad means no show forward and no ad_show report.
        if (ksNativeAd != null) {
            AdLogger.info("promo_ad", "KsVideo -> 广告 + ad.getAppName() + 展示");
            AdLogger.debug("promo_ad", "StreamAdData ks onADShow");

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
    }
}
