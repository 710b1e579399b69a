// Stand-in for ijkplayer's IjkMediaPlayer: a small working player handing on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Calls that ijk ignores in a wrong state (start before prepared, anything after release) are
 * ignored here too, instead of throwing as MediaPlayer does. Info codes pass through: 3 render
 * start, 701/702 buffering start/end.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_SILENT = 8;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private boolean released;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnInfoListener onInfo;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPrepared != null) onPrepared.onPrepared(this);
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletion != null) onCompletion.onCompletion(this);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(this, what, extra));
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            // sarNum and sarDen are always 1 and 1 here, whereas ijkplayer reports the stream's
            // own sample aspect ratio.
            if (onVideoSizeChanged != null) onVideoSizeChanged.onVideoSizeChanged(this, w, h, 1, 1);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return onError != null && onError.onError(this, what, extra);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(this, percent);
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(this);
        });
    }

    /** Accepted and ignored. */
    public static void native_setLogLevel(int level) {
    }

    /** Accepted and ignored. */
    public void setOption(int category, String name, long value) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChanged = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!released) player.setDisplay(holder);
    }

    public void setDataSource(String path) throws IOException {
        if (!released) player.setDataSource(path);
    }

    public void setAudioStreamType(int streamType) {
        if (!released) player.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (!released) player.setScreenOnWhilePlaying(screenOn);
    }

    public void prepareAsync() {
        if (!released) player.prepareAsync();
    }

    public void start() {
        if (prepared) player.start();
    }

    public void pause() {
        if (prepared) player.pause();
    }

    public void stop() {
        if (prepared) player.stop();
        prepared = false;
    }

    public void reset() {
        prepared = false;
        if (!released) player.reset();
    }

    public void release() {
        prepared = false;
        if (!released) player.release();
        released = true;
    }

    public void seekTo(long msec) {
        if (prepared) player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    /** Clamped to 0..1 as ijk does. */
    public void setVolume(float left, float right) {
        if (!released) player.setVolume(clamp(left), clamp(right));
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
