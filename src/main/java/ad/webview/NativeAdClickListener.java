/*
 * Forwards native ad interactions to the owning StreamAdView. Plain clicks and creative clicks
 * both pass the container to onAdClick and send the same ad_click report, so the two are
 * indistinguishable downstream. A show forwards onAdShow and reports ad_show. A null adListener
 * skips only the forward, and each report reads owner.planInfo.
 */
package ad.webview;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.sdk.StreamAdView;
import ad.report.EventReporter;

public class NativeAdClickListener implements TTNativeAd.AdInteractionListener {
    public final StreamAdView owner;
    public final FrameLayout container;

    public NativeAdClickListener(StreamAdView owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        AdLogger.debug("promo_ad", "StreamAdData csj onAdClick ");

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

    /**
     * Creative clicks are treated exactly like plain clicks. One creative click yields one
     * ad_click report, just as a plain click does.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        AdLogger.debug("promo_ad", "StreamAdData csj onAdCreativeClick ");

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

    /**
     * Each show call reports ad_show with no dedup, so repeated shows are each reported.
     */
    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        AdLogger.debug("promo_ad", "StreamAdData csj onADShow");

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
