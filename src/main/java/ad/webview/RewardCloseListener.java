/*
 * Handles closing the rewarded video. It first tells the registered ad listener, if there is one,
 * and finishes the activity, then reports a "close_material" event with the played position, video
 * length, reward source and, when present, the URL path. The event is uploaded only when the
 * activity has plan info.
 */
package ad.webview;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.sdk.RewardVideoActivity;

import ad.report.EventReporter;
import ad.report.StatisticsUploader;

import java.util.HashMap;
import java.util.Map;

public class RewardCloseListener implements View.OnClickListener {

    public final RewardVideoActivity activity;

    @Override
    public void onClick(View view) {
        if (AdEventHolder.getInstance().listener != null) {
            AdEventHolder.getInstance().listener.onADClose();
        }
        // The activity's fields are still read after finish(), which only asks for the activity to
        // close.
        activity.finish();
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("played_time", Long.toString(activity.currentPosition));
        eventParams.put("video_time", activity.videoTime);
        eventParams.put("reward_source", activity.rewardSource);
        if (!TextUtils.isEmpty(activity.urlPath)) {
            eventParams.put("url_path", activity.urlPath);
        }
        // The event is built from device info and plan info, then the fixed close-button fields
        // are added.
        EventReporter reporter = EventReporter.InstanceHolder.INSTANCE;
        PreLoadEntity.PlanInfo planInfo = activity.planInfo;
        if (planInfo != null) {
            String adType = planInfo.getAd_type();
            JSONObject object = reporter.buildDeviceInfo(null);
            reporter.fillPlanInfo(planInfo, object);
            object.put("event", "close_material");
            object.put("click_pos", "ad_click_close_button");
            object.put("material_name", "激励视频_关闭");
            object.put("ad_type", adType);
            // The playback values are merged last, so they overwrite any keys of the same name set
            // before them.
            for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
            HashMap uploadParams = new HashMap<>();
            // The whole event goes up as a single JSON string under the "params" key.
            uploadParams.put("params", object.toJSONString());
            StatisticsUploader.upload(uploadParams);
        }
    }

    public RewardCloseListener(RewardVideoActivity rewardVideoActivity) {
        activity = rewardVideoActivity;
    }
}
