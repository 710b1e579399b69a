/*
 * Renders one in-feed video ad into a caller's FrameLayout, with adSource choosing the path.
 * Source 0 plays a self-served video with SimpleVideoPlayer. Sources 1 and 2 hand the container to
 * the third-party SDK ad objects. Source 3 plays a KsNativeAd video through SimpleVideoPlayer,
 * after resolving a cached or proxied URL. Callers set source, layout type, texts, delays and ad
 * data, then call bindAd, onShown to start playback and report exposure, and release at the end;
 * player callbacks and DownloadManager results update the views, the AdPlayCallback and
 * EventReporter.
 */
package com.welsatro.ad.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.welsatro.ad.AdDrawableIds;
import com.welsatro.ad.R;
import com.welsatro.ad.AdViewIds;
import com.welsatro.ad.WelsatroAdSdk;
import com.welsatro.ad.callback.AdPlayCallback;
import com.welsatro.ad.callback.AdResultCallback;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.entity.KsStreamEntity;
import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;

import ad.util.CircleCropTransform;
import ad.webview.DownloadManager;
import ad.webview.ExpressAdClickListener;
import ad.webview.ExpressVideoListener;
import ad.webview.FeedVideoListener;
import ad.webview.GdtAdClickListener;
import ad.webview.KsAdClickListener;
import ad.webview.NativeAdClickListener;
import ad.webview.StreamAdListener;
import ad.webview.WakeUpPlanHolder;
import ad.core.base.manager.cache.VideoCacheManager;
import e.a.a.proxy.entity.DownloadEntity;
import app.player.ui.PlaybackError;
import app.player.ui.SimpleVideoPlayer;
import ad.report.EventReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as listener for its own SimpleVideoPlayer (errors, playback state, position) and as the
 * AdResultCallback given to DownloadManager, so one instance holds both playback and download
 * state for a single bound ad.
 */
public final class StreamAdView implements SimpleVideoPlayer.ErrorListener, SimpleVideoPlayer.PlaybackListener, SimpleVideoPlayer.PositionListener, AdResultCallback {
    /**
     * Info overlay (logo, title, description, button), inflated only when layoutType is 1 and
     * added over the video only when layoutMode is not 200.
     */
    public View adView;
    public com.welsatro.ad.callback.AdPlayCallback adListener;
    public TextView actionButton;
    public String buttonText;
    public String buttonBgColor;
    public String buttonTextColor;
    public List<View> clickViews = new ArrayList<>();
    public Context context;
    public ImageView coverImage;
    public String description;
    public TextView descView;
    /**
     * Seconds; used only as a lower bound on when styleButton runs in scheduleButtonAnimations.
     */
    public int hideDelay;
    public LayoutInflater inflater;
    public String iconUrl;
    public ImageView logoView;
    public NativeUnifiedADData gdtNativeAd;
    public TTNativeExpressAd toutiaoExpressAd;
    public TTDrawFeedAd toutiaoDrawAd;
    /**
     * Created once and reused, so every schedule posts the same Runnable; release removes it along
     * with all other handler callbacks.
     */
    public Runnable showButtonTask;
    public Runnable styleButtonTask;
    /**
     * 1 shows the video plus the info overlay; any other value shows the video only, and the
     * adSource 2 path treats 0 as video-only.
     */
    public int layoutType;
    public Handler handler;
    public KsStreamEntity ksEntity;
    public PreLoadEntity.PlanInfo.SelfData selfData;
    public PreLoadEntity.PlanInfo planInfo;
    public SimpleVideoPlayer player;
    public ImageView pauseIcon;
    public TextView titleView;
    public String title;
    public int showDelay;
    /**
     * Stays -1 until setAdSource; bindAd handles 0 to 3, and any other value only clears the
     * container.
     */
    public int adSource = -1;
    /**
     * Set by bindAd from layoutType: 201 with overlay, 200 video only; onResult and the overlay
     * code skip their work on 200.
     */
    public int layoutMode = 201;
    /**
     * Reset to false each time an express ad is bound in bindAd.
     */
    public boolean startReported = false;
    /**
     * Once true, onRenderStart skips the start and load reports and onCompletion skips the end
     * report, so looped replays are counted once.
     */
    public boolean hasCompleted = false; // 视频是否播放完成
    public DownloadEntity downloadTask; // 当前下载任务
    public boolean isDownloadApp = false; // 是否是下载APP广告
    public String targetUrl = ""; // 落地页或下载地址
    /**
     * Last percentage from a 152 status; a 150 (pause) status shows this value, since the pause
     * entity's own progress is not read.
     */
    public int downloadProgress = 0;
    public boolean loadReported = false;
    /**
     * Time of the last accepted tap; rejected taps leave it unchanged.
     */
    public long lastClickTime = 0L;
    public long clickTime = 0L;


