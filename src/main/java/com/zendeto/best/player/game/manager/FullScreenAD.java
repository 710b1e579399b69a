/*
 * Full-screen Activity that displays the stream ad held in the static UnityRequest.streamAdData
 * and clears that field when destroyed. On create it reports a video view on a background thread,
 * binds the ad to the layout and starts a countdown whose length comes from the ad's show delay. A
 * skip view appears after 10 seconds, and a close button takes over when the countdown ends.
 * Player playback follows the Activity's pause and resume, and every touch is passed to
 * TouchRecorder.
 */
package com.zendeto.best.player.game.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.api.UnityRequest;
import com.welsatro.ad.callback.AdPlayCallback;

import adkit.base.ad.touch.TouchRecorder;

/**
 * 全屏广告界面，展示 UnityRequest.streamAdData 中的广告
 */
public class FullScreenAD extends Activity {

    private static long SKIP_TIME = 10 * 1000; //10s跳过实现
    private long time;

    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_ad_layout);
        // Without ad data there is nothing to bind, so the screen closes at once; this is why the
        // lifecycle methods below null-check the field.
        if (UnityRequest.streamAdData == null) {
            finish();
            return;
        }
        // Runs off the main thread; any exception is printed and does not stop the screen.
        new Thread(() -> {
            try {
                UnityRequest.reportVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        UnityRequest.streamAdData.setLayoutType(1);
        UnityRequest.streamAdData.bindAd(this, findViewById(R.id.ad_layout), null, new AdPlayCallback() {
            @Override
            public void onAdClick(View view) {//点击广告回调
             Report.send(FullScreenAD.this,"sb_fullscreen_click");
            }

            @Override
            public void onAdShow() {//广告展示回调
                Report.send(FullScreenAD.this,"sb_fullscreen_show");
                // Increments a persisted display counter, read with a default of 0.
                SharedPreferencesUtil.setParam(FullScreenAD.this, "fullscreensb_show", (Integer) SharedPreferencesUtil.getParam(FullScreenAD.this, "fullscreensb_show", 0) + 1);
            }

            @Override
            public void onAdStartPlay() {//视频广告开始播放回调
            }

            @Override
            public void onAdPlayError() {//播放错误回调
            }

            @Override
            public void onAdComplete() {//播放完成回调

            }

            @Override
            public void onAdPausePlay() {//暂停播放回调
            }

            @Override
            public void onAdResumePlay() {//继续播放回调
            }
        });
        findViewById(R.id.ad_skip).setOnClickListener(view -> finish());
        UnityRequest.streamAdData.onShown();
        // Show delay times 8 seconds, in milliseconds: a delay of 2 gives 16000 ms and the label
        // 16s, a delay of 1 gives 8000 ms so the 10-second skip never appears, and a delay of 0
        // makes the timer finish at once.
        time = UnityRequest.streamAdData.getShowDelay()*1000L*8L;
        ((TextView) findViewById(R.id.ad_close)).setText((int) (time / 1000) + "s");
        mTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Elapsed time is total minus remaining; with a 16000 ms total the skip view
                // appears on the first tick with at most 6000 ms left.
                if (time - millisUntilFinished >= SKIP_TIME) {
                    findViewById(R.id.ad_skip).setVisibility(View.VISIBLE);
                }
                ((TextView) findViewById(R.id.ad_close)).setText((int) (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                if (UnityRequest.streamAdData != null) {
                    UnityRequest.streamAdData.stopPlayback();
                }
                ((TextView) findViewById(R.id.ad_close)).setText("");
                // Only now does ad_close get a click handler, turning the countdown label into a
                // close button.
                findViewById(R.id.ad_close).setBackground(getResources().getDrawable(R.mipmap.full_screen_close));
                findViewById(R.id.ad_close).setOnClickListener(v -> finish());
                findViewById(R.id.ad_skip).setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (UnityRequest.streamAdData != null) {
            UnityRequest.streamAdData.release();
        }
        // Cleared so a later launch without new ad data finishes immediately.
        UnityRequest.streamAdData = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UnityRequest.streamAdData != null) {
            UnityRequest.streamAdData.pausePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UnityRequest.streamAdData != null) {
            UnityRequest.streamAdData.resumePlayer();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchRecorder.recordTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

}
