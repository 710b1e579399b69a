/*
 * Skip-during-playback click handler: it pauses the player if there is one, shows jumpLayout as
 * the skip prompt, and reports the skip click. The continue handler later hides jumpLayout and
 * resumes.
 */
package ad.webview;

import android.view.View;

import com.welsatro.ad.sdk.RewardVideoActivity;
import ad.report.EventReporter;

/**
 * 激励视频播放中点击"跳过"按钮的监听器
 * 点击后暂停视频播放，并显示跳过确认页面
 */
public class PlayingSkipListener implements View.OnClickListener {
    public final RewardVideoActivity activity;

    public PlayingSkipListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player != null) {
            activity.player.pause();
        }
        activity.jumpLayout.setVisibility(View.VISIBLE);
        EventReporter.InstanceHolder.INSTANCE.reportShow(
                "jump_material",
                "激励_播放中跳过",
                "ad_click_jump_button",
                activity.planInfo.getAd_type(),
                activity.planInfo
        );
    }
}
