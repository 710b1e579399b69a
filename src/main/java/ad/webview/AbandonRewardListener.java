package ad.webview;

import android.view.View;

import com.welsatro.ad.sdk.RewardVideoActivity;
import ad.report.EventReporter;

/**
 * 激励视频点击"放弃奖励"按钮的监听器
 * 放弃后通知跳过并显示结束页
 */
public class AbandonRewardListener implements View.OnClickListener {
    public final RewardVideoActivity activity;

    public AbandonRewardListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Order: the flag first, then the skip callback, then the end page, then two reports
        // for the abandon click and for entering the end page.
        activity.rewardAbandoned = true;
        // With no registered listener there is no onAdSkip, but the end page and both reports
        // still happen.
        if (AdEventHolder.getInstance().listener != null) {
            AdEventHolder.getInstance().listener.onAdSkip();
        }
        activity.showEndPage();
        EventReporter.InstanceHolder.INSTANCE.reportShow(
                "abandon_material",
                "激励视频_放弃奖励",
                "ad_abandon_button",
                activity.planInfo.getAd_type(),
                activity.planInfo
        );
        EventReporter.InstanceHolder.INSTANCE.reportShow(
                "view_material",
                "激励_放弃奖励进入完播页",
                "ad_abandon_incentive_endpage_show",
                activity.planInfo.getAd_type(),
                activity.planInfo
        );
    }
}
