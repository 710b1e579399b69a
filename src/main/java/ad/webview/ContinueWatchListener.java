/*
 * Continue-watching click handler: it resumes the player if one exists, hides jumpLayout, then
 * reports the continue click with the plan's ad type. It reverses the playing-skip handler, which
 * pauses the player and shows jumpLayout.
 */
package ad.webview;

import android.view.View;

import com.welsatro.ad.sdk.RewardVideoActivity;
import ad.report.EventReporter;

/**
 * 跳过确认页面点击"继续观看"按钮的监听器
 * 点击后隐藏跳过提示，恢复视频播放
 */
public class ContinueWatchListener implements View.OnClickListener {
    public final RewardVideoActivity activity;

    public ContinueWatchListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player != null) {
            activity.player.resume();
        }
        activity.jumpLayout.setVisibility(View.GONE);
        EventReporter.InstanceHolder.INSTANCE.reportShow(
                "continue_view_material",
                "激励视频_继续观看",
                "ad_continue_button",
                activity.planInfo.getAd_type(),
                activity.planInfo
        );
    }
}
