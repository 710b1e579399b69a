/*
 * Click handler that passes false to the activity's handleClick, so a click on its view always
 * takes the activity's false branch.
 */
package ad.webview;

import android.view.View;

import com.welsatro.ad.sdk.RewardVideoActivity;

/**
 * 激励视频按钮点击监听器，点击后以 false 调用 handleClick
 */
public class CancelChoiceListener implements View.OnClickListener {
    public final RewardVideoActivity activity;

    public CancelChoiceListener(RewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick(false);
    }
}
