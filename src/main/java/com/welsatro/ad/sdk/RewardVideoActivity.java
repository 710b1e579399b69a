package com.welsatro.ad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welsatro.ad.R;
import com.welsatro.ad.WelsatroAdSdk;
import com.welsatro.ad.callback.AdResultCallback;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;
import com.welsatro.ad.network.apirequest.entity.RewardLevelEntity;

import ad.report.EventReporter;
import ad.webview.AbandonRewardListener;
import ad.webview.AdEventHolder;
import ad.webview.CancelChoiceListener;
import ad.webview.ConfirmChoiceListener;
import ad.webview.ContinueWatchListener;
import ad.webview.DownloadManager;
import ad.webview.MuteToggleListener;
import ad.webview.PlayingSkipListener;
import ad.webview.RewardCloseListener;
import ad.webview.WakeUpPlanHolder;
import app.player.ui.PlaybackError;
import app.player.ui.SimpleVideoPlayer;
import e.a.a.proxy.entity.DownloadEntity;


/**
 * 自营激励视频页面。AdLoader 通过 WelsatroAdSdk.setSelfRewardEntity 传入广告后启动。
 */
public class RewardVideoActivity extends Activity implements SimpleVideoPlayer.ErrorListener,
        SimpleVideoPlayer.PositionListener, AdResultCallback {
    /**
     * Fields are public so the click listeners in ad.webview can read and change them.
     */
    public PreLoadEntity.PlanInfo planInfo;
    public PreLoadEntity.MaterialContent material;
    public SimpleVideoPlayer player;
    public String videoUrl;
    public boolean muted = false;
    public boolean rewardAbandoned = false; // 已放弃奖励
    public boolean endPageShown = false;
    public ImageView voiceControlView;
    public View jumpLayout;
    public ImageView coverView;
    public TextView countdownView;
    public View jumpView;
    public View playingDetail;
    public View endDetail;
    public View closeView;
    public TextView downloadButton;
    public TextView bottomDownloadButton;
    public DownloadProgressView downloadProgress;
    public DownloadProgressView bottomDownloadProgress;
    /**
     * In ms. Set to the full duration on completion.
     */
    public long currentPosition;
    /**
     * The last reported duration in ms, as text. It stays "0" until the first position update.
     */
    public String videoTime = "0";
    public String rewardSource;
    /**
     * The last target opened by handleClick.
     */
    public String urlPath = "";
    public boolean isDownloadApp;
    public String targetUrl = "";
    /**
     * The last state from onResult, passed back to DownloadManager.tap on the next click.
     */
    public DownloadEntity downloadTask;

    /** 播放回调；Activity 自身的 onPause/onResume/onStop 与之同名，故单独实现 */
    public final SimpleVideoPlayer.PlaybackListener playbackListener = new SimpleVideoPlayer.PlaybackListener() {
        @Override
        public void onRenderStart() {
            // Hidden on the first frame. onPositionChanged hides it as well.
            coverView.setVisibility(View.GONE);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onCompletion() {
            // After the end page or giving up, end_play and onVideoComplete are not sent again.
            if (endPageShown || rewardAbandoned) {
                return;
            }
            // Pinned to the duration, since the last position tick may fall short of the end.
            currentPosition = player.getDurationLong();
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "激励视频播放完成", "end_play", planInfo.getAd_type(), planInfo);
            if (AdEventHolder.getInstance().listener != null) {
                AdEventHolder.getInstance().listener.onVideoComplete();
            }
            showEndPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handed over statically by AdLoader. Missing plan, self data or material finishes the
        // page before any view is set up.
        RewardLevelEntity entity = WelsatroAdSdk.getSelfRewardEntity();
        if (entity == null || entity.planInfo == null || entity.selfData == null || entity.selfData.material_content == null) {
            AdLogger.error("welsatro_ad", "激励视频数据为空");
            finish();
            return;
        }
        planInfo = entity.planInfo;
        material = entity.selfData.material_content;
        videoUrl = entity.videoUrl;
        rewardSource = entity.putSource;
        PreLoadEntity.MaterialContent.AdInfoData viewInfo = material.view_info;
        if (viewInfo != null) {
            // Only "download_app" downloads. Any other type, or a missing view_info, opens the
            // landing page.
            isDownloadApp = "download_app".equals(viewInfo.target_type);
            targetUrl = viewInfo.target_link;
        }
        setContentView(R.layout.reward_video_activity);
        coverView = findViewById(R.id.iv_cover);
        voiceControlView = findViewById(R.id.iv_voice_control);
        countdownView = findViewById(R.id.tv_countdown);
        jumpView = findViewById(R.id.tv_jump);
        jumpLayout = findViewById(R.id.ll_jump);
        playingDetail = findViewById(R.id.rl_playing_detail);
        endDetail = findViewById(R.id.ll_end_detail);
        closeView = findViewById(R.id.iv_close);
        downloadButton = findViewById(R.id.tv_download);
        bottomDownloadButton = findViewById(R.id.tv_bottom_download);
        downloadProgress = findViewById(R.id.pv_download);
        bottomDownloadProgress = findViewById(R.id.pv_bottom_download);

        // The server title wins when it is non-empty; otherwise the text follows the target type.
        String buttonText = viewInfo != null && !TextUtils.isEmpty(viewInfo.botton_title) ? viewInfo.botton_title
                : (isDownloadApp ? "立即下载" : "查看详情");
        downloadButton.setText(buttonText);
        bottomDownloadButton.setText(buttonText);
        ((TextView) findViewById(R.id.tv_title)).setText(material.name);
        ((TextView) findViewById(R.id.tv_desc)).setText(material.desc);
        ((TextView) findViewById(R.id.tv_ad_name)).setText(material.name);
        ((TextView) findViewById(R.id.tv_ad_desc)).setText(material.desc);
        // An empty logo leaves both logo views as the layout has them.
        if (!TextUtils.isEmpty(material.logo)) {
            Glide.with(this).load(material.logo).into((ImageView) findViewById(R.id.iv_logo));
            Glide.with(this).load(material.logo).into((ImageView) findViewById(R.id.iv_bottom_logo));
        }
        if (!TextUtils.isEmpty(material.cover_img)) {
            Glide.with(this).load(material.cover_img).into(coverView);
        }

        voiceControlView.setOnClickListener(new MuteToggleListener(this));
        jumpView.setOnClickListener(new PlayingSkipListener(this));
        findViewById(R.id.tv_continue).setOnClickListener(new ContinueWatchListener(this));
        findViewById(R.id.tv_give_up).setOnClickListener(new AbandonRewardListener(this));
        closeView.setOnClickListener(new RewardCloseListener(this));
        downloadButton.setOnClickListener(new CancelChoiceListener(this));
        downloadProgress.setOnClickListener(new CancelChoiceListener(this));
        findViewById(R.id.rl_bottom_button).setOnClickListener(new ConfirmChoiceListener(this));

        player = new SimpleVideoPlayer(this);
        player.setCompletedAutoReset(false);
        player.addErrorListener(this);
        player.addPlaybackListener(playbackListener);
        player.setResumeStatusBar(false);
        player.setOnGetCurrentPositionListener(this);
        player.setPlayerMute(0);
        FrameLayout container = findViewById(R.id.ad_container);
        player.attach(videoUrl, container, container, 0, true);
        player.startPlayback();
        // Fires when playback is started, before the first frame is rendered.
        if (AdEventHolder.getInstance().listener != null) {
            AdEventHolder.getInstance().listener.onADShow();
        }
        EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "激励视频曝光", "ad_show", planInfo.getAd_type(), planInfo);
    }

    /**
     * 行动按钮点击：落地页或下载。endPage 为 true 时来自完播页的按钮。
     */
    public void handleClick(boolean endPage) {
        // Reported before the empty-target check, so clicks without a target still count.
        EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", endPage ? "激励视频完播页点击" : "激励视频点击",
                endPage ? "ad_click_endpage" : "ad_click", planInfo.getAd_type(), planInfo);
        if (AdEventHolder.getInstance().listener != null) {
            AdEventHolder.getInstance().listener.onADClick();
        }
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        urlPath = targetUrl;
        if (isDownloadApp) {
            DownloadManager.getInstance().tap(targetUrl, planInfo.self_data.plan_id, downloadTask, this);
        } else {
            // Kept for the landing page's wake-up report, where web_source "reward" selects it.
            WakeUpPlanHolder.getInstance().rewardPlan = planInfo;
            Intent intent = new Intent(this, SWebViewActivity.class);
            intent.putExtra("url", targetUrl);
            intent.putExtra("web_source", "reward");
            startActivity(intent);
        }
    }

    /**
     * 完播页：停止播放，显示广告详情和关闭按钮。
     */
    public void showEndPage() {
        // Completion, errors and the skip path can all arrive here. Only the first call acts.
        if (endPageShown) {
            return;
        }
        endPageShown = true;
        if (player != null) {
            // Stopped rather than paused, so onPause and onResume leave it alone afterwards.
            player.stopPlayback();
        }
        jumpLayout.setVisibility(View.GONE);
        playingDetail.setVisibility(View.GONE);
        jumpView.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
        voiceControlView.setVisibility(View.GONE);
        endDetail.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositionChanged(long position, String formatPosition, long durationLong) {
        currentPosition = position;
        videoTime = String.valueOf(durationLong);
        coverView.setVisibility(View.GONE);
        // Remaining time is rounded up to whole seconds: 15,000 − 14,200 = 800 ms, and (800 + 999)
        // / 1000 gives "1s". It never shows a negative value.
        countdownView.setText(Math.max(0, (durationLong - position + 999) / 1000) + "s");
    }

    @Override
    public void onError(PlaybackError error) {
        AdLogger.error("welsatro_ad", "激励视频播放失败 : " + error);
        // A playback error goes straight to the end page.
        showEndPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && !endPageShown) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays paused while jumpLayout is visible, and after the end page.
        if (player != null && player.paused && !endPageShown && jumpLayout.getVisibility() != View.VISIBLE) {
            player.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped, released and nulled, so later lifecycle calls skip the player.
        super.onDestroy();
        if (player != null) {
            player.stopPlayback();
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // 播放中不可返回，完播页的返回等同关闭
        if (endPageShown) {
            // Back does nothing during playback; on the end page it acts as the close button.
            closeView.performClick();
        }
    }

    @Override
    public void onResult(DownloadEntity entity) {
        downloadTask = entity;
        String text;
        // 150, 152, 140 and 153 map to the paused, downloading, failed and done texts. Any other
        // status leaves the views unchanged.
        switch (entity.status) {
            case 150:
                text = "暂停  " + entity.progress + "%";
                break;
            case 152:
                text = "下载中  " + entity.progress + "%";
                break;
            case 140:
                text = "下载失败";
                break;
            case 153:
                text = "下载完成";
                break;
            default:
                return;
        }
        for (DownloadProgressView view : new DownloadProgressView[]{downloadProgress, bottomDownloadProgress}) {
            view.setVisibility(View.VISIBLE);
            // Done shows 100 whatever progress was reported.
            view.setProgress(entity.status == 153 ? 100 : entity.progress);
            view.setTextStatus(text);
        }
        // Once a mapped status arrives, both buttons stay hidden for the rest of the page.
        downloadButton.setVisibility(View.GONE);
        bottomDownloadButton.setVisibility(View.GONE);
    }

    @Override
    public void onFail(String message) {
        AdLogger.warn("welsatro_ad", "下载未开始 : " + message);
    }
}
