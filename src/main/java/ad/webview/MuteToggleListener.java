/*
 * Toggles reward-video sound on each click. It keeps activity.muted, the player's mute setting and
 * the voice icon in step. It needs activity.player to be non-null, because it is called without a
 * check.
 */
package ad.webview;

import android.view.View;

import com.welsatro.ad.AdDrawableIds;
import com.welsatro.ad.sdk.RewardVideoActivity;

/**
 * 激励视频静音切换按钮的监听器
 * 切换视频播放器的静音状态
 */
public class MuteToggleListener implements View.OnClickListener {
    public final RewardVideoActivity activity;

    public MuteToggleListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Muted: unmutes with 0 and shows the voice icon.
        if (activity.muted) {
            activity.player.setPlayerMute(0);
            activity.voiceControlView.setImageResource(AdDrawableIds.icon_inspire_voice);
            activity.muted = false;
        } else {
            // Not muted: passes 1 to mute and shows the mute icon. The flag then sends the next
            // click to the unmute branch.
            activity.player.setPlayerMute(1);
            activity.voiceControlView.setImageResource(AdDrawableIds.icon_inspire_mute);
            activity.muted = true;
        }
    }
}
