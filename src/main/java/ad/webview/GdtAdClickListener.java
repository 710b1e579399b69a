/*
 * Forwards unified native ad events to the owning StreamAdView. Exposure forwards onAdShow and
 * reports ad_show. A click forwards the container to onAdClick and reports ad_click. Errors only
 * reach the listener as onAdPlayError and the log, with no report. Status changes are only logged.
 * Both reports read owner.planInfo.
 */
package ad.webview;

import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.sdk.StreamAdView;
import ad.report.EventReporter;

public class GdtAdClickListener implements NativeADEventListener {
    public final StreamAdView owner;
    public final FrameLayout container;

    public GdtAdClickListener(StreamAdView owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onADExposed() {
        AdLogger.debug("promo_ad", "StreamAdData gdt onADExposed");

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

    @Override
    public void onADClicked() {
        // The clickUrl lookup on the ext map is used only for this log line.
        AdLogger.debug("promo_ad", "StreamAdData gdt onADClicked " + " clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));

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
     * Nothing but a log line happens on status changes.
     */
    @Override
    public void onADStatusChanged() {
        AdLogger.debug("promo_ad", "StreamAdData gdt onADStatusChanged");
    }

    /**
     * No report is sent for an error. The listener hears onAdPlayError, and the code and message
     * go only to the log.
     */
    @Override
    public void onADError(AdError adError) {
        if (owner.adListener != null) {
            owner.adListener.onAdPlayError();
        }
        AdLogger.debug("promo_ad", "StreamAdData gdt onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
    }
}