    public void setToutiaoDrawAd(TTDrawFeedAd ttDrawFeedAd) {
        this.toutiaoDrawAd = ttDrawFeedAd;
    }

    public void setToutiaoExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.toutiaoExpressAd = ttNativeExpressAd;
    }

    /**
     * Attached to every clickViews entry only on the adSource 0 path; the other sources register
     * clicks through their SDK.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            clickTime = System.currentTimeMillis();
            // Debounce: a tap at 1000 ms is accepted, one at 1250 ms is dropped (250 < 300), and
            // one at 1310 ms is accepted, because the dropped tap did not move lastClickTime.
            if (clickTime - lastClickTime < 300L) {
                AdLogger.warn("welsatro_ad", "您点击太快了！");
                return;
            }
            lastClickTime = clickTime;
            AdLogger.debug("welsatro_ad", "onClick : " + view.getId());
            if (adListener == null || adSource != 0) { // 只处理自营广告的点击
                return;
            }
            // The container is the FrameLayout in clickViews, so with full-screen click off, a tap
            // on the video toggles play and pause while taps on the overlay views still count as
            // clicks.
            if (selfData.full_screen_click == 0 && view instanceof FrameLayout) { // 没有开通全区域点击
                if (player.mediaPlayer.isPlaying()) {
                    pauseIcon.setVisibility(View.VISIBLE);
                    player.pause();
                    AdLogger.debug("welsatro_ad", "暂停播放" + pauseIcon.getVisibility());
                } else {
                    pauseIcon.setVisibility(View.GONE);
                    player.resume();
                    AdLogger.debug("welsatro_ad", "继续播放" + pauseIcon.getVisibility());
                }
                return; // 暂停、继续不算广告点击
            } else if (isDownloadApp) { // 下载APP 直接走DownloadManager流程
                // Passes this as the callback, so status comes back through onResult; downloadTask
                // is null until the first result arrives.
                DownloadManager.getInstance().tap(targetUrl, planInfo.self_data.plan_id, downloadTask, StreamAdView.this);
            } else { // 落地页的情况
                // The plan is stored in WakeUpPlanHolder before SWebViewActivity starts; release
                // clears the holder.
                WakeUpPlanHolder.getInstance().drawPlan = planInfo;
                Intent intent = new Intent(context, SWebViewActivity.class);
                intent.putExtra("url", targetUrl);
                intent.putExtra("web_source", "drawad");
                context.startActivity(intent);
            }

            // 点击上报
            EventReporter.InstanceHolder.INSTANCE.reportClick("click_material", "广告视频点击", "ad_click", planInfo.getAd_type(), planInfo);
            adListener.onAdClick(view);
        }
    };

    // 显示暂停icon
    public final void addPauseIcon(final FrameLayout bdStreamLayout) {
        // Converts 54 dp to pixels with rounding: at density 3.0, 3.0 × 54 + 0.5 = 162.5,
        // truncated to 162 px.
        int pauseIconSize = (int) (WelsatroAdSdk.getAppContext().getResources().getDisplayMetrics().density * 54.0F + 0.5F);
        pauseIcon.setBackgroundResource(AdDrawableIds.icon_pause_play);
        pauseIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pauseIconSize, pauseIconSize);
        params.gravity = Gravity.CENTER;
        bdStreamLayout.addView(pauseIcon, params);
        // Added hidden; clickListener and onResume switch it on and off.
        pauseIcon.setVisibility(View.GONE);
    }

    /**
     * Must run after the setters, because it reads adSource, layoutType, selfData, ksEntity,
     * planInfo and the text fields. handler, context, adListener and pauseIcon are replaced before
     * the null check, so an early return still overwrites them.
     */
    public void bindAd(final Context context, final FrameLayout frameLayout, List<View> registerView, AdPlayCallback adListener) {
        AdLogger.info("welsatro_ad", "bindAd()");
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.adListener = adListener;
        clickViews.clear();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pauseIcon = new ImageView(context);
        if (frameLayout == null || adListener == null) {
            AdLogger.error("welsatro_ad", "Please ensure that frameLayout and onStreamAdShowListener are not null");
            return;
        }
        // Only this branch inflates adView and finds the overlay views; the code that later writes
        // to titleView, actionButton and similar views relies on layoutMode being 201.
        if (layoutType == 1) { // 视频加广告信息
            layoutMode = 201;
            adView = inflater.inflate(R.layout.stream_ad_info_layout, null);
            logoView = adView.findViewById(AdViewIds.img_logo);
            titleView = adView.findViewById(AdViewIds.text_title);
            descView = adView.findViewById(AdViewIds.text_desc);
            actionButton = adView.findViewById(AdViewIds.text_btn);
            clickViews.add(logoView);
            clickViews.add(titleView);
            clickViews.add(descView);
            clickViews.add(actionButton);
            clickViews.add(adView);
        } else { // 只显示视频
            if (registerView != null && registerView.size() > 0) {
                clickViews.addAll(registerView);
            }
            layoutMode = 200;
        }
        // The container is always a click target, whatever layoutType and registerView are.
        clickViews.add(frameLayout);
        // Clears anything from an earlier bind before the new player or SDK view is added.
        frameLayout.removeAllViews();
        if (adSource == 0) { // 自营广告
            player = new SimpleVideoPlayer(frameLayout.getContext());
            player.setCompletedAutoReset(false);
            player.addErrorListener(this);
            player.addPlaybackListener(this);

            player.setResumeStatusBar(false); // 不处理状态栏
            player.setDisplayMode(2);// 设置初始显示模式
            player.setOnGetCurrentPositionListener(this);
            player.setFullScreen(true);
            player.setPlayerMute(0);
            player.attach(selfData.material_content.video_url, frameLayout, frameLayout, 5, true);
            for (int i = 0; i < clickViews.size(); i++) {
                clickViews.get(i).setOnClickListener(clickListener);
            }
            // The pause icon goes in before the match-parent cover image, so the cover sits on top
            // until onRenderStart hides it.
            addPauseIcon(frameLayout);
            // The video URL itself is given to Glide as the cover source for self-served ads.
            addCoverImage(frameLayout, selfData.material_content.video_url);
            if (layoutMode != 200) {
                bindStreamInfo();
                frameLayout.addView(adView);
            }
        } else if (adSource == 1) { // 头条的广告
            if (layoutType == 1) {
                View adView = toutiaoExpressAd.getExpressAdView();
                // The express view may still sit in an earlier parent; addView throws
                // IllegalStateException for a view that already has a parent, so it is detached
                // first.
                if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                startReported = false;
                frameLayout.addView(adView);
                toutiaoExpressAd.setVideoAdListener(new ExpressVideoListener(this)); // 视频播放状态回调接口
                toutiaoExpressAd.setExpressInteractionListener(new ExpressAdClickListener(this, frameLayout)); // 广告交互状态回调接口
            } else if (toutiaoDrawAd != null && toutiaoDrawAd.getAdView() != null) {
                frameLayout.addView(toutiaoDrawAd.getAdView());
                try {
                    toutiaoDrawAd.setVideoAdListener(new FeedVideoListener(this)); // 设置视频播放状态回调监听器
                    // The same clickViews list is passed for both view lists the SDK takes;
                    // failures are only printed, so the draw view may stay shown without
                    // listeners.
                    toutiaoDrawAd.registerViewForInteraction(frameLayout, clickViews, clickViews, new NativeAdClickListener(this, frameLayout));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else if (adSource == 2) { // 广点通的广告
            if (gdtNativeAd != null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.gdt_stream_video_layout, null);
                NativeAdContainer nativeGdtAd = view.findViewById(AdViewIds.native_gdt_ad);
                MediaView mediaView = view.findViewById(AdViewIds.gdt_media_view);
                ImageView posterNormalView = view.findViewById(AdViewIds.img_poster);
                RelativeLayout relativeLayout = view.findViewById(AdViewIds.ad_info_container);
                logoView = view.findViewById(AdViewIds.img_logo);
                titleView = view.findViewById(AdViewIds.text_title);
                descView = view.findViewById(AdViewIds.text_desc);
                actionButton = view.findViewById(AdViewIds.text_btn);
                List<View> clickableViews = new ArrayList<>();
                // Video-only layouts reuse clickViews, which include the container and any
                // registerView entries. A layoutType other than 0 or 1 leaves clickableViews
                // empty.
                if (layoutType == 0) {
                    clickableViews = clickViews;
                    relativeLayout.setVisibility(View.GONE);
                } else if (layoutType == 1) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    // bindStreamInfo writes into the views just found in the layout inflated here,
                    // not into adView.
                    bindStreamInfo();
                    clickableViews.add(logoView);
                    clickableViews.add(descView);
                    clickableViews.add(titleView);
                    clickableViews.add(actionButton);
                }
                frameLayout.removeAllViews();
                frameLayout.addView(nativeGdtAd);
                gdtNativeAd.bindAdToView(this.context, nativeGdtAd, null, clickableViews); // 绑定广告
                gdtNativeAd.setNativeAdEventListener(new GdtAdClickListener(this, frameLayout));
                // Only video ads show the MediaView; for other pattern types the poster keeps its
                // layout-defined visibility, and no image is loaded into it here.
                if (gdtNativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    posterNormalView.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    VideoOption videoOption = new VideoOption.Builder().
                            setAutoPlayMuted(false) // 自动播放时不静音
                            .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)// 设置视频自动播放策略
                            .setNeedCoverImage(true) // 需要封面图
                            .setNeedProgressBar(true) // 显示进度条
                            .setEnableDetailPage(true) // 可以点击进入详情页
                            .setEnableUserControl(true) // 允许用户手动操作视频
                            .build();
                    gdtNativeAd.bindMediaView(mediaView, videoOption, new StreamAdListener(this, frameLayout));
                }
            }
        } else if (adSource == 3) { // 快手的广告

            KsNativeAd ksNativeAd = ksEntity.ksNativeAd;
            String videoUrl = ksNativeAd.getVideoUrl();
            // A null video URL binds nothing for this source, not even registerViewForInteraction.
            if (videoUrl != null) {
                AdLogger.debug("welsatro_ad", "videoUrl : " + videoUrl);
                player = new SimpleVideoPlayer(frameLayout.getContext());
                player.setCompletedAutoReset(false);
                player.addErrorListener(this);
                player.addPlaybackListener(this);

                player.setResumeStatusBar(false); // 不处理状态栏
                player.setDisplayMode(2);// 设置初始显示模式
                player.setOnGetCurrentPositionListener(this);
                player.setFullScreen(true);
                player.setPlayerMute(0);
                AdLogger.debug("welsatro_ad", "videoUrl = " + videoUrl);
                Context playerContext = frameLayout.getContext();
                String proxyUrl = null;
                if (!TextUtils.isEmpty(videoUrl)) {
                    try {
                        String cachedUrl = VideoCacheManager.getProxy(playerContext).getProxyUrl(videoUrl);
                        // An unchanged URL from the proxy is only logged; the returned value is
                        // still used as the proxy URL.
                        if (cachedUrl.equals(videoUrl)) {
                            Log.e("VideoToolsHandler-->", "VideoCacheManager has shut down");
                        }
                        proxyUrl = cachedUrl;
                    } catch (Exception exception) {
                        // 获取代理地址失败时忽略
                    }
                } else {
                    proxyUrl = videoUrl;
                }
                // Resolution order: if appContext is null, the proxy URL is used; if it is set and
                // cacheReady, an existing cache file path wins and the proxy URL is the fallback;
                // if it is set but not ready, the original network URL is kept.
                if (VideoCacheManager.appContext != null) {
                    if (VideoCacheManager.cacheReady) {
                        // 已缓存的文件直接本地播放
                        File cacheFile = new File(VideoCacheManager.getCacheDirectory(VideoCacheManager.appContext), VideoCacheManager.nameGenerator.generate(videoUrl));
                        if (cacheFile.exists()) {
                            videoUrl = cacheFile.getAbsolutePath();
                        } else {
                            videoUrl = "";
                        }
                        if (TextUtils.isEmpty(videoUrl)) {
                            videoUrl = proxyUrl;
                        }
                    }
                } else {
                    videoUrl = proxyUrl;
                }
                AdLogger.debug("welsatro_ad", "转换后 resultUrl = " + videoUrl);
                player.attach(videoUrl, frameLayout, frameLayout, 5, true);
                addPauseIcon(frameLayout);

                KsImage ksImage = ksNativeAd.getVideoCoverImage();
                // The cover is added only for a valid image; otherwise coverImage keeps whatever
                // value it had before.
                if (ksImage != null && ksImage.isValid()) {
                    String coverImageUrl = ksImage.getImageUrl();
                    addCoverImage(frameLayout, coverImageUrl);
                    AdLogger.debug("welsatro_ad", "coverImageUrl : " + coverImageUrl);
                }

                // layoutMode is 201 only when layoutType was 1, so adView and the overlay views
                // exist here.
                if (layoutMode != 200) {
                    if (!TextUtils.isEmpty(ksNativeAd.getActionDescription())) {
                        // showButton later overwrites the button text with buttonText, so the
                        // action description set here is what the button finally shows.
                        setButtonText(ksNativeAd.getActionDescription());
                    }
                    int interactionType = ksNativeAd.getInteractionType();
                    // Type 1 shows the app icon and name. Type 2 shows the planInfo.ks_icon and
                    // uses the ad description for both texts. Other values leave the overlay texts
                    // empty, as no setText runs for them.
                    switch (interactionType) {
                        case 1:
                            if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) { // 下载应用，显示应用图标
                                Glide.with(context).load(ksNativeAd.getAppIconUrl()).centerCrop().transform(new CircleCropTransform()).into(logoView);
                            }
                            titleView.setText(ksNativeAd.getAppName());
                            descView.setText(ksNativeAd.getAdDescription());
                            actionButton.setText(ksNativeAd.getActionDescription());
                            break;
                        case 2:  // 显示配置的图标
                            if (!TextUtils.isEmpty(planInfo.ks_icon)) {
                                Glide.with(context).load(planInfo.ks_icon).centerCrop().transform(new CircleCropTransform()).into(logoView);
                            }
                            titleView.setText(ksNativeAd.getAdDescription());
                            descView.setText(ksNativeAd.getAdDescription());
                            actionButton.setText(ksNativeAd.getActionDescription());
                        default:

                            break;
                    }
                    // Needs the handler created at the top of bindAd when either delay is
                    // positive.
                    scheduleButtonAnimations();// 动画控制

                    frameLayout.addView(adView);
                }
                // Registers interaction for every source-3 ad that has a video, in both layout
                // modes.
                ksNativeAd.registerViewForInteraction(frameLayout, clickViews, new KsAdClickListener(this, frameLayout));
            }
        }
    }

    /**
     * With no color configured, the drawable resource is used. Otherwise a 2 dp rounded rectangle
     * is built: at density 2.0, 2.0 × 2 + 0.5 = 4.5, truncated to 4 px. The color string must be
     * one Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
     */
    private void styleButton() {
        TextView button = actionButton;
        String bgColor = this.buttonBgColor;
        Drawable background;
        if (TextUtils.isEmpty(bgColor)) {
            background = ContextCompat.getDrawable(context, AdDrawableIds.btn_video_ads);
        } else {
            int cornerRadius = (int) (WelsatroAdSdk.getAppContext().getResources().getDisplayMetrics().density * 2.0F + 0.5F);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(bgColor));
            gradientDrawable.setCornerRadius(cornerRadius);
            background = gradientDrawable;
        }
        button.setBackground(background);
    }

    /**
     * Does nothing for sources 1 and 2, which have no player. For source 3 it starts playback, but
     * no onAdShow call or exposure report follows.
     */
    public void onShown() {
        if (player != null) {
            player.startPlayback();
            if (adListener != null && adSource == 0) {
                adListener.onAdShow();
            }
            if (adSource == 0) {
                // 广告视频曝光 上报
                EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "广告视频曝光", "ad_show", planInfo.getAd_type(), planInfo);
            }
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stopPlayback();
        }
        // Assumes bindAd already created pauseIcon; the player check does not cover it.
        pauseIcon.setVisibility(View.GONE);
    }


    /**
     * Pending button tasks are removed first, so none can run on views that are being dropped.
     * Fields are cleared only for sources 0 and 3 with a live player, while WakeUpPlanHolder is
     * released for every source.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adSource == 0 || adSource == 3) { // 自营、快手 对视频双方资源进行销毁

            if (player != null) {
                player.stopPlayback();
                player = null;
                toutiaoDrawAd = null;
                toutiaoExpressAd = null;
                gdtNativeAd = null;
                ksEntity = null;
                selfData = null;
                adListener = null;
                inflater = null;
                pauseIcon = null;
                coverImage = null;
                AdLogger.warn("welsatro_ad", "mPlayer.stop()");
            }
        }
        WakeUpPlanHolder.getInstance().release();
    }

    @Override
    public void onPause() {
        // Called by the player when playback pauses, whether the pause came from a tap or from
        // pausePlayer.
        if (adListener != null) {
            adListener.onAdPausePlay();
        }
        AdLogger.debug("welsatro_ad", "ijkplayer onPaused()");
    }

    @Override
    public void onRenderStart() {
        // The first rendered frame hides the cover image added in bindAd.
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        AdLogger.debug("welsatro_ad", "ijkplayer onStarted()");
        if (!hasCompleted) {
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "广告视频开始播放", "start_play", planInfo.getAd_type(), planInfo);
            // 广告视频加载成功 上报
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "广告视频加载成功", "load_success", planInfo.getAd_type(), planInfo);
        }
        if (adListener != null) {
            adListener.onAdStartPlay();
        }
    }

    @Override
    public void onError(PlaybackError exception) {
        AdLogger.error("welsatro_ad", "ijkplayer onError() : " + exception.toString());
    }

    @Override
    public void onResume() {
        if (adListener != null) {
            adListener.onAdResumePlay();
        }
        // Also hides the icon when resumePlayer, not a tap, resumed the video.
        if (pauseIcon.getVisibility() == View.VISIBLE) {
            pauseIcon.setVisibility(View.GONE);
        }
        AdLogger.debug("welsatro_ad", "ijkplayer onResumed()");
    }

    @Override
    public void onStop() {
        AdLogger.debug("welsatro_ad", "ijkplayer onStopped()");
    }

    @Override
    public void onCompletion() {
        // Playback restarts right away, so the video loops. The end report is sent once, but
        // onAdComplete fires after every loop.
        AdLogger.debug("welsatro_ad", "ijkplayer onCompleted()");
        // 再次开始播放
        player.startPlayback();
        if (!hasCompleted) {
            EventReporter.InstanceHolder.INSTANCE.reportShow("view_material", "广告视频播放完成", "end_play", planInfo.getAd_type(), planInfo);
        }
        hasCompleted = true;
        if (adListener != null) {
            adListener.onAdComplete();
        }
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onPositionChanged(long position, String formatPosition, long durationLong) {

    }

    public final void addCoverImage(FrameLayout bdStreamLayout, String url) {
        // An empty URL adds no cover and leaves coverImage unchanged.
        if (!TextUtils.isEmpty(url)) {
            coverImage = new ImageView(bdStreamLayout.getContext());
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            bdStreamLayout.addView(coverImage, lp);
            Glide.with(bdStreamLayout.getContext()).load(url).into(coverImage);
        }
    }

    @Override
    public void onResult(DownloadEntity entity) {
        // downloadTask is stored even in video-only mode, so the next tap resumes the same task.
        this.downloadTask = entity;
        int status = entity.status;
        if (this.layoutMode == 200) { // 只展示视频，不展示下载进度
            return;
        }
        // Statuses without a case, such as 154 or 300, leave the button text unchanged; 154 only
        // reports start and 300 only logs.
        switch (status) {
            case 150:
                AdLogger.debug("welsatro_ad", "状态变更: STATUS_PAUSE");
                actionButton.setText("暂停  " + downloadProgress + "%");

                EventReporter.InstanceHolder.INSTANCE.reportShow("download_material", "暂停下载", "pause_download", planInfo.getAd_type(), planInfo);

                break;
            case 152:
                downloadProgress = entity.progress;
                actionButton.setText("下载中  " + downloadProgress + "%");
                break;
            case 140:
                AdLogger.debug("welsatro_ad", "状态变更: STATUS_FAIL");
                actionButton.setText("下载失败");

                EventReporter.InstanceHolder.INSTANCE.reportShow("download_material", "下载失败", "download_fail", planInfo.getAd_type(), planInfo);
                break;
            case 153:
                AdLogger.debug("welsatro_ad", "状态变更: STATUS_DOWNLOAD_COMPLETE");
                actionButton.setText("下载完成");

                EventReporter.InstanceHolder.INSTANCE.reportShow("download_material", "下载完成", "download_complete", planInfo.getAd_type(), planInfo);
                break;
            case 154:
                AdLogger.debug("welsatro_ad", "状态变更: STATUS_DOWNLOAD_START");

                EventReporter.InstanceHolder.INSTANCE.reportShow("download_material", "开始下载", "start_download", planInfo.getAd_type(), planInfo);

                break;
            case 300:
                AdLogger.debug("welsatro_ad", "状态变更: STATUS_DELETED");
                break;
        }
    }

    /**
     * Requires the overlay views and context, so it runs only after bindAd has looked them up.
     */
    public final void bindStreamInfo() {
        Glide.with(context).load(iconUrl).transform(new CircleCropTransform()).into(logoView);
        titleView.setText(title);
        descView.setText(description);
        scheduleButtonAnimations();
    }

    /**
     * Without buttonText nothing happens. The animation slides the button up from one full height
     * below its place over 800 ms; delays are given in seconds and multiplied by 1000 for the
     * handler.
     */
    public final void scheduleButtonAnimations() {
        if (buttonText != null) {
            // 按钮需出场动画
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(800);
            if (showButtonTask == null) {
                showButtonTask = () -> {
                    showButton(animation);
                };
            }
            if (showDelay > 0) {
                handler.postDelayed(showButtonTask, showDelay * 1000);
            } else {
                showButtonTask.run();
            }
            if (styleButtonTask == null) {
                styleButtonTask = () -> {
                    styleButton();
                };
            }
            // 按钮出场时会重置背景，样式不早于出场
            int styleDelay = Math.max(hideDelay, showDelay);
            // Example: with showDelay 2 and hideDelay 5, the style is applied 5000 ms after
            // binding, 3 s after the button appears; with both at 0, both tasks run at once, show
            // first.
            if (styleDelay > 0) {
                handler.postDelayed(styleButtonTask, styleDelay * 1000);
            } else {
                styleButtonTask.run();
            }
        }

    }

    /**
     * Resets scale to 1 and puts on the corner background, which styleButton later replaces with
     * the configured color or the default drawable.
     */
    private void showButton(TranslateAnimation animation) {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setScaleX(1);
        actionButton.setScaleY(1);
        actionButton.setText(buttonText);
        if (!TextUtils.isEmpty(buttonTextColor)) {
            actionButton.setTextColor(Color.parseColor(buttonTextColor));
        }
        actionButton.setBackground(ContextCompat.getDrawable(context, AdDrawableIds.btn_video_ads_corner));
        actionButton.startAnimation(animation);
    }

    public void resumePlayer() {
        // Only sources 0 and 3 own a player; the other sources leave playback to their SDK.
        if ((adSource == 0 || adSource == 3) && player != null) {
            player.resume();
            AdLogger.debug("welsatro_ad", "mPlayer.resume()");
        }
    }

    public void pausePlayer() {
        if ((adSource == 0 || adSource == 3) && player != null) {
            player.pause();
            AdLogger.info("welsatro_ad", "mPlayer.pause()");
        }
    }

    public int getShowDelay() {
        return showDelay;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGdtNativeAd(NativeUnifiedADData gdtNativeAd) {
        this.gdtNativeAd = gdtNativeAd;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setButtonBgColor(String buttonBgColor) {
        this.buttonBgColor = buttonBgColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * Derives isDownloadApp and targetUrl at once, so clickListener can choose between download
     * and web page; selfData.material_content.view_info must be non-null.
     */
    public void setSelfData(PreLoadEntity.PlanInfo.SelfData selfData) {
        this.selfData = selfData;
        this.isDownloadApp = "download_app".equals(selfData.material_content.view_info.target_type);
        this.targetUrl = selfData.material_content.view_info.target_link;
    }

    public void setHideDelay(int hideDelay) {
        this.hideDelay = hideDelay;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setShowDelay(int showDelay) {
        this.showDelay = showDelay;
    }

    public void setKsEntity(KsStreamEntity ksEntity) {
        this.ksEntity = ksEntity;
    }

    public void setPlanInfo(PreLoadEntity.PlanInfo planInfo) {
        this.planInfo = planInfo;
    }
}
