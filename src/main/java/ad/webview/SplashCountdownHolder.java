/*
 * Links the countdown subscriber, which stores the subscription and updates countdownView, to the
 * skip listener, which disposes it.
 */
package ad.webview;

import android.widget.TextView;

/**
 * 开屏广告倒计时持有者。
 *
 * <p>持有正在进行的倒计时订阅和跳过按钮的 TextView。</p>
 */
public class SplashCountdownHolder {
    /** 计时订阅，用于取消 */
    public io.reactivex.disposables.Disposable subscription;
    /** 跳过按钮上的倒计时文字视图 */
    public TextView countdownView;
    public static SplashCountdownHolder instance;
}
