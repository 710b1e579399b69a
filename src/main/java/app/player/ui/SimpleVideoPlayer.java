/*
 * A view that plays video through an IjkMediaPlayer drawn on a VideoSurfaceView, moves its
 * inflated layout between an inline container and a full-screen container, and reports playback
 * events to listener sets. The constructor builds the player and layout once. attach() places the
 * layout in a container, and startPlayback() resets the player and prepares the chosen source. The
 * prepared callback then starts playback, seeks to startPosition, applies mute and notifies
 * full-screen listeners. While playing, a handler loop reports the position every 100 ms. pause,
 * resume, stopPlayback and setFullScreen share the paused, stopped, pausedPosition and screenMode
 * fields, and release() clears the listener sets and frees the native player.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welsatro.ad.R;
import com.welsatro.ad.StringRes;
import com.welsatro.ad.AdViewIds;
import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.vdplayer.ProgressView;

import ad.splash.AdUtils;
import ad.webview.WeakHandlerHolder;
import ad.util.ToastCompat;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SimpleVideoPlayer extends RelativeLayout {

    public static final String TAG = SimpleVideoPlayer.class.getSimpleName();

    /**
     * What code of the handler's progress loop; pause, stop, release and resume remove it so that
     * no stray tick reports a stale position.
     */
    private static final int SHOW_PROGRESS = 16;

    public AudioManager audioManager;
    /**
     * Overwritten by setPlayerMute with the current music-stream volume, with 1 as the minimum,
     * before it is passed to the player.
     */
    public int volumeLevel = 20;


    public IjkMediaPlayer mediaPlayer;
    /**
     * Keys are originalUrl values recorded once startPlayback hands a source to the player;
     * resume() uses a null lookup here to choose between preparing again and calling start() on
     * the existing player.
     */
    public HashMap<String, Boolean> preparedUrls = new HashMap<String, Boolean>();
    public boolean paused = false;

    /**
     * Seek target in milliseconds applied in onPrepared; startPlayback sets it to 0 before
     * preparing, so a non-zero value only takes effect if it is set after that call and before the
     * prepared callback.
     */
    public long startPosition;
    /**
     * Recorded by every pause() call, even when nothing is playing; setFullScreen seeks back to it
     * when full screen is entered while paused.
     */
    public long pausedPosition;
    /**
     * 1 means muted; setPlayerMute treats any other value as unmuted.
     */
    public int mute = 0;

    /**
     * originalUrl keys preparedUrls and appears in logs; proxyUrl is what gets played unless
     * localPath names a file that exists; wrapUrl is only stored, logged and cleared.
     */
    public String originalUrl;
    public String proxyUrl;
    public String localPath;
    public String wrapUrl;

    public int videoWidth;
    public int videoHeight;
    /**
     * Passed to surfaceView.setAspectRatio by attach-time playback, by surface changes and by
     * setDisplayMode.
     */
    public int displayMode;
    /**
     * Set only by setFullScreen; onPrepared reads it to choose onPortrait or onLandscape for
     * listeners while in full screen.
     */
    public ScreenMode screenMode = ScreenMode.UNKNOWN;

    public ProgressView loadingView;
    public SurfaceHolder surfaceHolder;
    public VideoSurfaceView surfaceView;
    public SizeListener aspectRatioView;
    public View touchView;
    /**
     * rootView is the inflated layout, and it is never a child of this view itself; it sits in
     * container while inline and in fullscreenContainer while full screen.
     */
    public ViewGroup container, fullscreenContainer,rootView;

    /**
     * Fallback full-screen container, created once by attach when no full-screen container is
     * given, appended on top of the activity's content and kept GONE until setFullScreen shows it.
     */
    public FrameLayout blackBackground;

    /**
     * Both flags are checked in onPrepared; stopWhenPrepared wins, because that branch returns
     * before the player is started.
     */
    public boolean pauseWhenPrepared = false;
    public boolean stopWhenPrepared = false;
    public boolean showLoading = false;
    /**
     * When true, completion turns off orientation sensing, restores portrait and removes the
     * layout from both containers.
     */
    public boolean completedAutoReset = true;
    public Set<PlaybackListener> playbackListeners = new HashSet<PlaybackListener>();
    public Set<FullScreenListener> fullScreenListeners = new HashSet<FullScreenListener>();
    public PositionListener positionListener;
    public Set<ResetListener> resetListeners = new HashSet<ResetListener>();
    public Set<ErrorListener> errorListeners = new HashSet<ErrorListener>();
    public Set<BufferingListener> bufferingListeners = new HashSet<BufferingListener>();
    /**
     * restoreOrientation calls AdUtils.setWindowFullscreen(context, true) only while this is true.
     */
    public boolean resumeStatusBar = true;

    /**
     * Makes stopPlayback act once: a second call returns at once until startPlayback clears the
     * flag.
     */
    public boolean stopped = false;

    public AutoRotateListener orientationHelper;
    /**
     * Set by setOrientationEnabled(false); reattachTask only enables sensing while it is still
     * false, and setFullScreen clears it before posting that task.
     */
    public boolean orientationLocked = false;


    /**
     * The player is created here, so mediaPlayer is non-null from construction on; most methods
     * below call it without a null check and rely on this.
     */
    public SimpleVideoPlayer(Context context) {
        super(context);

        initPlayer();

    }


    /**
     * Runs the progress loop: each SHOW_PROGRESS tick reschedules itself 100 ms later only while
     * the player reports isPlaying, so a chain ends on its own once playback halts, and each live
     * tick sends position, formatted position and duration to positionListener.
     */
    public WeakHandlerHolder messageHandler = new WeakHandlerHolder(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case SHOW_PROGRESS: {
                    if (mediaPlayer.isPlaying()) {
                        messageHandler.handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 100);
                        if (null != positionListener) {
                            positionListener.onPositionChanged(mediaPlayer.getCurrentPosition(), getCurrentPositionStr(), mediaPlayer.getDuration());
                        }
                    }
                    break;
                }
            }
            return true;
        }
    });


    /**
     * Sets player options before any data source is given, registers every player callback, then
     * inflates the layout and adds the surface view; the constructor calls it once.
     */
    public final void initPlayer() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);//软解  1:硬解，0：软解
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);//丢帧
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "play-type",0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);  //1表示无限读  0表示不无限
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-pictq-size", 3); //解码视频帧队列大小


        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 10);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1024 * 1024); //视频缓存最大字节


        // Order matters here: the stop request is checked before anything starts, the size is
        // pushed to the surface before the first frame, and pause() runs last because it only
        // stops the loop and notifies onPause when the player is already playing.
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                AdLogger.debug("sample_player", "视频 onPrepared 地址:"+originalUrl);
                if (stopWhenPrepared) {
                    stopPlayback();
                    return;
                }

                // Sends the decoded size to the aspect-ratio view so the surface lays itself out
                // to the video's shape, and caches it for setFullScreen.
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                Log.v(TAG, "onPrepared: width-" + videoWidth + ", height-" + videoHeight);

                aspectRatioView.onSizeChanged(videoWidth, videoHeight);
                aspectRatioView.requestLayout();

                // Progress ticks start together with playback; the first tick fires 100 ms after
                // start().
                messageHandler.handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 100);
                mediaPlayer.start();

                try {
                    // Applies the stored mute flag to the newly prepared source; setPlayerMute has
                    // its own catch that falls back to volume 1.
                    setPlayerMute(SimpleVideoPlayer.this.mute);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: with startPosition 30000 and a 120000 ms duration the player seeks to
                // 30 s; a value of 0, or one at or past the duration, leaves playback at the
                // start.
                if (startPosition > 0 && startPosition < mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(startPosition);
                }
                for (FullScreenListener listener : fullScreenListeners) {
                    // In full screen with screenMode still UNKNOWN or NORMAL, no callback at all
                    // goes to the listener.
                    if (isFullScreen()) {
                        if (screenMode == ScreenMode.PORTRAIT_FULL) {
                            listener.onPortrait();
                        } else if (screenMode == ScreenMode.LANDSCAPE_FULL) {
                            listener.onLandscape();
                        }
                    } else {
                        listener.onNormal();
                    }
                }
                if (pauseWhenPrepared) {
                    AdLogger.debug("sample_player", "[SimpleVideoPlayer][init][setOnPreparedListener][onPrepared]mShouldPauseWhenPrepared=TRUE");
                    pause();
                }
            }
        });


        // Playback listeners hear onCompletion before any auto reset, so they still find the
        // layout attached.
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                AdLogger.debug("sample_player", "视频播放完成:"+originalUrl);
                for (PlaybackListener playbackListener : playbackListeners) {
                    playbackListener.onCompletion();
                }
                if (completedAutoReset) {
                    setOrientationEnabled(false);
                    restoreOrientation();

                    detachViews();
                }

            }
        });

        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                AdLogger.debug("sample_player", "[onInfo] what = " + what +"; extra = " + extra);
                // Returns true for the three handled info codes; any other code hides the loading
                // view and returns false.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    AdLogger.debug("sample_player", "视频开始渲染 地址:"+originalUrl);
                    for (PlaybackListener playbackListener : playbackListeners) {
                        playbackListener.onRenderStart();
                    }
                    return true;
                }else if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
                    AdLogger.debug("sample_player", "视频开始缓冲 地址:"+originalUrl);
                    // The spinner is shown on buffering start only when attach asked for loading,
                    // but buffering end always hides it.
                    if(showLoading){
                        loadingView.setVisibility(VISIBLE);
                    }
                    return true;
                }else if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_END){
                    AdLogger.debug("sample_player", "视频缓冲完成 地址:"+originalUrl);
                    loadingView.setVisibility(GONE);
                    return true;
                }
                loadingView.setVisibility(GONE);
                return false;
            }
        });


        // The size fields are refreshed on every change, but the surface is resized here only in
        // full screen; inline it keeps the size set in onPrepared.
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                if (isFullScreen()) {
                    aspectRatioView.onSizeChanged(videoWidth, videoHeight);
                    aspectRatioView.requestLayout();

                }
                Log.v(TAG, "onVideoSizeChanged: width-" + videoWidth + ", height-" + videoHeight);

            }
        });

        // Pauses first so pausedPosition and listeners reflect the failure, then hands each error
        // listener the raw what and extra codes; returning true tells the player the error was
        // handled.
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                AdLogger.debug("sample_player", "error code:" + what + " error extra:" + extra + " url:"+originalUrl);
                if (what != IMediaPlayer.MEDIA_ERROR_IJK_PLAYER) {
                    AdLogger.debug("sample_player", "video player error  what:" + what + " extra:" + extra);
                }

                if(extra == 2) {
                    AdLogger.debug("sample_player", "播放错误 url:"+originalUrl);
                }
                pause();
                for (ErrorListener errorListener : errorListeners) {
                    errorListener.onError(new PlaybackError(what, extra));
                }
                return true;
            }
        });


        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                AdLogger.debug("sample_player", "onBufferingUpdate:" + percent + " 地址:"+originalUrl);

                // Listener sets are initialised at declaration and only cleared, never nulled, by
                // the shown code, so this check always passes.
                if(bufferingListeners != null) {
                    for (BufferingListener bufferingListener : bufferingListeners) {
                        bufferingListener.onBufferingUpdate(percent);
                    }
                }
            }
        });

        // Inflated with attachToRoot false, so rootView has no parent yet; attach and
        // setFullScreen add it to a container.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.simple_video, this, false);
        touchView = rootView.findViewById(AdViewIds.simple_touch_layer);
        loadingView = rootView.findViewById(AdViewIds.simple_loading_view);
        // The two colours go to LoadingDrawable, a translucent white and an opaque white.
        LoadingDrawable loadingDrawable = new LoadingDrawable(getContext(), Color.parseColor("#40FFFFFF"), Color.parseColor("#FFFFFF"));
        loadingView.setIndeterminateDrawable(loadingDrawable);
        rootView.setKeepScreenOn(true);

        surfaceView = new VideoSurfaceView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        rootView.addView(surfaceView, params);
        // A media-overlay surface draws above other SurfaceViews but below the window's normal
        // views, which keeps the touch layer and loading view visible over the video.
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.setAspectRatio(displayMode);
        aspectRatioView = surfaceView;
    }

    /**
     * Posted 500 ms after entering full screen; it enables sensing only if no
     * setOrientationEnabled(false) happened during the delay, and release() removes it.
     */
    private Runnable reattachTask = new Runnable() {
        @Override
        public void run() {
            if (!orientationLocked) {
                setOrientationEnabled(true);
            }
        }
    };

    /**
     * Keeps surfaceHolder current so startPlayback can rebind the display after a reset; on
     * destroy the display is unset so the player stops drawing into a surface that is gone.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (null != mediaPlayer) {
                mediaPlayer.setDisplay(holder);
            }
            Log.d(TAG, "surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "surfaceChanged");

            // Changes that arrive without a surface are ignored.
            if (holder.getSurface() == null) {
                return;
            }
            surfaceHolder = holder;
            if (null != mediaPlayer) {
                surfaceView.setAspectRatio(displayMode);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (null != mediaPlayer) {
                mediaPlayer.setDisplay(null);
            }
            Log.d(TAG, "surfaceDestroyed");
        }
    };

    public String getDurationStr() {
        return AdUtils.formatDuration(getDurationLong());
    }

    public long getCurrentPositionLong() {
        return mediaPlayer.getCurrentPosition();
    }

    private String getCurrentPositionStr() {
        return AdUtils.formatDuration(getCurrentPositionLong());
    }


    public long getPausedProgress() {
        return pausedPosition;
    }

    public long getDurationLong() {
        return mediaPlayer.getDuration();
    }

    public View getTouchView() {
        return touchView;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        if (null != surfaceView) {
            surfaceView.setAspectRatio(mode);
        }
    }

    /**
     * Example: rootView in fullscreenContainer and absent from container gives true; rootView in
     * container, or no container attached yet, gives false.
     */
    public boolean isFullScreen() {
        if (container == null) return false;
        return -1 == container.indexOfChild(rootView) && -1 != fullscreenContainer.indexOfChild(rootView);
    }

    public void setAdView(View adView) {

    }

    public void setBottomBar(View bottomBar) {
        resetBottomBar();
    }


    public void resetBottomBar() {

    }

    /**
     * detachViews runs first so that rootView has no parent before addView, which throws for a
     * child that already has one; index 0 places the video under the container's other children.
     */
    public void attach(String proxyUrl, ViewGroup container, ViewGroup fullScreenContainerOrNull, int displayMode, boolean showLoading) {
        detachViews();

        this.proxyUrl = proxyUrl;
        this.showLoading = showLoading;
        this.container = container;
        // With no full-screen container given, the black overlay is built only when the context is
        // an Activity whose content's first child is a ViewGroup; otherwise fullscreenContainer
        // stays null and setFullScreen does nothing.
        if (null == fullScreenContainerOrNull) {
            if (null == blackBackground) {
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ViewGroup contentView = activity.findViewById(android.R.id.content);
                    View firstChild = contentView.getChildAt(0);
                    if (null != firstChild && firstChild instanceof ViewGroup) {
                        blackBackground = new FrameLayout(activity);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        blackBackground.setBackgroundColor(Color.BLACK);
                        blackBackground.setVisibility(GONE);
                        ((ViewGroup) firstChild).addView(blackBackground, -1, params);
                    }
                }
            }
            this.fullscreenContainer = blackBackground;
        } else {
            this.fullscreenContainer = fullScreenContainerOrNull;
        }
        this.displayMode = displayMode;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(rootView, 0, params);
        container.setVisibility(VISIBLE);
        if (showLoading) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides both containers and takes rootView out of each; every method that re-adds the layout
     * calls this first.
     */
    public void detachViews() {
        if (null != container) {
            container.setVisibility(GONE);
            container.removeView(this.rootView);
        }
        if (null != fullscreenContainer) {
            fullscreenContainer.setVisibility(GONE);
            fullscreenContainer.removeView(this.rootView);
        }
    }

    /**
     * paused and pausedPosition are set on every call, but the progress loop and onPause are only
     * touched when the player was actually playing.
     */
    public void pause() {
        AdLogger.debug("sample_player", "pause video:"+originalUrl);
        paused = true;
        pausedPosition = mediaPlayer.getCurrentPosition();
        if (mediaPlayer.isPlaying()) {
            AdLogger.debug("sample_player", SimpleVideoPlayer.class.getSimpleName() + "[pause][isPlaying]");
            messageHandler.handler.removeMessages(SHOW_PROGRESS);
            mediaPlayer.pause();
            for (PlaybackListener playbackListener : playbackListeners) {
                playbackListener.onPause();
            }
        } else {
            AdLogger.debug("sample_player", SimpleVideoPlayer.class.getSimpleName() + "[pause][isNotPlaying]");
        }
    }

    /**
     * Disables the sensor helper and drops its callback, cancels the pending orientation task,
     * clears every listener and the progress loop, frees the native player, then empties the URL
     * fields.
     */
    public void release() {
        if (null != mediaPlayer) {
            if (null != orientationHelper) {
                orientationHelper.callback = null;
                orientationHelper.disable();
            }
            if (null != fullscreenContainer) {
                fullscreenContainer.removeCallbacks(reattachTask);
            }
            playbackListeners.clear();
            fullScreenListeners.clear();
            positionListener = null;
            resetListeners.clear();
            errorListeners.clear();
            bufferingListeners.clear();
            messageHandler.handler.removeMessages(SHOW_PROGRESS);
            mediaPlayer.release();
            setVideoOriginalUrl("");
            setLocalPath("");
            setWrapUrl("");
        }
    }


    /**
     * A missing network shows a toast and returns without touching state.
     */
    public void resume() {
        AdLogger.debug("sample_player", "resume video:"+originalUrl);
        if (!AdUtils.isNetworkAvailable(getContext())) {
            showToast(getResources().getString(StringRes.simple_net_work_not_connected));
            return;
        }
        // A URL not yet handed to the player is prepared from scratch, which also sets
        // startPosition back to 0.
        if (null == preparedUrls.get(originalUrl)) {
            AdLogger.debug("sample_player", "video not start,now start");
            startPlayback();
        } else {
            paused = false;
            try {
                mediaPlayer.start();
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The old tick is removed before a new one is queued, so only one progress chain runs.
            messageHandler.handler.removeMessages(SHOW_PROGRESS);
            messageHandler.handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 100);
            for (PlaybackListener playbackListener : playbackListeners) {
                playbackListener.onResume();
            }
        }
    }

    /**
     * Marks originalUrl as started once its source is handed to the player, so a later resume() on
     * the same URL calls start() on the existing player instead of preparing again. A call that
     * returns early with a toast or an empty-proxy error leaves it unmarked, and resume() starts it.
     */
    public synchronized void  startPlayback() {
        AdLogger.debug("sample_player", "proxy url:"+proxyUrl + " original url:"+originalUrl + " local path:"+localPath + " wrap url:"+wrapUrl);
        if (null != mediaPlayer) {
            stopped = false;
            String message = null;
            // On an x86 CPU ABI the layout is removed and a toast explains that this platform
            // isn't supported; no reset or source is set.
            boolean isX86 = Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().contains("x86");
            if (isX86) {
                detachViews();
                message = getResources().getString(StringRes.simple_x86_not_supported);
            } else if (!AdUtils.isNetworkAvailable(getContext())) {
                message = getResources().getString(StringRes.simple_net_work_not_connected);
            }

            if (null != message) {
                showToast(message);
                return;
            }

            startPosition = 0;
            paused = false;


            if (null != mediaPlayer) {

                // reset returns the player to idle so a new data source can be set, and the saved
                // surface is then bound to it again.
                mediaPlayer.reset();
                if (null != surfaceView) {
                    surfaceView.setAspectRatio(displayMode);
                }
                if (null != surfaceHolder) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }
            }

            // Reset listeners fire before the URL check, so they are notified even when the call
            // then ends with an EMPTY_URL error.
            for (ResetListener resetListener : resetListeners) {
                resetListener.onReset();
            }

            if (TextUtils.isEmpty(proxyUrl)) {
                for (ErrorListener errorListener : errorListeners) {
                    errorListener.onError(new PlaybackError(PlaybackError.EMPTY_URL));
                }
                return;
            }
            try {
                AdLogger.debug("sample_player", "<<<<<<<<<start player url>>>>>>>>>>>:"+originalUrl);

                String realUrl;
                // Example: localPath "/sdcard/v.mp4" that exists is played directly; if it is
                // empty or the file is missing, proxyUrl is played.
                if(!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                    realUrl = localPath;
                }else{
                    realUrl = proxyUrl;
                }
                AdLogger.debug("sample_player", "real play url:"+realUrl);
                mediaPlayer.setDataSource(realUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.prepareAsync();
                // Reached only if setDataSource and prepareAsync didn't throw; after an exception
                // the URL stays unmarked and a later resume() prepares it again.
                preparedUrls.put(originalUrl, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null token removes every pending message, which ends the progress loop once the view
        // leaves the window.
        messageHandler.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops the loop before the player so no tick reads a stopped player, then tells listeners and
     * returns the activity to portrait.
     */
    public void stopPlayback() {
        if (stopped) return;
        stopped = true;
        paused = false;
        messageHandler.handler.removeMessages(SHOW_PROGRESS);
        mediaPlayer.stop();
        for (PlaybackListener playbackListener : playbackListeners) {
            playbackListener.onStop();
        }
        setOrientationEnabled(false);
        restoreOrientation();
    }

    /**
     * Acts only when rootView isn't already in the full-screen container, so repeated calls do
     * nothing; there is no matching exit method in this class.
     */
    public void setFullScreen(boolean portrait) {
        if (fullscreenContainer == null) return;
        if (-1 == fullscreenContainer.indexOfChild(rootView)) {
            Log.v(TAG, "setFullScreen: width-" + videoWidth + ", height-" + videoHeight);
            // Pushes the cached size before the move so the surface is laid out correctly in its
            // new parent.
            aspectRatioView.onSizeChanged(videoWidth, videoHeight);

            detachViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullscreenContainer.addView(rootView, -1, params);
            fullscreenContainer.setVisibility(VISIBLE);

            orientationLocked = false;

            // re-enable orientation sensing after a short delay unless it was disabled meanwhile
            fullscreenContainer.postDelayed(reattachTask, 500);


            if (null == orientationHelper) {
                orientationHelper = new AutoRotateListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
            }
            // Each entry into full screen installs a new callback bound to this player, replacing
            // the one that release() cleared.
            orientationHelper.callback = new RotationCallbackImpl(this);

            // Moving the layout recreates the surface, so a paused player seeks to its saved
            // position and pauses again so that the paused frame is drawn instead of a black
            // screen.
            if (paused) {
                mediaPlayer.seekTo(pausedPosition);
                AdLogger.debug("sample_player", "[SimpleVideoPlayer][setFullScreen][如果进入全屏时已处于暂停状态，需要处理黑屏]");
                pause();
            }

            if (portrait) {
                screenMode = ScreenMode.PORTRAIT_FULL;
                for (FullScreenListener fullScreenListener : fullScreenListeners) {
                    fullScreenListener.onPortrait();
                }
            } else {
                screenMode = ScreenMode.LANDSCAPE_FULL;
                // screenMode is set either way, but the forced landscape and onLandscape happen
                // only with an Activity context.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    for (FullScreenListener fullScreenListener : fullScreenListeners) {
                        fullScreenListener.onLandscape();
                    }
                }
            }
            AdUtils.setWindowFullscreen(getContext(), false);
        }
    }

    public void setOnGetCurrentPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mediaPlayer.setOnSeekCompleteListener(l);
    }

    public void setTouchViewOnClickListener(OnClickListener l) {
        touchView.setOnClickListener(l);
    }

    public int getPlayerMute() {
        return mute;
    }

    /**
     * Example: stream volume 0 becomes level 1 and the player gets setVolume(1, 1); stream volume
     * 7 gives setVolume(7, 7); any exception falls back to setVolume(1, 1).
     */
    public void setPlayerMute(int mute) {
        this.mute = mute;
        try {
            if (mute == 1) {
                mediaPlayer.setVolume(0, 0);
            } else {
                volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volumeLevel <= 0) {
                    volumeLevel = 1;
                }
                mediaPlayer.setVolume(volumeLevel, volumeLevel);
            }
        }catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.setVolume(1, 1);
        }
    }

    public void addPlaybackListener(PlaybackListener playbackListener) {
        playbackListeners.add(playbackListener);
    }

    public void addErrorListener(ErrorListener errorListener) {
        errorListeners.add(errorListener);
    }

    /**
     * Does nothing without a context, and any exception while showing the toast is swallowed.
     */
    public final void showToast(String msg) {
        if (null == getContext()) {
            return;
        }
        try {
            ToastCompat.showSafeToast(getContext(), msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {

        }
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setVideoOriginalUrl(String url) {
        originalUrl = url;
    }

    /**
     * The helper is created lazily here or in setFullScreen; disabling also sets
     * orientationLocked, while enabling leaves that flag as it is.
     */
    public final void setOrientationEnabled(boolean enableAutoFlip) {
        if (null == orientationHelper) {
            orientationHelper = new AutoRotateListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (enableAutoFlip) {
            orientationHelper.enable();
        } else {
            orientationHelper.disable();
            orientationLocked = true;
        }
    }


    public String getVideoOriginalUrl() {
        return originalUrl;
    }

    /**
     * Only an Activity context can change orientation; on API 9 and later sensor portrait is
     * requested so either portrait direction is allowed.
     */
    public final void restoreOrientation() {
        Context context = getContext();
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        int orientation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(orientation);
        if (resumeStatusBar) {
            AdUtils.setWindowFullscreen(getContext(), true);
        }
    }

    public void setCompletedAutoReset(boolean completedAutoReset) {
        this.completedAutoReset = completedAutoReset;
    }

    public void setShouldPauseWhenPrepared(boolean shouldPauseWhenPrepared) {
        AdLogger.debug(TAG, "setShouldPauseWhenPrepared:"+shouldPauseWhenPrepared);
        this.pauseWhenPrepared = shouldPauseWhenPrepared;
    }

    public void setShouldStopWhenPrepared(boolean shouldStopWhenPrepared) {
        this.stopWhenPrepared = shouldStopWhenPrepared;
    }

    public void setResumeStatusBar(boolean resumeStatusBar) {
        this.resumeStatusBar = resumeStatusBar;
    }

    public void setWrapUrl(String wrapUrl) {
        this.wrapUrl = wrapUrl;
    }

    public enum ScreenMode {NORMAL, PORTRAIT_FULL, LANDSCAPE_FULL, UNKNOWN}


    /**
     * The rotation callback of this player, which AutoRotateListener reads the player from.
     */
    public static class RotationCallbackImpl implements AutoRotateListener.RotationCallback {
        public final SimpleVideoPlayer player;

        public RotationCallbackImpl(SimpleVideoPlayer player) {
            this.player = player;
        }
    }

    /**
     * onRenderStart comes from the first-frame info code, onPause only when pause() finds the
     * player playing, onResume only when an already-prepared URL restarts, onStop only on the
     * first stopPlayback, and onCompletion before any auto reset.
     */
    public interface PlaybackListener {

        void onRenderStart();

        void onPause();

        void onResume();

        void onStop();

        void onCompletion();
    }

    /**
     * setFullScreen sends onPortrait or onLandscape; onPrepared repeats the callback matching the
     * current mode, and sends onNormal only when not in full screen.
     */
    public interface FullScreenListener {

        void onLandscape();

        void onPortrait();

        void onNormal();
    }

    /**
     * Fires in startPlayback after the player reset and before a source is chosen.
     */
    public interface ResetListener {

        void onReset();
    }

    /**
     * Receives player errors as PlaybackError(what, extra) and an empty proxy URL as
     * PlaybackError(EMPTY_URL).
     */
    public interface ErrorListener {

        void onError(PlaybackError error);

    }

    /**
     * Receives the percent reported by the player's buffering updates.
     */
    public interface BufferingListener {

        void onBufferingUpdate(int percent);

    }

    public interface PositionListener {

        /**
         * Called every 100 ms while playing, with position and duration in milliseconds and the
         * position formatted by AdUtils.formatDuration.
         */
        void onPositionChanged(long position, String formatPosition, long durationLong);
    }

}
