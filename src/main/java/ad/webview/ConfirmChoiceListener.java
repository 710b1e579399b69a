/*
 * Click handler that passes true to the activity's handleClick, so a click on its view always
 * takes the activity's true branch.
 */
package ad.webview;

import android.view.View;

import com.welsatro.ad.sdk.RewardVideoActivity;

/**
 * 激励视频按钮点击监听器，点击后以 true 调用 handleClick
 */
public class ConfirmChoiceListener implements View.OnClickListener {
    public final RewardVideoActivity activity;

    public ConfirmChoiceListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick(true);
    }
}
